/*
 * Single shared Observable for group events. Its init returns the given IM user config unchanged,
 * so calling it adds nothing to the config.
 */
package com.selvalin.TXIM.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 群组资料的事件: 加入用户配置 (这里的 IM 不另存本地数据, 配置原样返回)
 */
public class GroupEvent extends Observable {
    private static final GroupEvent INSTANCE = new GroupEvent();

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        return INSTANCE;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
