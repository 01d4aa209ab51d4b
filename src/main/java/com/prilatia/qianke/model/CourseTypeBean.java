/*
 * Holds the course-type reply as one flat list of ListBean entries. The tree is rebuilt by the
 * reader, who matches each entry's fparentid against the fid of another entry. Every id and level
 * is text, so that matching uses String.equals.
 */
package com.prilatia.qianke.model;

import java.util.List;

/** Course types as a tree: ftreelevel 1 entries are parents of level 2 entries (fparentid). */
public class CourseTypeBean {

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
             * Example: an entry with fid "5" and ftreelevel "1" is the parent of any entry with
             * fparentid "5" and ftreelevel "2"; an entry whose fparentid matches no fid has no
             * parent in this list.
             */
            private String fid;
            private String fname;
            private String fparentid;
            /**
             * Compared as text, so "1" and "01" count as different levels.
             */
            private String ftreelevel;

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

            public String getFparentid() {
                return fparentid;
            }

            public void setFparentid(String fparentid) {
                this.fparentid = fparentid;
            }

            public String getFtreelevel() {
                return ftreelevel;
            }

            public void setFtreelevel(String ftreelevel) {
                this.ftreelevel = ftreelevel;
            }
        }
    }
}
