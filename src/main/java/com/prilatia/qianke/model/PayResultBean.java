package com.prilatia.qianke.model;

/**
 * Whether a WeChat PC order is paid (WXPCPAYRESULT): map.result 1 when paid.
 */
public class PayResultBean {
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String msg;
        private int result;

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }
    }
}
