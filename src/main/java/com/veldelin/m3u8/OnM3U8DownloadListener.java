/*
 * Callbacks for one download, each keyed by courseware id: fetching the playlist info, starting
 * each file, progress, pause, success and errors with a code, a detail code and a message.
 */
package com.veldelin.m3u8;

import com.veldelin.m3u8.bean.M3U8;

public interface OnM3U8DownloadListener {

	void onStartGetM3U8Info(final int coursewareId);
	
	void onGetM3U8InfoSuccess(final int coursewareId,M3U8 m3u8);
	
	
	void onStartDownFile(final int coursewareId,final int fileTotalCount,final int fileCurrentPosition);
	
	void onProgress(final int coursewareId,final long totalSize,long currentSize,long speed);
	
	void onPause(final int coursewareId);
	
	void onDownloadSuccess(final int coursewareId,long totalSize);
	
	void onError(final int coursewareId,final int errorCode, final int detailCode, final String msg);
}
