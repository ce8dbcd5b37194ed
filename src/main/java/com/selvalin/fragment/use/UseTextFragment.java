/*
 * Displays one block of rich text in a TextView, taking it from the fragment arguments or from a
 * later setFragmentText call. Text set before the view exists is stored and rendered once
 * onCreateView finds the TextView; blank text or the literal string "null" shows a fixed fallback
 * message instead.
 */
package com.selvalin.fragment.use;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.utils.LogUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

public class UseTextFragment extends Fragment {
    private TextView tv_fragment;
    private String text;
    /**
     * Stores the text under the key "text" in the arguments, which onCreateView reads back when no
     * text was set directly.
     */
    public static UseTextFragment newInstance(String fragmentText){
        UseTextFragment fragment=new UseTextFragment();
        Bundle bundle=new Bundle();
        bundle.putString("text",fragmentText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= View.inflate(getContext(), R.layout.layout_text_infragment,null);
        tv_fragment=(TextView) v.findViewById(R.id.tv_fragment);
        // Text passed to setFragmentText before the view existed takes priority over the
        // arguments.
        if (text==null&&getArguments()!=null){
            text=getArguments().getString("text");
        }
        if (text!=null){
            setFragmentText(text);
        }
        return v;
    }

    public void setFragmentText(String textMessage) {
        this.text = textMessage;
        if(tv_fragment!=null){
            // The literal "null" is treated like empty text, so a value stringified from null
            // still shows the fallback message.
            if(TextUtils.isEmpty(text)||"null".equals(text)){
                tv_fragment.setText("暂无相关数据");
            }else {
                inImageView();
            }
        }
    }
    /**
     * Renders the stored text as rich text with a cache directory initialized first; the maximum
     * size with fit_xy scaling lets the library size each image, and borders are turned off.
     */
    public void inImageView() {
        LogUtils.E("richTextLog","UseTextFragment : "+text);
        RichText.initCacheDir(getActivity());
        RichText.from(text).bind(getActivity()).showBorder(false).size(Integer.MAX_VALUE, Integer.MAX_VALUE).scaleType(ImageHolder.ScaleType.fit_xy).
                into(tv_fragment);
    }
}
