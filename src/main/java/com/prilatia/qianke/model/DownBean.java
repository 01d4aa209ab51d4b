/*
 * Describes one video to cache together with its course, pairing the course's id, name and picture
 * with the video's id and name, so stored entries can be grouped by courseId. It implements
 * Serializable, so it can be written with Java serialization; all five fields are Strings, which
 * are themselves serializable.
 */
package com.prilatia.qianke.model;

import java.io.Serializable;

/** A video chosen for caching; videoId holds the video URL. */
public class DownBean implements Serializable {

    /**
     * DownLoadingBean carries the same three course values; note that the picture field is
     * coursePic here and coursepic there.
     */
    private String courseId;
    private String courseName;
    private String coursePic;
    private String videoId;
    private String videoName;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoursePic() {
        return coursePic;
    }

    public void setCoursePic(String coursePic) {
        this.coursePic = coursePic;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
