/*
 * Holds one course group of the download list: its id, name and picture, with no videos of its
 * own. Unlike DownBean it does not implement Serializable, so Java serialization rejects it as it
 * stands.
 */
package com.prilatia.qianke.model;

/** A course group in the download list. */
public class DownLoadingBean {

    private String courseId;
    private String courseName;
    private String coursepic;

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

    public String getCoursepic() {
        return coursepic;
    }

    public void setCoursepic(String coursepic) {
        this.coursepic = coursepic;
    }
}
