package com.selvalin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvalin.bean.edu.WechatPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen when a payment started with api.sendReq(PayReq) ends. It posts a
 * WechatPayResult (success only for errCode 0; a cancel or an error is a failure) to the pay
 * screen that is waiting, and closes at once without showing anything.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The same app id the pay screens register with.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // An intent that did not come from WeChat is not handled, so close right away.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WechatPayResult(baseResp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
