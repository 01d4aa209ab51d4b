/*
 * Holds a reply with a status code, a message and a list of ListBean records, layered outer
 * object, MapBean, list, like the other beans. All members are plain getters and setters with no
 * checks or defaults beyond Java's own, so int fields start at 0 and references at null. Readers
 * walk getMap(), getList(), then each item.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class MyCollectionBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * No paging totals here, unlike LiveRankBean and MainMoreBean.
     */
    public static class MapBean {

        private String msg;
        private int result;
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

        /**
         * Returns the list reference that the setter stored, so the caller and this bean share the
         * same list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Record with sixteen String fields. Its fields match MainMoreBean.MapBean.ListBean except
         * that rownumber is missing and fminute and fstarttime are added. The two are distinct
         * types, so moving data between them means copying field by field.
         */
        public static class ListBean {

            private String flearningobj;
            private String fstorename;
            private String fcreatetime;
            private String fstatus;
            private String fmoney;
            private String ftype;
            private String fliveprogress;
            /**
             * fminute is text, so a reader that needs a number must parse it and handle null or
             * non-numeric content.
             */
            private String fminute;
            private String fid;
            private String fcusttotal;
            private String fcharge;
            private String flessionnum;
            private String fname;
            /**
             * flag has no leading f, unlike the other fields; its accessors are getFlag and
             * setFlag.
             */
            private String flag;
            private String foldmoney;
            private String fstarttime;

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

            public String getFcreatetime() {
                return fcreatetime;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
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

            public String getFliveprogress() {
                return fliveprogress;
            }

            public void setFliveprogress(String fliveprogress) {
                this.fliveprogress = fliveprogress;
            }

            public String getFminute() {
                return fminute;
            }

            public void setFminute(String fminute) {
                this.fminute = fminute;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public String getFcharge() {
                return fcharge;
            }

            public void setFcharge(String fcharge) {
                this.fcharge = fcharge;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getFoldmoney() {
                return foldmoney;
            }

            public void setFoldmoney(String foldmoney) {
                this.foldmoney = foldmoney;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            /**
             * Last setter; stores fstarttime as given, without parsing or checking it.
             */
            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }
        }
    }
}
