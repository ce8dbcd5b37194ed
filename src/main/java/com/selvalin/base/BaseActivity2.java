/*
 * Base activity whose whole content is a LoadingPager: onCreate builds the pager, forwards the
 * pager's initData and initSuccessView calls to the subclass's abstract methods, and sets the
 * pager as the content view. Each instance also registers itself with the application object and
 * routes clicks to an overridable onClickBase hook.
 */
package com.selvalin.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.selvalin.MyApplication;
import com.selvalin.basetest.UIUtils;
import com.selvalin.utils.LogUtils;

public abstract class BaseActivity2 extends AppCompatActivity implements View.OnClickListener {
    private LoadingPager mLoadingPager;
    public LoadingPager getLoadingPager() {
        return mLoadingPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.showCurrentClassLog(getClass(),getLocalClassName());
        MyApplication.getApplication().addActivity(this);
        // Created only while the field is still null, so an existing pager is reused rather than
        // rebuilt.
        if (mLoadingPager==null){
            mLoadingPager = new LoadingPager(UIUtils.getContext()) {
                @Override
                public LoadedResult initData() {
                    return BaseActivity2.this.initData();
                }

                @Override
                public View initSuccessView() {
                    return BaseActivity2.this.initSuccessView();
                }
            };
        }
        // A reused pager may still be attached to a previous parent
        ViewParent parent = mLoadingPager.getParent();
        if (parent!=null&&parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mLoadingPager);
        }
        // Detaching first matters because a view that already has a parent cannot be added to
        // another one, and setContentView would otherwise throw.
        setContentView(mLoadingPager);
    }

    public abstract LoadingPager.LoadedResult initData();
    public abstract View initSuccessView();

    public void updataUi(LoadingPager mLoadingPager, int loadingState) {
        LoadingPager.updataUi(mLoadingPager, loadingState);
    }

    @Override
    public void onClick(View v) {
        onClickBase(v);
    }
    /**
     * Empty by default; subclasses override this to handle clicks instead of overriding onClick.
     */
    public void onClickBase(View v) {
    }
}
