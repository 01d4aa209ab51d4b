/*
 * Models a paged list response: an outer object with one MapBean that carries a status pair (msg,
 * result), paging totals (totalPage, totalSize) and one page of ListBean records. Values go in
 * only through setters and come out through getters, with no parsing, validation or copying, so
 * every getter returns whatever was last set or the Java default. The totals and the list are
 * separate fields, and nothing here keeps list.size() in step with totalSize; a reader must treat
 * them as separate facts.
 */
package com.prilatia.qianke.bean;

import java.util.List;

/**
 * The map starts as null, so a chained call such as getMap().getTotalPage() throws
 * NullPointerException until setMap() has stored a MapBean.
 */
public class InteractionBean {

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
         * result, totalPage and totalSize are primitives that default to 0, so an unset instance
         * looks like a response with zero pages and zero items.
         */
        private int result;
        /**
         * Stored as given; no check ties it to totalSize, so totalSize 45 with totalPage 3 and
         * totalSize 45 with totalPage 0 are both accepted.
         */
        private int totalPage;
        private int totalSize;
        /**
         * Holds the caller's reference unchanged, so it may be null or empty regardless of what
         * the totals above say.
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

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the passed list by reference; a later change to that list outside this bean shows
         * up in getList().
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry in the page; all properties are Strings except fisauto, which is the only
         * boolean here.
         */
        public static class ListBean {

            private String fchatroomid;
            private String fcheckpwd;
            private String fcompleted;
            private String fcourseintr;
            private String fcreatetime;
            private String fcustname;
            private String fcustphoto;
            private String fcusttotal;
            private String fhostid;
            private String fid;
            private String finputpwd;
            /**
             * Primitive boolean, so it reads false until set; its accessor follows the bean
             * is-prefix convention and is named isFisauto rather than getFisauto.
             */
            private boolean fisauto;
            private String fissignup;
            private String flearningobj;
            private String flessionnum;
            /**
             * Text, unlike the int paging fields in MapBean, so "0" and "0.00" are distinct values
             * here.
             */
            private String fmoney;
            private String fname;
            private String fshareurl;
            private String fstarttime;
            private String fstatus;
            private String fstorename;
            /**
             * Row position carried as text; any arithmetic on it needs an explicit parse by the
             * caller, which can fail on non-numeric content.
             */
            private String rownumber;

            public String getFchatroomid() {
                return fchatroomid;
            }

            public void setFchatroomid(String fchatroomid) {
                this.fchatroomid = fchatroomid;
            }

            public String getFcheckpwd() {
                return fcheckpwd;
            }

            public void setFcheckpwd(String fcheckpwd) {
                this.fcheckpwd = fcheckpwd;
            }

            public String getFcompleted() {
                return fcompleted;
            }

            public void setFcompleted(String fcompleted) {
                this.fcompleted = fcompleted;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }

            public String getFcustname() {
                return fcustname;
            }

            public void setFcustname(String fcustname) {
                this.fcustname = fcustname;
            }

            public String getFcustphoto() {
                return fcustphoto;
            }

            public void setFcustphoto(String fcustphoto) {
                this.fcustphoto = fcustphoto;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public String getFhostid() {
                return fhostid;
            }

            public void setFhostid(String fhostid) {
                this.fhostid = fhostid;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFinputpwd() {
                return finputpwd;
            }

            public void setFinputpwd(String finputpwd) {
                this.finputpwd = finputpwd;
            }

            /**
             * Returns false both when the flag was set to false and when it was never set.
             */
            public boolean isFisauto() {
                return fisauto;
            }

            public void setFisauto(boolean fisauto) {
                this.fisauto = fisauto;
            }

            public String getFissignup() {
                return fissignup;
            }

            public void setFissignup(String fissignup) {
                this.fissignup = fissignup;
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

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFshareurl() {
                return fshareurl;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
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

            /**
             * Returns the row position exactly as stored, including null when setRownumber() was
             * never called.
             */
            public String getRownumber() {
                return rownumber;
            }

            public void setRownumber(String rownumber) {
                this.rownumber = rownumber;
            }
        }
    }
}
