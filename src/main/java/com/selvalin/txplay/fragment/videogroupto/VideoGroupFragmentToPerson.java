/*
 * Shows a two-column grid of people tied to a video group, loaded page by page from the video API
 * using the organise type and profession code passed in the fragment arguments, and opens a
 * one-to-one chat when a person's image is tapped. initView wires the swipe layout and adapter,
 * and initData reads the arguments and loads page 1. The first load, pull-to-refresh and load-more
 * all go through getAboutPerson. The adapter and the response callback share the freshData list,
 * so the list is changed in place and the adapter is notified afterwards. The currentPage field is
 * shared by the refresh, load-more and failure paths.
 */
package com.selvalin.txplay.fragment.videogroupto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.imsdk.TIMConversationType;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXIM.ChatActivity;
import com.selvalin.adapter.video.RvVideoPersonAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.HostListres;
import com.selvalin.bean.video.VideoAboutPersonres;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGroupFragmentToPerson extends BaseFragment {
    public String imGroupId;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private View include_empty;
    private RvVideoPersonAdapter adapterPerson;
    /**
     * Backs the adapter directly; it is only cleared or appended to in place, so the adapter keeps
     * showing this same list.
     */
    private List<VideoAboutPersonres.DataBean> freshData = new ArrayList<>();
    /**
     * Page to ask for next: refresh resets it to 1, load-more raises it before sending, and a
     * failed later page lowers it again.
     */
    private int currentPage = 1;
    private NewVodPlayerActivity activity;
    private String organiseTypeId;
    private String professionCode;

    @Override
    public View initView() {
        View inflate = View.inflate(baseFragmentActivity, R.layout.layout_recycleview_infragment_include, null);
        swipe_layout = (SwipeToLoadLayout) inflate.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) inflate.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) inflate.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getAboutPerson(organiseTypeId, professionCode, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request is sent, so the field holds the
                // last page asked for, unless that request failed.
                getAboutPerson(organiseTypeId, professionCode, ++currentPage);
            }
        });
        swipe_target = (RecyclerView) inflate.findViewById(R.id.swipe_target);

        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterPerson = new RvVideoPersonAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View v, final int position) {
                // The position comes from the adapter, which shows this same list, so it indexes
                // freshData directly.
                VideoAboutPersonres.DataBean dataBean = freshData.get(position);
                // The chat screen takes a host bean, so the person's icon, name, detail and user
                // id are copied into one.
                HostListres.DataBean dataBean1 = new HostListres.DataBean();
                dataBean1.setImgUrl(dataBean.getPersonnelIcon());
                dataBean1.setUserName(dataBean.getPersonnelName());
                dataBean1.setPersonnelDetail(dataBean.getPersonnelDetail());
                // The profession name is a fixed text here, not a value taken from the row.
                dataBean1.setProfessionName("略");
                dataBean1.setUserId(dataBean.getUserId());
                // Chat opens only while the application reports an IM login; otherwise a toast
                // asks the user to set up chat permission first.
                if (MyApplication.getImLoginMessage()) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("HostListres.DataBean", dataBean1);
                    // Appending an empty string turns the user id into text, the form the chat
                    // screen receives and the self check below compares.
                    intent.putExtra("identify", dataBean1.getUserId() + "");
                    String s = dataBean1.getUserId() + "";
                    // A match with the logged-in UserMessage.userId blocks a chat with oneself and
                    // shows a toast instead.
                    if (s.equals(UserMessage.userId)) {
                        ToastUtil.showToast("不能与自己聊天");
                    } else {
                        intent.putExtra("type", TIMConversationType.C2C);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast("请先设置聊天权限");
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);
        include_empty = inflate.findViewById(R.id.include_empty);
        return inflate;
    }


    @Override
    public void initData() {
        // The host must be NewVodPlayerActivity, or this cast throws.
        activity = (NewVodPlayerActivity) getActivity();
        Bundle arguments = getArguments();
        organiseTypeId = arguments.getString("organiseTypeId");
        professionCode = arguments.getString("professionCode");

        // Without both arguments no request is made here, but the refresh and load-more listeners
        // still send the fields as they are.
        if (organiseTypeId != null && professionCode != null) {
            getAboutPerson(organiseTypeId, professionCode, currentPage);
        }
    }

    /**
     * The page parameter shadows the field and is final so the callback can read the page this
     * call asked for.
     */
    private void getAboutPerson(String organiseTypeId, String professionCode, final int currentPage) {
        // Both spinners stop before the request is sent, so they never wait on the network reply.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setOrganiseTypeId(organiseTypeId);
        requestBean.setProfessionCode(professionCode);
        requestBean.setPage(currentPage);
        Call<VideoAboutPersonres> aboutPersonCall = RetrofitUtils.create(AppVideoAPI.class).getVideoAboutPerson(RetrofitUtils.getRequestBody(requestBean));
        aboutPersonCall.enqueue(new Callback<VideoAboutPersonres>() {
            @Override
            public void onResponse(Call<VideoAboutPersonres> call, Response<VideoAboutPersonres> response) {
                VideoAboutPersonres body = response.body();
                // An empty body and a code other than 1 both show the empty view and leave
                // freshData untouched.
                if (body == null) {
                    ToastUtil.showToast("暂无在线教师");
                    DQUtilOne.isEmptyView(include_empty, true);
                    return;
                }
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    DQUtilOne.isEmptyView(include_empty, true);
                    return;
                }
                List<VideoAboutPersonres.DataBean> data = body.getData();
                if (data != null) {
                    // This reads the page this request asked for, not the field. Page 1 replaces
                    // the list and later pages append to it.
                    if (currentPage == 1) {
                        freshData.clear();
                    }
                    freshData.addAll(data);
                    adapterPerson.notifyDataSetChanged();
                }
                // This also runs when data is null, so the empty view follows whatever the list
                // already holds.
                if (freshData.size() == 0) {
                    DQUtilOne.isEmptyView(include_empty, true);
                } else {
                    DQUtilOne.isEmptyView(include_empty, false);
                }
            }

            @Override
            public void onFailure(Call<VideoAboutPersonres> call, Throwable t) {
                ToastUtil.showToast("网络请求失败");
                // Only a later page that is still the current one is rolled back: after load-more
                // the field is 3; if page 3 fails it drops to 2, so the next load-more asks for 3
                // again. If a refresh has meanwhile reset the field to 1, nothing changes.
                if (currentPage > 1 && VideoGroupFragmentToPerson.this.currentPage == currentPage) {
                    VideoGroupFragmentToPerson.this.currentPage--;
                }
            }
        });
    }
}
