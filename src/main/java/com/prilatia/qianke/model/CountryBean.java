package com.prilatia.qianke.model;

/** One entry of the country picker: name, English name (sent as the area code) and dialing code. */
public class CountryBean {

    private String countryName;
    private String countryNameEn;
    private String countryPhoneNo;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryNameEn() {
        return countryNameEn;
    }

    public void setCountryNameEn(String countryNameEn) {
        this.countryNameEn = countryNameEn;
    }

    public String getCountryPhoneNo() {
        return countryPhoneNo;
    }

    public void setCountryPhoneNo(String countryPhoneNo) {
        this.countryPhoneNo = countryPhoneNo;
    }
}
