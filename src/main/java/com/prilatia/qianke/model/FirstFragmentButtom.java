/*
 * Pairs a type name and type id with a list of item holders, so one object carries one group of
 * items. The nested item class holds eight String values behind plain getters and setters, with no
 * checks or derived values. The outer getList returns whatever list was last set, or null if none
 * was.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class FirstFragmentButtom {

    private String ftypename;
    private String ftypeid;
    /**
     * Returned as the same reference by getList, so editing the returned list edits this group. It
     * stays null until setList runs.
     */
    private List<FirstFragmentButtomItem> list;

    public String getFtypename() {
        return ftypename;
    }

    public String getFtypeid() {
        return ftypeid;
    }

    public List<FirstFragmentButtomItem> getList() {
        return list;
    }

    public void setFtypename(String ftypename) {
        this.ftypename = ftypename;
    }

    public void setFtypeid(String ftypeid) {
        this.ftypeid = ftypeid;
    }

    public void setList(List<FirstFragmentButtomItem> list) {
        this.list = list;
    }

    /**
     * Uses a subset of the names in FindBean.MapBean.List1Bean, lacking the create time, type id,
     * producer and teacher values. It is a separate type, so turning one into the other means
     * copying field by field.
     */
    public static class FirstFragmentButtomItem {

        private String fstorename;
        private String fid;
        private String fname;
        private String mark;
        private String flessionnum;
        private String fcusttotal;
        private String fmoney;
        private String flearningobj;

        public String getFcusttotal() {
            return fcusttotal;
        }

        public String getFid() {
            return fid;
        }

        public String getFlearningobj() {
            return flearningobj;
        }

        public String getFlessionnum() {
            return flessionnum;
        }

        public String getFmoney() {
            return fmoney;
        }

        public String getFname() {
            return fname;
        }

        public String getFstorename() {
            return fstorename;
        }

        public String getMark() {
            return mark;
        }

        public void setFcusttotal(String fcusttotal) {
            this.fcusttotal = fcusttotal;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setFlearningobj(String flearningobj) {
            this.flearningobj = flearningobj;
        }

        public void setFlessionnum(String flessionnum) {
            this.flessionnum = flessionnum;
        }

        public void setFmoney(String fmoney) {
            this.fmoney = fmoney;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public void setFstorename(String fstorename) {
            this.fstorename = fstorename;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }
}
