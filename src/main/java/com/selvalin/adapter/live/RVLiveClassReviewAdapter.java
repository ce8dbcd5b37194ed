/*
 * Lists class replays with a picture, name, summary, a payment label and a view count. The label
 * is chosen from moneyNeed first and isPay second. The same label, captured when the row is bound,
 * decides at click time whether onItemHavePay or onItemNoPay receives the position.
 */
package com.selvalin.adapter.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.liveandchat.ClassReviewListres;
import com.selvalin.interfaces.OnItemPayOrNoListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RVLiveClassReviewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ClassReviewListres.DataBean> dataBeans;
    private OnItemPayOrNoListener onItemPayOrNoListener;

    /**
     * With a null list, neither field is assigned. Context is then null too, and getItemCount
     * would throw on the null list.
     */
    public RVLiveClassReviewAdapter(Context context, List<ClassReviewListres.DataBean> dataBeans) {
        if (dataBeans != null) {
            this.context = context;
            this.dataBeans = dataBeans;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row its layout parameters from the RecyclerView
        // without attaching it. RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_rv_iv_tv1_tv2_ll_contain_2tv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is fetched before the holder type check, so the position must be valid
        // whatever holder is passed.
        ClassReviewListres.DataBean dataBean = dataBeans.get(position);
        if (holder instanceof ViewHolder) {
            DQPictureUtil.loadPicture(context,dataBean.getStremClassIcon(),((ViewHolder) holder).iv_picture);
            ((ViewHolder) holder).tv_title.setText(dataBean.getStreamClassName());
            ((ViewHolder) holder).tv_title_describe.setText(dataBean.getStreamClassSummary());


            int moneyNeed = dataBean.getMoneyNeed();
            int isPay = dataBean.getIsPay();

            // Each path assigns payState exactly once, which makes it effectively final. That lets
            // the click listener below capture it.
            String payState;
            // A zero price wins over isPay. Otherwise isPay 1 gives the paid label and 0 gives the
            // unpaid label. Every other value, including 4, gives the free label. For example,
            // moneyNeed 5 with isPay 2 shows the free label.
            if (moneyNeed==0){
                payState="免费";
            }else {
                if (isPay == 1) {
                    payState = "已支付";
                } else if (isPay == 0) {
                    payState = "未支付";
                } else if (isPay == 4) {
                    payState = "免费";
                } else {
                    payState = "免费";
                }
            }
            ((ViewHolder) holder).tv_ll_contain_one.setText(payState);
            ((ViewHolder) holder).tv_ll_contain_two.setText(""+dataBean.getViewCount());

            ((ViewHolder) holder).ll_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // String switch compares by equals. The paid and free labels share the path
                    // that calls onItemHavePay.
                    switch (payState){
                        case "已支付":
                        case "免费":
                            if (onItemPayOrNoListener!=null){
                                onItemPayOrNoListener.onItemHavePay(v,position);
                            }
                            break;
                        case "未支付":
                            if (onItemPayOrNoListener!=null){
                                onItemPayOrNoListener.onItemNoPay(v,position);
                            }
                            break;
                        // Every label assigned above matches a case, so this branch is not reached
                        // from this code.
                        default:
                            break;
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Requires that the constructor received a non-null list.
        return dataBeans.size();
    }

    /**
     * Static, so it holds no reference to the adapter. It only caches the row's views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picture;

        LinearLayout ll_container;
        TextView tv_title, tv_title_describe, tv_ll_contain_one, tv_ll_contain_two;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            iv_picture = (ImageView) itemView.findViewById(R.id.iv_picture);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_title_describe = (TextView) itemView.findViewById(R.id.tv_title_describe);
            tv_ll_contain_one = (TextView) itemView.findViewById(R.id.tv_ll_contain_one);
            tv_ll_contain_two = (TextView) itemView.findViewById(R.id.tv_ll_contain_two);
        }
    }

    public void setOnItemPayOrNoListener(OnItemPayOrNoListener onItemPayOrNoListener) {
        this.onItemPayOrNoListener = onItemPayOrNoListener;
    }
}
