/*
 * Shows a shop's header (background, icon, name, address, description and video count) above a
 * two-column grid of its videos, loaded in pages with pull-to-refresh and load-more. initData
 * reads the shop bean from the arguments and requests page 1, and initSuccessView inflates the
 * layout, wires the swipe listeners to getShopVideoList and fills the header from the bean.
 * Tapping a video opens the player, the address opens a map screen, and the phone icon asks for
 * confirmation before opening the dialer. The network response and the view setup can finish in
 * either order, so both read totalCount and freshData: the callback updates the count text and
 * empty view once they exist, and the view setup applies any count that already arrived.
 */
package com.selvalin.fragment.kstreet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.video.OnMapToDoorActivity;
import com.selvalin.adapter.kstreet.RvKstreetVideoListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.bean.kstreet.KShopVideoList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogTip;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetDetailShopFragment extends BaseFragment2  implements View.OnClickListener{

    private Activity activity;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private String userId = null;
    private int currentPage = 1;
    private RecyclerView swipe_target;
    private RvKstreetVideoListAdapter adapterPerson;
    /**
     * Video items shown by the grid adapter; page 1 replaces them and later pages append.
     */
    private List<KShopVideoList.DataBean.VideoListBean> freshData = new ArrayList<>();
    private KMainActList.DataBean dataBean;
    private String organiseId;
    private LinearLayout ll_contain_empty;
    private DialogTip toTip;
    /**
     * -1 means no successful response has arrived yet; after that it holds the total reported by
     * the server, not the size of freshData.
     */
    private int totalCount = -1;

    private RelativeLayout rl_all;
    private TextView tv_shop_name,tv_address;

    private ImageView iv_background,iv_icon,iv_address,iv_tel;

    private TextView tv_video_number;

    private TextView tv_describe;

    /**
     * Shop type taken from the bean and copied onto each video before it is handed to the player.
     */
    private int shopType = -1;

    /**
     * No arguments are attached here, so the caller must supply the bundle with the
     * "KMainActList.DataBean" entry before initData runs.
     */
    public static KStreetDetailShopFragment newInstance() {
        KStreetDetailShopFragment fragment = new KStreetDetailShopFragment();
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        userId = UserMessage.userId;
        dataBean = (KMainActList.DataBean) getArguments().getSerializable("KMainActList.DataBean");
        // Without the shop bean there is no organisation id to request, so the pager gets ERROR
        // and no request is made.
        if(dataBean == null){
            return LoadingPager.LoadedResult.ERROR;
        }else{
            shopType = dataBean.getShopType();
            // The numeric organisation id is turned into text for the request bean.
            organiseId = String.valueOf(dataBean.getOrganiseId());
            getShopVideoList(organiseId,currentPage);
            return LoadingPager.LoadedResult.SUCCESS;
        }
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.fragment_k_street_detail_shop, null);
        activity = getActivity();
        swipe_layout = (SwipeToLoadLayout)view. findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout)view. findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout)view. findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getShopVideoList(organiseId,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                getShopVideoList(organiseId,currentPage);
            }
        });

        swipe_target = (RecyclerView)view. findViewById(R.id.swipe_target);
        // Two-column grid.
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterPerson = new RvKstreetVideoListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemTextViewClickListener(new OnItemTextViewClickListener() {
            @Override
            public void onItemTextViewClick(View view, int position) {

            }
        });
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {

            }
        });
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The item's bean is updated with the shop type so the player receives it together
                // with the video.
                KShopVideoList.DataBean.VideoListBean videoListBean = freshData.get(position);
                videoListBean.setShopType(shopType);
                Intent intent = new Intent(getActivity(), NewVodPlayerActivity.class);
                // Tells the player which screen started it.
                intent.putExtra("fromActivity","KStreetDetailActivity");
                intent.putExtra("KShopVideoList.DataBean.VideoListBean",videoListBean);
                startActivity(intent);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        setUI(view);
        tv_describe = (TextView)view. findViewById(R.id.tv_describe);
        ll_contain_empty = (LinearLayout)view. findViewById(R.id.ll_contain_empty);
        // If the response arrived before the view existed, totalCount is already set and an empty
        // list must show the empty view now; while totalCount is -1 the response is still pending.
        if(totalCount != -1 && freshData.size() == 0){
            ll_contain_empty.setVisibility(View.VISIBLE);
        }
        // The description comes from the shop bean rather than from the video response, so it is
        // filled once here.
        String organiseDetail = dataBean.getOrganiseDetail();
        tv_describe.setText(organiseDetail);
        return view;
    }

    /**
     * Binds the header views, registers this fragment as the click listener for the address text,
     * the address icon and the phone icon, and fills the picture, name and address from the bean.
     */
    private void setUI(View view) {
        rl_all = (RelativeLayout)view. findViewById(R.id.rl_all);
        tv_shop_name = (TextView)view. findViewById(R.id.tv_shop_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        iv_background = (ImageView)view. findViewById(R.id.iv_background);
        iv_icon = (ImageView)view. findViewById(R.id.iv_icon);
        iv_address = (ImageView)view. findViewById(R.id.iv_address);
        iv_address.setOnClickListener(this);
        iv_tel = (ImageView)view. findViewById(R.id.iv_tel);
        iv_tel.setOnClickListener(this);

        LogUtils.showCurrentClassLog(KStreetDetailShopFragment.class,dataBean.getOrganiseIcon());
        DQPictureUtil.loadPicture(getActivity(), dataBean.getPhotoUrl(), iv_background);
        DQPictureUtil.loadPicture(getActivity(), dataBean.getOrganiseIcon(), iv_icon);
        tv_shop_name.setText(dataBean.getTypeName());
        tv_address.setText(dataBean.getAddress());

        tv_video_number = (TextView)view. findViewById(R.id.tv_video_number);
        // The count is written only once a response has set totalCount; otherwise the callback
        // writes it later.
        if(totalCount != -1){
            tv_video_number.setText("直播视频("+totalCount+")");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The address text and the address icon share one action, opening the map screen with
            // the whole shop bean.
            case R.id.tv_address:
            case  R.id.iv_address://地址
                Intent intent = new Intent(getActivity(), OnMapToDoorActivity.class);
                intent.putExtra("KMainActList.DataBean",dataBean);
                startActivity(intent);
                break;
            case R.id.iv_tel://电话
                String organisePhone = dataBean.getOrganisePhone();
                // Dialing goes through a confirmation dialog instead of starting straight away.
                toTip(getActivity(), "您要拨打电话:" + organisePhone + "吗?");
                break;
            default:
                break;
        }
    }

    /**
     * 功能:对即将进行拨打电话的窗口,进行提示确定
     */
    public void toTip(Activity context, String message) {
        // A new dialog is built on each call and kept in the field so that both button callbacks
        // can dismiss it.
        toTip = new DialogTip(context);
        toTip.setTitle("温馨提示");
        toTip.setMessage(message);

        toTip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            //确认监听事件
            @Override
            public void confirm() {
                toTip.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so it needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getOrganisePhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            //取消监听事件
            @Override
            public void cancel() {
                toTip.dismiss();
            }
        });

        // Touches outside the dialog are ignored, so only its buttons close it.
        toTip.setCanceledOnTouchOutside(false);
        toTip.show();
    }

    /**
     * Requests one page of the shop's videos; the response updates freshData, totalCount, the
     * count text, the empty view and the adapter, each UI piece only if the view has been built.
     */
    public void getShopVideoList(String organiseId , final int page){
        // The null check lets this run from initData before the layout exists; the indicators are
        // cleared as the request is sent.
        if(swipe_layout != null){
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organiseId);
        baseRequestBean.setPage(page);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetShopVideoList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Unlike the hotel list, this listener only shows the message and does not change
                // the pager state.
                KShopVideoList shopVideoList = RetrofitUtils.parseResponse(KShopVideoList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if(shopVideoList != null){
                    KShopVideoList.DataBean data = shopVideoList.getData();
                    if(data != null){
                        List<KShopVideoList.DataBean.VideoListBean> videoList = data.getVideoList();
                        if(videoList != null){
                            // Page 1 replaces the list, e.g. after a refresh, while later pages
                            // append.
                            if(page == 1){
                                freshData.clear();
                            }
                            freshData.addAll(videoList);
                            // The total is refreshed from each response, so the header count
                            // follows the server even while the list holds only the pages loaded
                            // so far.
                            totalCount = data.getTotalCount();
                            if(tv_video_number != null){
                                tv_video_number.setText("直播视频("+totalCount+")");
                            }

                            // Shown when the combined list is empty and hidden otherwise.
                            if(ll_contain_empty != null){
                                ll_contain_empty.setVisibility(freshData.size() == 0 ? View.VISIBLE : View.GONE);
                            }

                            if(adapterPerson != null){
                                adapterPerson.notifyDataSetChanged();
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // The page step is rolled back only while the failed page is still the latest one
                // requested, e.g. a failed page 2 with currentPage 2 returns it to 1.
                if(page > 1 && currentPage == page){
                    currentPage--;
                }
            }
        });
    }
}
