package com.prilatia.qianke.baidu;

import java.io.Serializable;

/** A video to play: its title and address. */
public class VideoInfo implements Serializable {
    private String title;
    private String url;

    public VideoInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
