/*
 * Gson fills map from the course list reply: msg, result and a list of entries, each with eleven
 * string fields from fid to flessionnum. Every entry value stays as text, so the caller must parse
 * any numeric value. Any field whose key is absent is null.
 */
package com.prilatia.qianke.model;

import java.util.List;

/** Reply of COURSELIST and similar course lists. */
public class CourseBean {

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
         * An int that reads 0 when the reply lacks result.
         */
        private int result;
        /**
         * Null if the list key is missing and empty for an empty array; both cases give no entries
         * to read.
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

        /**
         * A static nested class, so Gson can create each entry on its own; keys that match no
         * field are dropped.
         */
        public static class ListBean {

            private String fid;
            private String fname;
            private String fstorename;
            private String fcharge;
            /**
             * Held as a String, so a JSON number such as 99.5 arrives as "99.5". Parsing it is
             * left to the caller, and a missing value gives null rather than 0.
             */
            private String fmoney;
            private String ftype;
            private String fstatus;
            /**
             * Also text; a JSON number here arrives as its digits, so 120 becomes "120".
             */
            private String fcusttotal;
            private String fliveprogress;
            private String fcourseintr;
            /**
             * Like the others, the value is stored exactly as the reply's text, and is null when
             * the key is missing.
             */
            private String flessionnum;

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

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFcharge() {
                return fcharge;
            }

            public void setFcharge(String fcharge) {
                this.fcharge = fcharge;
            }

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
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

            public String getFcusttotal() {
                return fcusttotal;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public String getFliveprogress() {
                return fliveprogress;
            }

            public void setFliveprogress(String fliveprogress) {
                this.fliveprogress = fliveprogress;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }
        }
    }
}
