/*
 * A RecyclerView adapter that shows one header row at position 0, followed by one body row per
 * goods entry in datas. The header holds a grid of catalog entries and two sort labels, and
 * forwards their clicks to HeadClick. Each body row shows a goods image, name and price, and
 * forwards taps on the row to OnItemImageViewClickListener. getItemCount and getItemViewType both
 * assume the header comes first, so body position p reads datas index p - 1. Grid clicks reach
 * HeadClick only when the stored int "communityBind" equals 1.
 */
package com.selvalin.adapter.freshnew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.bean.freshnew.FreshNewCatalogFirst;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class RvFreshMainListAdapterbackup extends RecyclerView.Adapter {
    /**
     * Grid adapter for the header. It stays null until a ViewHolderHeader has been built, and
     * setHeadList treats a non-null value as proof that a header grid exists.
     */
    private FreshNewMainAdapter adapter;
    private List<FreshMainMessage.DataBean.GoodsListBean> datas;
    private Context context;
    private boolean isAdd;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private int HEAD = 0;
    private int BODY = 1;
    /**
     * Starts as an empty list, so a header built before setHeadList is called gets an empty grid
     * instead of a null list.
     */
    private List<FreshNewCatalogFirst.DataBean.CatalogListBean> headList = new ArrayList<>();
    private HeadClick headClick;
    /**
     * Grid of the most recently created header holder, which is the target setHeadList rebuilds.
     */
    private GridView headGrid;

    public void setHeadClick(HeadClick headClick) {
        this.headClick = headClick;
    }

    /**
     * The list is always stored. A new grid adapter is applied only if a header already exists;
     * otherwise the list is used later, when the header holder is constructed.
     * notifyDataSetChanged is not called here.
     */
    public void setHeadList(List<FreshNewCatalogFirst.DataBean.CatalogListBean> headList) {
        this.headList = headList;
        if (adapter!=null){
            adapter = new FreshNewMainAdapter(context,headList);
            headGrid.setAdapter(adapter);

        }
    }

    public RvFreshMainListAdapterbackup(Context context, List<FreshMainMessage.DataBean.GoodsListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == HEAD) {
            // Inflating with a null parent leaves the layout's root layout_ attributes with no
            // parent to resolve against.
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_community_item_head, null);
            viewHolder = new ViewHolderHeader(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_new_main, null);
            viewHolder = new ViewHolderBody(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headClick!=null){
                            // The price label sends "2" and the sale label below sends "1"; the
                            // listener receives these strings unchanged.
                            headClick.clickOrder("2");
                    }
                }
            });
            ((ViewHolderHeader) holder).tv_sale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headClick!=null){
                            headClick.clickOrder("1");
                    }
                }
            });

        } else if (holder instanceof ViewHolderBody) {
            // Position 0 is the header, so position 3 reads datas index 2.
            final FreshMainMessage.DataBean.GoodsListBean goodsListBean = datas.get(position - 1);
            ((ViewHolderBody) holder).ll_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RvFreshMainListAdapterbackup.this.onItemImageViewClickListener != null) {
                        // The position passed here counts the header row, so a listener indexing
                        // datas must subtract 1. For example, position 1 means datas index 0.
                        RvFreshMainListAdapterbackup.this.onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });

            String goodsImgUrl = goodsListBean.getGoodsImgUrl();
            DQPictureUtil.loadPicture(context, goodsImgUrl, ((ViewHolderBody) holder).iv_fruits_pic);
            ((ViewHolderBody) holder).tv_fruits_name.setText(goodsListBean.getGoodsName());
            ((ViewHolderBody) holder).tv_fruits_price.setText("¥ " + goodsListBean.getGoodsPrice());
        }

    }

    /**
     * The index is applied to datas directly, with no header offset, so list position 4
     * corresponds to deletData(3). Indexes at or beyond datas.size() are ignored, and the whole
     * list is redrawn afterwards.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty datas still shows one row.
        return datas.size()+1;
    }

    public int getItemViewType(int position) {
        return position == 0 ? HEAD : BODY;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }


    public class ViewHolderBody extends RecyclerView.ViewHolder {
        LinearLayout ll_root_view;
        ImageView iv_fruits_pic;
        TextView tv_fruits_name;
        TextView tv_fruits_price;

        public ViewHolderBody(View itemView) {
            super(itemView);

            ll_root_view = (LinearLayout) itemView.findViewById(R.id.ll_root_view);
            iv_fruits_pic = (ImageView) itemView.findViewById(R.id.iv_fruits_pic);
            tv_fruits_name = (TextView) itemView.findViewById(R.id.tv_fruits_name);
            tv_fruits_price = (TextView) itemView.findViewById(R.id.tv_fruits_price);



        }
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        GridView gv_fresh;
        TextView tv_sale;
        TextView tv_price;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            gv_fresh = (GridView) itemView.findViewById(R.id.gv_fresh);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            // The grid adapter is created here from the headList held at that moment; setHeadList
            // replaces it on the grid kept in headGrid.
            headGrid = gv_fresh;
            adapter = new FreshNewMainAdapter(context,headList);
            gv_fresh.setAdapter(adapter);
            gv_fresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // SPUtils returns -1 when the key is absent, so an unset flag blocks
                    // forwarding just as any value other than 1 does.
                    if (SPUtils.getInt("communityBind",-1)==1){
                        if (headClick!=null){
                            headClick.clickGrid(view,i);
                        }
                    }


                }
            });
        }
    }

   /**
    * Callbacks for the header: clickGrid receives the grid position of the tapped catalog cell,
    * and clickOrder receives "1" or "2" depending on which label was tapped.
    */
   public interface HeadClick{
        void clickGrid(View view, int position);
        void clickOrder(String orderString);

    }

}
