/*
 * Shows the splash layout and schedules a delayed callback on a handler that opens the main screen
 * and finishes the splash. The handler's pending callbacks are removed when the activity is
 * destroyed, so the main screen is not launched after that.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    private long startTime;
    Handler handler = new Handler();

    @Override
    public int intiLayout() {
        return R.layout.activity_splash;
    }

    //记录时间
    @Override
    public void initView() {
        startTime = SystemClock.uptimeMillis();
        enterMainUI();
    }

    @Override
    public void initData() {

    }

    /**
     * 保证动画执行时间不少于2秒的方法
     */
    private void enterMainUI() {
        //获取系统开机依赖时间(手机处于休眠时,它的休眠时间就不包括在内了)
        long endTime = SystemClock.uptimeMillis();
        long consumeTime = endTime - startTime;//执行完动画花费的时间、
        // enterMainUI runs right after startTime is set in initView, so consumeTime is close to 0
        // and the delay comes out near 2000 ms.
        long delayMillis = 2000 - consumeTime;//还需要耗费的毫秒数
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
