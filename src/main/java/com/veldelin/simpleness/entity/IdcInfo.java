/*
 * Serializable holder of a server lookup result: success flag, message, chat server host and port,
 * role, sex and document server list, with toString for logging.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;
import java.util.List;

public class IdcInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**当前是否从服务器端取到相关的数据*/
	public boolean success;

	/**参数message，该message主要用来输出相关的错误信息*/
	public String message;

	/**聊天服务器域名*/
	public String chatserver;
	
	/**服务器端口*/
	public int chatPort;

	/**当前登录账户的角色，1老师 2学生*/
	public int quality = 2;

	/** 性别 1 为男生  2 为女生*/
	public int sex = 2;

	/**
	 * 文档服务器列表
	 */
	public List<DocServer> docServers;

	@Override
	public String toString() {
		// docServers is printed through the list's own toString, so each DocServer shows through
		// its own toString, and a null list prints as null.
		return "IdcInfo{" +
				"success=" + success +
				", message='" + message + '\'' +
				", chatserver='" + chatserver + '\'' +
				", chatPort=" + chatPort +
				", quality=" + quality +
				", sex=" + sex +
				", docServers=" + docServers +
				'}';
	}
}
