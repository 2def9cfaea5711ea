/*
 * Public nested holders mirror the response shape, so the category list is reached as result.list.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

/**
 * 一级分类接口的返回：{result:{list:[Category]}}。
 */
public class FirstFloor {
	public Result result;

	public static class Result {
		public ArrayList<Category> list;
	}
}
