/*
 * Wraps an ArrayList of IndexModelMessageBean in a Serializable holder so a whole list can be
 * passed as one object.
 */
package com.selvalin.modelindex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description : 定义传递的实体类
 **/

public class TranslateBean implements Serializable {
    ArrayList<IndexModelMessageBean> messageBeans;

    public ArrayList<IndexModelMessageBean> getMessageBeans() {
        return messageBeans;
    }

    public void setMessageBeans(ArrayList<IndexModelMessageBean> messageBeans) {
        this.messageBeans = messageBeans;
    }
}
