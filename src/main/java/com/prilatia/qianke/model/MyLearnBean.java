/*
 * Holds one page of courses the user studies: MapBean carries msg, result and list, and each
 * ListBean is one course with ids, names, type, status, price, lesson count, percent, start time
 * and room fields. Every value is a String, numbers included, and the bean never validates or
 * converts anything, so readers parse what they need. An absent key leaves its field null, so any
 * getter may return null.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of MYSTUDYCOURSE: one page of the courses the user studies.
 */
public class MyLearnBean {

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
         * Stays null if the reply carries no list; a paging loop has to treat null like an empty
         * page, or size() throws NullPointerException.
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
             * fid is the course id as text; two rows describe the same course only if their fid
             * values match by equals, since == compares String references.
             */
            private String fid;
            private String fname;
            private String ftype;
            private String fstatus;
            private String fstorename;
            /**
             * fmoney is text: "0" and "0.00" differ under equals, while new
             * BigDecimal("0").compareTo(new BigDecimal("0.00")) returns 0.
             */
            private String fmoney;
            private String flearningobj;
            private String flessionnum;
            /**
             * fpercent is text; numeric use needs parsing first, e.g. Integer.parseInt("45") gives
             * 45, while a value such as "45.5" needs Double.parseDouble instead.
             */
            private String fpercent;
            /**
             * fstarttime is text too, so sorting rows by it in String order matches time order
             * only when every value has the same fixed-width format.
             */
            private String fstarttime;
            /**
             * The three values from here on are stored and returned exactly as set; nothing here
             * checks or transforms them.
             */
            private String ffirstpwd;
            private String froomcode;
            private String froompwd;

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

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public String getFpercent() {
                return fpercent;
            }

            public void setFpercent(String fpercent) {
                this.fpercent = fpercent;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            public String getFfirstpwd() {
                return ffirstpwd;
            }

            public void setFfirstpwd(String ffirstpwd) {
                this.ffirstpwd = ffirstpwd;
            }

            public String getFroomcode() {
                return froomcode;
            }

            public void setFroomcode(String froomcode) {
                this.froomcode = froomcode;
            }

            public String getFroompwd() {
                return froompwd;
            }

            public void setFroompwd(String froompwd) {
                this.froompwd = froompwd;
            }
        }
    }
}
