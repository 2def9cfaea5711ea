/*
 * Public fields mirror the response shape, so entries are reached as dtos.list.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 某一级分类下的二、三级分类：{success, dtos:{list:[ThirdF]}}。
 */
public class OtherFSubCategory {
	public boolean success;
	public Dtos dtos;

	public static class Dtos {
		public ArrayList<ThirdF> list;
	}
}
