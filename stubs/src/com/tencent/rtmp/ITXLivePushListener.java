/* Stand-in for the Tencent LiteAV ITXLivePushListener: receives pusher events and network status. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
