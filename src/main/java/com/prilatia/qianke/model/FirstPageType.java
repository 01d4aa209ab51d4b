/*
 * Wraps a list of type entries in a map object with a message and an int result. The nested entry
 * class holds eight String values with getters and setters and nothing else. The outer object does
 * no processing, so callers walk getMap() and then getList() themselves, guarding against null at
 * each step.
 */
package com.prilatia.qianke.model;

import java.util.List;

public class FirstPageType {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private String msg;
        /**
         * Reads 0 when never set, because it is a primitive, so an absent value looks the same as
         * an explicit 0.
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
         * All values are Strings, including findex, ftreelevel and ftreeserial. Sorting by them
         * without parsing is lexical: "10" sorts before "9".
         */
        public static class ListBean {

            private String findex;
            private String ftypeid;
            private String fname;
            private String fphoto;
            private String ftreelevel;
            private String ftreeserial;
            /**
             * Kept as text, so matching it against another entry's fid must use equals rather than
             * ==. Two equal Strings can be different objects.
             */
            private String fparentid;
            private String fid;

            public String getFid() {
                return fid;
            }

            public String getFindex() {
                return findex;
            }

            public String getFname() {
                return fname;
            }

            public String getFparentid() {
                return fparentid;
            }

            public String getFphoto() {
                return fphoto;
            }

            public String getFtreelevel() {
                return ftreelevel;
            }

            public String getFtreeserial() {
                return ftreeserial;
            }

            public String getFtypeid() {
                return ftypeid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setFindex(String findex) {
                this.findex = findex;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setFparentid(String fparentid) {
                this.fparentid = fparentid;
            }

            public void setFphoto(String fphoto) {
                this.fphoto = fphoto;
            }

            public void setFtreelevel(String ftreelevel) {
                this.ftreelevel = ftreelevel;
            }

            public void setFtreeserial(String ftreeserial) {
                this.ftreeserial = ftreeserial;
            }

            public void setFtypeid(String ftypeid) {
                this.ftypeid = ftypeid;
            }
        }
    }
}
