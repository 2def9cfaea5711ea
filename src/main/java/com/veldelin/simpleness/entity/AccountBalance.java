/*
 * Plain holder for two balance amounts and a success flag.
 */
package com.veldelin.simpleness.entity;

public class AccountBalance {
	public double balance;	//帐户余额加上约定余额计算的余额
	public double orgBalance; //用户余额
	public boolean success;
}
