/*
 * Fills a looping RollPagerView carousel with the image list nested inside a goods info response,
 * one page per ImgListBean. The constructor passes the pager to LoopPagerAdapter. getRealCount
 * reports how many images exist, and getView inflates a new page and loads the matching image URL
 * with Glide, scaled by fitCenter to fit inside the view.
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
import com.selvalin.bean.cook.OrgTypeGoodidIsgroupResponse;

import java.util.List;

public class CookCatalogViewPagerAdapter extends LoopPagerAdapter {
    private Context context;
    private List<OrgTypeGoodidIsgroupResponse.DataBean.GoodsInfoBean.ImgListBean> data;

    public CookCatalogViewPagerAdapter(Context context, RollPagerView viewPager, List<OrgTypeGoodidIsgroupResponse.DataBean.GoodsInfoBean.ImgListBean> data) {
        super(viewPager);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.viewpager_loop_item, null);
        // The holder is made anew for each page and looks up iv_loop once; it is not attached to
        // the view for reuse.
        CookCatalogViewPagerAdapter.ViewHolder viewHolder = new CookCatalogViewPagerAdapter.ViewHolder(view);
        OrgTypeGoodidIsgroupResponse.DataBean.GoodsInfoBean.ImgListBean imgListBean = data.get(position);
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
