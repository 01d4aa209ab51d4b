/*
 * Holds a reply with a status code, a message and a list of ListBean records, three levels deep
 * like the other beans. Every member is an unchecked getter or setter. The list records implement
 * Serializable, so a single entry can be written with Java serialization, while the outer object
 * and the MapBean cannot.
 */
package com.prilatia.qianke.model;

import java.io.Serializable;
import java.util.List;

public class MyBankBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * result defaults to 0, and msg and list default to null until set; none of them is checked.
     */
    public static class MapBean {

        private String msg;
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
         * Record of eight String fields, so values such as fbankno and fmobile keep leading zeros
         * and any formatting exactly as set. No serialVersionUID is declared, so the JVM derives
         * one from the field layout, and changing the fields breaks reading bytes written earlier.
         */
        public static class ListBean implements Serializable {

            private String fbankname;
            private String fid;
            private String fcity;
            private String fbankno;
            private String fmobile;
            private String fname;
            private String fprovince;
            private String fbranchbankname;

            public String getFbankname() {
                return fbankname;
            }

            public void setFbankname(String fbankname) {
                this.fbankname = fbankname;
            }

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getFcity() {
                return fcity;
            }

            public void setFcity(String fcity) {
                this.fcity = fcity;
            }

            public String getFbankno() {
                return fbankno;
            }

            public void setFbankno(String fbankno) {
                this.fbankno = fbankno;
            }

            public String getFmobile() {
                return fmobile;
            }

            public void setFmobile(String fmobile) {
                this.fmobile = fmobile;
            }

            public String getFname() {
                return fname;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFprovince() {
                return fprovince;
            }

            public void setFprovince(String fprovince) {
                this.fprovince = fprovince;
            }

            public String getFbranchbankname() {
                return fbranchbankname;
            }

            /**
             * Last setter; stores the value unchanged.
             */
            public void setFbranchbankname(String fbranchbankname) {
                this.fbranchbankname = fbranchbankname;
            }
        }
    }
}
