/*
 * Holds a three-level tree of plain data with no behaviour beyond field access.
 * InteractionDetaliBean wraps one MapBean. That MapBean carries a String message, an int result
 * and four lists, three of them typed to the nested ListBean, List1Bean and List3Bean row classes.
 * Values enter only through setters and leave through getters. No method checks, copies or
 * converts anything, so each getter returns exactly what its setter last stored, or Java's default
 * of null or 0 if no setter ran.
 */
package com.prilatia.qianke.bean;

import java.util.List;

public class InteractionDetaliBean {

    /**
     * Stays null until setMap is called, so on a fresh instance getMap().getMsg() throws
     * NullPointerException; every read of the nested data passes through this field first.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    /**
     * Accepts null and stores the reference as given, so two outer beans handed the same MapBean
     * share every later change to it.
     */
    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested, so a MapBean can be built without an enclosing InteractionDetaliBean. It is a
     * separate type from the MapBean classes nested in the other beans of this package even though
     * the simple names match, so code that touches two of them must qualify the name.
     */
    public static class MapBean {

        private String msg;
        /**
         * A primitive int, so a MapBean whose result was never set reads 0 rather than null; a
         * caller cannot tell an unset result from a stored 0.
         */
        private int result;
        private List<ListBean> list;
        private List<List1Bean> list1;
        /**
         * Declared with a wildcard element type: getList2 hands elements back only as Object, and
         * setList2 accepts a list of any element type, so readers must cast each element
         * themselves.
         */
        private List<?> list2;
        private List<List3Bean> list3;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes through it are
         * seen by every other holder of this MapBean; null until setList runs.
         */
        public List<ListBean> getList() {
            return list;
        }

        public List<List1Bean> getList1() {
            return list1;
        }

        public List<?> getList2() {
            return list2;
        }

        public List<List3Bean> getList3() {
            return list3;
        }

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        /**
         * Keeps the caller's list reference; items added to that list afterwards show up through
         * getList without another call here.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setList1(List<List1Bean> list1) {
            this.list1 = list1;
        }

        /**
         * Takes a List of any element type, so nothing at compile time ties list2 to one of the
         * row classes below.
         */
        public void setList2(List<?> list2) {
            this.list2 = list2;
        }

        public void setList3(List<List3Bean> list3) {
            this.list3 = list3;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * A row with seven String fields. It shares fchatroomid, fid, fstarttime and fstatus with
         * List3Bean, but the two classes are unrelated and one cannot be stored in the other's
         * list.
         */
        public static class ListBean {

            private String fchatroomid;
            private String fid;
            private String finputpwd;
            private String fintcoursename;
            private String fstarttime;
            private String fstatus;
            private String hostid;

            public String getFchatroomid() {
                return fchatroomid;
            }

            public String getFid() {
                return fid;
            }

            public String getFinputpwd() {
                return finputpwd;
            }

            public String getFintcoursename() {
                return fintcoursename;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public String getFstatus() {
                return fstatus;
            }

            /**
             * Returns the hostid field under the accessor name getHost, so by JavaBeans naming the
             * property this pair exposes is host, not hostid.
             */
            public String getHost() {
                return hostid;
            }

            public void setFchatroomid(String fchatroomid) {
                this.fchatroomid = fchatroomid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFinputpwd(String finputpwd) {
                this.finputpwd = finputpwd;
            }

            public void setFintcoursename(String fintcoursename) {
                this.fintcoursename = fintcoursename;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            /**
             * Writes hostid; with getHost this is the only way to reach that field, since no
             * getHostid or setHostid exists.
             */
            public void setHost(String host) {
                this.hostid = host;
            }
        }

        /**
         * A row with thirteen fields, all String, including ones such as fmoney and fcusttotal, so
         * any arithmetic on them means parsing the text first, and a null value needs handling
         * before that.
         */
        public static class List1Bean {

            private String fcheckpwd;
            private String fcourseintr;
            private String fcusttotal;
            private String fid;
            private String fiscollction;
            private String fissignup;
            private String flearningobj;
            private String fmoney;
            private String fname;
            private String fsharetitle;
            private String fshareurl;
            private String fstatus;
            private String fstorename;


            public String getFcheckpwd() {
                return fcheckpwd;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public String getFid() {
                return fid;
            }

            public String getFiscollction() {
                return fiscollction;
            }

            public String getFissignup() {
                return fissignup;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public String getFmoney() {
                return fmoney;
            }

            public String getFname() {
                return fname;
            }

            public String getFsharetitle() {
                return fsharetitle;
            }

            public String getFshareurl() {
                return fshareurl;
            }

            public String getFstatus() {
                return fstatus;
            }

            public String getFstorename() {
                return fstorename;
            }


            public void setFcheckpwd(String fcheckpwd) {
                this.fcheckpwd = fcheckpwd;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFiscollction(String fiscollction) {
                this.fiscollction = fiscollction;
            }

            public void setFissignup(String fissignup) {
                this.fissignup = fissignup;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFsharetitle(String fsharetitle) {
                this.fsharetitle = fsharetitle;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

        }

        /**
         * A row with six String fields. findex is text too, so if rows are ordered by comparing
         * findex as Strings, "10" comes before "9".
         */
        public static class List3Bean {

            private String fchatroomid;
            private String fid;
            private String findex;
            private String fname;
            private String fstarttime;
            private String fstatus;

            public String getFchatroomid() {
                return fchatroomid;
            }

            public String getFid() {
                return fid;
            }

            public String getFindex() {
                return findex;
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

            public void setFchatroomid(String fchatroomid) {
                this.fchatroomid = fchatroomid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFindex(String findex) {
                this.findex = findex;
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
        }
    }
}
