/*
 * Holds one page of reviews: MapBean carries msg, result and a list of ListBean rows. Each row
 * holds only Strings, so its id, creation time and point id are not parsed or checked here, and
 * every field stays null until its setter runs.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of the review lists (LIVEVIDEOCOURSEASSESSLIST, INTCOURSEASSESSLIST): one page of reviews.
 */
public class VideoDetal3Bean {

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
         * An int, so it reads as 0 when never set.
         */
        private int result;
        /**
         * Null until set; check it before iterating or reading its size, since a page with no rows
         * may leave it unset.
         */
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

            /**
             * A String id, so compare it with equals rather than ==.
             */
            private String fid;
            private String username;
            private String fname;
            private String fstorename;
            /**
             * A String, so sorting rows by it orders text, not time: "9" sorts after "10", and
             * values only sort correctly when they share one fixed-width format.
             */
            private String fcreatetime;
            /**
             * Stored as set; nothing here checks it against any other list or id.
             */
            private String fpointid;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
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

            public String getFcreatetime() {
                return fcreatetime;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }

            public String getFpointid() {
                return fpointid;
            }

            public void setFpointid(String fpointid) {
                this.fpointid = fpointid;
            }
        }
    }
}
