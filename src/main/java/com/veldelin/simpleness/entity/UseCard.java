/*
 * Holds a study card's lookup result as a Serializable bean: a success flag, a message, the card
 * number and its balance. The id, minimum cost and organization id can be set but have no getters
 * here.
 */
package com.veldelin.simpleness.entity;

import java.io.Serializable;

/**
 * 学习卡信息：卡号与余额（经 extra "useCard" 回传）。
 */
public class UseCard implements Serializable {
	private boolean success;
	private String useCardNumber;
	private String message;
	/**
	 * Stored as a String, not a number, so no arithmetic is done on it in this class.
	 */
	private String balance;
	private int id;
	private double minCostMoney;
	private int organizationId;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getUseCardNumber() {
		return useCardNumber;
	}

	public void setUseCardNumber(String useCardNumber) {
		this.useCardNumber = useCardNumber;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMinCostMoney(double minCostMoney) {
		this.minCostMoney = minCostMoney;
	}

	public void setOrganizationId(int organizationId) {
		this.organizationId = organizationId;
	}
}
