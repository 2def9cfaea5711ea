package com.veldelin.simpleness.entity;

import java.io.Serializable;
import java.util.List;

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
