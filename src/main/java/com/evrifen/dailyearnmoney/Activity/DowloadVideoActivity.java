/*
 * Shows one list item: its title, streamed playback, and a button that saves it. The item arrives
 * serialized in the starting intent under "video". onCreate binds the three views, starts playback
 * from the item's video string, and registers a listener. That listener reuses the same item for
 * both the download service start and the database insert.
 */
package com.evrifen.dailyearnmoney.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.service.DownloadIntentService;

/**
 * Plays the video of the "video" extra; the download button saves it and adds it to the
 * Downloads tab's list.
 */
public class DowloadVideoActivity extends AppCompatActivity {

    TextView txtVideoTitle;
    VideoView videoView;
    Button btnDownload;
    VideoListResponce.Array video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dowload_video);
        txtVideoTitle = findViewById(R.id.txtVideoTitle);
        videoView = findViewById(R.id.videoView);
        btnDownload = findViewById(R.id.btnDownload);

        // Precondition: the starting intent must carry a VideoListResponce.Array under "video".
        // Without it this is null and the next line throws.
        video = (VideoListResponce.Array) getIntent().getSerializableExtra("video");
        txtVideoTitle.setText(video.getName());
        videoView.setVideoURI(Uri.parse(video.getVideo()));
        // VideoView accepts start() before the media is prepared and begins playing once it is
        // ready.
        videoView.start();

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both steps run on each tap, the service start first and then the database write.
                DownloadIntentService.startAction(DowloadVideoActivity.this, video, 0);
                ApplicationController.getWritableDatabase().addToFav(video);
            }
        });
    }
}
