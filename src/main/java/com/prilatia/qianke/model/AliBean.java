/*
 * Gson target for the order request's reply, with msg, result and orderInfo inside map.
 */
package com.prilatia.qianke.model;

/** Reply of ALIAPPGETORDERINFO: the signed order string handed to the Alipay SDK. */
public class AliBean {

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
         * Reads as 0 when absent.
         */
        private int result;
        /**
         * Left null when the reply has no orderInfo key, in which case there is nothing to pass
         * on.
         */
        private String orderInfo;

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

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
