/*
 * Holds a reply with no list: the outer object wraps a MapBean whose msg and result sit beside two
 * single String values. Values are stored and returned unchanged.
 */
package com.prilatia.qianke.model;

/**
 * Reply of ORDERNEWPAYDETAILS: the payment serial of an order.
 */
public class SerialNumberBean {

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
         * fpayuuid and paydetailid are both Strings and either is null when the reply omits it, so
         * each needs its own check before use.
         */
        private String fpayuuid;
        private String paydetailid;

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

        public String getFpayuuid() {
            return fpayuuid;
        }

        public void setFpayuuid(String fpayuuid) {
            this.fpayuuid = fpayuuid;
        }

        public String getPaydetailid() {
            return paydetailid;
        }

        public void setPaydetailid(String paydetailid) {
            this.paydetailid = paydetailid;
        }
    }
}
