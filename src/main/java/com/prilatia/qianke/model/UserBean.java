/*
 * Holds a two-level data tree: a UserBean wraps one MapBean with a msg string, an int result, a
 * token string and a list of ListBean records. Each ListBean is a flat set of seventeen String
 * fields. The classes carry only private fields with getters and setters, so values are stored and
 * returned by reference with no validation. Callers read getMap(), then getToken() or getList(),
 * checking each level for null.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class UserBean {

    /**
     * Null until setMap is called, so getMap().getToken() throws NullPointerException on an
     * unfilled UserBean.
     */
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
        /**
         * Among the model classes in this package shown here, only this MapBean has a token field.
         * It is stored as given and reads null if never set.
         */
        private String token;
        /**
         * Holds the list passed to setList by reference; it is neither copied nor checked for null
         * or empty.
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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Shares fifteen field names with ThirdLoginBean.MapBean.ListBean but adds fkbit and flag
         * and has no nickname. Code that handles both kinds of record has to treat these three
         * fields separately.
         */
        public static class ListBean {

            private String accountid;
            /**
             * fkbit and flag are plain Strings with no fixed set of allowed values enforced here.
             * Any check on them has to compare the text with equals, and must handle null as well.
             */
            private String fkbit;
            private String flogincount;
            private String fid;
            /**
             * As in ThirdLoginBean, the three play URLs are separate fields named with suffixes
             * _l0, _l1 and _l2, not an indexed collection.
             */
            private String fplayurl_l1;
            private String fpushapp;
            private String fpushurl;
            private String fplayurl_l0;
            private String flag;
            private String flasttime;
            private String fstreamname;
            private String fname;
            private String fplayurl_l2;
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

            public String getFkbit() {
                return fkbit;
            }

            public void setFkbit(String fkbit) {
                this.fkbit = fkbit;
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

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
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
