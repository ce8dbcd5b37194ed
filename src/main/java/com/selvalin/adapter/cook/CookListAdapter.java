/*
 * Binds cook profile items to item_cook_list rows and reuses recycled rows through a ViewHolder
 * kept in each row's tag. For each row it loads the photo, sets the name and score, and renders
 * the detail text as HTML. Each bind also logs the item's toString.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.cook.CookList;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;

import java.util.List;

/**
 * <br>----------------厨艺切磋----------------
 * <br>----------------列表adapter----------------
 */
public class CookListAdapter extends BaseAdapter {
    private Context context;
    private List<CookList.DataBean.ListBean> beans;

    public CookListAdapter() {
    }

    public CookListAdapter(Context context, List<CookList.DataBean.ListBean> beans) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_cook_list, null);
            holder.iv_study_head = (ImageView) convertView.findViewById(R.id.iv_study_head);
            holder.tv_study_name = (TextView) convertView.findViewById(R.id.tv_study_name);
            holder.tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
            holder.tv_common_text = (TextView) convertView.findViewById(R.id.tv_common_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CookList.DataBean.ListBean listBean = beans.get(position);
        // This runs on every bind, including when recycled rows are rebound during scrolling.
        LogUtils.E("adapter-", listBean.toString());
        DQPictureUtil.loadPicture(context, listBean.getPersonnelImg(), holder.iv_study_head);
        holder.tv_study_name.setText(listBean.getPersonnelName());
        // The view named for sales shows the score, converted to text by appending "".
        holder.tv_sale.setText(listBean.getScore() + "");
        // Html.fromHtml renders tags in the detail as styled text, and plain text passes through
        // unchanged.
        holder.tv_common_text.setText(Html.fromHtml(listBean.getPersonnelDetail()));

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_study_head;
        TextView tv_study_name;
        TextView tv_sale;
        TextView tv_common_text;
    }
}
