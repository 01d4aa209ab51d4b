/*
 * Mirrors a response with one map object that holds a flag, a message, an int result and three
 * lists, each with its own element type. Every nested class only holds values behind paired
 * getters and setters, and nothing is computed or checked. Callers go from getMap() to a list and
 * then to an element. A reference that was never set reads as null at any step, so each step needs
 * a null check.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class FindBean {

    /**
     * Stays null until setMap runs, so getMap().getList() throws NullPointerException on an
     * unfilled bean.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Groups the three lists with the status values. list, list1 and list2 hold unrelated element
     * types, so elements cannot be moved from one list into another without copying field by
     * field.
     */
    public static class MapBean {

        private String flag;
        /**
         * The getter hands back this same reference, so changes a caller makes to the returned
         * list change the bean's contents. The same holds for list1 and list2.
         */
        private List<ListBean> list;
        private List<List1Bean> list1;
        private List<List2Bean> list2;
        private String msg;
        /**
         * A primitive, so it reads 0 when never set, and a caller cannot tell an absent value from
         * an explicit 0.
         */
        private int result;

        public String getFlag() {
            return flag;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<List1Bean> getList1() {
            return list1;
        }

        public List<List2Bean> getList2() {
            return list2;
        }

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setList1(List<List1Bean> list1) {
            this.list1 = list1;
        }

        public void setList2(List<List2Bean> list2) {
            this.list2 = list2;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * Three String values only. It shares the names fid and fstorename with List1Bean and
         * List2Bean, but the types are unrelated, so one cannot stand in for another.
         */
        public static class ListBean {

            private String fid;
            private String fname;
            private String fstorename;

            public String getFid() {
                return fid;
            }

            public String getFname() {
                return fname;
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

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }
        }

        /**
         * All eight values are Strings, including flength, fpercent and ftotallength. Any
         * arithmetic on them needs parsing by the caller, and that parsing must cope with null or
         * non-numeric text: Integer.parseInt(null) throws NumberFormatException.
         */
        public static class List2Bean {

            private String fcourseid;
            private String fid;
            private String flength;
            private String fpercent;
            private String fstorename;
            private String ftotallength;
            private String fuserid;
            private String fvideoid;

            public String getFcourseid() {
                return fcourseid;
            }

            public String getFid() {
                return fid;
            }

            public String getFlength() {
                return flength;
            }

            public String getFpercent() {
                return fpercent;
            }

            public String getFstorename() {
                return fstorename;
            }

            public String getFtotallength() {
                return ftotallength;
            }

            public String getFuserid() {
                return fuserid;
            }

            public String getFvideoid() {
                return fvideoid;
            }

            public void setFcourseid(String fcourseid) {
                this.fcourseid = fcourseid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFlength(String flength) {
                this.flength = flength;
            }

            public void setFpercent(String fpercent) {
                this.fpercent = fpercent;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public void setFtotallength(String ftotallength) {
                this.ftotallength = ftotallength;
            }

            public void setFuserid(String fuserid) {
                this.fuserid = fuserid;
            }

            public void setFvideoid(String fvideoid) {
                this.fvideoid = fvideoid;
            }
        }

        /**
         * Carries the widest set of values in this response, eleven declared at the top plus
         * teachername and teacherphoto declared at the end. Every value is a String with its own
         * getter and setter.
         */
        public static class List1Bean {

            private String fcreatetime;
            private String fid;
            private String fname;
            private String fstorename;
            private String flessionnum;
            private String fcusttotal;
            private String fcoursetypeid;
            private String flearningobj;
            private String fproducername;
            private String mark;
            /**
             * Held as text, so a value such as "9.90" stays exactly as given and is only turned
             * into a number where a caller parses it.
             */
            private String fmoney;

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

            public String getFproducername() {
                return fproducername;
            }

            public String getFstorename() {
                return fstorename;
            }

            public String getMark() {
                return mark;
            }

            public String getTeachername() {
                return teachername;
            }

            public String getTeacherphoto() {
                return teacherphoto;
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

            public void setFproducername(String fproducername) {
                this.fproducername = fproducername;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public void setTeachername(String teachername) {
                this.teachername = teachername;
            }

            public void setTeacherphoto(String teacherphoto) {
                this.teacherphoto = teacherphoto;
            }

            /**
             * Declared after the methods that use them. Java instance fields are visible
             * throughout the class whatever their position, so the accessors above work unchanged.
             */
            private String teachername;
            private String teacherphoto;
        }
    }
}
