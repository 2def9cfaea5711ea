/*
 * Wraps one row of a comment list: a type code, positions, a shown-reply count, a more flag, and a
 * first-layer or second-layer comment object. Nothing here ties type to which comment field is
 * set, or forces the other one to stay null.
 */
package com.veldelin.simpleness.entity;

public class Comment {
	/**
	 * Distinct codes for type; the class never checks that type holds one of them.
	 */
	public static final int TYPE_QUESTION = 100;
	public static final int TYPE_ANSWER = 101;
	public static final int TYPE_MORE = 102;

	/**
	 * Fixed value 9 exposed for callers; this class itself never reads it.
	 */
	public static final int REPLY_SHOW_COUNT = 9;

	private int type;
	private int position;
	private int groupPosition;
	private int showSize;
	private boolean hasMore;//是否有更多评论

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public int getShowSize() {
		return showSize;
	}

	public void setShowSize(int showSize) {
		this.showSize = showSize;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private FirstLayerComment firstLayerComment;

	public FirstLayerComment getFirstLayerComment() {
		return firstLayerComment;
	}

	public void setFirstLayerComment(FirstLayerComment firstLayerComment) {
		this.firstLayerComment = firstLayerComment;
	}

	private SecondLayerComment secondLayerComment;

	public SecondLayerComment getSecondLayerComment() {
		return secondLayerComment;
	}

	public void setSecondLayerComment(SecondLayerComment secondLayerComment) {
		this.secondLayerComment = secondLayerComment;
	}
}
