/*
 * Feeds a ListView with one row per organisation in a BusinessOnListResponseBean list, in list
 * order. getCount and getItem read the list given to the constructor. getView inflates
 * item_education_list_all only when no recycled row is offered, caches its four child views in a
 * ViewHolder stored as the row's tag, and then writes image, name, phone and distance from the
 * element at that position. The caller's list reference is kept as is, so edits to that list
 * appear once the owner calls notifyDataSetChanged.
 */
package com.selvalin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.BusinessOnListResponseBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class EducationListAdapter extends BaseAdapter {

    private Context context;
    private List<BusinessOnListResponseBean.DataBean.OrganiseListBean> organiseList;

    /**
     * Leaves context and the list null, so getCount and getView throw NullPointerException; only
     * the two-argument constructor gives a usable adapter.
     */
    public EducationListAdapter() {

    }

    public EducationListAdapter(Context context, List<BusinessOnListResponseBean.DataBean.OrganiseListBean> organiseList) {
        this.context = context;
        this.organiseList = organiseList;
    }

    @Override
    public int getCount() {
        return organiseList.size();
    }

    @Override
    public Object getItem(int position) {
        return organiseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index itself, so it moves with insertions and removals instead of
        // staying with one organisation.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A null convertView means the ListView has no row to recycle. The layout is inflated and
        // its views looked up once, then kept in the tag so later reuse skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_education_list_all, null);
            viewHolder.imageView = convertView.findViewById(R.id.iv_edu_icon);
            viewHolder.eduName = convertView.findViewById(R.id.tv_edu_name);
            viewHolder.tv_edu_tel = convertView.findViewById(R.id.tv_edu_tel);
            viewHolder.edu_dec = convertView.findViewById(R.id.tv_edu_distance);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        BusinessOnListResponseBean.DataBean.OrganiseListBean organiseListBean = organiseList.get(position);

        DQPictureUtil.loadPicture(context, organiseListBean.getOrganiseImg(), viewHolder.imageView);

        viewHolder.eduName.setText(organiseListBean.getOrganiseName());
        viewHolder.tv_edu_tel.setText(organiseListBean.getOrganiseTel());
        // Appending "" hands setText a String. If the distance is an int, this shows its digits
        // instead of being read as a resource id.
        viewHolder.edu_dec.setText(organiseListBean.getOrganiseDistance() + "");
        LogUtils.E("adapter-", organiseListBean.toString());

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView eduName;
        TextView edu_dec;
        TextView tv_edu_tel;
    }
}
