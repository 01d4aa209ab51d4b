/*
 * Holds a reply that carries two independent lists beside a status code and a message. list holds
 * ListBean records and list1 holds List1Bean records, which have a different set of fields. The
 * outer object holds only the MapBean, and every member is an unchecked getter or setter. Readers
 * go getMap(), then getList() or getList1(), and either list may be null or empty regardless of
 * the other.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class ModifyCourseBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * No paging totals here; result defaults to 0, and msg and both lists default to null when
     * unset.
     */
    public static class MapBean {

        private String msg;
        private int result;
        private List<ListBean> list;
        private List<List1Bean> list1;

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
         * Returns the stored ListBean list by reference; it is unrelated to list1, which has its
         * own accessors below.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<List1Bean> getList1() {
            return list1;
        }

        public void setList1(List<List1Bean> list1) {
            this.list1 = list1;
        }

        /**
         * Record with seven String fields and no fid. fmainpic is declared first, but its
         * accessors come last. Values such as fmoney and fcoursetypeid stay as text.
         */
        public static class ListBean {

            private String fmainpic;

            private String fname;
            private String fstorename;
            private String flearningobj;
            private String fmoney;
            private String fcoursetypeid;
            private String fcoursetypename;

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

            public String getFlearningobj() {
                return flearningobj;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getFcoursetypeid() {
                return fcoursetypeid;
            }

            public void setFcoursetypeid(String fcoursetypeid) {
                this.fcoursetypeid = fcoursetypeid;
            }

            public String getFcoursetypename() {
                return fcoursetypename;
            }

            public void setFcoursetypename(String fcoursetypename) {
                this.fcoursetypename = fcoursetypename;
            }

            public String getFmainpic() {
                return fmainpic;
            }

            public void setFmainpic(String fmainpic) {
                this.fmainpic = fmainpic;
            }
        }

        /**
         * Second record type, with six String fields, including fid and findex, which ListBean
         * lacks. findex is text, so ordering by it as a string would put "10" before "2"; a
         * numeric order needs a parse.
         */
        public static class List1Bean {

            private String fcreatetime;
            private String findex;
            private String fid;
            private String fstorename;
            private String fname;
            private String fpubstatus;

            public String getFcreatetime() {
                return fcreatetime;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }

            public String getFindex() {
                return findex;
            }

            public void setFindex(String findex) {
                this.findex = findex;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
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

            public String getFpubstatus() {
                return fpubstatus;
            }

            /**
             * Last setter; stores fpubstatus as given.
             */
            public void setFpubstatus(String fpubstatus) {
                this.fpubstatus = fpubstatus;
            }
        }
    }
}
