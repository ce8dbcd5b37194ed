/*
 * Supplies the pages of a looping image carousel in a RollPagerView, one page per
 * BaseViewPagerBean. The constructor hands the pager to LoopPagerAdapter and keeps the bean list.
 * getRealCount reports the list's size, and getView inflates a fresh page and has Glide fetch that
 * bean's image URL into it.
 */
package com.selvalin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.selvalin.R;
import com.selvalin.bean.BaseViewPagerBean;

import java.util.List;

public class BaseViewPagerAdapter extends LoopPagerAdapter {
    private Context context;
    /**
     * Kept by reference, so later edits to this list change what getRealCount reports; a null list
     * makes both methods throw.
     */
    private List<BaseViewPagerBean> data;

    public BaseViewPagerAdapter(Context context, RollPagerView viewPager, List<BaseViewPagerBean> data) {
        super(viewPager);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.viewpager_loop_item, null);
        BaseViewPagerAdapter.ViewHolder viewHolder = new BaseViewPagerAdapter.ViewHolder(view);
        // position must be below data.size(), or get throws IndexOutOfBoundsException.
        BaseViewPagerBean imgListBean = data.get(position);
        Glide.with(context).load(imgListBean.getImgUrl()).fitCenter().into(viewHolder.iv_loop);
        return view;
    }

    @Override
    public int getRealCount() {
        return data.size();
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView iv_loop;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_loop = (ImageView) rootView.findViewById(R.id.iv_loop);
        }
    }
}
