/*
 * Holds a list reply whose entries each carry a nested list of detail records. Data is read from
 * the top down: the outer object holds one MapBean, the MapBean holds a status code, a message and
 * the entry list, and each ListBean holds its detail list. The entry and detail classes implement
 * Serializable, so they can be written with Java serialization; the outer object and the MapBean
 * do not. All members are unchecked getters and setters.
 */
package com.prilatia.qianke.model;

import java.io.Serializable;
import java.util.List;

/**
 * Its only state is the map reference. This class does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
public class Managementbean2 {


    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static holder without paging totals. It is not Serializable either, so only the ListBean
     * items and their details can go through Java serialization, not this map.
     */
    public static class MapBean {

        private String msg;
        /**
         * Defaults to 0 until set; nothing here checks or interprets it.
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
         * Serializable entry record. Serializing one also serializes its custorderdetaillist,
         * which works only if the List object at runtime is itself serializable, because the field
         * is typed as the List interface. No serialVersionUID is declared, so the JVM derives one
         * from the class structure, and adding, removing or retyping a field makes bytes written
         * before the change fail to read back.
         */
        public static class ListBean implements Serializable {

            private String fstatus;
            private String forderid;
            private String fshareurl;
            private String fordercode;
            private String fdatetime;
            private String fsubtype;
            /**
             * All seven scalar fields, including fordermoney and fdatetime, are Strings, so
             * amounts and times must be parsed by the reader.
             */
            private String fordermoney;
            private List<CustorderdetaillistBean> custorderdetaillist;

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public String getForderid() {
                return forderid;
            }

            public void setForderid(String forderid) {
                this.forderid = forderid;
            }

            public String getFshareurl() {
                return fshareurl;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
            }

            public String getFordercode() {
                return fordercode;
            }

            public void setFordercode(String fordercode) {
                this.fordercode = fordercode;
            }

            public String getFdatetime() {
                return fdatetime;
            }

            public void setFdatetime(String fdatetime) {
                this.fdatetime = fdatetime;
            }

            public String getFsubtype() {
                return fsubtype;
            }

            public void setFsubtype(String fsubtype) {
                this.fsubtype = fsubtype;
            }

            public String getFordermoney() {
                return fordermoney;
            }

            public void setFordermoney(String fordermoney) {
                this.fordermoney = fordermoney;
            }

            /**
             * Returns the stored detail list itself, not a copy; it is null until
             * setCustorderdetaillist is called.
             */
            public List<CustorderdetaillistBean> getCustorderdetaillist() {
                return custorderdetaillist;
            }

            public void setCustorderdetaillist(List<CustorderdetaillistBean> custorderdetaillist) {
                this.custorderdetaillist = custorderdetaillist;
            }

            /**
             * Serializable detail record of twelve Strings. Like its parent it declares no
             * serialVersionUID, so its stream compatibility also depends on its field layout.
             */
            public static class CustorderdetaillistBean implements Serializable {

                private String couretype;
                private String fenddate;
                private String fcusttotal;
                private String fdesc;
                private String fmoney;
                private String foldmoney;
                private String flessionnum;
                private String fid;
                /**
                 * forderid exists both here and on the parent entry; the two are set separately,
                 * and nothing keeps them equal.
                 */
                private String forderid;
                private String fstorename;
                private String fname;
                private String ftype;

                public String getCouretype() {
                    return couretype;
                }

                public void setCouretype(String couretype) {
                    this.couretype = couretype;
                }

                public String getFenddate() {
                    return fenddate;
                }

                public void setFenddate(String fenddate) {
                    this.fenddate = fenddate;
                }

                public String getFcusttotal() {
                    return fcusttotal;
                }

                public void setFcusttotal(String fcusttotal) {
                    this.fcusttotal = fcusttotal;
                }

                public String getFdesc() {
                    return fdesc;
                }

                public void setFdesc(String fdesc) {
                    this.fdesc = fdesc;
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

                public String getFid() {
                    return fid;
                }

                public void setFid(String fid) {
                    this.fid = fid;
                }

                public String getForderid() {
                    return forderid;
                }

                public void setForderid(String forderid) {
                    this.forderid = forderid;
                }

                public String getFstorename() {
                    return fstorename;
                }

                public void setFstorename(String fstorename) {
                    this.fstorename = fstorename;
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

                /**
                 * Last setter; stores ftype as given, without any check.
                 */
                public void setFtype(String ftype) {
                    this.ftype = ftype;
                }
            }
        }
    }
}
