/*
 * Holds one page of the user's messages: MapBean carries msg, result and list, and each ListBean
 * is a message with title, content and creation time. Its shape matches MessageBean2 field for
 * field, but the two are separate types, so code written for one will not accept the other without
 * a change.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of MYMESSAGELIST: one page of the user's messages.
 */
public class MessageBean1 {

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
         * Stays null if the reply has no list, so check it before calling size() or iterating.
         */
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

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String ftitle;
            private String fcontent;
            /**
             * fcreatetime is kept as text and never parsed here, so ordering by it is ordering by
             * string.
             */
            private String fcreatetime;

            public String getFtitle() {
                return ftitle;
            }

            public void setFtitle(String ftitle) {
                this.ftitle = ftitle;
            }

            public String getFcontent() {
                return fcontent;
            }

            public void setFcontent(String fcontent) {
                this.fcontent = fcontent;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }
        }
    }
}
