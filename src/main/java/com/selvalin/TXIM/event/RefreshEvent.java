/*
 * Single shared Observable for conversation-refresh events. Its init returns the given IM user
 * config unchanged, so calling it adds nothing to the config.
 */
package com.selvalin.TXIM.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 会话刷新的事件: 加入用户配置 (这里的 IM 不另存本地数据, 配置原样返回)
 */
public class RefreshEvent extends Observable {
    private static final RefreshEvent INSTANCE = new RefreshEvent();

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
