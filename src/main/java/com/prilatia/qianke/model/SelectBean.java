/*
 * Holds one parsed home-page reply: an outer object wraps a MapBean whose msg and result sit
 * beside six lists, each of its own row class. The row classes differ in which fields they carry,
 * so each list needs its own handling. Every class only stores and returns values, and each list
 * stays null unless set, so one section being absent does not affect the others.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of INDEXPAGEAPPNEW, the home page: banners (list), teachers (list1), other courses (list2),
 * projects (list3), courses with their type (list4) and organizations (list6).
 */
public class SelectBean {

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
         * Stays 0 when the reply does not set it, Java's default for an int.
         */
        private int result;
        /**
         * Each of the six lists is independent: any may be null or empty while the others hold
         * rows, so each section should be checked on its own.
         */
        private List<ListBean> list;
        private List<List1Bean> list1;
        private List<List2Bean> list2;
        private List<List3Bean> list3;
        /**
         * list4 is the only list whose rows carry ftypeid and ftypename, so it is the one that can
         * be grouped by type.
         */
        private List<List4Bean> list4;
        private List<List6Bean> list6;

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

        /**
         * Returns the stored reference, so changes made to the returned list alter this bean's
         * contents as well.
         */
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

        public List<List2Bean> getList2() {
            return list2;
        }

        public void setList2(List<List2Bean> list2) {
            this.list2 = list2;
        }

        public List<List3Bean> getList3() {
            return list3;
        }

        public void setList3(List<List3Bean> list3) {
            this.list3 = list3;
        }

        public List<List4Bean> getList4() {
            return list4;
        }

        public void setList4(List<List4Bean> list4) {
            this.list4 = list4;
        }

        public List<List6Bean> getList6() {
            return list6;
        }

        public void setList6(List<List6Bean> list6) {
            this.list6 = list6;
        }

        /**
         * Unlike the other rows, a banner row has no fid or fname; it holds fstorename, fcourseid
         * and ftype, all Strings.
         */
        public static class ListBean {

            private String fstorename;
            private String fcourseid;
            private String ftype;

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFcourseid() {
                return fcourseid;
            }

            public void setFcourseid(String fcourseid) {
                this.fcourseid = fcourseid;
            }

            public String getFtype() {
                return ftype;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }
        }

        /**
         * Teacher row with the smallest shape: fid, fname and fstorename, the three fields
         * List2Bean, List3Bean and List4Bean also start with.
         */
        public static class List1Bean {

            private String fid;
            private String fname;
            private String fstorename;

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
        }

        /**
         * Adds flearningobj to the teacher row's fields; it is a separate class, so a List2Bean
         * cannot be passed where a List1Bean is expected even though the first three fields match.
         */
        public static class List2Bean {

            private String fid;
            private String fname;
            private String fstorename;
            private String flearningobj;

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

            public String getFlearningobj() {
                return flearningobj;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }
        }

        /**
         * Same fields as List1Bean plus ftype; ftype is text, so checks on it need equals and must
         * allow for null.
         */
        public static class List3Bean {

            private String fid;
            private String fname;
            private String fstorename;
            private String ftype;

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

            public String getFtype() {
                return ftype;
            }

            public void setFtype(String ftype) {
                this.ftype = ftype;
            }
        }

        /**
         * The widest row here, ten Strings; numbers such as fmoney, fcusttotal and flessionnum are
         * held as text and must be parsed before arithmetic.
         */
        public static class List4Bean {

            private String fid;
            private String fname;
            private String fstorename;
            /**
             * Holding both ftypeid and ftypename lets a caller group rows by id and title each
             * group without another lookup: rows with ftypeid "2", "2" and "7" form two groups.
             */
            private String ftypeid;
            private String ftypename;
            private String fcusttotal;
            private String flearningobj;
            /**
             * As text, "0" and "0.00" are different strings though equal in value, so a check
             * against zero should compare parsed numbers, not the text.
             */
            private String fmoney;
            private String flessionnum;
            /**
             * mark is a plain String with no rule attached here; null whenever the reply leaves it
             * out.
             */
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

            public String getFtypeid() {
                return ftypeid;
            }

            public void setFtypeid(String ftypeid) {
                this.ftypeid = ftypeid;
            }

            public String getFtypename() {
                return ftypename;
            }

            public void setFtypename(String ftypename) {
                this.ftypename = ftypename;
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

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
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

        /**
         * Has the same fname, fpic and fvirtualorg fields as MySchoolBean's rows minus
         * fteacherintroduce, but is its own type, so one cannot stand in for the other.
         */
        public static class List6Bean {

            private String fname;
            /**
             * fpic is stored as given; nothing here checks or loads it.
             */
            private String fpic;
            private String fvirtualorg;

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFpic() {
                return fpic;
            }

            public void setFpic(String fpic) {
                this.fpic = fpic;
            }

            public String getFvirtualorg() {
                return fvirtualorg;
            }

            public void setFvirtualorg(String fvirtualorg) {
                this.fvirtualorg = fvirtualorg;
            }
        }
    }
}
