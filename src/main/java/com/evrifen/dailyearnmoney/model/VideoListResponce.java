/*
 * Maps a video list JSON document. Its "array" key holds entries whose Name, Video and Image keys
 * fill the nested Array objects. Both classes are Serializable, so an entry can travel as an
 * Intent extra, as DownloadIntentService.startAction does with one.
 */
package com.evrifen.dailyearnmoney.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoListResponce implements Serializable{

    @SerializedName("array")
    @Expose
    private ArrayList<Array> array = null;

    public ArrayList<Array> getArray() {
        return array;
    }

    public void setArray(ArrayList<Array> array) {
        this.array = array;
    }

    public static class Array implements Serializable{

        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Video")
        @Expose
        private String video;
        @SerializedName("Image")
        @Expose
        private String image;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }


}
