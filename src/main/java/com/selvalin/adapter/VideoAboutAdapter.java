/*
 * Lists related videos from an EducationVideoThreeResponseBean in a ListView, one row per element
 * in list order. getView inflates item_video_about only when no recycled row is supplied and
 * stores icon, name and description views in a ViewHolder tag. It then fills those views from the
 * element at that position, handling a missing summary by clearing the text. The constructor's
 * list is read in place for count, item lookup and binding.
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
import com.selvalin.bean.EducationVideoThreeResponseBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class VideoAboutAdapter extends BaseAdapter {


    private Context context;
    private List<EducationVideoThreeResponseBean.DataBean.ListBean> beans;

    /**
     * Leaves both fields null; getCount and getView need the two-argument constructor.
     */
    public VideoAboutAdapter() {

    }

    public VideoAboutAdapter(Context context, List<EducationVideoThreeResponseBean.DataBean.ListBean> beans) {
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
        // Uses the row position as id, so an id does not follow a video when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // New rows are inflated and looked up once. Rows the ListView recycles bring their holder
        // back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_video_about, null);
            viewHolder.iv_video_icon = convertView.findViewById(R.id.iv_video_icon);
            viewHolder.tv_video_name = convertView.findViewById(R.id.tv_video_name);
            viewHolder.tv_video_des = convertView.findViewById(R.id.tv_video_des);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EducationVideoThreeResponseBean.DataBean.ListBean listBean = beans.get(position);
        LogUtils.E("adapter-", listBean.toString());

        DQPictureUtil.loadPicture(context, listBean.getVideoIcon(), viewHolder.iv_video_icon);
        // The name is set on every call, which overwrites whatever a recycled row showed before.
        viewHolder.tv_video_name.setText(listBean.getVideoName());
        // The summary is set only when it is non-null. A recycled row whose item has no summary
        // is cleared.
        if (listBean.getVideoSummary() != null) {
            viewHolder.tv_video_des.setText(Html.fromHtml(listBean.getVideoSummary()));
        } else {
            viewHolder.tv_video_des.setText("");
        }

        return convertView;
    }


    static class ViewHolder {

        private ImageView iv_video_icon;
        private TextView tv_video_name;
        private TextView tv_video_des;

    }
}
