/*
 * Supplies ListView rows for teacher entries from an EducationIntroduceTeacherResponseBean list,
 * one row per element. getView inflates item_education_teacher_list only when no recycled row is
 * given, keeps its five views in a ViewHolder stored as the row's tag, then rewrites portrait,
 * name, score, profession and an HTML summary from the element at that position. The constructor's
 * list is read directly, with no copy, so the owner must call notifyDataSetChanged after changing
 * it.
 */
package com.selvalin.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.EducationIntroduceTeacherResponseBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EducationTeacherListAdapter extends BaseAdapter {
    private Context context;
    private List<EducationIntroduceTeacherResponseBean.DataBean.ListBean> beans;

    /**
     * Leaves both fields null; getCount and getView need the two-argument constructor to have a
     * list to read.
     */
    public EducationTeacherListAdapter() {

    }

    public EducationTeacherListAdapter(Context context, List<EducationIntroduceTeacherResponseBean.DataBean.ListBean> beans) {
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
        // Row index doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a freshly inflated row runs findViewById; a recycled row gets its holder back from
        // the tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_education_teacher_list, null);
            viewHolder.iv_teacher_head = convertView.findViewById(R.id.iv_teacher_head);
            viewHolder.tv_teacher_name = convertView.findViewById(R.id.tv_teacher_name);
            viewHolder.tv_teacher_score = convertView.findViewById(R.id.tv_teacher_score);
            viewHolder.tv_teacher_profession = convertView.findViewById(R.id.tv_teacher_profession);
            viewHolder.tv_teacher_summary = convertView.findViewById(R.id.tv_teacher_summary);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EducationIntroduceTeacherResponseBean.DataBean.ListBean listBean = beans.get(position);
        LogUtils.E(LogUtils.TAG_AdapterBean, listBean.toString());
        DQPictureUtil.loadPicture(context, listBean.getTeacherPortrait(), viewHolder.iv_teacher_head);
        viewHolder.tv_teacher_name.setText(listBean.getTeacherName());
        // Concatenating with "" sends a String to setText. For an int score of 5 this shows "5"
        // rather than looking up resource id 5.
        viewHolder.tv_teacher_score.setText(listBean.getTeacherScore() + "");
        viewHolder.tv_teacher_profession.setText(listBean.getProfession() + "");
        // Html.fromHtml(String, int) exists from API 24, and older devices take the one-argument
        // form. On both paths the summary's tags become styled text, not literal markup.
        if (Build.VERSION.SDK_INT >= 24) {
            viewHolder.tv_teacher_summary.setText(Html.fromHtml(listBean.getSummary(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            viewHolder.tv_teacher_summary.setText(Html.fromHtml(listBean.getSummary()));
        }

        return convertView;
    }

    static class ViewHolder {
        private CircleImageView iv_teacher_head;
        private TextView tv_teacher_name;
        private TextView tv_teacher_score;
        private TextView tv_teacher_profession;
        private TextView tv_teacher_summary;
    }

}
