/*
 * Feeds a list-style widget with goods entries, each row showing a picture, a name, a price and
 * one summary line. A flag set at construction picks one of two row modes for the whole adapter.
 * One mode shows a points line and a buy button; the other shows the brand text parsed as HTML and
 * hides the button. Rows are recycled through a ViewHolder kept in the view tag, so child lookups
 * happen once per inflated row.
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
import com.selvalin.bean.jade.JadeGoodsListres;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class JadeGoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<JadeGoodsListres.DataBean.GoodsListBean> beans;
    /**
     * Fixed for the adapter's lifetime, so every row takes the same branch in getView.
     */
    private boolean isFromRecgarge;

    public JadeGoodsListAdapter() {
    }

    public JadeGoodsListAdapter(Context context, List<JadeGoodsListres.DataBean.GoodsListBean> beans, boolean isFromRecharge) {
        this.context = context;
        this.beans = beans;
        this.isFromRecgarge = isFromRecharge;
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
            convertView = View.inflate(context, R.layout.item_jade_goods_list, null);
            holder.iv_jade_icon = (ImageView) convertView.findViewById(R.id.iv_jade_icon);
            holder.tv_video_name = (TextView) convertView.findViewById(R.id.tv_video_name);
            holder.tv_video_speak = (TextView) convertView.findViewById(R.id.tv_video_speak);
            holder.tv_video_summary = (TextView) convertView.findViewById(R.id.tv_video_summary);
            holder.tv_buy_now= (TextView) convertView.findViewById(R.id.tv_buy_now);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JadeGoodsListres.DataBean.GoodsListBean bean = beans.get(position);
        DQPictureUtil.loadPicture(context, bean.getImgUrl(), holder.iv_jade_icon);
        holder.tv_video_name.setText(bean.getGoodsName());
        holder.tv_video_speak.setText(bean.getGoodsPrice());
        // Both branches set the summary text and the button visibility, so a recycled row never
        // keeps text or a button state left over from an earlier bind.
        if (isFromRecgarge){
            holder.tv_video_summary.setText("送积分 " +bean.getGoodsIntegral());
            holder.tv_buy_now.setVisibility(View.VISIBLE);
        }else {
            // Html.fromHtml turns markup in the brand string into styled text, so tags show as
            // formatting rather than as literal characters.
            holder.tv_video_summary.setText(Html.fromHtml(bean.getGoodsBrand()));
            holder.tv_buy_now.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_jade_icon;
        TextView tv_video_name;
        TextView tv_video_speak;
        TextView tv_video_summary;
        TextView tv_buy_now;
    }
}
