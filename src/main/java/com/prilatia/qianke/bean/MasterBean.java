/*
 * Holds a data tree with the same outer shape as the other beans in this package. MasterBean wraps
 * one MapBean, which carries a String message, an int result and five lists. Four of those lists
 * are typed to the nested row classes ListBean, List1Bean, List2Bean and List3Bean; list4 has a
 * wildcard element type. Data goes in only through setters and comes out through getters with no
 * checks or copies, so unset references read as null and result reads 0.
 */
package com.prilatia.qianke.bean;

import java.util.List;

public class MasterBean {

    /**
     * Null until setMap runs, so code reading any list must first get a non-null MapBean from
     * getMap.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Static nested and distinct from the MapBean types nested in InteractionDetaliBean,
     * MyInteractionBean, MyInteractionDetBean and TeachBean; a MasterBean.MapBean cannot be passed
     * where one of those is expected.
     */
    public static class MapBean {

        private String msg;
        /**
         * Primitive int: an instance whose result was never set reads 0, the same as one set to 0
         * explicitly.
         */
        private int result;
        private List<ListBean> list;
        private List<List1Bean> list1;
        /**
         * list2 and list3 are typed to two classes with identical fields, so their elements are
         * not interchangeable even though they hold the same kinds of values.
         */
        private List<List2Bean> list2;
        private List<List3Bean> list3;
        /**
         * Wildcard element type: the only element-level guarantee here is Object, so a reader has
         * to cast every element it takes from list4.
         */
        private List<?> list4;

        /**
         * Returns the stored reference itself; a caller that clears or edits the returned list
         * changes what every other reader of this MapBean sees.
         */
        public List<ListBean> getList() {
            return list;
        }

        public List<List1Bean> getList1() {
            return list1;
        }

        public List<List2Bean> getList2() {
            return list2;
        }

        public List<List3Bean> getList3() {
            return list3;
        }

        /**
         * Hands back list4 with elements typed only as Object; there is no typed getter for its
         * contents.
         */
        public List<?> getList4() {
            return list4;
        }

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        /**
         * Stores the given reference, null included, without copying it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setList1(List<List1Bean> list1) {
            this.list1 = list1;
        }

        public void setList2(List<List2Bean> list2) {
            this.list2 = list2;
        }

        public void setList3(List<List3Bean> list3) {
            this.list3 = list3;
        }

        /**
         * Accepts a list of any element type, so nothing checks what list4 holds.
         */
        public void setList4(List<?> list4) {
            this.list4 = list4;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * A row with six String fields; fid, fname and fstorename also appear in List2Bean and
         * List3Bean, while the three share-prefixed fields appear only here.
         */
        public static class ListBean {

            private String fid;
            private String fname;
            private String fsharedesc;
            private String fsharetitle;
            private String fshareurl;
            private String fstorename;



            public String getFid() {
                return fid;
            }

            public String getFname() {
                return fname;
            }

            public String getFsharedesc() {
                return fsharedesc;
            }

            public String getFsharetitle() {
                return fsharetitle;
            }

            public String getFshareurl() {
                return fshareurl;
            }

            public String getFstorename() {
                return fstorename;
            }



            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFsharedesc(String fsharedesc) {
                this.fsharedesc = fsharedesc;
            }

            public void setFsharetitle(String fsharetitle) {
                this.fsharetitle = fsharetitle;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

        }

        /**
         * Three fields, each a String even though the names suggest counts; a value such as "12"
         * has to go through Integer.parseInt before arithmetic, and parseInt throws
         * NumberFormatException for null or non-numeric text.
         */
        public static class List1Bean {

            private String fcoursecount;
            private String fintcoursecount;
            private String flivecount;

            public String getFcoursecount() {
                return fcoursecount;
            }

            public String getFintcoursecount() {
                return fintcoursecount;
            }

            public String getFlivecount() {
                return flivecount;
            }

            public void setFcoursecount(String fcoursecount) {
                this.fcoursecount = fcoursecount;
            }

            public void setFintcoursecount(String fintcoursecount) {
                this.fintcoursecount = fintcoursecount;
            }

            public void setFlivecount(String flivecount) {
                this.flivecount = flivecount;
            }
        }

        /**
         * A row with twelve String fields, all set and read independently; fmoney, fcusttotal and
         * flessionnum stay text here, so any numeric use depends on the caller parsing them.
         */
        public static class List2Bean {

            private String fcoursetypeid;
            private String fcreatetime;
            private String fcusttotal;
            private String fid;
            private String flearningobj;
            private String flessionnum;
            private String fmoney;
            private String fname;
            private String fstatus;
            private String fstorename;
            private String ftype;
            private String mark;

            public String getFcoursetypeid() {
                return fcoursetypeid;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public String getFid() {
                return fid;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public String getFmoney() {
                return fmoney;
            }

            public String getFname() {
                return fname;
            }

            public String getFstatus() {
                return fstatus;
            }

            public String getFstorename() {
                return fstorename;
            }

            public String getFtype() {
                return ftype;
            }

            public String getMark() {
                return mark;
            }

            public void setFcoursetypeid(String fcoursetypeid) {
                this.fcoursetypeid = fcoursetypeid;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }
        }

        /**
         * Has the same twelve field names and types as List2Bean but is an unrelated class, so a
         * List2Bean cannot be placed in list3 or the reverse, and moving data between them means
         * copying field by field.
         */
        public static class List3Bean {

            private String fcoursetypeid;
            private String fcreatetime;
            private String fcusttotal;
            private String fid;
            private String flearningobj;
            private String flessionnum;
            private String fmoney;
            private String fname;
            private String fstatus;
            private String fstorename;
            private String ftype;
            private String mark;

            public String getFcoursetypeid() {
                return fcoursetypeid;
            }

            public String getFcreatetime() {
                return fcreatetime;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public String getFid() {
                return fid;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public String getFmoney() {
                return fmoney;
            }

            public String getFname() {
                return fname;
            }

            public String getFstatus() {
                return fstatus;
            }

            public String getFstorename() {
                return fstorename;
            }

            public String getFtype() {
                return ftype;
            }

            public String getMark() {
                return mark;
            }

            public void setFcoursetypeid(String fcoursetypeid) {
                this.fcoursetypeid = fcoursetypeid;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }
        }
    }
}
