/*
 * Same wrapper pattern as the other response beans, but Serializable at every level. The outer
 * class, MapBean and all four element classes implement Serializable, so an entire instance can be
 * written and read with Java object serialization. MapBean carries four lists with distinct
 * element types, plus a message and an int result. Each element class is a flat set of String
 * values behind getters and setters, with no checks or derived values.
 */
package com.prilatia.qianke.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding,
 * removing or renaming a field changes it, and reading an older serialized copy then fails with
 * InvalidClassException.
 */
public class LiveDeatalBean  implements Serializable{

    /**
     * Serialized along with the outer object, which is why MapBean implements Serializable too. A
     * field type that did not would make writeObject throw NotSerializableException.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean  implements Serializable {

        /**
         * The declared type is the List interface, which is not itself Serializable. Writing
         * succeeds only if the actual list object is serializable, as ArrayList is, and so are its
         * elements. The same holds for list1 to list3.
         */
        private List<ListBean> list;
        private List<List1Bean> list1;
        private List<List2Bean> list2;
        private List<List3Bean> list3;
        private String msg;
        /**
         * A primitive, so it reads 0 when never set and survives serialization as 0.
         */
        private int result;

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

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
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

        public void setList3(List<List3Bean> list3) {
            this.list3 = list3;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setResult(int result) {
            this.result = result;
        }

        /**
         * Twenty-four String values, each with one getter and one setter. Nothing here chooses
         * between the related values, for example the three fbaiduurl variants or fvediourl versus
         * fviewurl. That choice belongs to the caller.
         */
        public static class List3Bean  implements Serializable{

            private String fdesc;
            private String flength;
            private String fid;
            /**
             * fbaiduurl, fbaiduurl360 and fbaiduurl720 are independent fields, so setting one does
             * not fill or change the others.
             */
            private String fbaiduurl360;
            private String catalogname;
            private String foutsideurl;
            private String planid;
            private String fviewurl;
            private String fvediourl;
            private String fbaiduurl720;
            /**
             * catalogindex and findex are Strings, so sorting on them without parsing is lexical:
             * "10" sorts before "9".
             */
            private String catalogindex;
            private String fplaypass;
            private String fliveroomid;
            private String fname;
            private String fbaiduurl;
            private String findex;
            /**
             * Kept as text. Comparing or formatting it as a time requires the caller to parse it
             * and to handle null.
             */
            private String fstarttime;
            private String fstatus;
            private String fpublisherpass;
            private String catalogid;
            private String flag;
            private String fliveid;
            private String fassistantpass;
            private String froomid;
            public String getFdesc() {
                return fdesc;
            }

            public String getFlength() {
                return flength;
            }

            public String getFid() {
                return fid;
            }

            public String getFbaiduurl360() {
                return fbaiduurl360;
            }

            public String getCatalogname() {
                return catalogname;
            }

            public String getFoutsideurl() {
                return foutsideurl;
            }

            public String getPlanid() {
                return planid;
            }

            public String getFviewurl() {
                return fviewurl;
            }

            public String getFvediourl() {
                return fvediourl;
            }

            public String getFbaiduurl720() {
                return fbaiduurl720;
            }

            public String getCatalogindex() {
                return catalogindex;
            }

            public String getFplaypass() {
                return fplaypass;
            }

            public String getFliveroomid() {
                return fliveroomid;
            }

            public String getFname() {
                return fname;
            }

            public String getFbaiduurl() {
                return fbaiduurl;
            }

            public String getFindex() {
                return findex;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public String getFstatus() {
                return fstatus;
            }

            public String getFpublisherpass() {
                return fpublisherpass;
            }

            public String getCatalogid() {
                return catalogid;
            }

            public String getFlag() {
                return flag;
            }

            public String getFliveid() {
                return fliveid;
            }

            public void setFdesc(String fdesc) {
                this.fdesc = fdesc;
            }

            public void setFlength(String flength) {
                this.flength = flength;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFbaiduurl360(String fbaiduurl360) {
                this.fbaiduurl360 = fbaiduurl360;
            }

            public void setCatalogname(String catalogname) {
                this.catalogname = catalogname;
            }

            public void setFoutsideurl(String foutsideurl) {
                this.foutsideurl = foutsideurl;
            }

            public void setPlanid(String planid) {
                this.planid = planid;
            }

            public void setFviewurl(String fviewurl) {
                this.fviewurl = fviewurl;
            }

            public void setFvediourl(String fvediourl) {
                this.fvediourl = fvediourl;
            }

            public void setFbaiduurl720(String fbaiduurl720) {
                this.fbaiduurl720 = fbaiduurl720;
            }

            public void setCatalogindex(String catalogindex) {
                this.catalogindex = catalogindex;
            }

            public void setFplaypass(String fplaypass) {
                this.fplaypass = fplaypass;
            }

            public void setFliveroomid(String fliveroomid) {
                this.fliveroomid = fliveroomid;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFbaiduurl(String fbaiduurl) {
                this.fbaiduurl = fbaiduurl;
            }

            public void setFindex(String findex) {
                this.findex = findex;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public void setFpublisherpass(String fpublisherpass) {
                this.fpublisherpass = fpublisherpass;
            }

            public void setCatalogid(String catalogid) {
                this.catalogid = catalogid;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setFliveid(String fliveid) {
                this.fliveid = fliveid;
            }

            /**
             * These accessors follow the others in position only and behave identically: plain
             * reads and writes of the field.
             */
            public String getFassistantpass() {
                return fassistantpass;
            }

            public void setFassistantpass(String fassistantpass) {
                this.fassistantpass = fassistantpass;
            }

            public String getFroomid() {
                return froomid;
            }

            public void setFroomid(String froomid) {
                this.froomid = froomid;
            }
        }

        /**
         * Six String values with getters and setters. It shares fid, fname and fstorename with the
         * other element classes, but it is an unrelated type.
         */
        public static class List2Bean  implements Serializable{

            private String fenglishname;
            private String fid;
            private String fname;
            private String fspecialities;
            private String fstorename;
            private String fteacherintroduce;

            public String getFenglishname() {
                return fenglishname;
            }

            public String getFid() {
                return fid;
            }

            public String getFname() {
                return fname;
            }

            public String getFspecialities() {
                return fspecialities;
            }

            public String getFstorename() {
                return fstorename;
            }

            public String getFteacherintroduce() {
                return fteacherintroduce;
            }

            public void setFenglishname(String fenglishname) {
                this.fenglishname = fenglishname;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFspecialities(String fspecialities) {
                this.fspecialities = fspecialities;
            }

            public void setFstorename(String fstorename) {
                this.fstorename = fstorename;
            }

            public void setFteacherintroduce(String fteacherintroduce) {
                this.fteacherintroduce = fteacherintroduce;
            }
        }

        /**
         * Sixteen String values. fiscollction, fissignup, fcharge and fstatus are text too, so any
         * check on them is a String comparison that must also cope with null.
         */
        public static class List1Bean implements Serializable {

            private String fappleid;
            private String fcharge;
            private String fcourseintr;
            private String fcusttotal;
            private String fid;
            private String fiscollction;
            private String fissignup;
            private String flearningobj;
            /**
             * Held as text. Arithmetic on it needs parsing, and parsing throws
             * NumberFormatException on null or non-numeric input.
             */
            private String fmoney;
            private String fname;
            private String fowner;
            private String fsharetitle;
            private String fshareurl;
            private String fstatus;
            private String fstorename;
            private String ftype;

            public String getFappleid() {
                return fappleid;
            }

            public String getFcharge() {
                return fcharge;
            }

            public String getFcourseintr() {
                return fcourseintr;
            }

            public String getFcusttotal() {
                return fcusttotal;
            }

            public String getFid() {
                return fid;
            }

            public String getFiscollction() {
                return fiscollction;
            }

            public String getFissignup() {
                return fissignup;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public String getFmoney() {
                return fmoney;
            }

            public String getFname() {
                return fname;
            }

            public String getFowner() {
                return fowner;
            }

            public String getFsharetitle() {
                return fsharetitle;
            }

            public String getFshareurl() {
                return fshareurl;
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

            public void setFappleid(String fappleid) {
                this.fappleid = fappleid;
            }

            public void setFcharge(String fcharge) {
                this.fcharge = fcharge;
            }

            public void setFcourseintr(String fcourseintr) {
                this.fcourseintr = fcourseintr;
            }

            public void setFcusttotal(String fcusttotal) {
                this.fcusttotal = fcusttotal;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFiscollction(String fiscollction) {
                this.fiscollction = fiscollction;
            }

            public void setFissignup(String fissignup) {
                this.fissignup = fissignup;
            }

            public void setFlearningobj(String flearningobj) {
                this.flearningobj = flearningobj;
            }

            public void setFmoney(String fmoney) {
                this.fmoney = fmoney;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFowner(String fowner) {
                this.fowner = fowner;
            }

            public void setFsharetitle(String fsharetitle) {
                this.fsharetitle = fsharetitle;
            }

            public void setFshareurl(String fshareurl) {
                this.fshareurl = fshareurl;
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
        }

        /**
         * Twelve String values with plain accessors. The three play URL fields are separate, and
         * nothing here picks one of them.
         */
        public static class ListBean implements Serializable {

            private String fchatroomid;
            /**
             * fstarttime and fendtime are raw text. compareTo on them orders them correctly only
             * when both use the same fixed-width format, so comparing them as times is safer after
             * parsing.
             */
            private String fendtime;
            private String fid;
            private String flivename;
            private String fliveroomid;
            private String fpassword;
            /**
             * fplayurl_l0, fplayurl_l1 and fplayurl_l2 are filled independently, so any of them
             * may be null while the others are set.
             */
            private String fplayurl_l0;
            private String fplayurl_l1;
            private String fplayurl_l2;
            private String fstarttime;
            private String fstatus;
            private String fviewurl;

            public String getFchatroomid() {
                return fchatroomid;
            }

            public String getFendtime() {
                return fendtime;
            }

            public String getFid() {
                return fid;
            }

            public String getFlivename() {
                return flivename;
            }

            public String getFliveroomid() {
                return fliveroomid;
            }

            public String getFpassword() {
                return fpassword;
            }

            public String getFplayurl_l0() {
                return fplayurl_l0;
            }

            public String getFplayurl_l1() {
                return fplayurl_l1;
            }

            public String getFplayurl_l2() {
                return fplayurl_l2;
            }

            public String getFstarttime() {
                return fstarttime;
            }

            public String getFstatus() {
                return fstatus;
            }

            public String getFviewurl() {
                return fviewurl;
            }

            public void setFchatroomid(String fchatroomid) {
                this.fchatroomid = fchatroomid;
            }

            public void setFendtime(String fendtime) {
                this.fendtime = fendtime;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFlivename(String flivename) {
                this.flivename = flivename;
            }

            public void setFliveroomid(String fliveroomid) {
                this.fliveroomid = fliveroomid;
            }

            public void setFpassword(String fpassword) {
                this.fpassword = fpassword;
            }

            public void setFplayurl_l0(String fplayurl_l0) {
                this.fplayurl_l0 = fplayurl_l0;
            }

            public void setFplayurl_l1(String fplayurl_l1) {
                this.fplayurl_l1 = fplayurl_l1;
            }

            public void setFplayurl_l2(String fplayurl_l2) {
                this.fplayurl_l2 = fplayurl_l2;
            }

            public void setFstarttime(String fstarttime) {
                this.fstarttime = fstarttime;
            }

            public void setFstatus(String fstatus) {
                this.fstatus = fstatus;
            }

            public void setFviewurl(String fviewurl) {
                this.fviewurl = fviewurl;
            }
        }
    }
}
