/*
 * Opens the ImagePreview library's full-screen preview for one URL, or for a list starting at an
 * index; a missing activity or empty input shows a toast instead.
 */
package com.selvalin.utils;

import android.app.Activity;
import android.text.TextUtils;

import cc.shinichi.library.ImagePreview;

import java.util.List;

public class DQBigImageViewUtil {
    public static void loadImgUrl(Activity activity, String imgUrl) {
        if (activity == null || TextUtils.isEmpty(imgUrl)) {
            ToastUtil.showToast("图片不见了");
            return;
        }
        ImagePreview.getInstance()
                .setContext(activity)
                .setImage(imgUrl)
                .start();
    }

    public static void loadImgUrl(Activity activity, List<String> imgUrls, int index) {
        if (activity == null || imgUrls == null || imgUrls.size() == 0) {
            ToastUtil.showToast("图片不见了");
            return;
        }

        // An index at or past the end of the list opens nothing and shows no toast; negative
        // values are not filtered here.
        if (index < imgUrls.size()) {
            ImagePreview.getInstance()
                    .setContext(activity)
                    .setIndex(index)
                    .setImageList(imgUrls)
                    .start();
        }
    }
}
