/*
 * Supplies a list-style widget with one row per goods entry of a video-info response, showing a
 * picture, a name and a price. getView inflates a row only when no recycled view is passed in. It
 * caches the row's three child views in a ViewHolder stored as the view tag, then fills them from
 * the entry at that position. Count and item lookups read the same list the constructor receives,
 * so changes to that list show once the owning widget is told to refresh.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.GetVideoInfoBean;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.RetrofitUtils;

import java.util.List;

public class JadeGVRelevantAdapter extends BaseAdapter {
    private Context context;
    private List<GetVideoInfoBean.DataBean.GoodsListBean> beans;

    public JadeGVRelevantAdapter() {
    }

    public JadeGVRelevantAdapter(Context context, List<GetVideoInfoBean.DataBean.GoodsListBean> beans) {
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
            convertView = View.inflate(context, R.layout.item_gv_jade_video_relevant, null);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_jade_name = (TextView) convertView.findViewById(R.id.tv_jade_name);
            holder.tv_jade_money = (TextView) convertView.findViewById(R.id.tv_jade_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetVideoInfoBean.DataBean.GoodsListBean bean = beans.get(position);
        // The image address is built by appending the entry's relative image path to a fixed host
        // prefix. The result goes through RetrofitUtils.pictureUrl before it is loaded into the
        // icon.
        DQPictureUtil.loadPicture(context, RetrofitUtils.pictureUrl("http://10.11.5.68:8080/img/" + bean.getImgUrl()), holder.iv_icon);
        holder.tv_jade_name.setText(bean.getGoodsName());
        holder.tv_jade_money.setText(bean.getGoodsPrice());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_jade_name;
        TextView tv_jade_money;
    }
}
