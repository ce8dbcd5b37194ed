package com.selvalin.utils.areainfo;

import java.util.Comparator;

/**
 * Orders rows by their sort letter: "@" first, "#" last, the others alphabetically. A row with no
 * sort letter counts as "#".
 */
public class PinyinComparator implements Comparator<CityInfoModel> {

    @Override
    public int compare(CityInfoModel o1, CityInfoModel o2) {
        String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (s1.equals(s2)) {
            return 0;
        }
        if (s1.equals("@") || s2.equals("#")) {
            return -1;
        }
        if (s1.equals("#") || s2.equals("@")) {
            return 1;
        }
        return s1.compareTo(s2);
    }
}
