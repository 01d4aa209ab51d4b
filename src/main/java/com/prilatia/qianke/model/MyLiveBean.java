/*
 * Holds one page of the teacher's live classes: MapBean carries msg, result and list, and each
 * ListBean is one class with ids, names, type, status, start time, two URLs and the fscreemflag,
 * fplanid and fchatroomid values. All values are Strings, and no method does anything but read or
 * write its field, so every check of a status or flag is a string comparison made by the reader.
 * Missing keys leave fields null, so such a comparison is best written constant first, as in
 * "1".equals(x), which returns false for a null x instead of throwing NullPointerException.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of LIVERESOURCESLIST: one page of the teacher's live classes.
 */
public class MyLiveBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private String msg;
        private int result;
        /**
         * Null if the reply has no list, so a page with zero rows and a missing list need the same
         * handling.
         */
        private List<ListBean> list;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * fid, fplanid and fchatroomid are ids kept as text and compared with equals, never
             * with ==.
             */
            private String fid;
            private String fname;
            private String ftype;
            private String fstatus;
            private String fstorename;
            private String flearningobj;
            /**
             * fstarttime is text; any date arithmetic needs it parsed in the format the reply
             * uses.
             */
            private String fstarttime;
            /**
             * fshareurl and fpushurl are returned as the reply gave them; nothing here checks that
             * they are well-formed URLs.
             */
            private String fshareurl;
            private String fpushurl;
            /**
             * MyLiveDetaliBean has a field of the same name and type, so a value read here can be
             * passed there unchanged.
             */
            private String fscreemflag;
            private String fplanid;
            private String fchatroomid;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFtype() {
                return ftype;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            public String getFshareurl() {
                return fshareurl;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
            }

            public String getFpushurl() {
                return fpushurl;
            }

            public void setFpushurl(String fpushurl) {
                this.fpushurl = fpushurl;
            }

            public String getFscreemflag() {
                return fscreemflag;
            }

            public void setFscreemflag(String fscreemflag) {
                this.fscreemflag = fscreemflag;
            }

            public String getFplanid() {
                return fplanid;
            }

            public void setFplanid(String fplanid) {
                this.fplanid = fplanid;
            }

            public String getFchatroomid() {
                return fchatroomid;
            }

            public void setFchatroomid(String fchatroomid) {
                this.fchatroomid = fchatroomid;
            }
        }
    }
}
