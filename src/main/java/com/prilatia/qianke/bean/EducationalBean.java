/*
 * Holds a three-level result: an outer object carrying one MapBean, which carries a status pair
 * (msg, result) and a list of ListBean records, each a flat set of String properties. Nothing here
 * validates, parses or copies data; each setter stores exactly what it is given and each getter
 * hands back that same value or reference. Readers walk outer.getMap().getList() and must check
 * each step for null, because fields keep their Java defaults until something calls the matching
 * setter.
 */
package com.prilatia.qianke.bean;

import java.util.List;

/**
 * A freshly constructed instance has map == null, so getMap() returns null until setMap() has been
 * called.
 */
public class EducationalBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    /**
     * Stores the reference itself, so later changes to the passed MapBean are seen through this
     * object and the other way round.
     */
    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested class, so it can be created without an EducationalBean instance and set into
     * one afterwards.
     */
    public static class MapBean {

        /**
         * Stays null until setList() runs; an empty list and a null list are different states that
         * callers have to tell apart themselves.
         */
        private List<ListBean> list;
        private String msg;
        /**
         * Primitive int, so an instance that was never given a result reports 0, which cannot be
         * told apart from an explicit 0.
         */
        private int result;

        /**
         * Returns the stored list without copying, so adding or removing items through the result
         * changes this bean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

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

        /**
         * One record in the list; every property is a String, even values that look numeric or
         * temporal, so any parsing and its failure handling fall to the caller.
         */
        public static class ListBean {

            private String fchatroomid;
            private String fclogname;
            private String fcustcount;
            private String fdesc;
            private String fid;
            private String flivetype;
            private String fmainpic;
            /**
             * Kept as text: a value of "12.50" comes back from getFmoney() exactly as "12.50",
             * with no rounding or numeric conversion.
             */
            private String fmoney;
            private String fname;
            private String fpassword;
            private String fphotopath;
            private String fplanid;
            private String fplayaddress;
            private String fproducerid;
            private String fpushaddress;
            private String fpushpwd;
            private String fscreemflag;
            private String fshareurl;
            /**
             * Kept verbatim; since nothing normalizes it, sorting records by this value as strings
             * orders them by time only if every value uses one fixed-width layout.
             */
            private String fstarttime;
            private String fstatus;
            private String fteacherid;
            private String ftype;

            public String getFchatroomid() {
                return fchatroomid;
            }

            public void setFchatroomid(String fchatroomid) {
                this.fchatroomid = fchatroomid;
            }

            public String getFclogname() {
                return fclogname;
            }

            public void setFclogname(String fclogname) {
                this.fclogname = fclogname;
            }

            public String getFcustcount() {
                return fcustcount;
            }

            public void setFcustcount(String fcustcount) {
                this.fcustcount = fcustcount;
            }

            public String getFdesc() {
                return fdesc;
            }

            public void setFdesc(String fdesc) {
                this.fdesc = fdesc;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFlivetype() {
                return flivetype;
            }

            public void setFlivetype(String flivetype) {
                this.flivetype = flivetype;
            }

            public String getFmainpic() {
                return fmainpic;
            }

            public void setFmainpic(String fmainpic) {
                this.fmainpic = fmainpic;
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

            public String getFpassword() {
                return fpassword;
            }

            public void setFpassword(String fpassword) {
                this.fpassword = fpassword;
            }

            public String getFphotopath() {
                return fphotopath;
            }

            public void setFphotopath(String fphotopath) {
                this.fphotopath = fphotopath;
            }

            public String getFplanid() {
                return fplanid;
            }

            public void setFplanid(String fplanid) {
                this.fplanid = fplanid;
            }

            public String getFplayaddress() {
                return fplayaddress;
            }

            public void setFplayaddress(String fplayaddress) {
                this.fplayaddress = fplayaddress;
            }

            public String getFproducerid() {
                return fproducerid;
            }

            public void setFproducerid(String fproducerid) {
                this.fproducerid = fproducerid;
            }

            public String getFpushaddress() {
                return fpushaddress;
            }

            public void setFpushaddress(String fpushaddress) {
                this.fpushaddress = fpushaddress;
            }

            public String getFpushpwd() {
                return fpushpwd;
            }

            public void setFpushpwd(String fpushpwd) {
                this.fpushpwd = fpushpwd;
            }

            public String getFscreemflag() {
                return fscreemflag;
            }

            public void setFscreemflag(String fscreemflag) {
                this.fscreemflag = fscreemflag;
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

            public String getFteacherid() {
                return fteacherid;
            }

            public void setFteacherid(String fteacherid) {
                this.fteacherid = fteacherid;
            }

            public String getFtype() {
                return ftype;
            }

            /**
             * Last accessor pair; like the others it accepts null or any string without checking.
             */
            public void setFtype(String ftype) {
                this.ftype = ftype;
            }
        }
    }
}
