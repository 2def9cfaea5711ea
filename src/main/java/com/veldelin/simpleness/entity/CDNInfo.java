package com.veldelin.simpleness.entity;

import java.io.Serializable;

public class CDNInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * roomId is a boxed Long and stays null until set.
	 */
	public Long roomId;
	public String chatserver;
	public int chatPort;
	public String path;
	public boolean success;
	public String message;
}
