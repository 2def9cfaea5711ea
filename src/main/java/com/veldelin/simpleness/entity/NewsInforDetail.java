/*
 * Only the article's attachments are modelled here. They are reached as post.attachmentDtos.list,
 * and each entry holds an id and a filename.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 资讯文章详情（Gson 解析），带附件列表。
 */
public class NewsInforDetail {
	public boolean success;
	public Post post;

	public static class Post {
		public AttachmentDtos attachmentDtos;

		public static class AttachmentDtos {
			public ArrayList<Detail> list;

			public static class Detail {
				public String id;
				public String filename;
			}
		}
	}
}
