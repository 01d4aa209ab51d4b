/*
 * Holds the reply as nested plain objects: the outer object wraps one MapBean, which carries the
 * status fields msg and result and the list list1 of List1Bean entries. The classes only store and
 * return values, so no call order matters; a field never set stays null, or 0 for result.
 */
package com.prilatia.qianke.bean;

import java.util.List;

/** Reply of TEACHERPUBCOURSEPAGE(RECOMMEND): a teacher's published items in list1. */
public class TeacherDetailListBean {

    /**
     * Null until setMap stores a value, so a chained read such as getMap().getList1() throws
     * NullPointerException on a reply that lacks it.
     */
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
         * The only int in this file; msg and every List1Bean field are Strings.
         */
        private int result;
        /**
         * May be null or empty. The setter keeps the given list object itself, so later changes to
         * that list show through getList1.
         */
        private List<List1Bean> list1;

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

        public List<List1Bean> getList1() {
            return list1;
        }

        public void setList1(List<List1Bean> list1) {
            this.list1 = list1;
        }

        /**
         * One entry of list1. Its eight fields are Strings that hold whatever text the reply gave;
         * nothing here parses or checks them.
         */
        public static class List1Bean {

            private String fid;
            private String fname;
            private String fstorename;
            private String fstatus;
            private String fcusttotal;
            private String flearningobj;
            private String flessionnum;
            private String mark;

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

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }
        }
    }
}
