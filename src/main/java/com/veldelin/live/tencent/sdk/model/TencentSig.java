/*
 * Plain holder pairing a signature string with a long timestamp, exposed through getters and
 * setters.
 */
package com.veldelin.live.tencent.sdk.model;

public class TencentSig {
	private String sig;
	private long timeStamp;
	public String getSig() {
		return sig;
	}
	public void setSig(String sig) {
		this.sig = sig;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

}
