/*
 * Gson target for replies where only map.result and map.msg matter; any other keys are ignored.
 */
package com.prilatia.qianke.model;

/** The plain reply {map:{result,msg}}; result 1 means success. */
public class BaseBean {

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
         * A missing result key leaves 0, which is not the success value 1.
         */
        private int result;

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
    }
}
