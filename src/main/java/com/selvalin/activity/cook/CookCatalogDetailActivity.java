/*
 * Shows one dish's detail screen and lets the user buy it directly or add it to the cart. initData
 * reads an OrgTypeGoodidIsgroup parcel from the intent and requests the detail.
 * parsegetCatalogDetail then fills the image pager, the text fields and the single appraise
 * preview, and stores goodsInfo. Direct purchase builds a one-item order from goodsInfo, asks the
 * server for the reduced total, and opens CookPayActivity with both the result and a matching
 * order line. Add-to-cart, the cart icon and the comment link instead read the intent parcel
 * idBean, so they only need initData to have run.
 */
package com.selvalin.activity.cook;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.activity.personcenter.CookPayActivity;
import com.selvalin.activity.personcenter.CreateOrderreq;
import com.selvalin.activity.personcenter.ShoppingCartActivity;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.OrgaTypeUseridUsername;
import com.selvalin.bean.ResultTrueOrFalse;
import com.selvalin.bean.cook.AddToCartReq;
import com.selvalin.bean.cook.OrderReduceCalculatereq;
import com.selvalin.bean.cook.OrderReduceCalculateres;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroup;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroupResponse;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;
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

public class CookCatalogDetailActivity extends BaseActivity implements View.OnClickListener{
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
    private TextView tv_add_to_shopping_car;
    private CircleImageView civ_head;
    private TextView tv_common_name;
    private TextView tv_common_time;
    private TextView tv_common_score;
    private TextView tv_common_des;
    private RelativeLayout rl_common;
    private TextView tv_no_comment;
    private LinearLayout ll_more;

    /**
     * Layout resource that every findViewById lookup in initView resolves against.
     */
    @Override
    public int intiLayout() {
        return R.layout.activity_cook_catalog_detail;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        // Placeholder title; parsegetCatalogDetail replaces it with the goods name once the detail
        // arrives.
        tv_title_name.setText("菜品详情");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // The right header icon is swapped to the cart icon, and tapping it opens the cart screen.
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
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);

    }


    /**
     * Switches between the appraise block and the empty placeholder. The "more" link is shown only
     * with a comment, so the full comment list can't be opened from the empty state.
     */
    private void haveOrNocommend(boolean comment) {
        if(comment){
            rl_common.setVisibility(View.VISIBLE);
            tv_no_comment.setVisibility(View.GONE);
            ll_more.setVisibility(View.VISIBLE);
        }else{
            rl_common.setVisibility(View.GONE);
            tv_no_comment.setVisibility(View.VISIBLE);
            ll_more.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // The cart screen gets the organise type from idBean plus the stored user id and
                // name, each with a fallback default when nothing is stored.
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                OrgaTypeUseridUsername intentBean = new OrgaTypeUseridUsername();
                intentBean.setOrganiseTypeId(idBean.getOrganiseTypeId());
                intentBean.setUserId(SPUtils.getString("userId","5"));
                intentBean.setUserName(SPUtils.getString("userName","dq"));
                intent.putExtra("OrgaTypeUseridUsername",intentBean);
                intent.putExtra("cookOrShop","cook");
                startActivity(intent);
                break;
            case R.id.ll_more:
                // Forwards the same intent parcel unchanged so the comment list queries the same
                // goods.
                Intent intentComment = new Intent(this,CookCatalogCommonActivity.class);
                intentComment.putExtra("OrgTypeGoodidIsgroup",idBean);
                startActivity(intentComment);
                break;
            case R.id.tv_add_to_shopping_car:
                AddCart();
                break;
            case R.id.tv_buy:
                //直接购买
                calculateReduce();
                break;
        }
    }
    /**
     * Set from the intent in initData; reused as the detail request body and by the cart, comment
     * and add-cart actions.
     */
    private OrgTypeGoodidIsgroup idBean;
    @Override
    public void initData() {
        idBean = getIntent().getParcelableExtra("OrgTypeGoodidIsgroup");
        // The intent parcel is serialized as-is into the detail request body.
        RequestBody requestBody = RetrofitUtils.getRequestBody(idBean);
        Call<OrgTypeGoodidIsgroupResponse> orgTypeGoodidIsgroupResponseCall = RetrofitUtils.create(AppCookServerAPI.class).getCatalogDetail(requestBody);
        orgTypeGoodidIsgroupResponseCall.enqueue(new Callback<OrgTypeGoodidIsgroupResponse>() {
            @Override
            public void onResponse(Call<OrgTypeGoodidIsgroupResponse> call, Response<OrgTypeGoodidIsgroupResponse> response) {
                parsegetCatalogDetail(response);
            }

            // On failure a message is shown, the screen keeps its layout defaults and goodsInfo
            // stays null.
            @Override
            public void onFailure(Call<OrgTypeGoodidIsgroupResponse> call, Throwable t) {
                ToastUtil.showToast("加载失败");
            }
        });
    }

    /**
     * Stays null until a detail response with non-null data is parsed; calculateReduce checks it
     * before building the order.
     */
    private OrgTypeGoodidIsgroupResponse.DataBean.GoodsInfoBean goodsInfo;
    /**
     * Kept across taps and filled at most once. Example: the first buy tap adds one entry (size
     * 1); a second tap sees size 1, skips the add and resends the same single entry.
     */
    ArrayList<OrderReduceCalculatereq.OrderDetailsBean> orderCalcuList = new ArrayList<>();
    /**
     * Builds the direct-purchase order from goodsInfo with quantity 1, posts it to the
     * reduce-calculation endpoint, and on success opens the pay screen with the result.
     */
    private void calculateReduce() {
        OrderReduceCalculatereq request = new OrderReduceCalculatereq();
        request.setUserId(SPUtils.getString("userId","no"));
        OrderReduceCalculatereq.OrderDetailsBean orderDetailsBean = new OrderReduceCalculatereq.OrderDetailsBean();
        if (goodsInfo != null) {
            if (orderCalcuList.size() == 0) {
                orderDetailsBean.setGoodsId("" + goodsInfo.getGoodsId());
                orderDetailsBean.setOrganiseId("" + goodsInfo.getOrganiseId());
                orderDetailsBean.setIsGroup("" + goodsInfo.getIsGroup());
                orderDetailsBean.setGoodsPrice(goodsInfo.getPrice());
                orderDetailsBean.setGoodsCount("" + 1);
                orderCalcuList.add(orderDetailsBean);
            }
        }
        // Stays empty only when goodsInfo never loaded; the user then gets a prompt and no request
        // is sent.
        if (orderCalcuList.size() == 0) {
            ToastUtil.showToast("请先选择商品");
        } else {
            request.setOrderDetails(orderCalcuList);
            RequestBody requestBody = RetrofitUtils.getRequestBody(request);
            // The "cook" path argument selects this branch of the reduce-calculation endpoint.
            Call<OrderReduceCalculateres> orderReduceCalculateresCall = RetrofitUtils.create(AppCookServerAPI.class).orderReduceCalculate("cook",requestBody);
            orderReduceCalculateresCall.enqueue(new Callback<OrderReduceCalculateres>() {
                @Override
                public void onResponse(Call<OrderReduceCalculateres> call, Response<OrderReduceCalculateres> response) {
                    if(response.body() == null){
                        ToastUtil.showToast("数据为空");
                    }else if(response.body() != null){
                        // Any code other than 1 is treated as a rejection, and the server's own
                        // message is shown.
                        if(response.body().getCode() != 1){
                            ToastUtil.showToast(response.body().getMessage());
                        }else{
                            OrderReduceCalculateres.DataBean data = response.body().getData();
                            Intent intent = new Intent(CookCatalogDetailActivity.this, CookPayActivity.class);
                            intent.putExtra("OrderReduceCalculateres.DataBean",data);

                            // A second line in CreateOrderreq form mirrors the calculated item for
                            // the pay screen. Because the count is 1, goodsMoney equals the unit
                            // price.
                            CreateOrderreq.OrderDetailsBean bean = new CreateOrderreq.OrderDetailsBean();
                            bean.setIsGroup(""+goodsInfo.getIsGroup());
                            bean.setOrganiseId(""+goodsInfo.getOrganiseId());
                            bean.setGoodsPrice(""+goodsInfo.getPrice());
                            bean.setGoodsCount(""+1);
                            bean.setGoodsMoney(Double.valueOf(goodsInfo.getPrice()));
                            bean.setGoodsId(""+goodsInfo.getGoodsId());

                            intent.putExtra("CreateOrderreq.OrderDetailsBean",bean);

                            intent.putExtra("cookOrshop","cook");
                            startActivity(intent);
                            LogUtils.E("data-",data.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderReduceCalculateres> call, Throwable t) {
                    ToastUtil.showToast("操作失败");
                }
            });
        }
    }

    /**
     * 解析
     * @param response
     */
    private void parsegetCatalogDetail(Response<OrgTypeGoodidIsgroupResponse> response) {
        // The screen is updated only when both body and data are present; otherwise it silently
        // keeps its layout defaults.
        OrgTypeGoodidIsgroupResponse body = response.body();
        if(body != null){
            OrgTypeGoodidIsgroupResponse.DataBean data = body.getData();
            if(data != null){
                goodsInfo = data.getGoodsInfo();
                List<OrgTypeGoodidIsgroupResponse.DataBean.GoodsInfoBean.ImgListBean> imgList = goodsInfo.getImgList();
                // Passes the image list to the pager, which copes with a null or empty list.
                viewPager(imgList);
                tv_title_name.setText(goodsInfo.getGoodsName());
                tv_name.setText(goodsInfo.getGoodsName());
                tv_score.setText(""+goodsInfo.getScore());
                tv_money.setText(""+goodsInfo.getPrice());
                tv_organise.setText(goodsInfo.getOrganiseName());
                // The goods detail is HTML and is rendered as styled text, not shown raw.
                tv_describe.setText(Html.fromHtml(goodsInfo.getGoodsDetail()));
                String commonName = goodsInfo.getGoodsAppraise().getUserName();
                // Only an exactly empty user name counts as "no appraise"; any other value shows
                // the comment block.
                if("".equals(commonName)){
                    haveOrNocommend(false);
                }else{
                    //有评论
                    haveOrNocommend(true);
                }
                // Appraise fields are filled in both cases; when there is no comment they are
                // simply hidden.
                tv_common_name.setText(commonName);
                tv_common_des.setText(goodsInfo.getGoodsAppraise().getAppraiseContent());
                DQPictureUtil.loadPicture(CookCatalogDetailActivity.this,goodsInfo.getGoodsAppraise().getHeadImg(),civ_head);
            }
        }
    }
    /**
     * Wraps each image URL in a ViewPagerDQBean for the rolling pager. A null or empty list yields
     * an adapter with no pages.
     */
    private void viewPager(List<OrgTypeGoodidIsgroupResponse.DataBean.GoodsInfoBean.ImgListBean> listBeans) {
        List<ViewPagerDQBean> viewPagerDQBeans = new ArrayList<>();
        if(listBeans != null && listBeans.size() != 0){
            for (int i = 0; i < listBeans.size(); i++) {
                ViewPagerDQBean viewPagerDQBean = new ViewPagerDQBean(listBeans.get(i).getImgUrl());
                viewPagerDQBeans.add(viewPagerDQBean);
            }
        }
        ViewPagerDQAdapter viewPagerDQAdapter = new ViewPagerDQAdapter(this, top_rollpagerView, viewPagerDQBeans);
        top_rollpagerView.setAdapter(viewPagerDQAdapter);
        // Image taps are received but do nothing.
        viewPagerDQAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View imageView, int position) {

            }
        });
    }

    /**
     * Uses the intent's idBean rather than goodsInfo, so adding to the cart works even before the
     * detail response arrives. The quantity is fixed at 1.
     */
    private void AddCart() {
        AddToCartReq addToCartReq = new AddToCartReq();
        addToCartReq.setOrganiseTypeId(idBean.getOrganiseTypeId());
        addToCartReq.setGoodsId(idBean.getGoodsId());
        addToCartReq.setIsGroup(idBean.getIsGroup());
        addToCartReq.setGoodsNum("" + 1);
        addToCartReq.setUserId(SPUtils.getString("userId","5"));
        RequestBody requestBody = RetrofitUtils.getRequestBody(addToCartReq);
        Call<ResultTrueOrFalse> resultTrueOrFalseCall = RetrofitUtils.create(AppCookServerAPI.class).addToCart(requestBody);
        resultTrueOrFalseCall.enqueue(new Callback<ResultTrueOrFalse>() {
            @Override
            public void onResponse(Call<ResultTrueOrFalse> call, Response<ResultTrueOrFalse> response) {
                ResultTrueOrFalse body = response.body();
                if(body != null){
                    // Success and rejection both show the server's message; only a null body falls
                    // back to a generic failure text.
                    if(body.getCode() != 1){
                        ToastUtil.showToast(body.getMessage());
                    }else{
                        ToastUtil.showToast(body.getMessage());
                    }
                }else{
                    ToastUtil.showToast("操作失败");
                }
            }

            @Override
            public void onFailure(Call<ResultTrueOrFalse> call, Throwable t) {
                // A network failure shows its own text directly through Toast.
                Toast.makeText(CookCatalogDetailActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
