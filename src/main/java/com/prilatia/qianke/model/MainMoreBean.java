/*
 * Holds one page of a list reply in the same three-level shape. The outer object holds one
 * MapBean, the MapBean holds a status code, a message, totals and the item list, and each ListBean
 * is a flat record. All members are unchecked getters and setters, so data goes in through the
 * setters and comes out unchanged through the getters. A reader goes getMap(), getList(), then
 * each item, and null is possible at each step until the setters have run.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Its only state is the map reference, which is null until setMap runs.
 */
public class MainMoreBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested type that can be built on its own through the implicit no-arg constructor.
     */
    public static class MapBean {

        /**
         * result and both totals are ints that default to 0 when unset; this class gives none of
         * them a meaning or a range, and it never compares totalSize with the list length.
         */
        private int result;
        private String msg;
        private int totalSize;
        private int totalPage;
        /**
         * The list is kept by reference: the setter stores the caller's List and the getter
         * returns that same object, so no copy is made in either direction.
         */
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

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Entry record with fifteen String fields. Counts and amounts such as fcusttotal, fmoney,
         * foldmoney and flessionnum stay as text, so any arithmetic on them needs a parse that can
         * fail on null or non-numeric content.
         */
        public static class ListBean {

            private String flearningobj;
            private String fstorename;
            private String fcreatetime;
            private String fstatus;
            private String fmoney;
            private String ftype;
            private String fliveprogress;
            private String fid;
            private String fcusttotal;
            private String fcharge;
            /**
             * rownumber breaks the leading-f pattern of the other fields, and its accessors follow
             * it as getRownumber and setRownumber; flag below does the same with getFlag and
             * setFlag.
             */
            private String rownumber;
            private String flessionnum;
            private String fname;
            private String flag;
            private String foldmoney;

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

            public String getRownumber() {
                return rownumber;
            }

            public void setRownumber(String rownumber) {
                this.rownumber = rownumber;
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

            /**
             * Final pair; stores and returns foldmoney unchanged, and it is null until set.
             */
            public String getFoldmoney() {
                return foldmoney;
            }

            public void setFoldmoney(String foldmoney) {
                this.foldmoney = foldmoney;
            }
        }
    }
}
