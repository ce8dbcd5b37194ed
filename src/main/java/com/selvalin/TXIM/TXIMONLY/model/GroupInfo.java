/*
 * Observer whose update ignores every notification it receives.
 */
package com.selvalin.TXIM.TXIMONLY.model;

import java.util.Observable;
import java.util.Observer;

/**
 * 群资料变更观察者，目前不处理收到的通知。
 */

public class GroupInfo implements Observer{

    @Override
    public void update(Observable observable, Object o) {
    }
}
