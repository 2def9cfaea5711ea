/*
 * Notice record that travels as a Parcelable: writeToParcel writes its seven fields and the Parcel
 * constructor, reached through CREATOR, reads them back. Both sides must keep the same field order
 * and types, so adding or reordering a field means changing both together or every later field
 * reads wrong.
 */
package com.veldelin.simpleness.communication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯页中的一类通知（如评论回复、课程通知），按 eventType 区分；经 CommunicationListEntity 在广播中传递。
 */
public class NoticeEntity implements Parcelable {
	private int id;
	private int eventId;
	private String eventType;
	private String eventInfo;
	private long time;
	private int unReadCount;
	private boolean isUsed;

	public NoticeEntity() {
	}

	protected NoticeEntity(Parcel in) {
		id = in.readInt();
		eventId = in.readInt();
		// writeString accepts null and readString gives it back as null, so eventType and
		// eventInfo can arrive null.
		eventType = in.readString();
		eventInfo = in.readString();
		time = in.readLong();
		unReadCount = in.readInt();
		// The boolean travels as a byte written as 1 or 0, and any non-zero byte reads back as
		// true.
		isUsed = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(eventId);
		dest.writeString(eventType);
		dest.writeString(eventInfo);
		dest.writeLong(time);
		dest.writeInt(unReadCount);
		dest.writeByte((byte) (isUsed ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * Android finds this static field by name to rebuild instances; newArray only allocates an
	 * empty array.
	 */
	public static final Creator<NoticeEntity> CREATOR = new Creator<NoticeEntity>() {
		@Override
		public NoticeEntity createFromParcel(Parcel in) {
			return new NoticeEntity(in);
		}

		@Override
		public NoticeEntity[] newArray(int size) {
			return new NoticeEntity[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(String eventInfo) {
		this.eventInfo = eventInfo;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public boolean isIsUsed() {
		return isUsed;
	}

	public void setIsUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}
}
