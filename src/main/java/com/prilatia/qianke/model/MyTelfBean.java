/*
 * Holds one parsed reply: an outer object wraps a MapBean whose msg and result sit beside a list
 * of ListBean rows, one per plan. The classes only store and return values; nothing is validated
 * or converted on the way in or out.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of MYSTUDYTEFL: one page of the TEFL plans the user studies.
 */
public class MyTelfBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private String msg;
        /**
         * Left at Java's default of 0 when never set, so a reply without result reads the same as
         * one that sent 0.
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

        public static class ListBean {

            private String fname;
            private String fcourseintr;
            /**
             * flessionnum and fpercent stay Strings; code that needs numbers must parse them
             * itself, and Integer.parseInt throws NumberFormatException on null or on text such as
             * "40%", while "40" gives 40.
             */
            private String flessionnum;
            private String fpercent;
            private String fstorename;

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public String getFpercent() {
                return fpercent;
            }

            public void setFpercent(String fpercent) {
                this.fpercent = fpercent;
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
