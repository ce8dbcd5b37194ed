/*
 * Orders group info objects by their whole group name, with a name of exactly "@" first and
 * exactly "#" last. Every other pair falls to String.compareTo, which compares UTF-16 code units,
 * not pinyin.
 */
package com.selvalin.utils.areainfo;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;

import java.util.Comparator;

public class TRTCPinYInGroupComparator implements Comparator<TIMGroupBaseInfo> {
    @Override
    public int compare(TIMGroupBaseInfo o1, TIMGroupBaseInfo o2) {
        String o1Sort = o1.getGroupName();
        String o2Sort = o2.getGroupName();
        if (o1Sort.equals(o2Sort)) {
            return 0;
        } else if (o1Sort.equals("@") || o2Sort.equals("#")) {
            return -1;
        } else if (o1Sort.equals("#") || o2Sort.equals("@")) {
            return 1;
        } else {
            return o1Sort.compareTo(o2Sort);
        }
    }
}
