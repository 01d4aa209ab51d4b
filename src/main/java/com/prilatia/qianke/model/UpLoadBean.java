/*
 * Holds a single flat result: an UpLoadBean wraps one MapBean with four String fields and no list,
 * all null until set.
 */
package com.prilatia.qianke.model;

public class UpLoadBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private String msg;
        private String picurl;
        /**
         * Unlike the int result in the other model classes, this one is a String. Test it with
         * equals, not ==, and guard against null.
         */
        private String result;
        private String uuid;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
