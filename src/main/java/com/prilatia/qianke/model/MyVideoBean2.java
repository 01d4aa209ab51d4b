/*
 * Holds one parsed reply: an outer object wraps a MapBean whose msg and result sit beside a list
 * of ListBean rows, one per video. Besides the server's fields, each row carries pagestate, state
 * owned by the client that lives on the row object, so it lasts as long as that object and starts
 * over when a page is parsed again. All classes only store and return values.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of VIDEORESOURCESLIST: one page of the teacher's uploaded videos.
 */
public class MyVideoBean2 {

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

        /**
         * Stores the list reference itself; since setPagestate changes the row objects inside it,
         * every holder of the same list sees a row ticked or unticked.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String fid;
            private String fname;
            private String fphotourl;
            private String fcreatetime;
            private String fstatus;
            private String fbaiduurl;
            /** Not sent by the server: 1 while the video is ticked in a picking list, else 0. */
            private int pagestate;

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

            public String getFphotourl() {
                return fphotourl;
            }

            public void setFphotourl(String fphotourl) {
                this.fphotourl = fphotourl;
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

            public String getFbaiduurl() {
                return fbaiduurl;
            }

            public void setFbaiduurl(String fbaiduurl) {
                this.fbaiduurl = fbaiduurl;
            }

            public int getPagestate() {
                return pagestate;
            }

            /**
             * Nothing here limits the value to 0 or 1; a freshly parsed row keeps Java's default
             * of 0, so it starts unticked until setPagestate(1) is called.
             */
            public void setPagestate(int pagestate) {
                this.pagestate = pagestate;
            }
        }
    }
}
