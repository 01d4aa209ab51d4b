/*
 * Holds an order reply as map, then orderInfo, then code_url. Only getters exist, so the private
 * fields can be filled only by reflection, and any level may be null: check map and orderInfo
 * before reading code_url.
 */
package com.prilatia.qianke.model;

/**
 * A WeChat PC (QR code) order (WXPCGETORDERINFO): map.orderInfo.code_url is the URL to pay at.
 */
public class PayBean {
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String msg;
        private int result;
        private OrderInfoBean orderInfo;

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public static class OrderInfoBean {
            private String code_url;

            public String getCode_url() {
                return code_url;
            }
        }
    }
}
