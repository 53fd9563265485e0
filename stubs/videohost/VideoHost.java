// Stand-in for the video host (https://www.videohost.example/app/Video%20Category/), which can't
// be had here. It serves on 127.0.0.1 the JSON video lists at the paths the app asks for, a few
// items each, and the small video and image files that those items name; anything else is a 404.
package videohost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoHost {

    public static final String FOLDER = "/app/Video Category/";
    /** The lists of the host, as folder/name.json under FOLDER. */
    static final String[] LISTS = {
            "Good Morning Video/Good Morning Video.json", "Good Night Video/Good Night Video.json",
            "Hindi Video/Hindi All Video.json", "English Video/English All Video.json",
            "Gujarati Video/Gujarati All Video.json", "Punjabi Video/Punjabi All Video.json",
            "WWE Video/WWE Video Status.json", "Tamil Video/Tamil All Video.json",
            "Telugu Video/Telugu All Video.json", "Mahadev Video/Mahadev Status Video.json",
            "Malayalam Video/Malayalam All Video.json", "Kannad Video/Kannad All Video.json",
            "Marathi Video/Marathi All Video.json",
            "Festival Video/Dhanteras/Dhanteras Video Status.json",
            "Festival Video/Diwali/Diwali Video Status.json",
            "Festival Video/Dussehra/Dussehra Video.json",
            "Festival Video/Ganpati Video Status.json",
            "Festival Video/Independence status video.json",
            "Festival Video/Janmashtami Video Status.json",
            "Festival Video/Raksha Bandhan Video.json"};
    static final int ITEMS = 3;
    /** A 1x1 grey PNG, each item's thumbnail. */
    static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGOYBwAAoACfz3DXOgAAAABJRU5ErkJggg==");

    /** Path under FOLDER (decoded) to what the host answers there. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final HttpServer server;

    public VideoHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String list : LISTS) {
            String folder = list.substring(0, list.lastIndexOf('/') + 1);
            String name = list.substring(list.lastIndexOf('/') + 1, list.length() - ".json".length());
            StringBuilder json = new StringBuilder("{\"array\":[");
            for (int i = 1; i <= ITEMS; i++) {
                String video = folder + name.replace(' ', '_') + "_" + i + ".mp4";
                String image = folder + name.replace(' ', '_') + "_" + i + ".png";
                files.put(video, (name + " " + i + " video data\n").getBytes(StandardCharsets.UTF_8));
                files.put(image, IMAGE);
                json.append(i > 1 ? "," : "").append("{\"Name\":\"").append(name).append(' ').append(i)
                        .append("\",\"Video\":\"").append(url()).append(encode(video))
                        .append("\",\"Image\":\"").append(url()).append(encode(image)).append("\"}");
            }
            files.put(list, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        }
        server.createContext(FOLDER, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = files.get(exchange.getRequestURI().getPath().substring(FOLDER.length()));
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** The folder all the lists share, as the app's base URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + encode(FOLDER);
    }

    public void stop() {
        server.stop(0);
    }

    static String encode(String path) {
        return path.replace(" ", "%20");
    }
}
