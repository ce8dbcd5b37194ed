/*
 * Shows an organisation's development summary as formatted text. initView binds a single TextView.
 * initData reads the organisation type id and organisation id from the fragment arguments and
 * posts them to the cook server's development endpoint. The response handler renders the returned
 * HTML summary into that TextView, so initView must have run before the request completes.
 */
package com.selvalin.fragment.cook;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.cook.CookOrganiseDevBean;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.RetrofitUtils;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CookDevelopMentFragment extends BaseFragment {

    /**
     * Filled with the HTML summary once the response arrives, and left as inflated if no response
     * does.
     */
    private TextView tv_cook_development;
    /**
     * Set from the arguments in initData; getDataDevelopment reads both ids from it, so it must be
     * assigned first.
     */
    private OrganiseTypeIdAndOrganiseIdBean idBean;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_cook_development, null);
        tv_cook_development = (TextView) view.findViewById(R.id.tv_cook_development);
        return view;
    }

    @Override
    public void initData() {
        //获取Activity传递过来的参数
        idBean = getArguments().getParcelable("OrganiseTypeIdAndOrganiseIdBean");
        // Runs only after idBean is read; a missing argument bundle throws before any request is
        // made.
        getDataDevelopment();
    }

    private void getDataDevelopment() {
        // Builds a fresh bean holding only the two ids instead of sending the argument object
        // itself.
        OrganiseTypeIdAndOrganiseIdBean dataBean = new OrganiseTypeIdAndOrganiseIdBean();
        dataBean.setOrganiseTypeId(idBean.getOrganiseTypeId());
        dataBean.setOrganiseId(idBean.getOrganiseId());
        RequestBody requestBody = RetrofitUtils.getRequestBody(dataBean);
        AppCookServerAPI appServerAPI = RetrofitUtils.create(AppCookServerAPI.class);
        Call<CookOrganiseDevBean> cookDevelopment = appServerAPI.getCookDevelopment(requestBody);
        cookDevelopment.enqueue(new Callback<CookOrganiseDevBean>() {
            @Override
            public void onResponse(Call<CookOrganiseDevBean> call, Response<CookOrganiseDevBean> response) {
                parseResult(response);
            }

            @Override
            public void onFailure(Call<CookOrganiseDevBean> call, Throwable t) {

            }
        });
    }

    private void parseResult(Response<CookOrganiseDevBean> response) {
        // A null body, or a null at any step of the data-to-summary chain, throws inside this
        // block and is only printed, so the text keeps its previous content.
        try {
            CookOrganiseDevBean cookOrganiseDevBean = response.body();
            String organiseSummary = cookOrganiseDevBean.getData().getOrgSummary().getOrganiseSummary();
            // Html.fromHtml turns markup into styled text; for example, "<b>1998</b>" is shown in
            // bold.
            tv_cook_development.setText(Html.fromHtml(organiseSummary));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
