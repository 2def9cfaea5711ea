/*
 * Holds one answer picture's local file path together with its upload state, both set once through
 * the constructor.
 */
package com.veldelin.simpleness.entity;

/**
 * 主观题作答图片：本地路径与上传状态（ConstantUtils.submission / submitSuccess / submitFial）。
 */
public class PictureInfo {
	public String path;
	public int submitState;

	public PictureInfo(String path, int submitState) {
		this.path = path;
		this.submitState = submitState;
	}
}
