/*
 * Holds one page of a list reply in three nested levels. The outer object carries only a MapBean.
 * The MapBean carries a status code, a message, paging totals and the item list, and each ListBean
 * is a flat record of String fields. Every member is a plain getter or setter with no checks, so
 * values pass through exactly as set. Callers read from the top down, getMap() then getList() then
 * each item, and must handle null at each step, because nothing here creates the MapBean or the
 * list.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Its only state is the map reference, which stays null until setMap is called.
 */
public class LiveRankBean {


    private MapBean map;

    /**
     * Returns the stored MapBean as it is, so calling getMap().getList() on an instance that was
     * never filled throws a NullPointerException at the first dereference.
     */
    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Declared static, so an instance can be created on its own with the implicit no-arg
     * constructor, without an enclosing LiveRankBean.
     */
    public static class MapBean {

        /**
         * Defaults to 0 when never set, so an unset status looks the same here as a real 0;
         * nothing in this class interprets the value.
         */
        private int result;
        private String msg;
        /**
         * totalPage and totalSize are stored separately from list. The bean never checks that
         * list.size() matches either one, or that totalPage is positive, so paging logic must do
         * its own checks.
         */
        private int totalPage;
        private int totalSize;
        private List<ListBean> list;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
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

        /**
         * Returns the same List reference that the setter stored, without a copy, so changes made
         * through it show up in this bean; it is null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Record for one entry, with twenty String fields. Number-like values such as fmoney,
         * fcusttotal and fnumrow, and time values such as fstarttime, stay as text and must be
         * parsed by whoever uses them. Any value that was never set reads as null.
         */
        public static class ListBean {

            private String fstatus;
            private String flearningobj;
            private String fstorename;
            private String fviewurl;
            private String fcreatetime;
            private String fshareurl;
            private String fisauto;
            /**
             * fplayurl_l0, fplayurl_l1 and fplayurl_l2 are three independent values; nothing here
             * links them or chooses one over another.
             */
            private String fplayurl_l0;
            private String fpassword;
            private String fname;
            private String fcusttotal;
            private String fplayurl_l1;
            private String fid;
            private String fnumrow;
            private String fmoney;
            private String fplayurl_l2;
            private String fcustname;
            private String fcustphoto;
            private String fstarttime;
            private String fissignup;

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFviewurl() {
                return fviewurl;
            }

            public void setFviewurl(String fviewurl) {
                this.fviewurl = fviewurl;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }

            public String getFshareurl() {
                return fshareurl;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
            }

            public String getFisauto() {
                return fisauto;
            }

            public void setFisauto(String fisauto) {
                this.fisauto = fisauto;
            }

            public String getFplayurl_l0() {
                return fplayurl_l0;
            }

            public void setFplayurl_l0(String fplayurl_l0) {
                this.fplayurl_l0 = fplayurl_l0;
            }

            public String getFpassword() {
                return fpassword;
            }

            public void setFpassword(String fpassword) {
                this.fpassword = fpassword;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public String getFplayurl_l1() {
                return fplayurl_l1;
            }

            public void setFplayurl_l1(String fplayurl_l1) {
                this.fplayurl_l1 = fplayurl_l1;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFnumrow() {
                return fnumrow;
            }

            public void setFnumrow(String fnumrow) {
                this.fnumrow = fnumrow;
            }

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getFplayurl_l2() {
                return fplayurl_l2;
            }

            public void setFplayurl_l2(String fplayurl_l2) {
                this.fplayurl_l2 = fplayurl_l2;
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

            public String getFstarttime() {
                return fstarttime;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            /**
             * Last accessor pair; like the rest, it returns or stores the String as given, with no
             * trimming or null check.
             */
            public String getFissignup() {
                return fissignup;
            }

            public void setFissignup(String fissignup) {
                this.fissignup = fissignup;
            }
        }
    }
}
