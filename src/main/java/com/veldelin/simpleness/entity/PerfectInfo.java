package com.veldelin.simpleness.entity;

import java.io.Serializable;

/**
 * 网校要求学员完善的一项资料。status "1" 必填、"2" 选填；imageType 为 true 时是图片项。
 * 以列表形式经 extra "perfectInfoList" 传递，所以实现 Serializable。
 */
public class PerfectInfo implements Serializable {
	public String key;
	public String name;
	public String value;
	public String status;
	public boolean imageType;
	public String imageUrl;
}
