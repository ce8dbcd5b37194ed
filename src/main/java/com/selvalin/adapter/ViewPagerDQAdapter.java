/*
 * Supplies pages to a looping RollPagerView banner. Each getView call inflates a new item layout,
 * loads the bean's image into it from a drawable resource or from a URL depending on isDrawable,
 * and forwards taps with the page position to an optional listener. isDrawable and isFitXY are
 * read only while a page is built, so they should be set before pages are created. Building any
 * page also retunes the shared pager: one item gets a one-day play delay and no scrollbar, and
 * more items get a three-second delay and a resume call.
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
public class ViewPagerDQAdapter extends LoopPagerAdapter{

    private List<ViewPagerDQBean> pagerBeans;

    private Context context;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    /**
     * Read in getView: true loads getDrawableResource and false loads getUrl, for every page.
     */
    private boolean isDrawable = false;
    private boolean isFitXY = false;

    private RollPagerView viewPager;

    public void setDrawable(boolean drawable) {
        isDrawable = drawable;
    }

    public ViewPagerDQAdapter(Context context, RollPagerView viewPager, List<ViewPagerDQBean> pagerBeans) {
        this(context, viewPager, pagerBeans, false);

    }

    /**
     * The pager goes to LoopPagerAdapter and is also kept so getView can change its play delay and
     * scrollbar.
     */
    public ViewPagerDQAdapter(Context context, RollPagerView viewPager, List<ViewPagerDQBean> pagerBeans, boolean isDrawable) {
        super(viewPager);
        this.viewPager = viewPager;
        this.context = context;
        this.pagerBeans = pagerBeans;
        this.isDrawable = isDrawable;
    }


    @Override
    public View getView(ViewGroup container, final int position) {

        View view = View.inflate(context, R.layout.viewpager_loop_item, null);

        final ViewHolder viewHolder = new ViewHolder(view);

        // Only switches to FIT_XY; when false, the scale type from the inflated layout stays.
        if (isFitXY) {
            viewHolder.iv_loop.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (isDrawable) {
            DQPictureUtil.loadPictureXY(context, pagerBeans.get(position).getDrawableResource(), viewHolder.iv_loop);
        } else {
            DQPictureUtil.loadPictureXY(context, pagerBeans.get(position).getUrl(), viewHolder.iv_loop);
        }

        viewHolder.iv_loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemImageViewClickListener != null) {
                    onItemImageViewClickListener.onItemImageViewClick(v, position);
                }
            }
        });
        if(pagerBeans != null && pagerBeans.size() == 1){
            // 1000*60*60*24 is 86,400,000 ms, one day, so a single image does not auto-advance in
            // practice.
            viewPager.setPlayDelay(1000 * 60 * 60 * 24);
            viewPager.setHorizontalScrollBarEnabled(false);
        }else if(pagerBeans != null && pagerBeans.size() >1){
            // Runs on every page build, so resume is called each time a page is created; an empty
            // list matches neither branch and leaves the delay as it was.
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
        // Requires a non-null list; the null checks in getView do not cover this call.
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
