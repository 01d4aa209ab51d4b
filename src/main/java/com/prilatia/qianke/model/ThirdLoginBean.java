/*
 * Holds a two-level data tree: a ThirdLoginBean wraps one MapBean with a msg string, an int result
 * and a list of ListBean records. Each ListBean is a flat set of sixteen String fields with
 * getters and setters. Nothing is computed, checked or copied, so callers go from getMap() to
 * getList() to an element's getters and must handle null at each step.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Describe: 第三方登录
 */

public class ThirdLoginBean {

    /**
     * Null until setMap runs; guard it before reading msg, result or list.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Has no token field, unlike UserBean.MapBean, even though its ListBean carries nearly the
     * same account fields. Code that expects a token must take it from elsewhere.
     */
    public static class MapBean {

        private String msg;
        /**
         * A primitive int, so an unset result reads as 0.
         */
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

        /**
         * Matches UserBean.MapBean.ListBean on fifteen field names but has nickname, which that
         * class lacks, and lacks fkbit and flag. The two types are unrelated, so sharing handling
         * code between them needs a field-by-field copy or separate code paths.
         */
        public static class ListBean {

            private String accountid;
            private String flogincount;
            private String fid;
            /**
             * fplayurl_l0, fplayurl_l1 and fplayurl_l2 are three separate String fields rather
             * than one list. Code that picks one by number must branch to the matching getter
             * itself.
             */
            private String fplayurl_l1;
            private String fpushapp;
            private String fpushurl;
            private String fplayurl_l0;
            private String flasttime;
            private String fstreamname;
            private String fname;
            private String fplayurl_l2;
            private String nickname;
            private String fmobile;
            private String fstart;
            private String frealname;
            private String fthirdphoto;

            public String getAccountid() {
                return accountid;
            }

            public void setAccountid(String accountid) {
                this.accountid = accountid;
            }

            public String getFlogincount() {
                return flogincount;
            }

            public void setFlogincount(String flogincount) {
                this.flogincount = flogincount;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFplayurl_l1() {
                return fplayurl_l1;
            }

            public void setFplayurl_l1(String fplayurl_l1) {
                this.fplayurl_l1 = fplayurl_l1;
            }

            public String getFpushapp() {
                return fpushapp;
            }

            public void setFpushapp(String fpushapp) {
                this.fpushapp = fpushapp;
            }

            public String getFpushurl() {
                return fpushurl;
            }

            public void setFpushurl(String fpushurl) {
                this.fpushurl = fpushurl;
            }

            public String getFplayurl_l0() {
                return fplayurl_l0;
            }

            public void setFplayurl_l0(String fplayurl_l0) {
                this.fplayurl_l0 = fplayurl_l0;
            }

            public String getFlasttime() {
                return flasttime;
            }

            public void setFlasttime(String flasttime) {
                this.flasttime = flasttime;
            }

            public String getFstreamname() {
                return fstreamname;
            }

            public void setFstreamname(String fstreamname) {
                this.fstreamname = fstreamname;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFplayurl_l2() {
                return fplayurl_l2;
            }

            public void setFplayurl_l2(String fplayurl_l2) {
                this.fplayurl_l2 = fplayurl_l2;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getFmobile() {
                return fmobile;
            }

            public void setFmobile(String fmobile) {
                this.fmobile = fmobile;
            }

            public String getFstart() {
                return fstart;
            }

            public void setFstart(String fstart) {
                this.fstart = fstart;
            }

            public String getFrealname() {
                return frealname;
            }

            public void setFrealname(String frealname) {
                this.frealname = frealname;
            }

            public String getFthirdphoto() {
                return fthirdphoto;
            }

            public void setFthirdphoto(String fthirdphoto) {
                this.fthirdphoto = fthirdphoto;
            }
        }
    }
}
