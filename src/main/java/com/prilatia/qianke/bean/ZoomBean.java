/*
 * Holds the reply as nested plain objects: a MapBean with the status fields msg and result and a
 * list of ListBean entries, each holding only fzoomhostid. The classes only store and return
 * values; a field never set stays null, or 0 for result.
 */
package com.prilatia.qianke.bean;

import java.util.List;

/** Reply of AUTOCREATEUSER: the Zoom host id made for the user, in the first list entry. */
public class ZoomBean {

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
         * Null until set, and an empty list has no entry 0 to read the host id from.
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

            private String fzoomhostid;

            public String getFzoomhostid() {
                return fzoomhostid;
            }

            public void setFzoomhostid(String fzoomhostid) {
                this.fzoomhostid = fzoomhostid;
            }
        }
    }
}
