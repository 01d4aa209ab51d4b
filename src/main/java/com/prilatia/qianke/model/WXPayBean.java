/*
 * Holds the reply that carries a pay request: MapBean has msg, result and an OrderInfoBean whose
 * seven String fields make up the request, read back through getters. The @SerializedName
 * annotation shows Gson fills these objects by matching JSON keys to field names. Each field stays
 * null until set.
 */
package com.prilatia.qianke.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of WXAPPGETORDERINFO: the WeChat pay request in orderInfo.
 */
public class WXPayBean {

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
         * Null until set; reading its fields without a check throws NullPointerException when a
         * reply has no orderInfo.
         */
        private OrderInfoBean orderInfo;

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

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        public static class OrderInfoBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * The JSON key is package, a Java keyword that cannot name a field, so Gson maps it to
             * packageX; packageX can be renamed freely as long as this annotation stays.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            /**
             * Kept as a String, so its text passes on exactly as set, with no number formatting.
             */
            private String timestamp;
            /**
             * Stored as set; nothing in this class checks it.
             */
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
