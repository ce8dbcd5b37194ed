/*
 * Reply to a city-name lookup: code and message report the outcome, and the nested data gives the
 * matched city name and area id.
 */
package com.selvalin.bean.personcenter;

/**
 * 按城市名（或省市区名）查出的城市名和地区编号。
 */
public class Areaidres {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cityName;
        /**
         * The area id arrives as text, not as a number.
         */
        private String countryId;

        public String getCityName() {
            return cityName;
        }

        public String getCountryId() {
            return countryId;
        }
    }
}
