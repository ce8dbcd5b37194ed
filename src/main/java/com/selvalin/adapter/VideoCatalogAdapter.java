/*
 * Builds ListView rows for a video catalogue from an EducationVideoTwoResponseBean list. Each row
 * comes from item_video_catalog and shows an icon, a name and an HTML description. getView reuses
 * the ViewHolder stored in a recycled row's tag and creates and tags one only for newly inflated
 * rows. It then rewrites all three views from the element at that position, and the list reference
 * from the constructor is used without copying.
 */
package com.selvalin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.EducationVideoTwoResponseBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class VideoCatalogAdapter extends BaseAdapter {
    private Context context;
    private List<EducationVideoTwoResponseBean.DataBean.ListBean> beans;

    /**
     * Leaves the list null, so an adapter made this way throws in getCount.
     */
    public VideoCatalogAdapter() {

    }

    public VideoCatalogAdapter(Context context, List<EducationVideoTwoResponseBean.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // The holder pattern here limits findViewById to the first inflation of each row view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_video_catalog, null);
            viewHolder.iv_video_icon = convertView.findViewById(R.id.iv_video_icon);
            viewHolder.tv_video_name = convertView.findViewById(R.id.tv_video_name);
            viewHolder.tv_video_des = convertView.findViewById(R.id.tv_video_des);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EducationVideoTwoResponseBean.DataBean.ListBean listBean = beans.get(position);
        LogUtils.E("adapter-", listBean.toString());

        DQPictureUtil.loadPicture(context, listBean.getVideoIcon(), viewHolder.iv_video_icon);
        viewHolder.tv_video_name.setText(listBean.getVideoName());
        // The summary goes through the one-argument Html.fromHtml, so markup in it is rendered as
        // formatting rather than shown as tags.
        viewHolder.tv_video_des.setText(Html.fromHtml(listBean.getVideoSummary()));

        return convertView;
    }


    static class ViewHolder {

        private ImageView iv_video_icon;
        private TextView tv_video_name;
        private TextView tv_video_des;

    }

}
