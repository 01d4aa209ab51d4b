package com.prilatia.qianke.bean;

/** A saved search: the text and the search type it was made with. */
public class SearchHistoryBean {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
