/*
 * Mutable holder that links a courseware id and task name to its URL and the M3U8DownLoader doing
 * the work; the fields are filled through setters, and nothing here validates them.
 */
package com.veldelin.m3u8;

public class M3U8DownloadTask {
	private int coursewareId;
	private String taskName;
	private M3U8DownLoader m3U8DownLoader;
	private String url;

	public int getCourseWareId() {
		return coursewareId;
	}

	public void setCoursewareId(int coursewareId) {
		this.coursewareId = coursewareId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public M3U8DownLoader getM3U8DownLoader() {
		return m3U8DownLoader;
	}

	public void setM3U8DownLoader(M3U8DownLoader m3u8DownLoader) {
		m3U8DownLoader = m3u8DownLoader;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
