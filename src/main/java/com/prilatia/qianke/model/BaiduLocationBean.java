/*
 * Gson maps the reply's status and the nested result.addressComponent object onto these classes,
 * keeping only province, city and district. Gson ignores any other keys in the reply.
 */
package com.prilatia.qianke.model;

/** Baidu reverse geocoding reply; status 0 means success. */
public class BaiduLocationBean {

    /**
     * If the status key is absent, Gson leaves this at 0, the same value as success, so result may
     * still be null.
     */
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null when the reply has no addressComponent, so each level must be checked on the way
         * down to the three strings.
         */
        private AddressComponentBean addressComponent;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public void setAddressComponent(AddressComponentBean addressComponent) {
            this.addressComponent = addressComponent;
        }

        public static class AddressComponentBean {

            private String province;
            private String city;
            private String district;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }
        }
    }
}
