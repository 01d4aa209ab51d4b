/*
 * Holds one page of subjects as plain mutable objects: the outer object carries a MapBean, whose
 * msg and result describe the reply and whose list holds one ListBean per subject. Nothing is
 * validated or converted here, so every subject value stays a String exactly as it was set.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of SUBJECTLIST: one page of subjects.
 */
public class SpecialBean {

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
         * An int, so it reads as 0 when never set; a caller cannot tell an unset result from one
         * that was set to 0.
         */
        private int result;
        /**
         * Stays null until set, so readers must check it before iterating or taking its size.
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

            /**
             * fid and ftype are Strings, so comparing them needs equals rather than ==, and a
             * numeric id must be parsed before any arithmetic.
             */
            private String fid;
            private String ftype;
            private String fname;
            private String fdesc;
            private String fstorename;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFtype() {
                return ftype;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFdesc() {
                return fdesc;
            }

            public void setFdesc(String fdesc) {
                this.fdesc = fdesc;
            }

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }
        }
    }
}
