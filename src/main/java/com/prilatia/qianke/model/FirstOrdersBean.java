/*
 * Holds the reply to creating an order: besides msg and result, MapBean carries orderid and
 * tradeno, both as text. Both arrive in the same reply, so a caller reads them together from one
 * getMap() result.
 */
package com.prilatia.qianke.model;

/** Reply of ORDERCREATE: the new order's id and trade number. */
public class FirstOrdersBean {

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
         * Either value stays null if the reply omits it, so check both before using them.
         */
        private String orderid;
        private String tradeno;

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

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getTradeno() {
            return tradeno;
        }

        public void setTradeno(String tradeno) {
            this.tradeno = tradeno;
        }
    }
}
