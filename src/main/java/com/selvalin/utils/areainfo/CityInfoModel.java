/*
 * A plain mutable holder with a getter and setter for each field and no other logic. The
 * letter-sorted adapters read its name, sort letters, picture URL and check state, and
 * PinyinComparator orders rows by the sort letters.
 */
package com.selvalin.utils.areainfo;

/**
 * One row of a letter-sorted list (cities, brands, groups): its name, sort letter, and the ids,
 * coordinates, picture and check state the lists keep for it.
 */
public class CityInfoModel {

    private String name;
    /**
     * May be null or empty: PinyinComparator then sorts the row as "#", CitySelectAdapter shows no
     * letter header for it, and JadeBrandAdapter files it under "#".
     */
    private String sortLetters;
    private String area_code;
    /**
     * position_x and position_y stay 0.0 until a setter is called.
     */
    private double position_x;
    private double position_y;
    private String dictionaryId;
    private String picUrl;
    /**
     * False until set. The brand and group adapters show the check mark only while this is true.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public double getPosition_x() {
        return position_x;
    }

    public void setPosition_x(double position_x) {
        this.position_x = position_x;
    }

    public double getPosition_y() {
        return position_y;
    }

    public void setPosition_y(double position_y) {
        this.position_y = position_y;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
