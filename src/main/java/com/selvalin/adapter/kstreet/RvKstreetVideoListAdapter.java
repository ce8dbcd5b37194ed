/*
 * Binds a list of video entries to RecyclerView rows, each showing an icon loaded through
 * DQPictureUtil above the video name. The list passed in is kept as the same object, so deletData
 * removes the entry from the caller's list and then redraws every row. Only the row container's
 * click is wired. It reports the bound position to the layout-click listener, which is read when
 * the click happens, so it can be set any time after construction.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KShopVideoList;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * TextView与图片一上一下的适配器
 */

public class RvKstreetVideoListAdapter extends RecyclerView.Adapter {
    private List<KShopVideoList.DataBean.VideoListBean> datas;
    private Context context;
    private boolean isAdd;
    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvKstreetVideoListAdapter(Context context, List<KShopVideoList.DataBean.VideoListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_rv_picture_text_up_down, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The position must be below datas.size(), which holds because getItemCount reports
            // that same size.
            KShopVideoList.DataBean.VideoListBean videoListBean = datas.get(position);
            ((ViewHolder) holder).rl_contain_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemLinearLayoutClickListener != null) {
                        // The position is captured when the row is bound. deletData calls
                        // notifyDataSetChanged, which rebinds the rows, so after a removal the
                        // captured positions match the list again.
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });
            // The icon is loaded before the name text is set. Both are rewritten on every bind, so
            // a recycled row never keeps the previous entry's picture or name.
            DQPictureUtil.loadPicture(context, videoListBean.getVideoIcon(), ((ViewHolder) holder).iv_icon);
            ((ViewHolder) holder).tv_text.setText("" + videoListBean.getVideoName());
        }
    }

    /**
     * Removes only when the position is below the current size. For example, with 3 entries,
     * position 2 removes the last one and position 3 does nothing.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            // A full refresh, not a single-item removal notice, makes every remaining row rebind
            // and pick up its new position.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, because the size is read directly.
        return datas.size();
    }

    /**
     * Looks up the three views once per inflated row so that binding only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_text;
        private RelativeLayout rl_contain_item;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_contain_item = (RelativeLayout) itemView.findViewById(R.id.rl_contain_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }
}
