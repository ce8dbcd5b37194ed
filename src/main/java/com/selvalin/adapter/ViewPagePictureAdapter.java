/*
 * Backs a looping RollPagerView carousel with one page per ViewPagerPicture. getRealCount gives
 * the list size to LoopPagerAdapter, and getView builds each page by inflating the loop item
 * layout and letting Glide load the picture URL into its image view.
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
import com.selvalin.bean.ViewPagerPicture;

import java.util.List;

public class ViewPagePictureAdapter extends LoopPagerAdapter {
    private Context context;
    private List<ViewPagerPicture> datas;

    public ViewPagePictureAdapter(Context context, RollPagerView viewPager, List<ViewPagerPicture> datas) {
        super(viewPager);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.viewpager_loop_item, null);
        ViewPagePictureAdapter.ViewHolder viewHolder = new ViewPagePictureAdapter.ViewHolder(view);
        ViewPagerPicture dataBean=datas.get(position);
        // There is no fitCenter call here, unlike the other loop adapters, so Glide keeps the
        // ImageView's own scale type.
        Glide.with(context).load(dataBean.getPictureUrl()).into(viewHolder.iv_loop);
        return view;
    }

    @Override
    public int getRealCount() {
        // Returns zero for an empty list, which leaves the carousel with no pages.
        return datas.size();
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
