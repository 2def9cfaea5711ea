// Stand-in for Tencent LiteAV (com.tencent.rtmp, see TXLivePlayer): the player's events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
