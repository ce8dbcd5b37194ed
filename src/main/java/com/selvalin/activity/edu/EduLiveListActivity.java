/*
 * Lists live lessons for the current organisation in a two-column grid. The list is filtered by a
 * search keyword and a two-level profession choice, and paid lessons go through a pay-then-watch
 * flow. initView wires three RecyclerViews to the lists firstRefresh, secondRefresh and
 * refreshLiveData, which the click handlers and network callbacks refill before notifying the
 * adapters. The keyword and profession id live in currentKeyWord and currentProfessionId. Each
 * change to either calls getLiveList, whose callback drops any response that is not from the most
 * recent call. A paid tile leads through a price dialog, a password popup, an order request and a
 * pay request before LivePlayActivity is opened with the stream id.
 */
package com.selvalin.activity.edu;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.adapter.edu.RvFilterFirstAdapter;
import com.selvalin.adapter.edu.RvFilterSecondAdapter;
import com.selvalin.adapter.edu.RvLiveListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.LiveListres;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.edu.ProfessionListRes;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.RvItemDecorationToLeftRight;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogTip;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for browsing and buying live lessons; the layout, views and listeners are set up in
 * initView, and the first requests are sent from initData.
 */
public class EduLiveListActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout template_ll_back;
    private FrameLayout template_fl_right;
    private LinearLayout template_ll_edit_text;
    private EditText template_et_search;
    private RelativeLayout template_rl_all_background;
    private LinearLayout ll_subject;

    private LinearLayout ll_grade;
    private RecyclerView rv_education_subject;
    private RecyclerView rv_education_grade;

    /**
     * Top filter row; refilled by parseProfession and passed to firstFilterAdapter, which is
     * notified after each refill.
     */
    private List<ProfessionListRes.DataBean> firstRefresh = new ArrayList<>();
    private RvFilterFirstAdapter firstFilterAdapter;
    /**
     * Children of the selected top item; cleared and rebuilt on every top-row click and passed to
     * rvFilterSecondAdapter.
     */
    private List<ProfessionListRes.DataBean.ChildrenListBean> secondRefresh = new ArrayList<>();
    private RvFilterSecondAdapter rvFilterSecondAdapter;
    private RecyclerView rv_education_live_list;
    private RvLiveListAdapter liveAdapter;
    /**
     * Lessons shown in the grid; emptied at the start of every parseLiveList, so the grid shows
     * only the latest accepted result.
     */
    private List<LiveListres.DataBean> refreshLiveData = new ArrayList<>();
    /**
     * Popup holding the password pad; replaced on each inputPassword call and dismissed by both
     * its finish and cancel handlers.
     */
    private PopupWindow inputPasswordPop;

    @Override
    public int intiLayout() {
        return R.layout.activity_edu_live_list;
    }

    @Override
    public void initView() {

        DQUtilOne.setStatusBarSystem(this);

        template_rl_all_background = (RelativeLayout) findViewById(R.id.template_rl_all_background);


        template_ll_edit_text = (LinearLayout) findViewById(R.id.template_ll_edit_text);

        template_ll_back = (LinearLayout) findViewById(R.id.template_ll_back);
        template_ll_back.setOnClickListener(this);

        template_fl_right = (FrameLayout) findViewById(R.id.template_fl_right);
        template_fl_right.setOnClickListener(this);

        template_et_search = (EditText) findViewById(R.id.template_et_search);
        template_et_search.setHint("请输入要搜索的内容");
        template_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit, deletions included, sends a new query with the current profession
                // filter. There is no delay between edits, so fast typing sends one request per
                // change, and only the newest response is applied.
                currentKeyWord = s.toString();

                getLiveList(currentKeyWord, currentProfessionId);

            }
        });

        ll_subject = (LinearLayout) findViewById(R.id.ll_subject);
        ll_grade = (LinearLayout) findViewById(R.id.ll_grade);
        rv_education_subject = (RecyclerView) findViewById(R.id.rv_education_subject);
        rv_education_subject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        firstFilterAdapter = new RvFilterFirstAdapter(this, firstRefresh);
        firstFilterAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {

                // Visits every top item so that the clicked one is marked current and all others
                // are unmarked.
                for (int i = 0; i < firstRefresh.size(); i++) {

                    ProfessionListRes.DataBean dataBean = firstRefresh.get(i);

                    if (i == position) {

                        dataBean.setFirstCurrent(true);

                        // The second row is rebuilt from scratch for the new top choice.
                        secondRefresh.clear();
                        // The last top item is handled apart: the second row stays empty because
                        // it was just cleared, the profession id becomes "" and the list is
                        // reloaded with no profession filter.
                        if (i == firstRefresh.size() - 1) {

                            secondRefresh.addAll(secondRefresh);
                            currentProfessionId = "";

                            getLiveList(currentKeyWord, currentProfessionId);

                        } else {

                            List<ProfessionListRes.DataBean.ChildrenListBean> childrenList = dataBean.getChildrenList();
                            secondRefresh.addAll(childrenList);

                        }

                        // The first child becomes the default selection and its id becomes the
                        // filter. For children with ids 7 and 9, currentProfessionId becomes "7",
                        // child 9 is unmarked, and one request is sent. If there are no children,
                        // no request is sent and the grid keeps its old contents.
                        for (int j = 0; j < secondRefresh.size(); j++) {

                            ProfessionListRes.DataBean.ChildrenListBean childrenListBean = secondRefresh.get(j);

                            if (j == 0) {

                                childrenListBean.setSecondCurrent(true);

                                int professionId = childrenListBean.getProfessionId();
                                currentProfessionId = "" + professionId;

                                getLiveList(currentKeyWord, currentProfessionId);

                            } else {

                                childrenListBean.setSecondCurrent(false);
                            }
                        }


                    } else {
                        dataBean.setFirstCurrent(false);
                    }

                    // Both rows are redrawn so that their selected flags show the new choice.
                    firstFilterAdapter.notifyDataSetChanged();
                    rvFilterSecondAdapter.notifyDataSetChanged();

                }
            }
        });
        rv_education_subject.addItemDecoration(new RvItemDecorationToLeftRight(40));
        rv_education_subject.setAdapter(firstFilterAdapter);

        rv_education_grade = (RecyclerView) findViewById(R.id.rv_education_grade);
        rv_education_grade.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFilterSecondAdapter = new RvFilterSecondAdapter(this, secondRefresh);
        rvFilterSecondAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {

                // Single-choice selection: only the clicked child is marked, and its id replaces
                // the profession filter, e.g. id 12 becomes "12", and the list is reloaded.
                for (int i = 0; i < secondRefresh.size(); i++) {

                    ProfessionListRes.DataBean.ChildrenListBean childrenListBean = secondRefresh.get(i);

                    if (i == position) {

                        childrenListBean.setSecondCurrent(true);

                        int professionId = childrenListBean.getProfessionId();
                        currentProfessionId = "" + professionId;

                        getLiveList(currentKeyWord, currentProfessionId);

                    } else {

                        childrenListBean.setSecondCurrent(false);

                    }
                }

                rvFilterSecondAdapter.notifyDataSetChanged();
            }
        });
        rv_education_grade.addItemDecoration(new RvItemDecorationToLeftRight(30));
        rv_education_grade.setAdapter(rvFilterSecondAdapter);

        rv_education_live_list = (RecyclerView) findViewById(R.id.rv_education_live_list);
        // Lessons are laid out two per row.
        rv_education_live_list.setLayoutManager(new GridLayoutManager(this, 2));
        liveAdapter = new RvLiveListAdapter(this, refreshLiveData);
        liveAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {

                // Until a payment password is set, no tile opens; the user is sent to set one
                // first.
                if (DQUtilOne.isNeedSetpassword()) {

                    DQUtilOne.toSetPassword(EduLiveListActivity.this);

                } else {

                    LiveListres.DataBean dataBean = refreshLiveData.get(position);

                    dataBean.getMoneyNeed();

                    int isPay = dataBean.getIsPay();

                    int needPay = dataBean.getNeedPay();

                    // The payment flow starts only when needPay is 1 and isPay is 0. needPay 1
                    // with isPay 1, or needPay 0, opens the player directly.
                    if (needPay == 1 && isPay == 0) {

                        //需要付费
                        showTip(dataBean);

                    } else {

                        int streamId = dataBean.getStreamId();

                        // The stream id is passed as a string extra under "streamId", e.g. 42
                        // becomes "42".
                        IntentUtil.showIntent(EduLiveListActivity.this, LivePlayActivity.class, "streamId", "" + streamId);

                    }

                }


            }
        });
        rv_education_live_list.setAdapter(liveAdapter);
    }

    /**
     * Shows the price of a lesson in a dialog. Confirm opens the password pad for that lesson, and
     * both buttons close the dialog.
     */
    private void showTip(final LiveListres.DataBean dataBean) {
        final DialogTip tip = new DialogTip(this);

        tip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {

                //输入支付密码
                inputPassword(dataBean);
                if (tip != null) {
                    tip.dismiss();
                }

            }

            @Override
            public void cancel() {
                if (tip != null) {
                    tip.dismiss();
                }

            }
        });

        // The price from getMoneyNeed is joined directly to the fixed message text.
        tip.setMessage(dataBean.getMoneyNeed() + "元观看该直播");
        tip.show();
    }

    /**
     * Shows the password pad in a popup at the bottom of the screen. Completing the entry places
     * the order with the entered password and closes the popup; the cancel icon only closes it.
     */
    private void inputPassword(final LiveListres.DataBean dataBean) {

        final PasswordView pwdView = new PasswordView(EduLiveListActivity.this);

        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String strPassword = pwdView.getStrPassword();

                //调用下单接口
                createLiveOrder(strPassword, dataBean);

                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
            }
        });

        ImageView cancelImageView = pwdView.getCancelImageView();
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
            }
        });

        // Full width, content height, and focusable (fourth argument), so the popup takes the key
        // input.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //在底部显示
        inputPasswordPop.showAtLocation(rv_education_live_list, Gravity.BOTTOM, 0, 0);

    }

    /**
     * First step of payment: creates an order for the lesson's stream id and the stored user. It
     * needs a stored userId; the "no" fallback means no user and ends with a login prompt. Only a
     * reply with code 1 and non-null data continues to liveVideoPay, carrying the password along.
     */
    private void createLiveOrder(final String strPassword, LiveListres.DataBean dataBean) {

        // Kept as a string because it is both sent as the video id and later used to open the
        // player.
        final String streamid = "" + dataBean.getStreamId();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {

            ToastUtil.showToast(getResources().getString(R.string.login_first));

        } else {

            baseRequestBean.setUserId(userId);
            baseRequestBean.setVideoId("" + streamid);

            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class).eduLiveCreateOrder(requestBody);
            orderOfVideoresCall.enqueue(new Callback<OrderOfVideores>() {
                @Override
                public void onResponse(Call<OrderOfVideores> call, Response<OrderOfVideores> response) {

                    OrderOfVideores body = response.body();

                    if (body == null) {

                        ToastUtil.showToast("下单失败");

                    } else {

                        // Code 1 is success; any other code shows the server's message and stops
                        // the flow.
                        if (body.getCode() != 1) {

                            ToastUtil.showToast(body.getMessage());

                        } else {

                            OrderOfVideores.DataBean data = body.getData();

                            if (data != null) {
                                liveVideoPay(strPassword, streamid, data);
                            }

                        }


                    }
                }

                @Override
                public void onFailure(Call<OrderOfVideores> call, Throwable t) {
                }

            });

        }

    }

    /**
     * Second step of payment: pays the order returned by createLiveOrder. It sends the password
     * together with that order's id, number and fact pay sum. On code 1 it opens the player for
     * streamId.
     */
    private void liveVideoPay(String strPassword, final String streamId, OrderOfVideores.DataBean data) {

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        // The user id is read again from storage instead of being passed in from createLiveOrder.
        baseRequestBean.setUserId(SPUtils.getString("userId", "no"));
        baseRequestBean.setOrderId("" + data.getOrderId());
        baseRequestBean.setOrderNo(data.getOrderNo());
        baseRequestBean.setFactPaySum(data.getFactPaySum());

        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayLive(RetrofitUtils.getRequestBody(baseRequestBean));
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {

                CodeDataMessage body = response.body();

                if (body == null) {
                    ToastUtil.showToast(getResources().getString(R.string.pay_fail));
                } else {
                    // Both outcomes show the server's message; only code 1 continues to the
                    // player.
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        ToastUtil.showToast(body.getMessage());
                        // The player opens 1000 ms after the success message is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                IntentUtil.showIntent(EduLiveListActivity.this, LivePlayActivity.class, "streamId", "" + streamId);

                            }
                        }, 1000);

                    }
                }

            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {

            }
        });

    }

    @Override
    public void onClick(View view) {

        // Back closes the screen; the right-hand button toggles the filter rows.
        switch (view.getId()) {
            case R.id.template_ll_back:
                finish();
                break;
            case R.id.template_fl_right:
                //可以显示隐藏 - 筛选
                showOrHideRv();
                break;
            default:
                break;

        }

    }

    @Override
    public void initData() {

        // The profession filter and the unfiltered lesson list are requested at the same time;
        // neither waits for the other.
        getProfessionList();

        currentProfessionId = "";
        getLiveList(currentKeyWord, currentProfessionId);

    }

    /**
     * Current filter state, declared here but read and written from the listeners set in initView.
     */
    private String currentProfessionId = "";
    private String currentKeyWord = "";
    /**
     * Most recent lesson-list request; responses from any other call are ignored.
     */
    private Call<LiveListres> latestLiveListCall;

    /**
     * Both filter rows are toggled together, and the current state is read from ll_subject only.
     */
    public void showOrHideRv() {

        if (ll_subject.getVisibility() == View.VISIBLE) {

            ll_subject.setVisibility(View.GONE);
            ll_grade.setVisibility(View.GONE);

        } else {
            ll_subject.setVisibility(View.VISIBLE);
            ll_grade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests page 1 of the lessons for the stored organisation, matching keyWord and
     * professionId. Without a stored userId or organiseId it shows a message and sends nothing, so
     * latestLiveListCall keeps its previous value.
     */
    private void getLiveList(String keyWord, String professionId) {

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");

        if ("no".equals(userId)) {

            ToastUtil.showToast("请先登录");

        } else {

            String organiseId = SPUtils.getString("current_organiseId", "no");
            if ("no".equals(organiseId)) {

                ToastUtil.showToast("机构信息有误");

            } else {

                baseRequestBean.setOrganiseId(organiseId);
                baseRequestBean.setUserId(userId);
                baseRequestBean.setPage(1);
                baseRequestBean.setKeyWord(keyWord);
                baseRequestBean.setProfessionId(professionId);

                RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);

                Call<LiveListres> liveList = RetrofitUtils.create(AppEducationServerAPI.class).getLiveList(requestBody);
                // Stored before enqueue so the callback can compare against it.
                latestLiveListCall = liveList;

                liveList.enqueue(new Callback<LiveListres>() {
                    @Override
                    public void onResponse(Call<LiveListres> call, Response<LiveListres> response) {

                        // Drops stale replies. Typing "ab" sends call A for "a" and then call B
                        // for "ab"; if A's reply arrives after B was stored, A is ignored.
                        if (call != latestLiveListCall) {
                            return;
                        }
                        parseLiveList(response);

                    }

                    @Override
                    public void onFailure(Call<LiveListres> call, Throwable t) {
                    }
                });

            }

        }

    }

    /**
     * Applies a lesson-list response, clearing the grid first so that a null body, an error code
     * or empty data each leave it empty.
     */
    private void parseLiveList(Response<LiveListres> response) {

        refreshLiveData.clear();
        liveAdapter.notifyDataSetChanged();
        LiveListres body = response.body();

        if (body == null) {

            ToastUtil.showToastNoMessage();
            LogUtils.E("3ee", "ss");

        } else {

            // Code 1 is success; any other code shows the server's message.
            if (body.getCode() != 1) {

                ToastUtil.showToast(body.getMessage());
                LogUtils.E("3ee", "ss-" + body.getMessage());

            } else {

                List<LiveListres.DataBean> data = body.getData();

                // An empty result only shows the no-data message.
                if (data == null || data.size() == 0) {

                    ToastUtil.showToastNoMessage();

                } else {

                    // Results replace the grid contents in server order.
                    refreshLiveData.addAll(data);
                    liveAdapter.notifyDataSetChanged();

                }

            }

        }

    }

    /**
     * Loads the top filter row for the stored organisation. Without one it returns silently and
     * the row stays empty.
     */
    private void getProfessionList() {

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String organiseId = SPUtils.getString("current_organiseId", "no");
        LogUtils.showCurrentClassLog(EduLiveListActivity.class, "organiseId-" + organiseId);
        if ("no".equals(organiseId)) {

            return;

        } else {

            baseRequestBean.setOrganiseId(organiseId);
            baseRequestBean.setPage(1);

            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<ProfessionListRes> professionList = RetrofitUtils.create(AppEducationServerAPI.class).getProfessionList(requestBody);
            professionList.enqueue(new Callback<ProfessionListRes>() {
                @Override
                public void onResponse(Call<ProfessionListRes> call, Response<ProfessionListRes> response) {

                    parseProfession(response);

                }

                @Override
                public void onFailure(Call<ProfessionListRes> call, Throwable t) {
                    // Failures are only logged; the filter row keeps its previous contents.
                    LogUtils.showCurrentClassLog(EduLiveListActivity.class, t.toString());
                }
            });


        }

    }

    /**
     * On code 1 the top row is replaced with the returned items; null data leaves it empty. The
     * second row is not touched here and fills only when a top item is clicked.
     */
    private void parseProfession(Response<ProfessionListRes> response) {

        ProfessionListRes body = response.body();

        if (body == null) {

            ToastUtil.showToastNoMessage();

        } else {

            if (body.getCode() != 1) {


                ToastUtil.showToast(body.getMessage());

            } else {

                List<ProfessionListRes.DataBean> data = body.getData();

                firstRefresh.clear();
                if (data != null) {
                    firstRefresh.addAll(data);
                }

                firstFilterAdapter.notifyDataSetChanged();

            }

        }

    }

}
