/*
 * Binds a teacher's videos, from an EducationTeacherVideoResponseBean list, into ListView rows
 * built from item_education_class_list. Each newly inflated row gets a ViewHolder with its icon
 * and four text views cached in the tag. Every getView call, for a new or recycled row, then
 * writes icon, name, HTML summary, need value and score from the element at the given position.
 * All five views are rewritten each time, so none keeps the previous item's content.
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
import com.selvalin.bean.EducationTeacherVideoResponseBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class EducationTeacherVideoAdapter extends BaseAdapter {
    private Context context;
    private List<EducationTeacherVideoResponseBean.DataBean.ListBean> beans;

    /**
     * Leaves context and list null; getCount would then throw, so callers need the two-argument
     * constructor.
     */
    public EducationTeacherVideoAdapter() {

    }

    public EducationTeacherVideoAdapter(Context context, List<EducationTeacherVideoResponseBean.DataBean.ListBean> beans) {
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
        // Item ids are just row positions, not identifiers of the videos.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate and look up views only when there is nothing to recycle; otherwise reuse the
        // holder saved in the tag.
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
        EducationTeacherVideoResponseBean.DataBean.ListBean listBean = beans.get(position);
        LogUtils.E("adapter-", listBean.toString());

        DQPictureUtil.loadPicture(context, listBean.getVideoIcon(), viewHolder.iv_class_icon);
        viewHolder.tv_name.setText(listBean.getVideoName());
        // The summary is parsed as HTML so its tags render as formatting; the one-argument
        // Html.fromHtml is used on every API level here.
        viewHolder.des.setText(Html.fromHtml(listBean.getVideoSummary()));
        // Adding "" turns both numeric values into Strings before setText, so an int is shown as
        // digits, not taken as a resource id.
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
