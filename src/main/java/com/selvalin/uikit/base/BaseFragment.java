package com.selvalin.uikit.base;

import android.support.v4.app.Fragment;

/**
 * 聊天界面的基础 Fragment
 */
public class BaseFragment extends Fragment {
}
