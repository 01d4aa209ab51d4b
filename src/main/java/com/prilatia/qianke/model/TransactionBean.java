/*
 * Holds one page of a paginated list: a TransactionBean wraps a MapBean with int totalpage and
 * totalsize, a double totalfund, an int result, a msg string and a list of ListBean rows. All
 * values are stored and returned exactly as set, with no check that the list size, totalsize and
 * totalpage agree, and no link between totalfund and the rows' fmoney values.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class TransactionBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        /**
         * totalpage, result and totalsize are primitive ints that read 0 when never set. A loop
         * such as page < getTotalpage() therefore runs zero times on an unfilled instance rather
         * than failing.
         */
        private int totalpage;
        private String msg;
        private int result;
        /**
         * A double that reads 0.0 when unset, while each row's fmoney is a String. Recomputing a
         * total from the rows means parsing every fmoney and deciding how to treat null or bad
         * text; nothing here does it.
         */
        private double totalfund;
        private int totalsize;
        private List<ListBean> list;

        public int getTotalpage() {
            return totalpage;
        }

        public void setTotalpage(int totalpage) {
            this.totalpage = totalpage;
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

        public double getTotalfund() {
            return totalfund;
        }

        public void setTotalfund(double totalfund) {
            this.totalfund = totalfund;
        }

        public int getTotalsize() {
            return totalsize;
        }

        public void setTotalsize(int totalsize) {
            this.totalsize = totalsize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A flat record of eleven String fields with no conversion. Each getter returns null until
         * its setter has been called.
         */
        public static class ListBean {

            private String fstatus;
            private String fcoursename;
            private String faccountstatus;
            /**
             * fdatetime and fstarttime are kept as raw Strings. Sorting or comparing them as times
             * requires the caller to parse them with an agreed format.
             */
            private String fdatetime;
            private String fstarttime;
            private String fid;
            private String forderno;
            private String fmoney;
            /**
             * rownumber is a String, so ordering rows by it as text puts "10" before "9"; parse it
             * before sorting numerically.
             */
            private String rownumber;
            private String fcustname;
            private String fcourseurl;

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public String getFcoursename() {
                return fcoursename;
            }

            public void setFcoursename(String fcoursename) {
                this.fcoursename = fcoursename;
            }

            public String getFaccountstatus() {
                return faccountstatus;
            }

            public void setFaccountstatus(String faccountstatus) {
                this.faccountstatus = faccountstatus;
            }

            public String getFdatetime() {
                return fdatetime;
            }

            public void setFdatetime(String fdatetime) {
                this.fdatetime = fdatetime;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getForderno() {
                return forderno;
            }

            public void setForderno(String forderno) {
                this.forderno = forderno;
            }

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getRownumber() {
                return rownumber;
            }

            public void setRownumber(String rownumber) {
                this.rownumber = rownumber;
            }

            public String getFcustname() {
                return fcustname;
            }

            public void setFcustname(String fcustname) {
                this.fcustname = fcustname;
            }

            public String getFcourseurl() {
                return fcourseurl;
            }

            public void setFcourseurl(String fcourseurl) {
                this.fcourseurl = fcourseurl;
            }
        }
    }
}
