/*
 * Plays a URI through a platform MediaPlayer that sits inside a FrameLayout whose one child is the
 * render view. Two fields drive playback: mCurrentState follows what the player has reached, and
 * mTargetState records what callers asked for. Because of this, a start or seekTo issued before
 * preparation takes effect in the prepared callback. The render view's surface and the player meet
 * through setSurface, which works in either order because openVideo also attaches any surface
 * already held. Each open releases the previous player first, and the wrapper instance is both
 * what listeners receive and what postInfo compares against to drop stale events.
 */
package tv.danmaku.ijk.media.player.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频控件：IJKPlayerView 和悬浮窗（FloatingView）用它播放。
 * 这里没有 ijkplayer 的原生播放器，由系统的 MediaPlayer 播放，回调里交给监听者的是它的 IMediaPlayer 包装。
 * 播放器在设置地址时就打开，画面控件（SurfaceView 或 TextureView）就绪后再把画面交给播放器；
 * 未准备好时的 start 和 seekTo 记下来，准备好后执行。
 * 播放器的状态像 ijkplayer 那样以 info 报给监听者：333 准备好，334 开始播放，335 暂停，336 播放完成。
 */
public class IjkVideoView extends FrameLayout {
    /**
     * Values of mCurrentState and mTargetState; only PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED count as playable in isInPlaybackState.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int INFO_PREPARED = 333;
    private static final int INFO_STARTED = 334;
    private static final int INFO_PAUSED = 335;
    private static final int INFO_COMPLETED = 336;

    /**
     * Kept after release so resume can reopen the same address.
     */
    private Uri mUri;
    /**
     * Read only inside openVideo, so it must be set before setVideoPath or setVideoURI to reach
     * the request headers.
     */
    private String mUserAgent;
    /**
     * Null whenever no player is open; release and openVideo replace it, and postInfo relies on
     * its identity changing.
     */
    private AndroidMediaPlayer mMediaPlayer;
    /** 播放器当前状态 */
    private int mCurrentState = STATE_IDLE;
    /** 调用者希望的状态，准备好后据此决定是否开始播放 */
    private int mTargetState = STATE_IDLE;
    /**
     * Pending seek in milliseconds, applied in onPrepared; 0 means none, and setVideoURI resets
     * it.
     */
    private int mSeekWhenPrepared;
    /**
     * Last buffering percentage reported by the player, reset to 0 on each open.
     */
    private int mCurrentBufferPercentage;
    /**
     * Requested speed, kept across players and handed to each new one when it is prepared.
     */
    private float mSpeed = 1.0f;
    /**
     * Video size in pixels, 0 until the first prepared callback; onMeasure uses the video's ratio
     * only when both values are positive.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private int mAspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;
    /**
     * Starts as 0, which matches neither render constant, so the first setRender call always
     * builds a view.
     */
    private int mRender;
    private View mRenderView;
    /**
     * The surface the render view currently offers, or null; it is given to the player whenever
     * one exists.
     */
    private Surface mSurface;

    /**
     * Caller listeners, reached through the internal listeners below; each may be null.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    /**
     * Each constructor starts with a TextureView renderer; a later setRender with
     * RENDER_SURFACE_VIEW swaps it out.
     */
    public IjkVideoView(Context context) {
        super(context);
        setRender(IRenderView.RENDER_TEXTURE_VIEW);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRender(IRenderView.RENDER_TEXTURE_VIEW);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRender(IRenderView.RENDER_TEXTURE_VIEW);
    }

    /**
     * 选择画面控件：IRenderView.RENDER_SURFACE_VIEW 或 IRenderView.RENDER_TEXTURE_VIEW，与当前相同时不重建
     */
    public void setRender(int render) {
        if (render == mRender && mRenderView != null) {
            return;
        }
        if (mRenderView != null) {
            // The player is detached from the old surface before the view is removed and the
            // surface released.
            Surface oldSurface = mSurface;
            setSurface(null);
            removeView(mRenderView);
            // Only a TextureView's surface was created here with new Surface, so only that one is
            // released; a SurfaceView's surface belongs to its holder.
            if (oldSurface != null && mRenderView instanceof TextureView) {
                oldSurface.release();
            }
        }
        mRender = render;
        if (render == IRenderView.RENDER_SURFACE_VIEW) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The holder's surface becomes usable here and is handed to the player if one
                    // is open.
                    setSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The player is detached before the holder destroys the surface.
                    setSurface(null);
                }
            });
            mRenderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Wrapping the SurfaceTexture creates a Surface that this view owns and must
                    // release later.
                    setSurface(new Surface(surface));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // The old Surface is detached from the player first and then released, since
                    // it was created in onSurfaceTextureAvailable.
                    Surface old = mSurface;
                    setSurface(null);
                    if (old != null) {
                        old.release();
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            mRenderView = textureView;
        }
        // Added at full size and centered; onMeasure later shrinks it to the chosen ratio.
        addView(mRenderView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Records the surface so a later openVideo can attach it, and passes it straight to any open
     * player; null detaches.
     */
    private void setSurface(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.player.setSurface(surface);
        }
    }

    /**
     * 画面比例：IRenderView.AR_16_9_FIT_PARENT 按 16:9，IRenderView.AR_ASPECT_FIT_PARENT 按视频原始比例
     */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * 画面控件按比例放在本控件中间，不超出本控件
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so this view's own size is known; the render view is then
        // measured again at the fitted size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRenderView == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float ratio;
        // A fixed 16:9 ratio takes precedence over the video's own size.
        if (mAspectRatio == IRenderView.AR_16_9_FIT_PARENT) {
            ratio = 16f / 9f;
        } else if (mVideoWidth > 0 && mVideoHeight > 0) {
            ratio = (float) mVideoWidth / mVideoHeight;
        } else {
            // With no video size yet, the render view keeps the full size from super.onMeasure.
            return;
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        int renderWidth = width;
        // The fit starts from the width. For example, a 1080x1920 view at 16:9 gives 1080x607,
        // since 1080 / 1.777 truncates to 607.
        int renderHeight = (int) (width / ratio);
        // If the width-based height overflows, the fit uses the height instead. For example, a
        // 1920x1080 view with a 4:3 video gives 1920 / 1.333 = 1440 > 1080, so the result is
        // 1440x1080.
        if (renderHeight > height) {
            renderHeight = height;
            renderWidth = (int) (height * ratio);
        }
        // EXACTLY specs force this size, and the CENTER gravity set in setRender places the view
        // in the middle.
        mRenderView.measure(MeasureSpec.makeMeasureSpec(renderWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(renderHeight, MeasureSpec.EXACTLY));
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new address drops any seek queued for the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Passing false keeps mTargetState, so a start requested before a new address still plays
        // it once prepared.
        release(false);
        try {
            mMediaPlayer = new AndroidMediaPlayer();
            // The internal listeners are attached before prepareAsync, so the outcome of this
            // preparation reaches them.
            mMediaPlayer.setListeners(mPreparedListener, mCompletionListener, mErrorListener, mInfoListener, mBufferingUpdateListener);
            mCurrentBufferPercentage = 0;
            Map<String, String> headers = new HashMap<String, String>();
            // The User-Agent header is sent only when one was set and is not empty.
            if (!TextUtils.isEmpty(mUserAgent)) {
                headers.put("User-Agent", mUserAgent);
            }
            mMediaPlayer.player.setDataSource(getContext(), mUri, headers);
            // A surface that already exists is attached now; otherwise setSurface attaches it when
            // it arrives.
            if (mSurface != null) {
                mMediaPlayer.player.setSurface(mSurface);
            }
            // Preparation runs asynchronously, and the prepared or error listener reports its
            // outcome.
            mMediaPlayer.player.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Failures from construction, setDataSource or prepareAsync go through the same error
            // path as player errors, with MEDIA_ERROR_UNKNOWN and extra 0.
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Set first so that the seekTo and start below see a playable state and act at once
            // instead of queueing.
            mCurrentState = STATE_PREPARED;
            // The video size is now known, so the requestLayout below applies the video's ratio.
            mVideoWidth = mMediaPlayer.player.getVideoWidth();
            mVideoHeight = mMediaPlayer.player.getVideoHeight();
            // The player is not playing yet, so the wrapper only stores the speed, and start
            // applies it.
            mp.setSpeed(mSpeed);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            // 准备好之前调用过 seekTo 的，现在跳过去
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            // Auto-start happens only when a caller asked to play; a pause or stop in the meantime
            // has changed the target.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            // This is sent synchronously, while start's INFO_STARTED is posted, so on the main
            // thread the listener sees 333 before 334.
            mInfoListener.onInfo(mp, INFO_PREPARED, 0);
            requestLayout();
        }
    };

    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Setting the target as well means a reopen through resume does not start playing by
            // itself.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            mInfoListener.onInfo(mp, INFO_COMPLETED, 0);
        }
    };

    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, what, extra);
            }
            // The info is always reported as handled.
            return true;
        }
    };

    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            // Clearing the target also drops a pending start.
            mTargetState = STATE_ERROR;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mp, what, extra);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also fire its
            // completion callback.
            return true;
        }
    };

    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /**
     * True when a player is open and in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED, the
     * states in which player calls are made directly.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        // Before preparation only the target is recorded, and onPrepared calls start again.
        if (isInPlaybackState()) {
            mMediaPlayer.player.start();
            // The speed is applied right after start, because the wrapper defers it while the
            // player is not playing.
            mMediaPlayer.applySpeed();
            mCurrentState = STATE_PLAYING;
            postInfo(INFO_STARTED);
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // Pause acts only on a playing player, so no INFO_PAUSED is sent when already paused; the
        // target is recorded either way and stops the auto-start in onPrepared.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.player.pause();
            mCurrentState = STATE_PAUSED;
            postInfo(INFO_PAUSED);
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * 开始和暂停像播放器线程那样随后报给监听者，播放器已换掉或释放的不报
     */
    private void postInfo(final int what) {
        // The current wrapper is captured now; if openVideo or release replaces it before the post
        // runs, the identity check drops the event.
        final AndroidMediaPlayer player = mMediaPlayer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer == player) {
                    mInfoListener.onInfo(player, what, 0);
                }
            }
        });
    }

    /**
     * 播放器已释放（stopPlayback 之后）时按原地址重新打开
     */
    public void resume() {
        // Reopens from the saved mUri with any queued seek; after stopPlayback the target is IDLE,
        // so playback waits for start.
        if (mMediaPlayer == null) {
            openVideo();
        }
    }

    public void seekTo(int msec) {
        // Applied directly when playable, which also clears any queued seek.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            // Otherwise the seek is queued, replacing an earlier queued value; seekTo(0) here
            // leaves nothing queued.
            mSeekWhenPrepared = msec;
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        // Without a player, the value waits in mSpeed and reaches the next player in onPrepared.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // 0 here, and -1 in getDuration, are what callers get when no player is playable.
        return isInPlaybackState() ? mMediaPlayer.player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.player.getDuration() : -1;
    }

    public int getBufferPercentage() {
        // Reports 0 once the player is released; a new open also resets the stored value.
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    public void stopPlayback() {
        release(true);
    }

    /**
     * 页面销毁时调用：停止播放并释放播放器和画面
     */
    public void destroy() {
        release(true);
        // The surface is released only after the player itself has been released.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * Does nothing when no player is open. The flag decides whether the caller's intent survives:
     * openVideo passes false and stopping passes true.
     */
    private void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.player.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * 系统 MediaPlayer 的 IMediaPlayer 包装：回调时作为 IMediaPlayer 交给监听者
     */
    private static class AndroidMediaPlayer implements IMediaPlayer {
        /**
         * One platform player per wrapper, created with it; IjkVideoView reaches it directly
         * through this field for most calls.
         */
        final MediaPlayer player = new MediaPlayer();

        /**
         * Each platform callback is forwarded with the wrapper in place of the MediaPlayer, so
         * listeners and postInfo see the same object.
         */
        void setListeners(final OnPreparedListener preparedListener, final OnCompletionListener completionListener,
                          final OnErrorListener errorListener, final OnInfoListener infoListener,
                          MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparedListener.onPrepared(AndroidMediaPlayer.this);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    completionListener.onCompletion(AndroidMediaPlayer.this);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return errorListener.onError(AndroidMediaPlayer.this, what, extra);
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return infoListener.onInfo(AndroidMediaPlayer.this, what, extra);
                }
            });
            // The buffering listener takes the raw MediaPlayer and is set unchanged.
            player.setOnBufferingUpdateListener(bufferingUpdateListener);
        }

        /**
         * Last requested speed, 1.0 until set; applySpeed reads it.
         */
        private float speed = 1.0f;

        /**
         * 倍速在播放时设置（暂停时设置倍速会让系统播放器开始播放），未播放时记下，开始播放时再设
         */
        @Override
        public void setSpeed(float speed) {
            this.speed = speed;
            if (player.isPlaying()) {
                applySpeed();
            }
        }

        /**
         * 倍速播放需要 Android 6.0，之前的系统和不支持倍速的播放器按原速播放
         */
        void applySpeed() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // The current params are reused so that only the speed changes; a new
                    // PlaybackParams is used when none come back.
                    PlaybackParams params = player.getPlaybackParams();
                    player.setPlaybackParams((params != null ? params : new PlaybackParams()).setSpeed(speed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public long getDuration() {
            return player.getDuration();
        }

        @Override
        public long getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public void seekTo(long msec) {
            // MediaPlayer.seekTo takes int milliseconds, hence the narrowing cast.
            player.seekTo((int) msec);
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }
    }
}
