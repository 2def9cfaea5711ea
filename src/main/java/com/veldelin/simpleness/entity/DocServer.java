/*
 * Holds a document server's address in public ip, port and domain fields, which toString prints.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;

/**
 * 文档服务器实体
 */
public class DocServer implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ip;
	public int port;
	public String domain;

	@Override
	public String toString() {
		return "DocServer{" +
				"domain='" + domain + '\'' +
				", ip='" + ip + '\'' +
				", port=" + port +
				'}';
	}
}
