/*
 * Comment page holder with first-level comments and a total count. totalCount is stored
 * independently of firstLayerComments and is not derived from its size.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程评论列表：评论总数与一级评论（经 extra "comment_list" 传递）。
 */
public class CourseCommentEntity implements Serializable {
	private List<FirstLayerComment> firstLayerComments;
	private int totalCount;

	public List<FirstLayerComment> getFirstLayerComments() {
		return firstLayerComments;
	}

	public void setFirstLayerComments(List<FirstLayerComment> firstLayerComments) {
		this.firstLayerComments = firstLayerComments;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
