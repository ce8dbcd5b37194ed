/*
 * One province of the place picker as read from JSON: its name, and its cities, each listing its
 * area names as plain strings.
 */
package com.selvalin.bean.personcenter;

import java.util.List;

/**
 * 地点选取器的一个省：名称和城市列表（来自 assets 的 province.json）。
 */
public class JsonBean {

    private String name;
    private List<CityBean> cityList;

    /**
     * 选取器上显示的文字，就是省名。
     */
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * 一个城市：名称和下属地区名。
     */
    public static class CityBean {

        private String name;
        /**
         * Area names only, with no ids, so the picker works purely on text.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
