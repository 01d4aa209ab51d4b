/*
 * Holds the state of one download entry: the video and course it belongs to, a progress number
 * with its display text, a status code, a definition value and a creation time. Both constructors
 * fill every field except id, which stays 0 until setId is called. The shorter constructor also
 * leaves definition at 0. Reads and updates go through plain accessors, and getProgressText is the
 * only one that substitutes a value.
 */
package com.prilatia.qianke.model;

import java.util.Date;

public class DownloadInfo {

    private int id;
    private String videoId;
    private String title;
    private int progress;
    private String progressText;
    private int status;
    private int definition;

    private String courseId;
    private String courseName;
    private String videoName;
    private String coursePic;

    /**
     * Stored as the same Date object the caller passed in, not a copy, so later changes to that
     * Date show through getCreateTime.
     */
    private Date createTime;

    public DownloadInfo(String videoId, String title, int progress, String progressText,
                        int status, Date createTime,int definition,String courseId, String courseName, String videoName, String coursePic) {

        // Fills the ten shared fields first, so the only extra step here is definition. The other
        // constructor never writes definition, so that assignment cannot be overwritten.
        this(videoId,title,progress,progressText,status,createTime,courseId, courseName, videoName, coursePic);
        this.definition = definition;
    }

    public DownloadInfo(String videoId, String title, int progress, String progressText,
                        int status, Date createTime, String courseId, String courseName, String videoName, String coursePic) {
        this.videoId = videoId;
        this.title = title;
        this.progress = progress;
        this.progressText = progressText;
        this.status = status;
        this.createTime = createTime;
        this.courseId = courseId;
        this.courseName = courseName;
        this.videoName = videoName;
        this.coursePic = coursePic;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePic() {
        return coursePic;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getDefinition() {
        return definition;
    }

    public int getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public String getProgressText() {
        // A null text is replaced by "0M / 0M" and written back, so the first read changes state.
        // After setProgressText(null), the next read supplies the same fallback again.
        if(progressText == null){
            progressText = "0M / 0M";
        }
        return progressText;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoursePic(String coursePic) {
        this.coursePic = coursePic;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
