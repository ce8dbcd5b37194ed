/*
 * Base fragment that supplies a LoadingPager as its view and delegates the pager's data loading
 * and success view to the subclass's abstract initData and initSuccessView. It caches the host
 * activity and its support fragment manager in onCreate. checkResult maps loaded objects to
 * SUCCESS or EMPTY, and shortcut methods push a state code into the pager.
 */
package com.selvalin.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.selvalin.basetest.UIUtils;

import java.util.List;
import java.util.Map;

public abstract class BaseFragment2 extends Fragment {

    private LoadingPager mLoadingPager;
    public Activity baseFragmentActivity;
    public FragmentManager baseFragmentManager;
    public LoadingPager getLoadingPager() {
        return mLoadingPager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached in onCreate, so both fields stay null before that call.
        baseFragmentActivity = getActivity();
        baseFragmentManager = getActivity().getSupportFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once; when the view is recreated, the same pager instance is returned again after
        // being detached below.
        if (mLoadingPager==null){
            mLoadingPager = new LoadingPager(UIUtils.getContext()) {
                @Override
                public LoadedResult initData() {
                    return BaseFragment2.this.initData();
                }

                @Override
                public View initSuccessView() {
                    return BaseFragment2.this.initSuccessView();
                }
            };
        }
        // A reused pager may still be attached to a previous parent
        ViewParent parent = mLoadingPager.getParent();
        if (parent!=null&&parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mLoadingPager);
        }
        return mLoadingPager;
    }

    public abstract LoadingPager.LoadedResult initData();
    public abstract View initSuccessView();

    /**
     * Defaults to SUCCESS, and only null, an empty List or an empty Map become EMPTY. For example,
     * an empty ArrayList gives EMPTY and a one-element list gives SUCCESS. A String or any other
     * object that is neither a List nor a Map always gives SUCCESS, even when it is empty.
     */
    public LoadingPager.LoadedResult checkResult(Object resObj) {
        LoadingPager.LoadedResult loadedResult=LoadingPager.LoadedResult.SUCCESS;
        if (resObj==null){
            loadedResult= LoadingPager.LoadedResult.EMPTY;
        }else if (resObj instanceof List){
            List list= (List) resObj;
            if (list.size()==0){
                loadedResult= LoadingPager.LoadedResult.EMPTY;
            }
        }
        else if (resObj instanceof Map){
            Map map= (Map) resObj;
            if (map.size()==0){
                loadedResult= LoadingPager.LoadedResult.EMPTY;
            }
        }
        return loadedResult;
    }

    public void updataUi(LoadingPager mLoadingPager, int loadingState) {
        LoadingPager.updataUi(mLoadingPager, loadingState);
    }

    /**
     * Targets this fragment's own pager, which stays null until onCreateView has run.
     */
    public void updataUi(int loadingState) {
        LoadingPager.updataUi(mLoadingPager, loadingState);
    }
    public void updataSuccessUi() {
        // Same as updataUi(2); the empty variant below passes 3.
        LoadingPager.updataUi(mLoadingPager, 2);
    }
    public void updataEmptyUi() {
        LoadingPager.updataUi(mLoadingPager, 3);
    }
}
