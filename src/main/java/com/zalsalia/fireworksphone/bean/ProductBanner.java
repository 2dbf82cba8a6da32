package com.zalsalia.fireworksphone.bean;

/**
 * One page of a product banner, built locally. type 0 is a video page (videoPath, with imagePath
 * as its cover), type 1 an image page (imagePath).
 */
public class ProductBanner {
    int type;
    String videoPath;
    String imagePath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
