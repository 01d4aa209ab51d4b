/*
 * Holds the course-detail reply as plain data: the top object wraps a MapBean whose msg and result
 * carry the reply status, list carries course entries and list1 carries teacher entries. No method
 * does more than read or write one field, so reading a value means walking from getMap() to a list
 * and then to an entry. Any part the reply omits stays null, or 0 for result, so each step of that
 * walk may need a null check before the next getter is called.
 */
package com.prilatia.qianke.model;

import java.util.List;

/** Reply of TEACHERCOURSEDETAIL: the course in list, its teacher in list1. */
public class CourseDetailBean {

    /**
     * Null until set; every nested read starts here, so a reply without map makes
     * getMap().getList() throw NullPointerException.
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
        private int result;
        /**
         * Entries in both lists carry an fname, so the list a name came from is what tells a
         * course name from a teacher name.
         */
        private List<ListBean> list;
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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<List1Bean> getList1() {
            return list1;
        }

        public void setList1(List<List1Bean> list1) {
            this.list1 = list1;
        }

        /**
         * All seven values, money and counts included, are kept as text; any arithmetic needs
         * parsing first, e.g. Integer.parseInt("12") gives 12, while text that is not a whole
         * number throws NumberFormatException.
         */
        public static class ListBean {

            private String fname;
            private String fpicurl;
            private String fmoney;
            private String ftype;
            private String fregdeadline;
            private String fstage;
            private String fcoursetotal;

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFpicurl() {
                return fpicurl;
            }

            public void setFpicurl(String fpicurl) {
                this.fpicurl = fpicurl;
            }

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getFtype() {
                return ftype;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }

            public String getFregdeadline() {
                return fregdeadline;
            }

            public void setFregdeadline(String fregdeadline) {
                this.fregdeadline = fregdeadline;
            }

            public String getFstage() {
                return fstage;
            }

            public void setFstage(String fstage) {
                this.fstage = fstage;
            }

            public String getFcoursetotal() {
                return fcoursetotal;
            }

            public void setFcoursetotal(String fcoursetotal) {
                this.fcoursetotal = fcoursetotal;
            }
        }

        /**
         * Holds only fname, so nothing beyond the teacher's name can be read from list1.
         */
        public static class List1Bean {

            private String fname;

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }
        }
    }
}
