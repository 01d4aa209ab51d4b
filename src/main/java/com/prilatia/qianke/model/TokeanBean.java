package com.prilatia.qianke.model;

/**
 * Reply of GETRONGRUNTOKEN, the chat server's token: {"code":200,"token":"…"}, 200 on success.
 */
public class TokeanBean {

    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
