/*
 * Shows the detail page of one goods item and lets the user add it to the cart or buy it. initData
 * takes goodsId and isGroup from the intent and requests the detail. parseGoodDetail stores the
 * returned record in dataBean and fills the image banner, the text fields and a single comment
 * preview. Buying reads its ids and price from dataBean, so until the detail has loaded a tap on
 * buy only shows a toast. Other taps open the cart screen, open the full comment list with the
 * same goodsId and isGroup, or send an add-to-cart request. Every network call is asynchronous and
 * reports its result through toasts.
 */
package com.selvalin.activity.fresh;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.activity.personcenter.CreateOrderreq;
import com.selvalin.activity.personcenter.ShoppingCartActivity;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.cook.OrderReduceCalculatereq;
import com.selvalin.bean.cook.OrderReduceCalculateres;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroup;
import com.selvalin.bean.fresh.FreshGoodDetail;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.interfaces.AppFreshServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreshGoodDetailActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private RollPagerView top_rollpagerView;
    private TextView tv_name;
    private TextView tv_score;
    private TextView tv_money;
    private TextView tv_organise;
    private TextView tv_describe;
    private TextView tv_buy;
    private OrgTypeGoodidIsgroup idBean;
    private TextView tv_add_to_shopping_car;
    private CircleImageView civ_head;
    private TextView tv_common_name;
    private TextView tv_common_time;
    private TextView tv_common_score;
    private TextView tv_common_des;
    private RelativeLayout rl_common;
    private TextView tv_no_comment;
    private LinearLayout ll_more;
    private String goodsId;
    private String isGroup;
    /**
     * Set only by a successful detail response and never cleared; calculateReduce and its response
     * callback read the price, ids and group flag from it.
     */
    private FreshGoodDetail.DataBean dataBean;

    /**
     * Items sent to the order calculation. calculateReduce adds an entry only while the list is
     * empty, so it holds at most one item and later taps on buy resend that first entry.
     */
    ArrayList<OrderReduceCalculatereq.OrderDetailsBean> orderCalcuList = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_fresh_good_detail;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("物品详情");

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.shoppingcart_icon);
        iv_right.setOnClickListener(this);
        top_rollpagerView = (RollPagerView) findViewById(R.id.top_rollpagerView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_organise = (TextView) findViewById(R.id.tv_organise);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_add_to_shopping_car = (TextView) findViewById(R.id.tv_add_to_shopping_car);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_add_to_shopping_car.setOnClickListener(this);

        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_common_name = (TextView) findViewById(R.id.tv_common_name);
        tv_common_time = (TextView) findViewById(R.id.tv_common_time);
        tv_common_score = (TextView) findViewById(R.id.tv_common_score);
        tv_common_des = (TextView) findViewById(R.id.tv_common_des);
        rl_common = (RelativeLayout) findViewById(R.id.rl_common);
        tv_no_comment = (TextView) findViewById(R.id.tv_no_comment);
        tv_common_score = (TextView) findViewById(R.id.tv_common_score);

        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        // Five views are registered with this activity as click listener, and onClick dispatches
        // on their ids.
        ll_more.setOnClickListener(this);
    }


    /**
     * Switches between the comment preview and the no-comment label; the link to the full comment
     * list is shown only together with a preview.
     */
    private void haveOrNocommend(boolean b) {
        if (b) {
            rl_common.setVisibility(View.VISIBLE);
            tv_no_comment.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
        } else {
            rl_common.setVisibility(View.GONE);
            tv_no_comment.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                intent.putExtra("cookOrShop", "shop");
                startActivity(intent);
                break;
            case R.id.ll_more:
                // FreshGoodCommonActivity reads these two extras in its initData, so both must be
                // passed for it to request the right comments.
                Intent intentComment = new Intent(this, FreshGoodCommonActivity.class);
                intentComment.putExtra("goodsId", goodsId);
                intentComment.putExtra("isGroup", isGroup);
                startActivity(intentComment);
                break;
            case R.id.tv_add_to_shopping_car:
                AddCart();
                break;
            case R.id.tv_buy:
                calculateReduce();
                break;

        }
    }

    @Override
    public void initData() {
        // getStringExtra gives null for a missing extra; both values are sent as they are in the
        // detail, comment and cart requests.
        goodsId = getIntent().getStringExtra("goodsId");
        isGroup = getIntent().getStringExtra("isGroup");
        getGoodMes();

    }

    private void getGoodMes() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setGoodsId(goodsId);
        baseRequestBean.setIsGroup(isGroup);
        RequestBody requestBody1 = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<FreshGoodDetail> freshGoodDetailCall = RetrofitUtils.create(AppFreshServerAPI.class).freshGoodDetail(requestBody1);
        freshGoodDetailCall.enqueue(new Callback<FreshGoodDetail>() {
            @Override
            public void onResponse(Call<FreshGoodDetail> call, Response<FreshGoodDetail> response) {
                parseGoodDetail(response);
            }

            @Override
            public void onFailure(Call<FreshGoodDetail> call, Throwable t) {
                ToastUtil.showToast("网络请求失败");

            }
        });
    }

    private void parseGoodDetail(Response<FreshGoodDetail> response) {
        FreshGoodDetail body = response.body();
        // Only a non-null body with code 1 counts as success; otherwise a toast is shown and
        // dataBean and the views keep their previous state.
        if (body == null) {
            ToastUtil.showToast("暂无数据");
        } else if (body != null && body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
        } else {
            dataBean = body.getData();
            List<FreshGoodDetail.DataBean.ImgListBean> imgList = dataBean.getImgList();
            // Without an image list the banner never gets an adapter.
            if (imgList != null) {
                viewPager(imgList);
            }
            // Once the detail arrives, the title bar switches from its fixed text to the goods
            // name.
            tv_title_name.setText(dataBean.getGoodsName());
            tv_name.setText(dataBean.getGoodsName());
            // Concatenating with an empty string turns the score and the price into strings for
            // setText.
            tv_score.setText("" + dataBean.getScore());
            tv_money.setText("" + dataBean.getPrice());
            tv_organise.setText(dataBean.getOrganiseName());
            // Parsing the description as HTML shows its markup as styled text rather than as raw
            // tags.
            tv_describe.setText(Html.fromHtml(dataBean.getGoodsDetail()));
            FreshGoodDetail.DataBean.GoodsAppraiseBean goodsAppraise = dataBean.getGoodsAppraise();
            // Without an appraise object the comment views keep whatever visibility the layout
            // gives them.
            if (goodsAppraise != null) {
                try {
                    String userName = dataBean.getGoodsAppraise().getUserName();
                    // The comment block is shown only for a non-empty user name, but the name,
                    // time, text and head image are filled in either way.
                    if (!"".equals(userName) && userName != null) {
                        haveOrNocommend(true);
                    } else {
                        haveOrNocommend(false);
                    }
                    tv_common_name.setText(userName);
                    tv_common_time.setText(goodsAppraise.getCreateTime());
                    tv_common_des.setText(goodsAppraise.getAppraiseContent());
                    DQPictureUtil.loadPicture(this, dataBean.getGoodsAppraise().getHeadImg(), civ_head);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("评论加载有误");
                }
            }

        }
    }

    /**
     * Builds a one-item order from the loaded detail and posts it to the order calculation call.
     * On success it opens the payment screen with the result and with an order line for that item.
     */
    private void calculateReduce() {
        OrderReduceCalculatereq request = new OrderReduceCalculatereq();
        // The stored user id falls back to "no" when none is saved, and the request carries that
        // value either way.
        request.setUserId(SPUtils.getString("userId", "no"));
        OrderReduceCalculatereq.OrderDetailsBean orderDetailsBean = new OrderReduceCalculatereq.OrderDetailsBean();
        if (dataBean != null) {
            // Ids and the group flag are turned into strings, and the count is fixed at one.
            orderDetailsBean.setGoodsId("" + dataBean.getGoodsId());
            orderDetailsBean.setOrganiseId("" + dataBean.getOrganiseId());
            orderDetailsBean.setIsGroup("" + dataBean.getIsGroup());
            orderDetailsBean.setGoodsPrice(dataBean.getPrice());
            orderDetailsBean.setGoodsCount("" + 1);
            if (orderCalcuList.size() == 0) {
                orderCalcuList.add(orderDetailsBean);
            }
        }
        // The list can only be empty here if dataBean has never loaded, because the first tap
        // after loading fills it.
        if (orderCalcuList.size() == 0) {
            ToastUtil.showToast("请先选择商品");
        } else {
            request.setOrderDetails(orderCalcuList);
            RequestBody requestBody = RetrofitUtils.getRequestBody(request);
            Call<OrderReduceCalculateres> orderReduceCalculateresCall = RetrofitUtils.create(AppCookServerAPI.class).orderReduceCalculate("shop", requestBody);
            orderReduceCalculateresCall.enqueue(new Callback<OrderReduceCalculateres>() {
                @Override
                public void onResponse(Call<OrderReduceCalculateres> call, Response<OrderReduceCalculateres> response) {
                    // Same success rule as the detail call: a non-null body with code 1.
                    if (response.body() == null) {
                        ToastUtil.showToast("数据为空");
                        return;
                    } else if (response.body() != null && response.body().getCode() != 1) {
                        ToastUtil.showToast(response.body().getMessage());
                    } else {
                        OrderReduceCalculateres.DataBean data = response.body().getData();
                        // dataBean is non-null here, because the list sent in this request could
                        // only have been filled from it.
                        Intent intent = new Intent(FreshGoodDetailActivity.this, CookToFreshPayActivity.class);
                        intent.putExtra("OrderReduceCalculateres.DataBean", data);

                        CreateOrderreq.OrderDetailsBean bean = new CreateOrderreq.OrderDetailsBean();
                        bean.setIsGroup("" + dataBean.getIsGroup());
                        bean.setOrganiseId("" + dataBean.getOrganiseId());
                        bean.setGoodsPrice("" + dataBean.getPrice());
                        bean.setGoodsCount("1");
                        // With a count of one, the line's money equals the unit price.
                        bean.setGoodsMoney(Double.valueOf(dataBean.getPrice()));
                        bean.setGoodsId("" + dataBean.getGoodsId());

                        intent.putExtra("CreateOrderreq.OrderDetailsBean", bean);
                        intent.putExtra("cookOrshop", "shop");
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<OrderReduceCalculateres> call, Throwable t) {
                    ToastUtil.showToast("网络请求失败");

                }
            });

        }
    }

    /**
     * Asks the server to add one unit of the goods to the cart. The item is identified by the
     * intent's goodsId and isGroup rather than by dataBean, so this works before the detail has
     * loaded.
     */
    private void AddCart() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        // While no user id is stored, no request is made and nothing is shown.
        if (!userId.equals("no")) {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setGoodsId(goodsId);
            baseRequestBean.setGoodsNum("1");
            baseRequestBean.setIsGroup(isGroup);
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppFreshServerAPI.class).freshAddtoShoppingcar(requestBody);
            codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                @Override
                public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                    CodeDataMessage body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("添加失败");
                    } else if (body != null && body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        // Success and a server-side rejection both show the server's own message;
                        // only a null body or a network failure shows the fixed failure text.
                        ToastUtil.showToast(body.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                    ToastUtil.showToast("添加失败");

                }
            });
        }

    }

    /**
     * Turns the detail's image list into the pages of the top banner and attaches a new adapter
     * for them.
     */
    private void viewPager(List<FreshGoodDetail.DataBean.ImgListBean> imgList) {
        List<ViewPagerDQBean> dqBeans = new ArrayList<>();
        // Each image URL becomes one banner page, in list order; an empty list gives an adapter
        // with no pages.
        if (imgList != null && imgList.size() != 0) {
            for (int i = 0; i < imgList.size(); i++) {
                String imgUrl = imgList.get(i).getImgUrl();
                ViewPagerDQBean bean = new ViewPagerDQBean(imgUrl);
                dqBeans.add(bean);
            }
        }


        ViewPagerDQAdapter adapter = new ViewPagerDQAdapter(this, top_rollpagerView, dqBeans);
        top_rollpagerView.setAdapter(adapter);
        top_rollpagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }
}
