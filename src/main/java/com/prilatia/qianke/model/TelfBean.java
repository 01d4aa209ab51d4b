/*
 * Holds a three-level data tree: a TelfBean wraps one MapBean with an int result, a msg string and
 * two typed lists. The lists are list of ListBean records and list1 of List1Bean groups, and each
 * group in turn holds a courselist of CourselistBean records. All classes are plain private-field
 * holders with getters and setters and no logic, so nulls, empty lists and unparsed string values
 * pass through untouched. Readers walk getMap(), then getList1(), then each group's
 * getCourselist(), checking each level for null.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class TelfBean {

    /**
     * Null until setMap is called, so every chained read must guard this first link.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Same simple name as TeacherBean.MapBean but a distinct type with only two lists and no
     * wildcard lists; the two are not interchangeable.
     */
    public static class MapBean {

        private int result;
        private String msg;
        /**
         * Both list fields store and return the caller's reference unchanged, so mutations through
         * a getter are visible to every holder of this MapBean.
         */
        private List<ListBean> list;
        private List<List1Bean> list1;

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
         * A flat record of twelve String fields. Each value is null until its setter runs, and no
         * setter trims, checks or converts its argument.
         */
        public static class ListBean {

            private String flessionnum;
            /**
             * fcurprice and foldprice are both Strings. Comparing them, for example to show a
             * reduction, requires parsing each one first. Comparing the strings directly gives
             * text order, so "9" sorts after "10".
             */
            private String fcurprice;
            private String foldprice;
            private String fstorename;
            private String fissignup;
            private String fid;
            private String ftype;
            private String ftypename;
            private String fdesc;
            private String fname;
            private String fminhours;
            private String fregdetail;

            public String getFlessionnum() {
                return flessionnum;
            }

            public void setFlessionnum(String flessionnum) {
                this.flessionnum = flessionnum;
            }

            public String getFcurprice() {
                return fcurprice;
            }

            public void setFcurprice(String fcurprice) {
                this.fcurprice = fcurprice;
            }

            public String getFoldprice() {
                return foldprice;
            }

            public void setFoldprice(String foldprice) {
                this.foldprice = foldprice;
            }

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFissignup() {
                return fissignup;
            }

            public void setFissignup(String fissignup) {
                this.fissignup = fissignup;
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

            public String getFtypename() {
                return ftypename;
            }

            public void setFtypename(String ftypename) {
                this.ftypename = ftypename;
            }

            public String getFdesc() {
                return fdesc;
            }

            public void setFdesc(String fdesc) {
                this.fdesc = fdesc;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFminhours() {
                return fminhours;
            }

            public void setFminhours(String fminhours) {
                this.fminhours = fminhours;
            }

            public String getFregdetail() {
                return fregdetail;
            }

            public void setFregdetail(String fregdetail) {
                this.fregdetail = fregdetail;
            }
        }

        /**
         * Groups a list of CourselistBean records under one stagename, with an int fnum alongside.
         * Nothing ties fnum to courselist.size(); the two are set independently.
         */
        public static class List1Bean {

            /**
             * The only primitive field in this nested record set besides result. It reads 0 when
             * never set, which cannot be told apart from a stored zero.
             */
            private int fnum;
            private String stagename;
            /**
             * Null until setCourselist is called, so iterating getCourselist() directly throws
             * NullPointerException on an unfilled group.
             */
            private List<CourselistBean> courselist;

            public int getFnum() {
                return fnum;
            }

            public void setFnum(int fnum) {
                this.fnum = fnum;
            }

            public String getStagename() {
                return stagename;
            }

            public void setStagename(String stagename) {
                this.stagename = stagename;
            }

            public List<CourselistBean> getCourselist() {
                return courselist;
            }

            public void setCourselist(List<CourselistBean> courselist) {
                this.courselist = courselist;
            }

            /**
             * Shares eight field names with TeacherBean.MapBean.List3Bean: flessionnum,
             * flearningobj, fmoney, fname, fid, ftype, fcusttotal and fstorename. It is an
             * unrelated type, so converting between them means copying each field.
             */
            public static class CourselistBean {

                /**
                 * Price fields here are foldmoney and fmoney, while ListBean above uses foldprice
                 * and fcurprice. Code that reads prices from both levels must use the matching
                 * getter for each type.
                 */
                private String foldmoney;
                private String fcharge;
                private String fcusttotal;
                private String fid;
                private String ftype;
                private String fname;
                private String fmoney;
                private String flessionnum;
                private String fstorename;
                private String ftypename;
                private String flearningobj;

                public String getFoldmoney() {
                    return foldmoney;
                }

                public void setFoldmoney(String foldmoney) {
                    this.foldmoney = foldmoney;
                }

                public String getFcharge() {
                    return fcharge;
                }

                public void setFcharge(String fcharge) {
                    this.fcharge = fcharge;
                }

                public String getFcusttotal() {
                    return fcusttotal;
                }

                public void setFcusttotal(String fcusttotal) {
                    this.fcusttotal = fcusttotal;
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

                public String getFname() {
                    return fname;
                }

                public void setFname(String fname) {
                    this.fname = fname;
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

                public String getFstorename() {
                    return fstorename;
                }

                public void setFstorename(String fstorename) {
                    this.fstorename = fstorename;
                }

                public String getFtypename() {
                    return ftypename;
                }

                public void setFtypename(String ftypename) {
                    this.ftypename = ftypename;
                }

                public String getFlearningobj() {
                    return flearningobj;
                }

                public void setFlearningobj(String flearningobj) {
                    this.flearningobj = flearningobj;
                }
            }
        }
    }
}
