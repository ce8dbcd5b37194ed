/*
 * Shows the introductory video list of an EducationIntroduceVideoResponseBean in a ListView, one
 * row per element, using the same item_education_class_list layout and view ids as the teacher
 * video list. getView inflates a row only when convertView is null, keeps the icon and four text
 * views in a ViewHolder held as the tag, and on each call fills them from the element at that
 * position. The list passed in is used directly, with no copy, for count, lookup and binding.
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
import com.selvalin.bean.EducationIntroduceVideoResponseBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class EducationVideoListAdapter extends BaseAdapter {
    private Context context;
    private List<EducationIntroduceVideoResponseBean.DataBean.ListBean> beans;

    /**
     * Leaves the list null; getCount throws NullPointerException until an adapter built with the
     * other constructor is used.
     */
    public EducationVideoListAdapter() {
    }

    public EducationVideoListAdapter(Context context, List<EducationIntroduceVideoResponseBean.DataBean.ListBean> beans) {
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
        // Returns the position as the id, so an id changes whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled rows arrive with their ViewHolder already in the tag, so lookups happen once
        // per inflated view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_education_class_list, null);
            viewHolder.iv_class_icon = convertView.findViewById(R.id.iv_class_icon);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_class_name);
            viewHolder.des = convertView.findViewById(R.id.tv_class_des);
            viewHolder.money = convertView.findViewById(R.id.tv_class_money);
            viewHolder.number = convertView.findViewById(R.id.tv_class_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EducationIntroduceVideoResponseBean.DataBean.ListBean listBean = beans.get(position);
        LogUtils.E("adapter-", listBean.toString());
        DQPictureUtil.loadPicture(context, listBean.getVideoIcon(), viewHolder.iv_class_icon);
        // HTML in the summary becomes formatted text through the one-argument Html.fromHtml.
        viewHolder.des.setText(Html.fromHtml(listBean.getVideoSummary()));
        viewHolder.tv_name.setText(listBean.getVideoName());
        // Both the need value and the score get "" appended so setText receives text; an int of 12
        // shows "12", not resource 12.
        viewHolder.money.setText(listBean.getVideoNeed() + "");
        viewHolder.number.setText(listBean.getVideoScore() + "");
        return convertView;
    }

    static class ViewHolder {
        private ImageView iv_class_icon;
        private TextView tv_name;
        private TextView des;
        private TextView money;
        private TextView number;
    }

}
