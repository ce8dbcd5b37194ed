/*
 * Binds dictionary entries to RecyclerView rows showing the entry name and, when the entry is
 * flagged checked, a check image. Each bind logs the position and list size. It then attaches
 * click handlers on the name and on the row container that pass the clicked view and the position
 * to an optional listener. The adapter holds the list given to its constructor, so deletData edits
 * that same list before refreshing all rows.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.JadeBrandCatalogList;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RvJadeBrandCatalogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<JadeBrandCatalogList.DataBean.DictionaryListBean> datas = new ArrayList<>();

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvJadeBrandCatalogAdapter(Context context, List<JadeBrandCatalogList.DataBean.DictionaryListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_brand, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Logs each bind as its position and the current size, for example "position = 2;
        // datas.size = 5".
        LogUtils.showCurrentClassLog(RvJadeBrandCatalogAdapter.class, "position = " + position + "; datas.size = " + datas.size());
        JadeBrandCatalogList.DataBean.DictionaryListBean brandBean = datas.get(position);
        // onCreateViewHolder only ever builds this ViewHolder, so the check passes for every
        // holder this adapter creates.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).tv_brand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });
            ((ViewHolder) holder).rl_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });

            ((ViewHolder) holder).tv_brand_name.setText(brandBean.getDictionaryName());
            boolean checked = brandBean.isChecked();
            // Both branches set the check image's visibility, so a recycled row does not carry the
            // previous entry's state. iv_right is not touched here and keeps the visibility its
            // layout gives it.
            if (checked) {
                ((ViewHolder) holder).iv_check_pic.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).iv_check_pic.setVisibility(View.GONE);
            }
        }
    }

    public void deletData(int position) {
        // An index is removed only when it is below the list size. For example, with three entries
        // position 3 is ignored, while position 1 removes the middle entry. notifyDataSetChanged
        // then rebinds every row, so the click handlers capture the shifted positions.
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_brand_name;
        ImageView iv_right, iv_check_pic;
        RelativeLayout rl_contain;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_contain = (RelativeLayout) itemView.findViewById(R.id.rl_contain);
            tv_brand_name = (TextView) itemView.findViewById(R.id.tv_brand_name);
            iv_check_pic = (ImageView) itemView.findViewById(R.id.iv_check_pic);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
        }
    }

}
