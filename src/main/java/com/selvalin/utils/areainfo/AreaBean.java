package com.selvalin.utils.areainfo;

/**
 * One city of assets/area_info.json: its id, name, the first letter of its pinyin and its
 * coordinates (longitude, latitude).
 */
public class AreaBean {

    private String area_id;
    private String area_name;
    private String first_letter;
    private double position_x;
    private double position_y;

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public double getPosition_x() {
        return position_x;
    }

    public double getPosition_y() {
        return position_y;
    }
}
