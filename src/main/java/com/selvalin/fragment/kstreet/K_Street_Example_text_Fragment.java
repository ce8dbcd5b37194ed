/*
 * Shows one text passed in at creation, rendered as rich text, or a fixed placeholder when that
 * text is empty. newInstance stores the text in the arguments under "text", and initData reads it
 * back and turns null into an empty string. initSuccessView then chooses between the placeholder
 * and the RichText rendering.
 */
package com.selvalin.fragment.kstreet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.utils.LogUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class K_Street_Example_text_Fragment extends BaseFragment2 {

    private TextView tv_fragment;
    private String fragmentText;
    private Activity activity;

    public static K_Street_Example_text_Fragment newInstance(String fragmentText) {
        K_Street_Example_text_Fragment fragment = new K_Street_Example_text_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", fragmentText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        Bundle arguments = getArguments();
        fragmentText = arguments.getString("text");
        LogUtils.showCurrentClassLog(K_Street_Example_text_Fragment.class, fragmentText);

        // Null becomes an empty string, so initSuccessView needs only the isEmpty check.
        if (fragmentText == null) {
            fragmentText = "";
        }
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_text_infragment, null);
        activity = getActivity();
        tv_fragment = (TextView) view.findViewById(R.id.tv_fragment);

        if (TextUtils.isEmpty(fragmentText)) {
            tv_fragment.setText("暂无相关数据");
        } else {
            // The RichText cache directory is set up before each render. Images inside the text
            // are drawn with fit_xy, and the size limit is Integer.MAX_VALUE in both directions.
            RichText.initCacheDir(getActivity());
            RichText.from(fragmentText)
                    .bind(getActivity())
                    .showBorder(false)
                    .scaleType(ImageHolder.ScaleType.fit_xy)
                    .size(Integer.MAX_VALUE, Integer.MAX_VALUE)
                    .into(tv_fragment);
        }
        return view;
    }
}
