/*
 * Holds a list of rows together with two int counters. MyInteractionBean wraps one MapBean
 * carrying a String message, an int result, the counters totalpage and totalsize, and a list of
 * ListBean rows with fifteen String fields each. Nothing links the counters to the list: no method
 * derives one from the other or checks them against each other, so a caller reads each separately.
 */
package com.prilatia.qianke.bean;

import java.util.List;

public class MyInteractionBean {

    /**
     * Null until setMap is called; getMap on a fresh instance returns null.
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
        private int result;
        /**
         * Primitive int, so both counters read 0 until set. The setters store any int, negatives
         * included, and neither counter is compared with list.size().
         */
        private int totalpage;
        private int totalsize;
        private List<ListBean> list;

        /**
         * Returns the stored list reference, not a copy; null if setList was never called, so a
         * row count needs a null check first.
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

        public int getTotalpage() {
            return totalpage;
        }

        public int getTotalsize() {
            return totalsize;
        }

        /**
         * Keeps the caller's list as given; later edits to it are visible through getList.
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

        public void setTotalpage(int totalpage) {
            this.totalpage = totalpage;
        }

        public void setTotalsize(int totalsize) {
            this.totalsize = totalsize;
        }

        /**
         * A row with fifteen fields, all String. rownumber is text as well, so comparing rows by
         * it as Strings puts "10" before "2".
         */
        public static class ListBean {

            private String fchatroomid;
            private String fcompleted;
            private String fhostid;
            private String fid;
            private String fintcourseconid;
            private String fispub;
            private String flearningobj;
            private String flessionnum;
            private String fmoney;
            private String fname;
            private String fshareurl;
            private String fstarttime;
            private String fstatus;
            private String fstorename;
            private String rownumber;

            public String getFchatroomid() {
                return fchatroomid;
            }

            public String getFcompleted() {
                return fcompleted;
            }

            public String getFhostid() {
                return fhostid;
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

            public String getFmoney() {
                return fmoney;
            }

            public String getFname() {
                return fname;
            }

            public String getFshareurl() {
                return fshareurl;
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

            /**
             * Returns rownumber exactly as stored; no numeric form of it is kept.
             */
            public String getRownumber() {
                return rownumber;
            }

            public void setFchatroomid(String fchatroomid) {
                this.fchatroomid = fchatroomid;
            }

            public void setFcompleted(String fcompleted) {
                this.fcompleted = fcompleted;
            }

            public void setFhostid(String fhostid) {
                this.fhostid = fhostid;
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

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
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

            public void setRownumber(String rownumber) {
                this.rownumber = rownumber;
            }
        }
    }
}
