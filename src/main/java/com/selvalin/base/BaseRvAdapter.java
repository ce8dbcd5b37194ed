/*
 * Adapter that binds a list of user beans to rows showing a head picture, a name, a phone number
 * and one action icon. The constructor's isAdd flag fixes the icon image for the whole adapter.
 * Taps on the icon are reported with the row position to an optional listener set through
 * setOnItemImageViewClickListener. deletData removes an entry from the same list and refreshes the
 * view.
 */
package com.selvalin.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.SearchAddedUserres;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

/**
 * 用户列表适配器, isAdd 决定每一项显示添加还是删除图标
 */
public class BaseRvAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchAddedUserres.DataBean.AppUserListBean> datas;
    private boolean isAdd;
    public BaseRvAdapter(Context context, List<SearchAddedUserres.DataBean.AppUserListBean> datas, boolean isAdd) {
        this.context = context;
        // Stored by reference, so deletData also removes the entry from the caller's list.
        this.datas = datas;
        this.isAdd = isAdd;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_control_user, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SearchAddedUserres.DataBean.AppUserListBean data = datas.get(position);
        if (holder instanceof ViewHolder) {
            // The head image is loaded from the user's id, passed straight to DQPictureUtil.
            DQPictureUtil.loadPicture(context,data.getUserId(),((ViewHolder) holder).iv_head);
            ((ViewHolder) holder).tv_user_name.setText(data.getUserName());
            ((ViewHolder) holder).tv_user_tel.setText(data.getTelNum());
            ((ViewHolder) holder).iv_add_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so it may be set after binding. The
                    // position reported is the one captured when this row was bound.
                    if (onItemImageViewClickListener!=null){
                        onItemImageViewClickListener.onItemImageViewClick(v,position);
                    }
                }
            });
        }
    }


    /**
     * @param position    删除的某一项的item
     */
    public void deletData(int position) {
        // A null list, or a position at or past the end of the list, is ignored.
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            // Refreshes every row rather than only the removed one.
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Inner rather than static, so the constructor can read the adapter's isAdd flag when it picks
     * the icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head,iv_add_user;
        TextView tv_user_name,tv_user_tel;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_head= (ImageView) itemView.findViewById(R.id.iv_head);
            tv_user_name= (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_user_tel= (TextView) itemView.findViewById(R.id.tv_user_tel);
            iv_add_user= (ImageView) itemView.findViewById(R.id.iv_add_user);
            if (isAdd){
                iv_add_user.setImageResource(R.mipmap.theme_add_control);
            }else {
                iv_add_user.setImageResource(R.mipmap.theme_delet_control);
            }

        }
    }

    private OnItemImageViewClickListener onItemImageViewClickListener;
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

}
