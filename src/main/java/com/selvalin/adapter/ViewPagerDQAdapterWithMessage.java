/*
 * Supplies captioned pages to a looping RollPagerView banner. Each getView call inflates a new
 * item, loads an image, writes the bean's time range and active name into two text views, and
 * forwards image taps with the position to an optional listener. Unlike the other banner adapters
 * here, it does not change the pager's play delay or scrollbar.
 */
package com.selvalin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.selvalin.R;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * Describe: 轮播图适配器 (带文字)
 */
public class ViewPagerDQAdapterWithMessage extends LoopPagerAdapter {

    private List<ViewPagerDQBean> pagerBeans ;

    private Context context;


    private OnItemImageViewClickListener onItemImageViewClickListener;

    /**
     * When true, every page shows the same bundled mipmap image instead of the bean's URL.
     */
    private boolean isDrawable = false;

    public ViewPagerDQAdapterWithMessage(Context context, RollPagerView viewPager, List<ViewPagerDQBean> pagerBeans) {
        this(context, viewPager, pagerBeans, false);

    }

    public ViewPagerDQAdapterWithMessage(Context context, RollPagerView viewPager, List<ViewPagerDQBean> pagerBeans, boolean isDrawable) {
        // The pager is only passed to LoopPagerAdapter; this class keeps no reference to it.
        super(viewPager);
        this.context = context;
        this.pagerBeans = pagerBeans;
        this.isDrawable = isDrawable;
    }

    @Override
    public View getView(ViewGroup container, final int position) {

        View view = View.inflate(context, R.layout.viewpager_loop_item_with_message, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Fetched once and used for the text fields; the image branch below reads the same element
        // again.
        ViewPagerDQBean bean = pagerBeans.get(position);
        if (isDrawable) {
            DQPictureUtil.loadPicture(context, R.mipmap.video_pic_2, viewHolder.iv_loop);
        } else {
            DQPictureUtil.loadPicture(context, pagerBeans.get(position).getUrl(), viewHolder.iv_loop);
        }

        viewHolder.iv_loop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemImageViewClickListener != null) {
                    onItemImageViewClickListener.onItemImageViewClick(v, position);
                }
            }
        });

        // Joins start and end times with a double dash, so "09:00" and "18:00" show as
        // "09:00--18:00"; a null time appears as the text null.
        viewHolder.tv_data.setText(bean.getStartTime()+"--"+bean.getEndTime());
        viewHolder.tv_des.setText(bean.getActiveName());

        return view;
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView iv_loop;
        public TextView tv_data;
        public TextView tv_des;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_loop = (ImageView) rootView.findViewById(R.id.iv_loop);
            this.tv_data = (TextView) rootView.findViewById(R.id.tv_data);
            this.tv_des = (TextView) rootView.findViewById(R.id.tv_des);
        }

    }

    @Override
    public int getRealCount() {
        // Requires a non-null list; getView also indexes it by position.
        return pagerBeans.size();
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

}
