/*
 * Holds one parsed reply: an outer object wraps a MapBean whose msg and result sit beside three
 * lists, each of its own row class. The classes only store and return values; each list is null
 * unless set.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * Reply of BUSDICTIONARY: the option lists of the sign-up form, each row's label in ftext.
 */
public class SinginDataBean {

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
         * The three lists are independent, so one may be null or empty while the others hold rows.
         */
        private List<ListBean> list;
        private List<List1Bean> list1;
        private List<List2Bean> list2;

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

        /**
         * ListBean and List2Bean carry the same single ftext field but are distinct types, so code
         * written for one does not accept the other.
         */
        public static class ListBean {

            private String ftext;

            public String getFtext() {
                return ftext;
            }

            public void setFtext(String ftext) {
                this.ftext = ftext;
            }
        }

        /**
         * Only list1 rows pair a label with fvalue, so a choice from list1 can be stored by its
         * value while the other lists yield just their text.
         */
        public static class List1Bean {

            private String ftext;
            private String fvalue;

            public String getFtext() {
                return ftext;
            }

            public void setFtext(String ftext) {
                this.ftext = ftext;
            }

            public String getFvalue() {
                return fvalue;
            }

            public void setFvalue(String fvalue) {
                this.fvalue = fvalue;
            }
        }

        public static class List2Bean {

            private String ftext;

            public String getFtext() {
                return ftext;
            }

            public void setFtext(String ftext) {
                this.ftext = ftext;
            }
        }
    }
}
