/*
 * Holds one parsed reply in three nested levels, each marked Serializable so the whole object can
 * be written into a Bundle. Values are only stored and returned.
 */
package com.prilatia.qianke.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of TEACHERIDCARD: the teacher's identity card in list.get(0). Passed to the authentication fragments in a Bundle.
 */
public class SecurityCenterBean implements Serializable {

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
         * Serializing the bean writes this list too, so the List instance set here must itself be
         * serializable, as ArrayList is; otherwise writing throws NotSerializableException.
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

        /**
         * Reading list.get(0) needs a non-null, non-empty list: null throws NullPointerException
         * and an empty list throws IndexOutOfBoundsException.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Must stay Serializable, as must any field type added here, or writing the bean into a
         * Bundle fails.
         */
        public static class ListBean implements Serializable {

            private String frealname;
            private String fcardnum;
            private String fphotourl;

            public String getFrealname() {
                return frealname;
            }

            public void setFrealname(String frealname) {
                this.frealname = frealname;
            }

            public String getFcardnum() {
                return fcardnum;
            }

            public void setFcardnum(String fcardnum) {
                this.fcardnum = fcardnum;
            }

            public String getFphotourl() {
                return fphotourl;
            }

            public void setFphotourl(String fphotourl) {
                this.fphotourl = fphotourl;
            }
        }
    }
}
