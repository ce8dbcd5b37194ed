/*
 * Supplies card-style pages to a looping RollPagerView banner. Each getView call inflates a new
 * card layout, loads the bean's URL with rounded corners, optionally forces FIT_XY scaling, and
 * forwards taps with the page position to an optional listener. Building any page also retunes the
 * shared pager: a single item gets a one-day play delay and no scrollbar, while several items play
 * every three seconds and the pager is resumed.
 */
package com.selvalin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.selvalin.R;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * Describe: 轮播图适配器
 * <p/>
 * 无限轮播
 */
public class ViewPagerDQAdapterHomeCard extends LoopPagerAdapter{

    private List<ViewPagerDQBean> pagerBeans;

    private Context context;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    private boolean isDrawable = false;
    private boolean isFitXY = false;

    /**
     * Kept from the constructor so getView can change autoplay settings on the pager it serves.
     */
    private RollPagerView viewPager;

    public void setDrawable(boolean drawable) {
        isDrawable = drawable;
    }

    public ViewPagerDQAdapterHomeCard(Context context, RollPagerView viewPager, List<ViewPagerDQBean> pagerBeans) {
        this(context, viewPager, pagerBeans, false);

    }

    public ViewPagerDQAdapterHomeCard(Context context, RollPagerView viewPager, List<ViewPagerDQBean> pagerBeans, boolean isDrawable) {
        super(viewPager);
        this.viewPager = viewPager;
        this.context = context;
        this.pagerBeans = pagerBeans;
        this.isDrawable = isDrawable;
    }


    @Override
    public View getView(ViewGroup container, final int position) {

        // Inflated afresh for every page with no parent; nothing is reused between calls.
        View view = View.inflate(context, R.layout.viewpager_loop_item_home_card, null);

        final ViewHolder viewHolder = new ViewHolder(view);

        if (isFitXY) {
            viewHolder.iv_loop.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Loads the URL field and passes the corner value 5 to loadPictureCorner; setFitXY must
        // run before this page is built to take effect.
        DQPictureUtil.loadPictureCorner(context, pagerBeans.get(position).getUrl(), viewHolder.iv_loop,5);

        viewHolder.iv_loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemImageViewClickListener != null) {
                    // The position is the one this page was built for, captured when getView ran.
                    onItemImageViewClickListener.onItemImageViewClick(v, position);
                }
            }
        });
        if(pagerBeans != null && pagerBeans.size() == 1){
            // One day in milliseconds (86,400,000), which keeps a lone card from auto-advancing.
            viewPager.setPlayDelay(1000 * 60 * 60 * 24);
            viewPager.setHorizontalScrollBarEnabled(false);
        }else if(pagerBeans != null && pagerBeans.size() >1){
            // With two or more cards, autoplay runs every 3000 ms and is resumed on each page
            // build; a null or empty list changes nothing.
            viewPager.setPlayDelay(3000);
            viewPager.setHorizontalScrollBarEnabled(true);
            viewPager.resume();
        }

        return view;
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView iv_loop;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_loop = (ImageView) rootView.findViewById(R.id.iv_loop);
        }

    }

    @Override
    public int getRealCount() {
        return pagerBeans.size();
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public boolean isFitXY() {
        return isFitXY;
    }

    public void setFitXY(boolean fitXY) {
        isFitXY = fitXY;
    }
}
