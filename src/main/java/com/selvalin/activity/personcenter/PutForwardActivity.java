/*
 * Shows the user's available balance, a paged list of past requests and a form to submit a new
 * amount. The value of "applayType" from the launching Intent, "1" or "2", selects the title,
 * labels and button text, and is sent with every request. initData loads the balance and the first
 * page of records. The text watcher sets clickAble, and onClick checks it, disables the button and
 * calls putForward. The button is enabled again on failure, and the screen closes on success.
 * SwipeToLoadLayout drives paging: refresh and load-more share currentPage with the list
 * callbacks, which roll it back when a later page fails.
 */
package com.selvalin.activity.personcenter;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.video.RvPutForwardAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.RetrofitListResponse;
import com.selvalin.base.RetrofitResponse;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PutForwardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_right;
    private TextView tv_title_name;

    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RecyclerView swipe_target;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RvPutForwardAdapter adapterGroup;

    private RelativeLayout rl_head_bg;
    private RelativeLayout rl_foot_bg;

    private TextView tv_available_money;
    private TextView tv_amount;
    private TextView tv_record;

    private EditText et_put_forward;
    private Button bt_confirm_forward;

    /**
     * True only while the amount field holds text; onClick checks this flag instead of disabling
     * the button.
     */
    private boolean clickAble=false;

    /**
     * Starts as "1", but initData overwrites it with the Intent extra, which may be null.
     */
    private String applayType="1";

    /**
     * The same list instance is handed to the adapter and changed in place, so
     * notifyDataSetChanged shows its contents. A page-1 response replaces it, and later pages
     * append to it.
     */
    private List<RetrofitListResponse.DataBean> freshDataGroup = new ArrayList<>();

    /**
     * The last page requested. Refresh resets it to 1, load-more increments it before sending, and
     * a failed later page decrements it.
     */
    private int currentPage=1;
    @Override
    public int intiLayout() {
        return R.layout.activity_put_forward;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("提现");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_available_money = (TextView) findViewById(R.id.tv_available_money);

        bt_confirm_forward = (Button) findViewById(R.id.bt_confirm_forward);
        bt_confirm_forward.setOnClickListener(this);

        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_record = (TextView) findViewById(R.id.tv_record);

        et_put_forward = (EditText) findViewById(R.id.et_put_forward);
        et_put_forward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();

                // Only the length is tested, so whitespace or non-numeric text enables submission
                // and is sent to the server unchanged.
                if (s1.length()==0){
                    clickAble=false;
                    bt_confirm_forward.setBackgroundResource(R.drawable.selector_bt_theme_gray);
                    bt_confirm_forward.setText("预计两小时内到账,确认提现");
                }else {
                    clickAble=true;
                    bt_confirm_forward.setBackgroundResource(R.drawable.selector_bt_theme);
                    // For an applayType other than "1" or "2", the button keeps its previous text
                    // while still becoming clickable.
                    if("1".equals(applayType)){
                        bt_confirm_forward.setText("提 现");
                    }else if("2".equals(applayType)){
                        bt_confirm_forward.setText("提 取");
                    }

                }
            }
        });

        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);

        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        rl_head_bg = (RelativeLayout) findViewById(R.id.rl_head_bg);

        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        rl_foot_bg = (RelativeLayout) findViewById(R.id.rl_foot_bg);


        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);


        //刷新
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                currentPage=1;
                getMoneyPutforward(applayType,currentPage);
            }
        });

        //加载
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment sends the new page number. From page 2, this requests page 3,
                // and the callback sets currentPage back to 2 if that request fails.
                getMoneyPutforward(applayType,++currentPage);
            }
        });


        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterGroup = new RvPutForwardAdapter(this, freshDataGroup);
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {

            }
        });
        swipe_target.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);


        // Keeps the keyboard closed on open, so it does not cover the balance and list until the
        // field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_confirm_forward:
                // Taps are ignored while the field is empty. The button is disabled before the
                // request so repeated taps cannot submit twice; putForward enables it again when
                // the submission fails.
                if(clickAble){
                    String money = et_put_forward.getText().toString();
                    bt_confirm_forward.setEnabled(false);
                    putForward(applayType,money);
                }
                break;
        }
    }

    @Override
    public void initData() {
        // With no extra, applayType becomes null and the branch below is skipped. No data is
        // requested, the labels keep their layout text, and the text watcher sets no button text.
        applayType = getIntent().getStringExtra("applayType");
        if(applayType!=null){
            if("1".equals(applayType)){
                tv_title_name.setText("提现");
                tv_amount.setText("提现金额");
                tv_record.setText("提现记录");
            }else if("2".equals(applayType)){
                tv_title_name.setText("提取");
                tv_amount.setText("提取金额");
                tv_record.setText("提取记录");
            }
            // The two requests run independently, and their responses may arrive in either order.
            getAvailabelMoney();
            getMoneyPutforward(applayType,currentPage);

        }

    }


    /**
     * applayNum is the raw text of the amount field; no parsing or range check happens on this
     * side.
     */
    private void putForward(final String applayTyp, String applayNum) {

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setApplayType(applayTyp);
        baseRequestBean.setApplayNum(applayNum);

        Call<RetrofitResponse> retrofitResponseCall = RetrofitUtils.create(AppPersonCenterAPI.class).myMoneyPutForward(RetrofitUtils.getRequestBody(baseRequestBean));
        retrofitResponseCall.enqueue(new retrofit2.Callback<RetrofitResponse>() {
            @Override
            public void onResponse(Call<RetrofitResponse> call, Response<RetrofitResponse> response) {

                RetrofitResponse body = response.body();
                // A null body and a non-1 code both enable the button again. A success closes the
                // screen, so the button stays disabled.
                if (body == null) {
                    bt_confirm_forward.setEnabled(true);
                    ToastUtil.showToast("提现失败");
                }else {
                    int code = body.getCode();
                    if (code != 1) {
                        bt_confirm_forward.setEnabled(true);
                        ToastUtil.showToast(body.getMessage());
                    }else {
                        ToastUtil.showToast("提现成功,请等待系统审核");
                        PutForwardActivity.this.finish();

                    }
                }

            }

            @Override
            public void onFailure(Call<RetrofitResponse> call, Throwable t) {
                // A network failure only enables the button again; no message is shown.
                bt_confirm_forward.setEnabled(true);
            }
        });
    }

    private void getAvailabelMoney() {

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        baseRequestBean.setUserId(UserMessage.userId);

        Call<RetrofitResponse> retrofitResponseCall = RetrofitUtils.create(AppPersonCenterAPI.class).myAvailableMoney(RetrofitUtils.getRequestBody(baseRequestBean));
        retrofitResponseCall.enqueue(new retrofit2.Callback<RetrofitResponse>() {
            @Override
            public void onResponse(Call<RetrofitResponse> call, Response<RetrofitResponse> response) {

                RetrofitResponse body = response.body();
                // The balance changes only for code 1. Null data shows "0", a null amount keeps
                // the current text, and other codes or failures leave it untouched.
                if (body != null) {
                    int code = body.getCode();
                    if (code == 1) {
                        RetrofitResponse.DataBean data = body.getData();
                        try {
                            if (data != null) {
                                String availableMoney = data.getAvailableMoney();
                                if(availableMoney!=null){
                                    tv_available_money.setText(availableMoney);
                                }
                            }else {
                                tv_available_money.setText("0");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            tv_available_money.setText("0");
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<RetrofitResponse> call, Throwable t) {

            }
        });
    }


    private void getMoneyPutforward(String applayType,final int page) {
        // Both spinners stop as soon as the request is sent, not when the response arrives.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setApplayType(applayType);
        baseRequestBean.setPage(page);

        Call<RetrofitListResponse> videoGroup = RetrofitUtils.create(AppPersonCenterAPI.class).myMoneyPutForwardList(RetrofitUtils.getRequestBody(baseRequestBean));
        videoGroup.enqueue(new retrofit2.Callback<RetrofitListResponse>() {
            @Override
            public void onResponse(Call<RetrofitListResponse> call, Response<RetrofitListResponse> response) {

                RetrofitListResponse body = response.body();
                if (body == null) {
                    // The rollback happens only when this response is for the latest page and that
                    // page is above 1. A failed page 3 with currentPage 3 returns it to 2, so the
                    // next load-more asks for 3 again. If a refresh has already reset currentPage
                    // to 1, page differs and nothing changes.
                    if(page==currentPage&&page>1) currentPage--;
                    ToastUtil.showToast("暂无视频");
                }else {
                    int code = body.getCode();
                    if (code != 1) {
                        if(page==currentPage&&page>1) currentPage--;
                        ToastUtil.showToast(body.getMessage());
                    }else {
                        List<RetrofitListResponse.DataBean> data = body.getData();
                        // A null or empty page leaves the list untouched, even for page 1, and
                        // currentPage keeps the requested number.
                        if(data!=null&&data.size()>0){
                            if(page==1){
                                freshDataGroup.clear();
                                freshDataGroup.addAll(data);
                            }else {
                                freshDataGroup.addAll(data);
                            }

                        }
                        // The adapter is notified on every successful response, including ones
                        // that added no rows.
                        adapterGroup.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<RetrofitListResponse> call, Throwable t) {
                // A network failure uses the same rollback rule as a bad response but shows no
                // message.
                if(page==currentPage&&page>1) currentPage--;
            }
        });
    }

}
