package com.prilatia.qianke.model;

import java.util.List;

/**
 * The start ads: the first one's image shows on the welcome screen, and a tap opens its furl.
 */
public class WecomeBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {

        private String msg;
        private int result;
        private List<ListBean> list;

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String fphotopath;
            private String furl;

            public String getFphotopath() {
                return fphotopath;
            }

            public String getFurl() {
                return furl;
            }
        }
    }
}
