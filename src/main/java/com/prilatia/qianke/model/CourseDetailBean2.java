/*
 * Models the course catalog reply three levels deep: MapBean holds msg, result and list, each
 * ListBean holds a contactlist, and each ContactlistBean holds one lesson's name, start time and
 * status. The lessons are reached by getMap().getList().get(0).getContactlist(). Each step returns
 * null if the reply left that part out, and get(0) on an empty list throws
 * IndexOutOfBoundsException.
 */
package com.prilatia.qianke.model;

import java.util.List;

/** Reply of PRODUCERCOURSECATALOG: the first list entry holds the lessons in contactlist. */
public class CourseDetailBean2 {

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
             * Null, not empty, when the entry carries no contactlist, so a loop over it needs a
             * null check first.
             */
            private List<ContactlistBean> contactlist;

            public List<ContactlistBean> getContactlist() {
                return contactlist;
            }

            public void setContactlist(List<ContactlistBean> contactlist) {
                this.contactlist = contactlist;
            }

            /**
             * fstarttime and fstatus are kept as the text the reply sent; no parsing or checking
             * of them happens here.
             */
            public static class ContactlistBean {

                private String fname;
                private String fstarttime;
                private String fstatus;

                public String getFname() {
                    return fname;
                }

                public void setFname(String fname) {
                    this.fname = fname;
                }

                public String getFstarttime() {
                    return fstarttime;
                }

                public void setFstarttime(String fstarttime) {
                    this.fstarttime = fstarttime;
                }

                public String getFstatus() {
                    return fstatus;
                }

                public void setFstatus(String fstatus) {
                    this.fstatus = fstatus;
                }
            }
        }
    }
}
