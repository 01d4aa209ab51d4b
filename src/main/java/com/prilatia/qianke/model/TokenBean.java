/*
 * Holds the upload-key reply: MapBean carries msg, result and the two keys as Strings, reached
 * through getMap().
 */
package com.prilatia.qianke.model;

/**
 * Reply of GETSESSIONTOKEN: the upload keys, each with 10 extra characters at the end.
 */
public class TokenBean {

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
        private String access_key;
        private String secre_key;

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
         * Returns the stored value unchanged; nothing in this class removes the trailing
         * characters, so a caller needing the bare key must cut them itself, as with substring(0,
         * length() - 10), which throws on a value shorter than 10 characters.
         */
        public String getAccess_key() {
            return access_key;
        }

        public void setAccess_key(String access_key) {
            this.access_key = access_key;
        }

        public String getSecre_key() {
            return secre_key;
        }

        public void setSecre_key(String secre_key) {
            this.secre_key = secre_key;
        }
    }
}
