/*
 * Holds a course detail reply as three lists under MapBean: list1 with the course row, list2 with
 * one row per teacher and list3 with one row per lesson. The outer class, MapBean and all three
 * row types implement Serializable, so the whole graph can be written into a Bundle in one piece.
 * Every field is a String or a list and nothing is parsed, checked or linked between lists. Each
 * field stays null until its setter runs, so readers must check lists and values before use.
 */
package com.prilatia.qianke.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of COURSEDETAIL: the course (list1), its teachers (list2) and its lessons (list3).
 * Passed to the detail fragments in a Bundle.
 */
public class VideoDetalBean implements Serializable {

    /**
     * Serialized with the bean, so its type must stay Serializable for the Bundle write to
     * succeed.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Implements Serializable because serializing VideoDetalBean walks into this field; a
     * reachable type without it makes the write throw NotSerializableException. No
     * serialVersionUID is declared here or in the row types, so Java derives one from each class's
     * shape, and adding or removing a field changes it.
     */
    public static class MapBean implements Serializable {

        private String msg;
        /**
         * An int, so it reads as 0 when never set.
         */
        private int result;
        /**
         * Declared as List, an interface; serializing works only when the concrete list assigned
         * to each of these three fields is itself serializable, as ArrayList is.
         */
        private List<List1Bean> list1;
        private List<List2Bean> list2;
        private List<List3Bean> list3;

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

        /**
         * Callers taking the course from get(0) must first check that list1 is non-null and
         * non-empty, or they get a NullPointerException or an IndexOutOfBoundsException.
         */
        public static class List1Bean implements Serializable {

            private String fname;
            private String fstorename;
            /**
             * These three values are held as Strings, so test them with equals on the exact text
             * set, not with ==.
             */
            private String fcharge;
            private String fiscollction;
            private String fissignup;
            private String fowner;
            private String fcourseintr;
            private String fsharetitle;
            private String fshareurl;
            /**
             * A String, so it must be parsed before any arithmetic; adding two amounts with +
             * joins their text.
             */
            private String fmoney;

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

            public String getFcharge() {
                return fcharge;
            }

            public void setFcharge(String fcharge) {
                this.fcharge = fcharge;
            }

            public String getFiscollction() {
                return fiscollction;
            }

            public void setFiscollction(String fiscollction) {
                this.fiscollction = fiscollction;
            }

            public String getFissignup() {
                return fissignup;
            }

            public void setFissignup(String fissignup) {
                this.fissignup = fissignup;
            }

            public String getFowner() {
                return fowner;
            }

            public void setFowner(String fowner) {
                this.fowner = fowner;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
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

            public String getFmoney() {
                return fmoney;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }
        }

        /**
         * One teacher row; the image name and introduction are kept as set, with no formatting
         * applied.
         */
        public static class List2Bean implements Serializable {

            private String fname;
            private String fstorename;
            private String fteacherintroduce;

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

            public String getFteacherintroduce() {
                return fteacherintroduce;
            }

            public void setFteacherintroduce(String fteacherintroduce) {
                this.fteacherintroduce = fteacherintroduce;
            }
        }

        /**
         * One lesson row; courseid and catalogid are plain Strings, not references to other rows,
         * so grouping lessons by catalog means comparing these values with equals.
         */
        public static class List3Bean implements Serializable {

            private String fid;
            private String fname;
            private String courseid;
            private String catalogid;
            private String catalogname;
            /**
             * A String, so sorting lessons by it as text puts "10" before "9"; parse it to an int
             * for numeric order.
             */
            private String findex;
            /**
             * Also a String, so any duration arithmetic needs parsing first.
             */
            private String flength;
            private String fbaiduurl;
            /**
             * This and the two neighbouring address fields are stored side by side; this class
             * picks none of them, so choosing one is left to the caller, which must handle any of
             * them being null.
             */
            private String fbaiduurl720;
            private String fvediourl;
            private String videopic;
            private String fstorename;
            /**
             * Kept as a String exactly as set; nothing here parses or compares it.
             */
            private String fstarttime;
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

            public String getCourseid() {
                return courseid;
            }

            public void setCourseid(String courseid) {
                this.courseid = courseid;
            }

            public String getCatalogid() {
                return catalogid;
            }

            public void setCatalogid(String catalogid) {
                this.catalogid = catalogid;
            }

            public String getCatalogname() {
                return catalogname;
            }

            public void setCatalogname(String catalogname) {
                this.catalogname = catalogname;
            }

            public String getFindex() {
                return findex;
            }

            public void setFindex(String findex) {
                this.findex = findex;
            }

            public String getFlength() {
                return flength;
            }

            public void setFlength(String flength) {
                this.flength = flength;
            }

            public String getFbaiduurl() {
                return fbaiduurl;
            }

            public void setFbaiduurl(String fbaiduurl) {
                this.fbaiduurl = fbaiduurl;
            }

            public String getFbaiduurl720() {
                return fbaiduurl720;
            }

            public void setFbaiduurl720(String fbaiduurl720) {
                this.fbaiduurl720 = fbaiduurl720;
            }

            public String getFvediourl() {
                return fvediourl;
            }

            public void setFvediourl(String fvediourl) {
                this.fvediourl = fvediourl;
            }

            public String getVideopic() {
                return videopic;
            }

            public void setVideopic(String videopic) {
                this.videopic = videopic;
            }

            public String getFstorename() {
                return fstorename;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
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
