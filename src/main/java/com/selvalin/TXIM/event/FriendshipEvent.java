/*
 * Single shared Observable for friendship events. Its init gives back the IM user config it
 * receives unchanged, so calling it leaves the config as it was.
 */
package com.selvalin.TXIM.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 好友关系的事件: 加入用户配置 (这里的 IM 不另存本地数据, 配置原样返回)
 */
public class FriendshipEvent extends Observable {
    private static final FriendshipEvent INSTANCE = new FriendshipEvent();

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
