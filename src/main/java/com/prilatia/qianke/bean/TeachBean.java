/*
 * Holds a list of person rows behind the same wrapper shape as the other beans in this package.
 * TeachBean wraps one MapBean carrying a String message, an int result and one list of ListBean
 * rows with ten String fields each. Data goes in through setters and out through getters
 * unchanged, with no checks or copies.
 */
package com.prilatia.qianke.bean;

import java.util.List;

public class TeachBean {

    /**
     * Null until setMap runs; reading any row goes through getMap first.
     */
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
         * Primitive int, so it reads 0 until setResult is called.
         */
        private int result;
        private List<ListBean> list;

        /**
         * Returns the stored list itself; null if never set, and caller edits to it show through
         * this MapBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * Ten fields, all String, including ones such as fprofit and studynum, so numeric use
         * needs parsing by the caller, and Integer.parseInt throws NumberFormatException on null
         * or non-numeric text.
         */
        public static class ListBean {

            private String ffixed;
            private String fisteacher;
            private String fkbit;
            private String fmobile;
            private String fname;
            private String forgnum;
            private String fphoto;
            private String fprofit;
            private String fteacherid;
            private String studynum;

            public String getFfixed() {
                return ffixed;
            }

            public String getFisteacher() {
                return fisteacher;
            }

            public String getFkbit() {
                return fkbit;
            }

            public String getFmobile() {
                return fmobile;
            }

            public String getFname() {
                return fname;
            }

            public String getForgnum() {
                return forgnum;
            }

            public String getFphoto() {
                return fphoto;
            }

            public String getFprofit() {
                return fprofit;
            }

            public String getFteacherid() {
                return fteacherid;
            }

            public String getStudynum() {
                return studynum;
            }

            public void setFfixed(String ffixed) {
                this.ffixed = ffixed;
            }

            public void setFisteacher(String fisteacher) {
                this.fisteacher = fisteacher;
            }

            public void setFkbit(String fkbit) {
                this.fkbit = fkbit;
            }

            public void setFmobile(String fmobile) {
                this.fmobile = fmobile;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setForgnum(String forgnum) {
                this.forgnum = forgnum;
            }

            public void setFphoto(String fphoto) {
                this.fphoto = fphoto;
            }

            public void setFprofit(String fprofit) {
                this.fprofit = fprofit;
            }

            public void setFteacherid(String fteacherid) {
                this.fteacherid = fteacherid;
            }

            public void setStudynum(String studynum) {
                this.studynum = studynum;
            }
        }
    }
}
