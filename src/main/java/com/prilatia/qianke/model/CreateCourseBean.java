/*
 * Carries only the status of a create or modify call: MapBean's msg and result. No field holds an
 * id of the course, so this reply tells nothing beyond those two values.
 */
package com.prilatia.qianke.model;

/** Reply to creating or modifying a course, live or interaction. */
public class CreateCourseBean {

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
         * Reads 0 whenever the reply omits it, the int default.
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
