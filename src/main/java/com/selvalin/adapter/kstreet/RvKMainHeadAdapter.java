/*
 * Feeds a RecyclerView of header category entries, where each item shows an image and a name taken
 * from a KMainType.DataBean. The image comes from one of two URLs, picked by the bean's selected
 * flag. The adapter keeps the caller's list by reference, so setDatas and deletData change what is
 * shown and then redraw every row. A tap on an item's container is passed on, with that item's
 * position, to the listener set through setOnItemImageViewClickListener, if there is one.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KMainType;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKMainHeadAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<KMainType.DataBean> datas;
    private OnItemImageViewClickListener onItemImageViewClickListener;

    /**
     * The list is stored as given, not copied, and must not be null because getItemCount calls
     * size() on it; notifyDataSetChanged then rebinds every visible row.
     */
    public void setDatas(List<KMainType.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public RvKMainHeadAdapter(Context context, List<KMainType.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the item's root are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_header_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final KMainType.DataBean bean = datas.get(position);
        if (holder instanceof ViewHolder) {
            // Both branches set the image, so a recycled holder never keeps the previous item's
            // picture; selected entries use the check URL.
            boolean selectec = bean.isSelectec();
            if (selectec) {
                DQPictureUtil.loadPicture(context, bean.getDictionaryImgUrlCheck(), ((ViewHolder) holder).iv_one);
            } else {
                DQPictureUtil.loadPicture(context, bean.getDictionaryImgUrl(), ((ViewHolder) holder).iv_one);
            }

            ((ViewHolder) holder).ll_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener is registered, taps do nothing.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });
            ((ViewHolder) holder).tv_one.setText(bean.getDictionaryName());
        }
    }

    /**
     * The removal also happens in the caller's list, since the reference is shared; with 3 items,
     * position 3 or more is ignored, and a null list is ignored too.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the image, name and container views once per inflated item so binding does not
     * search again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_one;
        TextView tv_one;
        LinearLayout ll_contain;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_one = (ImageView) itemView.findViewById(R.id.iv_one);
            tv_one = (TextView) itemView.findViewById(R.id.tv_one);
            ll_contain = (LinearLayout) itemView.findViewById(R.id.ll_contain);
        }
    }

    /**
     * onClick reads this field at tap time, so the listener may be set before or after rows are
     * bound.
     */
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
