/*
 * Holds one parsed search reply: an outer object wraps a MapBean whose msg and result sit beside
 * the current page of ListBean rows and totalSize, the count over all pages. No paging is done
 * here; a caller compares the rows it holds with totalSize to know whether more remain.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of INDEXCOURSESEARCH: one page of matching courses and the total match count.
 */
public class SearchBean {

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
         * Null unless set, which differs from an empty page; the setter stores the given list, not
         * a copy.
         */
        private List<ListBean> list;
        /**
         * totalSize counts every match, not the rows in list: if pages hold 10 rows, a totalSize
         * of 45 means 5 pages, the last holding 5, so list.size() alone cannot tell whether more
         * pages exist.
         */
        private int totalSize;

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

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * One course row; all eleven fields are Strings held without conversion, including counts
         * such as fcusttotal and flessionnum.
         */
        public static class ListBean {

            private String fid;
            private String fname;
            private String ftype;
            private String fstatus;
            /**
             * fcharge is a String like every other row field, so checks on it must use equals and
             * allow for null.
             */
            private String fcharge;
            /**
             * fmoney is kept as text, so the server's digits survive: "19.90" stays "19.90", where
             * a double would print 19.9; parse it only for arithmetic.
             */
            private String fmoney;
            private String fstorename;
            private String fcusttotal;
            private String flearningobj;
            private String flessionnum;
            private String fliveprogress;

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

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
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

            public String getFliveprogress() {
                return fliveprogress;
            }

            public void setFliveprogress(String fliveprogress) {
                this.fliveprogress = fliveprogress;
            }
        }
    }
}
