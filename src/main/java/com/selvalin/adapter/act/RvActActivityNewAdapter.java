/*
 * Shows an activity's detail screen as a list whose first row is an HTML description and whose
 * remaining rows are the activity's periods. The header row renders headStr in a WebView; each
 * content row at adapter position p binds period p-1, loading its image, name and time plus a
 * plain-text version of its HTML detail. Item clicks report the period index, not the adapter
 * position. setHeadStr and setDataContent replace their value and refresh the whole list.
 */
package com.selvalin.adapter.act;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.act.ActDetailNewActivity;
import com.selvalin.bean.act.ActDetailres;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvActActivityNewAdapter extends RecyclerView.Adapter{

    private ActDetailNewActivity context;

    private List<ActDetailres.DataBean.ActivePeriodListBean> dataContent;

    private OnItemClickListener onItemClickListener;

    /**
     * Starts empty so the header can be bound before any detail arrives; it may hold HTML markup.
     */
    private String headStr = "";//详情

    /**
     * Type ids returned by getItemViewType: 0 for the header row and 1 for every row after it.
     */
    private static int RV_TYPE_HEAD = 0;
    private static int RV_TYPE_CONTENT = 1;

    public RvActActivityNewAdapter(ActDetailNewActivity context, List<ActDetailres.DataBean.ActivePeriodListBean> dataContent) {
        this.context = context;
        this.dataContent = dataContent;
    }


    public void setHeadStr(String headStr){
        this.headStr = headStr;
        nofiDataSetChange();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataContent(List<ActDetailres.DataBean.ActivePeriodListBean> dataContent) {
        this.dataContent = dataContent;
        nofiDataSetChange();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only produces these two ids, so one branch always runs.
        if(viewType == RV_TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_act_head, parent, false);
            holder = new ViewHeaderHolder(view);
        }else if(viewType == RV_TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_act_content, parent, false);
            holder = new ViewHolderContent(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewHeaderHolder){
            ((ViewHeaderHolder) holder).loadLabel(headStr);
        }else if(holder instanceof ViewHolderContent){
            // Row positions are shifted by one for the header: adapter position 3 binds list item
            // 2.
            ActDetailres.DataBean.ActivePeriodListBean activePeriodListBean = dataContent.get(position - 1);
            DQPictureUtil.loadPicture(context,activePeriodListBean.getPhaseImg(),((ViewHolderContent)holder).iv_icon);
            ((ViewHolderContent)holder).tv_name.setText(activePeriodListBean.getPeriodName());
            ((ViewHolderContent)holder).tv_time.setText(activePeriodListBean.getTimeStr());
            // Html.fromHtml turns the markup into styled text; toString drops the styling and trim
            // removes surrounding whitespace, so the city field shows plain text.
            String periodDetail = activePeriodListBean.getPeriodDetail();
            ((ViewHolderContent)holder).tv_city.setText(Html.fromHtml(periodDetail).toString().trim());
            ((ViewHolderContent)holder).rl_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Subtracts one again so the listener receives the index into dataContent,
                        // for example 0 for the first period row.
                        onItemClickListener.onItemClick(v, position -1);
                    }
                }
            });
        }
    }




    @Override
    public int getItemCount() {
        // One extra row for the header: a null list still shows the header alone, and a list of 4
        // periods gives 5 rows.
        return dataContent == null?1:dataContent.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ?RV_TYPE_HEAD:RV_TYPE_CONTENT;
    }


    /**
     * Both setters go through here to trigger a full rebind rather than item-level notifications.
     */
    public void nofiDataSetChange(){
        notifyDataSetChanged();
    }

    public class ViewHolderContent extends RecyclerView.ViewHolder{
        RelativeLayout rl_root_view;

        ImageView iv_icon;
        TextView tv_name;
        TextView tv_time;
        TextView tv_city;
        TextView tv_look_detail;
        TextView tv_look_num;

        public ViewHolderContent(View itemView) {
            super(itemView);
            rl_root_view = (RelativeLayout) itemView.findViewById(R.id.rl_root_view);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_city = (TextView) itemView.findViewById(R.id.tv_city);
            tv_look_detail = (TextView) itemView.findViewById(R.id.tv_look_detail);

            tv_look_num = (TextView) itemView.findViewById(R.id.tv_look_num);



        }
    }

    public class ViewHeaderHolder extends RecyclerView.ViewHolder{

        /**
         * 文本内容加载
         */
        WebView webView;

        public ViewHeaderHolder(View itemView) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.web_view);
        }

        /**
         * 加载富文本
         */
        public void loadLabel(final String htmlString) {
            // The content is passed as text/html in utf-8 with a null base URL, so relative links
            // in it have no base to resolve against.
            webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
            // 背景透明
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
