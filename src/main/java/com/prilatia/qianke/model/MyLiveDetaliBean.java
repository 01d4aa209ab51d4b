/*
 * Holds the reply for one live class being edited: MapBean carries msg, result and list, and the
 * class itself is the entry at list.get(0). Each ListBean field is a String with a getter and a
 * setter, so the same object can be read to fill a form and then written with edited values.
 * Nothing here validates the values, so an empty or malformed fmoney or fstarttime passes through
 * unchanged.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of MYLIVEDETAIL: the live class being edited, in list.get(0).
 */
public class MyLiveDetaliBean {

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
         * get(0) throws NullPointerException on a null list and IndexOutOfBoundsException on an
         * empty one, so check both before reading the entry.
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

            private String fname;
            private String fcourseintr;
            /**
             * fmoney is text; a numeric check needs parsing, e.g. new BigDecimal("19.90") keeps
             * both decimals, while Integer.parseInt on that value throws NumberFormatException.
             */
            private String fmoney;
            private String fstarttime;
            private String fstorename;
            /**
             * fpassword is held and returned as given; nothing here masks, checks or changes it.
             */
            private String fpassword;
            private String fmainpic;
            /**
             * fispub and fscreemflag are flags kept as text, so comparing them needs equals on the
             * string value.
             */
            private String fispub;
            private String fscreemflag;
            private String ftype;

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
            }

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFpassword() {
                return fpassword;
            }

            public void setFpassword(String fpassword) {
                this.fpassword = fpassword;
            }

            public String getFmainpic() {
                return fmainpic;
            }

            public void setFmainpic(String fmainpic) {
                this.fmainpic = fmainpic;
            }

            public String getFispub() {
                return fispub;
            }

            public void setFispub(String fispub) {
                this.fispub = fispub;
            }

            public String getFscreemflag() {
                return fscreemflag;
            }

            public void setFscreemflag(String fscreemflag) {
                this.fscreemflag = fscreemflag;
            }

            public String getFtype() {
                return ftype;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }
        }
    }
}
