// Stand-in for Tencent LiteAV (com.tencent.rtmp; the served SDK needs Android-only native
// libraries and fails verification on Java 17): a plain stand-in with no decoder. Starting a
// stream reports to the listener that the stream could not be reached; nothing is shown.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    /** The event of a stream that can't be reached. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener mListener;
    private TXLivePlayConfig mConfig;
    private TXCloudVideoView mView;
    private int mRenderMode;
    private boolean mPlaying;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        mConfig = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public int startPlay(String playUrl, int playType) {
        mPlaying = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener listener = mListener;
                if (mPlaying && listener != null) {
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", "no player engine: stream not reachable");
                    listener.onPlayEvent(PLAY_ERR_NET_DISCONNECT, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mPlaying = false;
        return 0;
    }
}
