/*
 * Holds one parsed reply in three nested levels: the outer object wraps a MapBean, which keeps msg
 * and result beside a list of ListBean rows. Every class only stores and returns values, with no
 * checks or conversion, so a value never set reads back as null, or 0 for the int result.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of CUSTORGLIST: one page of the organizations the user follows.
 */
public class MySchoolBean {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * A page with no rows and a reply with no list differ here: list stays null unless setList is
     * called, so callers should check for null before asking its size.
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

        /**
         * Keeps the given list itself rather than a copy, so later edits to that list show through
         * getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String fname;
            private String fpic;
            private String fteacherintroduce;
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

            public String getFteacherintroduce() {
                return fteacherintroduce;
            }

            public void setFteacherintroduce(String fteacherintroduce) {
                this.fteacherintroduce = fteacherintroduce;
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
