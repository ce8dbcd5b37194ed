/*
 * Shows user comments on a video, from an EducationVideoFourResponseBean list, as ListView rows
 * built from item_video_common. Each new row caches six views in a ViewHolder held in its tag, and
 * recycled rows reuse that holder. Each getView call fills the avatar, user name, score as both
 * text and stars, comment text and date from the element at that position. The list given to the
 * constructor is read directly by getCount, getItem and getView.
 */
package com.selvalin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.EducationVideoFourResponseBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class VideoCommonAdapter extends BaseAdapter {

    private Context context;
    private List<EducationVideoFourResponseBean.DataBean.ListBean> beans;

    /**
     * Leaves context and list null; getCount and getView then throw, so only the two-argument
     * constructor is usable.
     */
    public VideoCommonAdapter() {

    }

    public VideoCommonAdapter(Context context, List<EducationVideoFourResponseBean.DataBean.ListBean> beans) {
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
        // Position serves as id, so ids shift when comments are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Views are looked up once per inflated row and cached in the tag for recycling.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_video_common, null);
            viewHolder.iv_study_head = convertView.findViewById(R.id.iv_study_head);
            viewHolder.tv_study_name = convertView.findViewById(R.id.tv_study_name);
            viewHolder.ratingBar = convertView.findViewById(R.id.ratingBar);
            viewHolder.tv_video_score = convertView.findViewById(R.id.tv_video_score);
            viewHolder.tv_common_text = convertView.findViewById(R.id.tv_common_text);
            viewHolder.tv_common_time = convertView.findViewById(R.id.tv_common_time);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        EducationVideoFourResponseBean.DataBean.ListBean listBean = beans.get(position);
        LogUtils.E(LogUtils.TAG_AdapterBean, beans.toString());
        DQPictureUtil.loadPicture(context, listBean.getUserIcon(), viewHolder.iv_study_head);
        viewHolder.tv_study_name.setText(listBean.getUserName());
        viewHolder.tv_video_score.setText(listBean.getScore() + "");
        // The score is cast to float for the RatingBar: 4 fills four stars and 3.5 three and a
        // half, within the star count and step size the layout sets.
        viewHolder.ratingBar.setRating((float) (listBean.getScore()));
        // String concatenation turns a null summary into the text "null" rather than an empty row.
        viewHolder.tv_common_text.setText(listBean.getSummary() + "");
        viewHolder.tv_common_time.setText(listBean.getDate());
        return convertView;
    }


    static class ViewHolder {

        private ImageView iv_study_head;
        private TextView tv_study_name;
        private RatingBar ratingBar;

        private TextView tv_video_score;
        private TextView tv_common_text;
        private TextView tv_common_time;
    }
}
