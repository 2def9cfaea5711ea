package com.veldelin.simpleness.entity;

/**
 * 一次支付的参数。payGoodsType 取 PayUtils 中的商品类型（1 课程 … 5 直播课），
 * themeId 为 -1 表示没有主题活动。
 */
public class PayInfo {
	public String payMode;
	public String goodsId;
	public double goodsPrice;
	public String goodsType;
	public int payGoodsType;
	public String couponId;
	public String voucherNo;
	public long themeId;
	public String goodsSource;
	public boolean isSecondDistributeCourse;
}
