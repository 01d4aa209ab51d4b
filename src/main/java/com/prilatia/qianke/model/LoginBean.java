/*
 * Holds a login response as plain getter/setter beans nested in three levels. The outer bean holds
 * a single map entry. That entry holds a string key, a user-data value, an expired flag and a
 * timeout. The innermost ValueBean carries the account fields, all strings except the numeric
 * fkbit. Nothing here validates, parses or derives anything. Every field reads null, false or zero
 * until its setter runs, and callers move data in and out only through the accessors.
 */
package com.prilatia.qianke.model;

public class LoginBean {

    /**
     * Null until setMap runs, so a chained read such as getMap().getValue() needs a null check at
     * each level.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * A single entry pairing the key with the account data plus its expiry state.
     */
    public static class MapBean {

        private String key;
        private ValueBean value;
        /**
         * Stored exactly as given; nothing in this class keeps expired consistent with timeOut.
         */
        private boolean expired;
        private long timeOut;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ValueBean getValue() {
            return value;
        }

        public void setValue(ValueBean value) {
            this.value = value;
        }

        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public long getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(long timeOut) {
            this.timeOut = timeOut;
        }

        /**
         * Account details of the logged-in user.
         */
        public static class ValueBean {

            private String accountid;
            private String usercode;
            private String frealname;
            private String fmobile;
            private String fusername;
            private String fthirdphoto;
            /**
             * The only non-string field here; a stored count or date elsewhere in this bean stays
             * text and is never converted.
             */
            private double fkbit;
            private String fid;
            private String loginurl;
            private String flag;
            /**
             * Kept as text, so callers must parse it before doing arithmetic on it.
             */
            private String flogincount;
            private String flasttime;

            public String getAccountid() {
                return accountid;
            }

            public void setAccountid(String accountid) {
                this.accountid = accountid;
            }

            public String getUsercode() {
                return usercode;
            }

            public void setUsercode(String usercode) {
                this.usercode = usercode;
            }

            public String getFrealname() {
                return frealname;
            }

            public void setFrealname(String frealname) {
                this.frealname = frealname;
            }

            public String getFmobile() {
                return fmobile;
            }

            public void setFmobile(String fmobile) {
                this.fmobile = fmobile;
            }

            public String getFusername() {
                return fusername;
            }

            public void setFusername(String fusername) {
                this.fusername = fusername;
            }

            public String getFthirdphoto() {
                return fthirdphoto;
            }

            public void setFthirdphoto(String fthirdphoto) {
                this.fthirdphoto = fthirdphoto;
            }

            public double getFkbit() {
                return fkbit;
            }

            /**
             * Takes an int that widens to double on assignment, so fractional values can only come
             * in some way other than this setter; for example, setFkbit(3) stores 3.0.
             */
            public void setFkbit(int fkbit) {
                this.fkbit = fkbit;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getLoginurl() {
                return loginurl;
            }

            public void setLoginurl(String loginurl) {
                this.loginurl = loginurl;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getFlogincount() {
                return flogincount;
            }

            public void setFlogincount(String flogincount) {
                this.flogincount = flogincount;
            }

            public String getFlasttime() {
                return flasttime;
            }

            public void setFlasttime(String flasttime) {
                this.flasttime = flasttime;
            }
        }
    }
}
