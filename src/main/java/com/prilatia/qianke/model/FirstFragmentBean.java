/*
 * Holds the home page's recommended-course reply: MapBean carries msg, result and list2, and each
 * List2Bean is one course with fid, flearningobj and fstorename. The classes have getters only, so
 * code outside them can read a value but never set one through a method. The fields can be filled
 * only by code that writes them directly.
 */
package com.prilatia.qianke.model;

import java.util.List;

/**
 * The TV home page's recommended courses (GETFIRSTVIDEO): map.list2.
 */
public class FirstFragmentBean {
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private String msg;
        private int result;
        private List<List2Bean> list2;

        public String getMsg() {
            return msg;
        }

        public int getResult() {
            return result;
        }

        public List<List2Bean> getList2() {
            return list2;
        }

        public static class List2Bean {
            private String fid;
            private String flearningobj;
            private String fstorename;

            public String getFid() {
                return fid;
            }

            public String getFlearningobj() {
                return flearningobj;
            }

            public String getFstorename() {
                return fstorename;
            }
        }
    }
}
