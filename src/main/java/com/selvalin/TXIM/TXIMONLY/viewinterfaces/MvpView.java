package com.selvalin.TXIM.TXIMONLY.viewinterfaces;

/**
 * 回调接口基类
 */
public interface MvpView {

}
