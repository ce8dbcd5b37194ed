/*
 * Binds comment entries to item_common rows and reuses recycled rows through a ViewHolder stored
 * in each row's tag. The avatar URL is built by appending the entry's head image name to a fixed
 * base path. RetrofitUtils.pictureUrl then processes it, and DQPictureUtil loads the result into a
 * circular image view. Each bind also logs the entry's toString.
 */
package com.selvalin.adapter.cook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.cook.CatalogCommon;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * <br>----------------厨艺切磋----------------
 * <br>----------------评论----------------
 */
public class CookCommentAdapter extends BaseAdapter {
    private Context context;
    private List<CatalogCommon.DataBean> beans;

    public CookCommentAdapter(Context context, List<CatalogCommon.DataBean> beans) {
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
            convertView = View.inflate(context, R.layout.item_common, null);
            holder.civ_head = (CircleImageView) convertView.findViewById(R.id.civ_head);
            holder.tv_common_name = (TextView) convertView.findViewById(R.id.tv_common_name);
            holder.tv_common_time = (TextView) convertView.findViewById(R.id.tv_common_time);
            holder.tv_common_score = (TextView) convertView.findViewById(R.id.tv_common_score);
            holder.tv_common_des = (TextView) convertView.findViewById(R.id.tv_common_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CatalogCommon.DataBean dataBean = beans.get(position);
        // This runs on every bind, so scrolling a long list logs the same entries again and again.
        LogUtils.E("adapter-", dataBean.toString());
        // getHeadImg is treated as a name relative to the fixed base path, not as a full URL.
        DQPictureUtil.loadPicture(context, RetrofitUtils.pictureUrl("http://10.11.5.68:8080/img/" + dataBean.getHeadImg()), holder.civ_head);
        holder.tv_common_name.setText(dataBean.getUserName());
        holder.tv_common_des.setText(dataBean.getAppraiseContent());
        // The score view shows the praise count. The time view is not written here, so a recycled
        // row keeps the text it already had.
        holder.tv_common_score.setText(dataBean.getPraiseNum() + "");
        return convertView;
    }

    static class ViewHolder {
        CircleImageView civ_head;
        TextView tv_common_name;
        TextView tv_common_time;
        TextView tv_common_score;
        TextView tv_common_des;
    }


}
