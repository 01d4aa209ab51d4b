/*
 * Holds an order reply as two separate lists under MapBean: list carries ListBean rows with a
 * description and an amount, and list1 carries List1Bean rows for the products with name,
 * description, amount and image name. Nothing here links a row of one list to a row of the other.
 * Every amount is a String, so any total has to be parsed first.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of ORDERDETAIL: the order (list) and the products in it (list1).
 */
public class SureOrderBean {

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
         * Both lists stay null until set, so each needs its own null check before use.
         */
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

        public static class ListBean {

            private String fdesc;
            /**
             * A String, so joining two amounts with + concatenates them: "1.5" + "2" gives "1.52";
             * parse each to a number before summing.
             */
            private String fmoney;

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
        }

        public static class List1Bean {

            private String fname;
            private String fdesc;
            private String fmoney;
            /**
             * Kept as the plain name that was set; this class builds no path or address from it.
             */
            private String fstorename;

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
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

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }
        }
    }
}
