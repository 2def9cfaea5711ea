/*
 * Describes one storage location by path, a type label, its total volume and its available
 * capacity, each with a getter and setter.
 */
package com.veldelin.simpleness.entity;

/**
 * 一个存储位置：路径、类型、总容量与可用容量。
 */
public class SDPath {
	private String pathType;
	/**
	 * Volume and available capacity are longs, so large sizes fit without the overflow an int hits
	 * past about 2.1 billion.
	 */
	private long volume;
	private long availableCapacity;
	private String path;

	public String getPathType() {
		return pathType;
	}

	public void setPathType(String pathType) {
		this.pathType = pathType;
	}

	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	public long getAvailableCapacity() {
		return availableCapacity;
	}

	public void setAvailableCapacity(long availableCapacity) {
		this.availableCapacity = availableCapacity;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
