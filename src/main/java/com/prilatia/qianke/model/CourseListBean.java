/*
 * Holds a list reply of course rows: MapBean carries msg, result and a list of ListBean rows, each
 * with ids, names, a lesson count and a status. The same class is read for delete replies, where
 * only msg and result matter and list may stay null. Besides the reply fields, each row carries an
 * app-side int marker, isshow.
 */
package com.prilatia.qianke.model;

import java.util.List;

/** Reply of COURSERESOURCESLIST (a teacher's own courses); also the delete replies. */
public class CourseListBean {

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

            /**
             * fid and catalogid are ids kept as text; compare them with equals, since == on two
             * String objects compares references.
             */
            private String fid;
            private String fname;
            private String fstorename;
            private String flessionnum;
            private String fstatus;
            private String catalogid;
            /** Set by the app, not the server: 1 marks the row picked in the list. */
            private int isshow;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public String getCatalogid() {
                return catalogid;
            }

            public void setCatalogid(String catalogid) {
                this.catalogid = catalogid;
            }

            /**
             * Returns the int marker itself, not a boolean: 0, the default on every new row, means
             * not picked, so a check reads isshow() == 1.
             */
            public int isshow() {
                return isshow;
            }

            /**
             * Nothing here clears other rows; to pick one row and unpick the rest, set 1 on that
             * row and 0 on each of the others.
             */
            public void setIsshow(int isshow) {
                this.isshow = isshow;
            }
        }
    }
}
