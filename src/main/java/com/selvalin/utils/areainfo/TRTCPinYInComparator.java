/*
 * Orders contact items by their sort letters. "@" goes before everything and "#" after everything,
 * equal letters compare as 0, and all other pairs use plain String comparison.
 */
package com.selvalin.utils.areainfo;

import com.selvalin.uikit.modules.contact.ContactItemBean;

import java.util.Comparator;

public class TRTCPinYInComparator implements Comparator<ContactItemBean> {
    @Override
    public int compare(ContactItemBean o1, ContactItemBean o2) {
        // A null sort letter on either item throws NullPointerException from the equals calls
        // below.
        String o1Sort = o1.getSortLetters();
        String o2Sort = o2.getSortLetters();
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
