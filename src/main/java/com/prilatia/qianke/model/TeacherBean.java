/*
 * Holds a nested, mutable data tree: a TeacherBean wraps one MapBean, which carries an int result,
 * a msg string and five lists. Three lists are typed with the ListBean, List1Bean and List3Bean
 * records declared inside MapBean, and two are wildcard lists. Every class is a plain holder of
 * private fields with a matching getter and setter and only the implicit no-argument constructor,
 * so nothing is validated, defaulted or copied. Callers reach data by chaining getMap(), then a
 * list getter, then an element's getters, and each link stays null until its setter has been
 * called.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Describe: 教师实体类
 */

public class TeacherBean {

    /**
     * Starts as null and stays null until setMap runs, so a chain such as getMap().getList()
     * throws NullPointerException on an instance nobody has filled; check this link before going
     * deeper.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * A static nested class, so it can be created without a TeacherBean instance. Other model
     * classes in the same package declare their own MapBean and ListBean with different fields, so
     * code that uses several of them must qualify the name (TeacherBean.MapBean) rather than
     * import the simple name twice.
     */
    public static class MapBean {

        /**
         * A primitive int, so an instance whose setter was never called reports 0. A stored 0 and
         * a value that was never set look the same to getResult().
         */
        private int result;
        private String msg;
        /**
         * Each list field keeps the exact reference passed to its setter, and the getter hands
         * back that same reference. Adding to or clearing a list obtained from a getter therefore
         * changes what this MapBean holds, and null is returned when nothing was set.
         */
        private List<ListBean> list;
        private List<List1Bean> list1;
        /**
         * Declared as List<?>, so elements come back as Object and must be cast by the caller.
         * Adding anything except null to the list through this type does not compile.
         */
        private List<?> list2;
        private List<List3Bean> list3;
        /**
         * Typed the same way as list2 but a separate field; setting one never touches the other.
         */
        private List<?> list4;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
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
         * Returns the wildcard-typed list as stored. A caller that casts its elements to a
         * concrete type gets a ClassCastException at the point of use if the elements are of
         * another type.
         */
        public List<?> getList2() {
            return list2;
        }

        public void setList2(List<?> list2) {
            this.list2 = list2;
        }

        public List<List3Bean> getList3() {
            return list3;
        }

        public void setList3(List<List3Bean> list3) {
            this.list3 = list3;
        }

        public List<?> getList4() {
            return list4;
        }

        public void setList4(List<?> list4) {
            this.list4 = list4;
        }

        /**
         * A flat record of twelve String fields with no logic. Each field is null until its own
         * setter runs, and an empty string is kept as given, so display code has to handle both
         * cases itself.
         */
        public static class ListBean {

            private String fflag;
            private String fid;
            private String fname;
            private String fphoto;
            private String fphotopath;
            private String fproducername;
            private String fsharedesc;
            private String fsharetitle;
            private String fshareurl;
            private String fteacherintroduce;
            private String fteachingexp;
            /**
             * Kept as a String like every other field here. Any arithmetic or comparison on it
             * needs the caller to parse it and to handle null or text that is not a number.
             */
            private String fusercount;

            public String getFflag() {
                return fflag;
            }

            public void setFflag(String fflag) {
                this.fflag = fflag;
            }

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

            public String getFphoto() {
                return fphoto;
            }

            public void setFphoto(String fphoto) {
                this.fphoto = fphoto;
            }

            public String getFphotopath() {
                return fphotopath;
            }

            public void setFphotopath(String fphotopath) {
                this.fphotopath = fphotopath;
            }

            public String getFproducername() {
                return fproducername;
            }

            public void setFproducername(String fproducername) {
                this.fproducername = fproducername;
            }

            public String getFsharedesc() {
                return fsharedesc;
            }

            public void setFsharedesc(String fsharedesc) {
                this.fsharedesc = fsharedesc;
            }

            public String getFsharetitle() {
                return fsharetitle;
            }

            public void setFsharetitle(String fsharetitle) {
                this.fsharetitle = fsharetitle;
            }

            public String getFshareurl() {
                return fshareurl;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
            }

            public String getFteacherintroduce() {
                return fteacherintroduce;
            }

            public void setFteacherintroduce(String fteacherintroduce) {
                this.fteacherintroduce = fteacherintroduce;
            }

            public String getFteachingexp() {
                return fteachingexp;
            }

            public void setFteachingexp(String fteachingexp) {
                this.fteachingexp = fteachingexp;
            }

            public String getFusercount() {
                return fusercount;
            }

            public void setFusercount(String fusercount) {
                this.fusercount = fusercount;
            }
        }

        /**
         * Four String fields and no methods beyond accessors; like fusercount above, each value
         * has to be parsed before it can be used as a number.
         */
        public static class List1Bean {

            private String fintcoursecount;
            private String fnewnum;
            private String fcoursecount;    //课程总数
            private String flivecount;

            public String getFintcoursecount() {
                return fintcoursecount;
            }

            public void setFintcoursecount(String fintcoursecount) {
                this.fintcoursecount = fintcoursecount;
            }

            public String getFnewnum() {
                return fnewnum;
            }

            public void setFnewnum(String fnewnum) {
                this.fnewnum = fnewnum;
            }

            public String getFcoursecount() {
                return fcoursecount;
            }

            public void setFcoursecount(String fcoursecount) {
                this.fcoursecount = fcoursecount;
            }

            public String getFlivecount() {
                return flivecount;
            }

            public void setFlivecount(String flivecount) {
                this.flivecount = flivecount;
            }
        }

        /**
         * Shares the field names fid and fname with ListBean, but the two types have no common
         * supertype. One cannot be passed where the other is expected, and moving data between
         * them means copying field by field.
         */
        public static class List3Bean {
            private String fcoursetypeid;
            private String fcustphoto;
            private String flessionnum;
            private String flearningobj;
            /**
             * A String, not a numeric type, so summing or formatting money values requires parsing
             * first and deciding what to do with null or malformed text.
             */
            private String fmoney;
            private String fname;
            private String fcustname;
            private String fstatus;
            /**
             * The only field in List3Bean whose name does not start with "f". Its getter and
             * setter are getMark and setMark, so renaming it to match the others also renames
             * those accessors.
             */
            private String mark;
            private String fid;
            private String ftype;
            private String fcreatetime;
            private String fisauto;
            private String fcusttotal;    //报名数
            private String fstorename;

            public String getFcoursetypeid() {
                return fcoursetypeid;
            }

            public void setFcoursetypeid(String fcoursetypeid) {
                this.fcoursetypeid = fcoursetypeid;
            }

            public String getFcustphoto() {
                return fcustphoto;
            }

            public void setFcustphoto(String fcustphoto) {
                this.fcustphoto = fcustphoto;
            }

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFcustname() {
                return fcustname;
            }

            public void setFcustname(String fcustname) {
                this.fcustname = fcustname;
            }

            public String getFstatus() {
                return fstatus;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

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

            public String getFcreatetime() {
                return fcreatetime;
            }

            public void setFcreatetime(String fcreatetime) {
                this.fcreatetime = fcreatetime;
            }

            public String getFisauto() {
                return fisauto;
            }

            public void setFisauto(String fisauto) {
                this.fisauto = fisauto;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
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
