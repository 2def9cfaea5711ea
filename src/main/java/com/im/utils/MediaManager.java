/*
 * Holds one process-wide MediaPlayer in static fields, created lazily, to play voice files, pause
 * and resume them, and probe a recording's duration. Each playSound or checkPermission call resets
 * the player before loading a new file, so starting a clip stops the one before; release frees it
 * and the next call builds a fresh player.
 */
package com.im.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaManager {
	private static MediaPlayer mediaPlayer;
	private static boolean isPause;
	private static MediaManager mediaManager = new MediaManager();

	private MediaManager() {

	}

	public static MediaManager getInstance() {
		return mediaManager;
	}

	public void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
		if(mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
			// Registered only where playSound creates the player; a player first created by
			// checkPermission gets no error listener.
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					//出错后重置播放器
					mediaPlayer.reset();
					return false;
				}
			});
		}else{
			mediaPlayer.reset();
		}
		
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(onCompletionListener);
			mediaPlayer.setDataSource(filePath);
			// prepare is synchronous, so this blocks until the file is loaded; any failure is
			// printed and nothing plays.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean checkPermission(String filePath){
		if(mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
		}else{
			mediaPlayer.reset();
		}
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			//时长为512时判定为无效录音
			if(mediaPlayer.getDuration() == 512) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return true;
	}
	
	public void pause(){
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
			isPause = true;
		}
	}
	
	public void resume(){
		// isPause is set only by pause, so a clip that finished or was never paused is not
		// restarted.
		if(mediaPlayer != null && isPause){
			mediaPlayer.start();
			isPause = false;
		}
	}
	
	public void release(){
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 判断mediaPlayer是否还在播放
	 */
	public boolean isPlaying() {

		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		} else {
			return false;

		}
	}
}
