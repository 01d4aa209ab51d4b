/*
 * Holds a list of detail rows behind the same wrapper shape as the other beans here.
 * MyInteractionDetBean wraps one MapBean, which carries a String message, an int result and one
 * list of ListBean rows with fourteen String fields each. Setters store references and values as
 * given, and getters return them unchanged, so unset fields read as null and result reads 0.
 */
package com.prilatia.qianke.bean;

import java.util.List;

public class MyInteractionDetBean {

    /**
     * Null until setMap is called, so getMap().getList() on a fresh instance throws
     * NullPointerException.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private String msg;
        /**
         * Primitive int: never-set and explicitly set to 0 read the same.
         */
        private int result;
        private List<ListBean> list;

        /**
         * Returns the stored reference; edits a caller makes through it change this MapBean's
         * contents for all holders.
         */
        public List<ListBean> getList() {
            return list;
        }

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        /**
         * Accepts null or any list and keeps that reference without copying.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * Fourteen String fields. Eleven of them (fchatroomid, fid, fintcourseconid, fispub,
         * flearningobj, flessionnum, fmoney, fname, fstarttime, fstatus, fstorename) also appear
         * in MyInteractionBean's ListBean. No conversion between the two classes exists here, so
         * copying means field-by-field set calls.
         */
        public static class ListBean {

            private String fchatroomid;
            private String fcheckpwd;
            private String fcourseintr;
            private String fid;
            private String fintcourseconid;
            private String fispub;
            private String flearningobj;
            private String flessionnum;
            private String fmainpic;
            private String fmoney;
            private String fname;
            private String fstarttime;
            private String fstatus;
            private String fstorename;

            public String getFchatroomid() {
                return fchatroomid;
            }

            public String getFcheckpwd() {
                return fcheckpwd;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public String getFid() {
                return fid;
            }

            public String getFintcourseconid() {
                return fintcourseconid;
            }

            public String getFispub() {
                return fispub;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public String getFmainpic() {
                return fmainpic;
            }

            public String getFmoney() {
                return fmoney;
            }

            public String getFname() {
                return fname;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public String getFstatus() {
                return fstatus;
            }

            public String getFstorename() {
                return fstorename;
            }

            public void setFchatroomid(String fchatroomid) {
                this.fchatroomid = fchatroomid;
            }

            public void setFcheckpwd(String fcheckpwd) {
                this.fcheckpwd = fcheckpwd;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFintcourseconid(String fintcourseconid) {
                this.fintcourseconid = fintcourseconid;
            }

            public void setFispub(String fispub) {
                this.fispub = fispub;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public void setFmainpic(String fmainpic) {
                this.fmainpic = fmainpic;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }
        }
    }
}
