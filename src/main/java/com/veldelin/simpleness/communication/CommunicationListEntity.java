/*
 * Carries a communication list response (success flag, unread message and system counts, a message
 * and the notice list) and makes it Parcelable, so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: success as
 * one byte, the two counts, the message, then the notices.
 */
package com.veldelin.simpleness.communication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CommunicationListEntity implements Parcelable{
	private boolean success;
	private int unReadMessageCount;
	private int unReadSystemCount;
	private String message;
	private List<NoticeEntity> notices;
	
	public CommunicationListEntity() {
		super();
	}

	public CommunicationListEntity(Parcel source) {
		super();
		// Any nonzero byte reads back as true; writeToParcel writes 1 or 0.
		success = source.readByte()!=0;
		unReadMessageCount = source.readInt();
		unReadSystemCount = source.readInt();
		message = source.readString();
		// A fresh list is always created and then filled, so notices is never null after
		// unparceling.
		notices = new ArrayList<NoticeEntity>();
		source.readList(notices, NoticeEntity.class.getClassLoader());
	}
	
	/**
	 * Required by the Parcelable contract; Android looks this field up by name to rebuild
	 * instances.
	 */
	public static final Parcelable.Creator<CommunicationListEntity> CREATOR = new Creator<CommunicationListEntity>() {

		@Override
		public CommunicationListEntity[] newArray(int size) {
			return new CommunicationListEntity[size];
		}
		
		@Override
		public CommunicationListEntity createFromParcel(Parcel source) {
			return new CommunicationListEntity(source);
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are flattened into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte)(success?1:0));
		dest.writeInt(unReadMessageCount);
		dest.writeInt(unReadSystemCount);
		dest.writeString(message);
		dest.writeList(notices);
	}
	
	public int getUnReadSystemCount() {
		return unReadSystemCount;
	}



	public void setUnReadSystemCount(int unReadSystemCount) {
		this.unReadSystemCount = unReadSystemCount;
	}



	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public int getUnReadMessageCount() {
		return unReadMessageCount;
	}
	public void setUnReadMessageCount(int unReadMessageCount) {
		this.unReadMessageCount = unReadMessageCount;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<NoticeEntity> getNotices() {
		return notices;
	}
	public void setNotices(List<NoticeEntity> notices) {
		this.notices = notices;
	}
}
