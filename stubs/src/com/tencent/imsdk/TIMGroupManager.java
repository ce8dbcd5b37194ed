/* Stand-in for the Tencent IM SDK's TIMGroupManager: joining and quitting groups. A group id seen for
 * the first time is taken as an open group (the app's backend creates its chat rooms) and the
 * applicant joins it at once. */
package com.tencent.imsdk;

import android.text.TextUtils;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        String self = IMServer.loginUser;
        if (self == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            callBack.onError(IMServer.ERR_INVALID_PARAM, "empty group id");
            return;
        }
        IMServer.Group group = IMServer.groups.computeIfAbsent(groupId, IMServer.Group::new);
        group.members.computeIfAbsent(self, TIMGroupMemberInfo::new);
        callBack.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        String self = IMServer.loginUser;
        if (self == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        IMServer.Group group = IMServer.groups.get(groupId);
        if (group == null) {
            callBack.onError(IMServer.ERR_NOT_FOUND, "group not found");
            return;
        }
        if (group.members.remove(self) == null) {
            callBack.onError(IMServer.ERR_NOT_MEMBER, "not a member of the group");
            return;
        }
        callBack.onSuccess();
    }
}
