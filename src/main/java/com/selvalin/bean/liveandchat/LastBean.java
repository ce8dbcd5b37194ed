/*
 * Wraps one course list entry passed to the constructor and returns that same reference from
 * getMessageBean; no setter exists to replace it, and a null argument is stored as is.
 */
package com.selvalin.bean.liveandchat;

import com.selvalin.bean.edu.MyLiveListres;

public class LastBean {
    private boolean addButton = true;

    private MyLiveListres.DataBean.CourseListBean subject;

    public LastBean(MyLiveListres.DataBean.CourseListBean subject) {
        this.subject = subject;

    }

    public MyLiveListres.DataBean.CourseListBean getMessageBean() {
        return subject;
    }
}
