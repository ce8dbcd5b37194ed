/*
 * Builds IndexModelMessageBean lists from string arrays, marking at most the bean at
 * selectedItemIndex as current. One overload uses each string as the label; the other stores each
 * string as a video URL and labels beans with a fixed escaped prefix plus their 1-based position.
 */
package com.selvalin.modelindex;

import java.util.ArrayList;
import java.util.List;

public class IndexModelUtil {

    /**
     * 按字符串数组生成列表，selectedItemIndex 对应的项为选中状态
     */
    public static List<IndexModelMessageBean> getIndexModelList(String[] StringsArr, int selectedItemIndex) {
        List<IndexModelMessageBean> listBean = new ArrayList<>();
        // Any index from negative up to the array length passes this check but may match no
        // element: index 3 for three strings yields three unselected beans, while index 4 returns
        // an empty list.
        if (selectedItemIndex <= StringsArr.length) {//判断不越界
            for (int i = 0; i < StringsArr.length; i++) {
                if (selectedItemIndex == i) {
                    IndexModelMessageBean bean = new IndexModelMessageBean(StringsArr[i], true);
                    listBean.add(bean);
                } else {
                    IndexModelMessageBean bean = new IndexModelMessageBean(StringsArr[i], false);
                    listBean.add(bean);
                }
            }
        }
        return listBean;
    }

    /**
     * 动态获取
     *
     * @param isVideoUrl        传递视频链接的时候 调用
     */
    public static List<IndexModelMessageBean> getIndexModelList(String[] StringsArr, int selectedItemIndex, boolean isVideoUrl) {
        List<IndexModelMessageBean> listBean = new ArrayList<>();
        if (selectedItemIndex <= StringsArr.length) {//判断不越界
            for (int i = 0; i < StringsArr.length; i++) {
                if (selectedItemIndex == i) {
                    // The label is the prefix plus i + 1, so the first URL gets suffix 1; the
                    // isVideoUrl argument only selects this overload.
                    IndexModelMessageBean bean = new IndexModelMessageBean("\u89c6\u9891" + (i + 1), true);
                    bean.setVideoUrl(StringsArr[i]);
                    listBean.add(bean);
                } else {
                    IndexModelMessageBean bean = new IndexModelMessageBean("\u89c6\u9891" + (i + 1), false);
                    bean.setVideoUrl(StringsArr[i]);
                    listBean.add(bean);
                }
            }
        }
        return listBean;
    }
}
