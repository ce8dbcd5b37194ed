/*
 * Supplies a list-style widget with one row per video entry, showing the video icon, the video
 * name in two text views and a summary. Rows are inflated only when no recycled view arrives. The
 * four child views are cached in a ViewHolder attached as the view tag and reused on later binds.
 * Count, item and view lookups all read the list passed to the constructor directly.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.VideoListres;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class JadeVideoListAdapter extends BaseAdapter {
    private Context context;
    private List<VideoListres.DataBean.VideoListBean> beans;

    public JadeVideoListAdapter() {
    }

    public JadeVideoListAdapter(Context context, List<VideoListres.DataBean.VideoListBean> beans) {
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
        // The position doubles as the item id, so ids follow list order and are not tied to a
        // particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_jade_video_list, null);
            holder.iv_jade_icon = (ImageView) convertView.findViewById(R.id.iv_jade_icon);
            holder.tv_video_name = (TextView) convertView.findViewById(R.id.tv_video_name);
            holder.tv_video_speak = (TextView) convertView.findViewById(R.id.tv_video_speak);
            holder.tv_video_summary = (TextView) convertView.findViewById(R.id.tv_video_summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoListres.DataBean.VideoListBean bean = beans.get(position);
        DQPictureUtil.loadPicture(context, bean.getVideoIcon(), holder.iv_jade_icon);
        holder.tv_video_name.setText(bean.getVideoName());
        holder.tv_video_speak.setText(bean.getVideoName());
        // The summary is parsed as HTML so that its markup renders as styling in the text view.
        holder.tv_video_summary.setText(Html.fromHtml(bean.getVideoSummary()));
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_jade_icon;
        TextView tv_video_name;
        TextView tv_video_speak;
        TextView tv_video_summary;
    }
}
