/*
 * Drives a looping RollPagerView carousel from the image list of an organisation's info in the
 * cook main introduce response. LoopPagerAdapter gets the pager and asks getRealCount for the page
 * count. getView then inflates viewpager_loop_item and loads the image URL at that position with
 * Glide, scaled by fitCenter.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.selvalin.R;
import com.selvalin.bean.cook.CookMainIntroduceResponseBean;

import java.util.List;

public class CookViewPagerAdapter extends LoopPagerAdapter {
    private Context context;
    private List<CookMainIntroduceResponseBean.DataBean.OrgInfoBean.ImgListBean> data;

    public CookViewPagerAdapter(Context context, RollPagerView viewPager, List<CookMainIntroduceResponseBean.DataBean.OrgInfoBean.ImgListBean> data) {
        super(viewPager);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Inflated with no parent, so every call builds a new detached view rather than reusing
        // one.
        View view = View.inflate(context, R.layout.viewpager_loop_item, null);
        CookViewPagerAdapter.ViewHolder viewHolder = new CookViewPagerAdapter.ViewHolder(view);
        CookMainIntroduceResponseBean.DataBean.OrgInfoBean.ImgListBean imgListBean = data.get(position);
        Glide.with(context).load(imgListBean.getImgUrl()).fitCenter().into(viewHolder.iv_loop);
        return view;
    }

    @Override
    public int getRealCount() {
        // The list is held by reference, so items added to it later are counted here.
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
