/*
 * Holds a list reply with a status code, a message and a list of entry records, nested one level
 * deeper than LiveRankBean and MainMoreBean: each ListBean carries its own list of
 * CustorderdetaillistBean records. The outer object holds only the MapBean, and values go in
 * through the setters and come out unchanged through the getters. Readers walk getMap(),
 * getList(), each ListBean, then getCustorderdetaillist(), and any of these can return null.
 * Unlike the outer levels, the innermost record has getters and no setters.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class Managementbean1 {


    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Unlike LiveRankBean and MainMoreBean, this MapBean has no paging totals, only msg, result
     * and list.
     */
    public static class MapBean {

        private String msg;
        /**
         * Defaults to 0 when unset; no value is checked or given a meaning here.
         */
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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Entry record with thirteen String fields plus one list. Every single value, including
         * fmoney, foldmoney, fcusttotal and flessionnum, stays as text.
         */
        public static class ListBean {

            private String fstatus;
            private String fcourseintr;
            private String fcharge;
            private String fcusttotal;
            private String fmoney;
            private String foldmoney;
            private String flessionnum;
            private String fproducername;
            private String ftype;

            private String fsignupid;
            private String fname;
            private String fstorename;
            private String fid;

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
            }

            public String getFcharge() {
                return fcharge;
            }

            public void setFcharge(String fcharge) {
                this.fcharge = fcharge;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getFoldmoney() {
                return foldmoney;
            }

            public void setFoldmoney(String foldmoney) {
                this.foldmoney = foldmoney;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public String getFproducername() {
                return fproducername;
            }

            public void setFproducername(String fproducername) {
                this.fproducername = fproducername;
            }

            public String getFtype() {
                return ftype;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }

            public String getFsignupid() {
                return fsignupid;
            }

            public void setFsignupid(String fsignupid) {
                this.fsignupid = fsignupid;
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

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            /** The order's courses, as the TV order list reads them (it shows the first). */
            private List<CustorderdetaillistBean> custorderdetaillist;

            /**
             * Returns the stored list itself, without a copy. Because the inner records have no
             * setters, building this list in code means adding CustorderdetaillistBean instances
             * whose fields cannot be set through any method of this class.
             */
            public List<CustorderdetaillistBean> getCustorderdetaillist() {
                return custorderdetaillist;
            }

            public void setCustorderdetaillist(List<CustorderdetaillistBean> custorderdetaillist) {
                this.custorderdetaillist = custorderdetaillist;
            }

            /**
             * Static inner record of seven private Strings with getters only and no constructor
             * that takes values. Its values can therefore come only from something that writes the
             * fields directly, and any field that is not written reads as null.
             */
            public static class CustorderdetaillistBean {
                private String fid;
                private String fname;
                private String fdesc;
                private String fmoney;
                /**
                 * The field is named couretype, and its getter matches it as getCouretype.
                 */
                private String couretype;
                private String flessionnum;
                private String fstorename;

                public String getFid() {
                    return fid;
                }

                public String getFname() {
                    return fname;
                }

                public String getFdesc() {
                    return fdesc;
                }

                public String getFmoney() {
                    return fmoney;
                }

                public String getCouretype() {
                    return couretype;
                }

                public String getFlessionnum() {
                    return flessionnum;
                }

                /**
                 * Last getter; returns fstorename as stored, or null if nothing filled it.
                 */
                public String getFstorename() {
                    return fstorename;
                }
            }
        }
    }
}
