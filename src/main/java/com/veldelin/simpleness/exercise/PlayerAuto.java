/*
 * Plays one audio URL at a time through a single shared MediaPlayer and reports progress to
 * whichever page handler registered last. updateData stores the URL and handler and calls
 * initMediaSource, which releases any old player and prepares a new one on a pool thread. When
 * preparation finishes, isPausePlay starts playback and a Timer task sends the position every
 * second. isPreparing blocks reloads and toggles while a load is running, and isLeavePage, set by
 * onPause, makes a late-finishing load release the player instead of playing. updateData must come
 * first, because every path uses its handler and context.
 */
package com.veldelin.simpleness.exercise;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.AppLog;
import com.veldelin.simpleness.utils.ThreadPoolUtil;
import com.veldelin.simpleness.utils.ToastUtils;
import com.veldelin.simpleness.utils.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PlayerAuto implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{
	private MediaPlayer mediaPlayer;      //媒体播放器
    private Timer mTimer = new Timer();   //计时器
    private mTimerTask timerTask;
    private AppContext appContext;
    private String autoUrl ;
    /**
     * The page handler receives progress (what 999), playback started (998), replacement by
     * another handler (997) and completion (1000, with the duration in obj).
     */
    private Handler handler = null;
    private boolean isPreparing = false;//标识：自动播放是否正在准备中
    private boolean isLeavePage = false;//是否离开学习页面


    private PlayerAuto(){
    }
    
    /**
     * The holder class creates one instance on first use, so every page drives the same player.
     */
    public static PlayerAuto getInstance(){
    	return Inner.playerAuto;
    }
    
    private static class Inner {
        static PlayerAuto playerAuto = new PlayerAuto();
    }

    /**
	 * 每秒钟执行一次发送消息给页面进度条更新
	 */
	private class mTimerTask extends TimerTask {
		@Override
		public void run() {
			// The field is copied once so that a release elsewhere that nulls mediaPlayer cannot
			// cause a NullPointerException partway through. On IllegalStateException, only this
			// same player is released, leaving a newer one untouched.
			final MediaPlayer player = mediaPlayer;
			if (player == null) {
				return;
			}
			try{
			if (player.isPlaying()) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				long currentPosition = player.getCurrentPosition();
				long duration = player.getDuration();
				AppLog.d("playAuto", "currentPosition = "+currentPosition);
				bundle.putLong("currentPosition", currentPosition);
				bundle.putLong("duration", duration);
				message.setData(bundle);
				message.what = 999;
				handler.sendMessage(message);
			}
		}catch(IllegalStateException e) {
	    	if (mediaPlayer == player) {
				mediaPlayer = null;
				player.release();
	    	}
	    }
		}
	};
	
	
  //更新文件对象及异常处理
  	public void updateData(AppContext appContext, String autoUrl, Handler handler){
  		// appContext is updated even when the call is rejected; while a load is running, the URL
  		// and handler stay as they were.
  		this.appContext = appContext;
  		if(!isPreparing){//正在准备时不重新加载
  			this.autoUrl = autoUrl;
  		  	if(this.handler != null){//避免该对象是同一个
  		  		if(!this.handler.equals(handler)){
  		  			this.handler.sendEmptyMessage(997);//通知之前的handler
  		  		}
  		  	}
  		  	// A handler for the new page replaces the old one, which is told with 997 first.
  		  	this.handler = handler;
  		    isLeavePage = false;
  		  	initMediaSource();
  		}else{
  			ToastUtils.makeToast(appContext, "音频正在加载中", Toast.LENGTH_SHORT);
  		}
  	}
  	
  	
  	
  	/**
     * 初始化音频源
     */
    private void initMediaSource() {
    	// Stays true until onPrepared, onError or mHandler clears it.
    	isPreparing = true;
    	final Uri uri=Uri.parse(autoUrl);    //音频路径
		// Releasing the old player and cancelling its task first keeps them from running alongside
		// the new ones.
		if(mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if(timerTask != null){
			timerTask.cancel();//取消进度计时器
			timerTask = null;
		}
    	mediaPlayer = new MediaPlayer();
        playMusic(uri);
    }
	
	
	//播放
    private void playMusic(final Uri mp3Uri) {
    	ThreadPoolUtil.getInstance().execute(new Runnable() {
			public void run() {
				try {
					//设置播放源
					mediaPlayer.setDataSource(appContext,mp3Uri);
					mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
						@Override
						public void onPrepared(MediaPlayer mp) {
							try{
								isPreparing = false;
								// isPausePlay normally starts playback here and returns true,
								// which sends 998. If onPause ran during loading, isLeavePage
								// makes the same call release the player, and nothing is sent.
								if(isPausePlay()){
									handler.sendEmptyMessage(998);
								}
							}catch(Exception e){
					    		e.printStackTrace();
					        	if (mediaPlayer != null) {
					        		mediaPlayer.stop();
									mediaPlayer = null;
					        	}
								mHandler.sendEmptyMessage(0);
							}
						}
					});
					
					//准备播放
					mediaPlayer.prepareAsync();
					mediaPlayer.setOnCompletionListener(PlayerAuto.this);
					mediaPlayer.setOnErrorListener(PlayerAuto.this);
				}catch (Exception e) {
					e.printStackTrace();
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					mHandler.sendEmptyMessage(0);
				}
			}
		});
	}
    
    /**
     * 播放暂停控制
     */
    public boolean isPausePlay(){
    	// There are three cases. A ready player is released if the page was left, otherwise
    	// started or paused. During a load only a toast is shown. With no player the current
    	// autoUrl is reloaded and plays once prepared, for example after onCompletion has released
    	// it.
    	if(!isPreparing && mediaPlayer != null){
	        try{
	        		if(isLeavePage){//离开页面停止播放
	        			mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
						if(timerTask != null){
							timerTask.cancel();//取消进度计时器
							timerTask = null;
						}
						return false;
					}else if(!mediaPlayer.isPlaying()){
	    				mediaPlayer.start();
	    				if(timerTask == null){//防止重复创建定时任务
	    					timerTask = new mTimerTask();
	    			        // Progress is sent at once and then every 1000 ms.
	    			        mTimer.schedule(timerTask, 0, 1000);//开启计时器
	    				}
	    				return true;
	    			
	    			}
	    			else{
	    				mediaPlayer.pause();
	    				return false;
	    			}
	        		
	    		
	        }
	        catch(IllegalStateException e) {
		    	if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
		    	}
		    	ToastUtils.makeErrorToast(appContext, "播放音频失败", Toast.LENGTH_SHORT);
		    	return false;
		    }catch(Exception e){
		    	e.printStackTrace();
		    	return false;
		    }
    	}else if(isPreparing){
    		ToastUtils.makeToast(appContext, "音频正在加载中", Toast.LENGTH_SHORT);
    	}else{
    		if(timerTask != null){
    			timerTask.cancel();
    			timerTask = null;
    		}
    		initMediaSource();
    		
    	}
    	return false;
    }
    
    
    //播放完毕
  	@Override
  	public void onCompletion(MediaPlayer mp) {
  		Message message = new Message();
  		// The duration is read before release, because a released player throws
  		// IllegalStateException on queries.
  		message.obj = mediaPlayer.getDuration();
  		message.what = 1000;
		handler.sendMessage(message);
		
  		mediaPlayer.release();				
  		mediaPlayer = null;
  		if(timerTask != null)
  			timerTask.cancel();
  		
  	}
  	
  	/*
  	 * 播放异常
  	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer skips onCompletion; with a
		// network available, false is returned and onCompletion follows.
		isPreparing = false;
		if(!UIUtils.isNetworkAvailable()){
			ToastUtils.makeErrorToast(appContext, "网络异常，请检查网络！", Toast.LENGTH_LONG);
			return true;
		}
		return false;
	}
	/**
	 * 播放异常处理的handler 
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			isPreparing = false;
			ToastUtils.makeErrorToast(appContext, "播放音频失败", Toast.LENGTH_SHORT);
		}
	};

	public void onPause(){
		// A player that is still loading is not released here; isLeavePage makes its onPrepared
		// call to isPausePlay stop and release it.
		isLeavePage = true;
		if(!isPreparing && mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			if(timerTask != null)
				timerTask.cancel();
		}
	}
}
