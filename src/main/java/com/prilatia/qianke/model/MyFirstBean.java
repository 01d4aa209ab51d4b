/*
 * Holds the signed-in user's profile reply as a Serializable tree: MyFirstBean wraps MapBean (msg,
 * result, list), and each ListBean carries profile values and the fisteacher flag. Every class in
 * the tree implements Serializable, which Java serialization needs: writing the outer object also
 * writes map, its list and each entry, and one non-serializable class there would make writeObject
 * throw NotSerializableException. No serialVersionUID is declared, so the JVM computes one from
 * each class's shape; adding or removing a field changes it, and an instance written before such a
 * change cannot be read back after it.
 */
package com.prilatia.qianke.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of FIRSTMY: the signed-in user's profile in list.get(0). Passed to the mine fragments in a Bundle.
 */
public class MyFirstBean implements Serializable {

    /**
     * Serialized with the outer object; a null map is written as null and read back as null.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean implements Serializable {

        private String msg;
        private int result;
        /**
         * Declared as List, which is not Serializable itself; serialization works only when the
         * list object stored here is of a serializable class, such as ArrayList.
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

        /**
         * Profile values sit in list.get(0); at that call a null list throws NullPointerException
         * and an empty one throws IndexOutOfBoundsException.
         */
        public static class ListBean implements Serializable {

            private String fzoomhostid;
            private String ffixed;
            private String fappstatus;
            private String fname;
            private String fmobile;
            private String fphoto;
            private String fthirdphoto;
            private String fpushurl;
            /**
             * studynum, sordernum, forgnum and collectnum are counts kept as text; showing them
             * needs no parsing, but adding or comparing them does, e.g. Integer.parseInt("3") + 1
             * gives 4.
             */
            private String studynum;
            private String sordernum;
            private String forgnum;
            private String collectnum;
            /**
             * Unlike the other profile values this is a boolean, so a missing value reads as
             * false, the field default.
             */
            private boolean fisteacher;

            public String getFzoomhostid() {
                return fzoomhostid;
            }

            public void setFzoomhostid(String fzoomhostid) {
                this.fzoomhostid = fzoomhostid;
            }

            public String getFfixed() {
                return ffixed;
            }

            public void setFfixed(String ffixed) {
                this.ffixed = ffixed;
            }

            public String getFappstatus() {
                return fappstatus;
            }

            public void setFappstatus(String fappstatus) {
                this.fappstatus = fappstatus;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFmobile() {
                return fmobile;
            }

            public void setFmobile(String fmobile) {
                this.fmobile = fmobile;
            }

            public String getFphoto() {
                return fphoto;
            }

            public void setFphoto(String fphoto) {
                this.fphoto = fphoto;
            }

            public String getFthirdphoto() {
                return fthirdphoto;
            }

            public void setFthirdphoto(String fthirdphoto) {
                this.fthirdphoto = fthirdphoto;
            }

            public String getFpushurl() {
                return fpushurl;
            }

            public void setFpushurl(String fpushurl) {
                this.fpushurl = fpushurl;
            }

            public String getStudynum() {
                return studynum;
            }

            public void setStudynum(String studynum) {
                this.studynum = studynum;
            }

            public String getSordernum() {
                return sordernum;
            }

            public void setSordernum(String sordernum) {
                this.sordernum = sordernum;
            }

            public String getForgnum() {
                return forgnum;
            }

            public void setForgnum(String forgnum) {
                this.forgnum = forgnum;
            }

            public String getCollectnum() {
                return collectnum;
            }

            public void setCollectnum(String collectnum) {
                this.collectnum = collectnum;
            }

            public boolean isFisteacher() {
                return fisteacher;
            }

            public void setFisteacher(boolean fisteacher) {
                this.fisteacher = fisteacher;
            }
        }
    }
}
