/*
 * Plain holder pairing an item id and a type with three int flags, top, do-not-disturb and
 * deleted; setters store values as given with no range check, so numbers other than 0 or 1 pass
 * through unchanged.
 */
package com.veldelin.simpleness.communication;

/**
 * 通讯页条目在本地数据库中的状态：置顶、免打扰、删除（1 是 0 否）。
 */
public class CommunicationDatabaseBean {
	private long itemId;
	private int type;
	private int isTop;
	private int isDisturb;
	private int isDelete;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getIsDisturb() {
		return isDisturb;
	}

	public void setIsDisturb(int isDisturb) {
		this.isDisturb = isDisturb;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
}
