/*
 * Plain address record: name, id, parent id and creation time, all public.
 */
package com.veldelin.simpleness.entity;

public class Address {
	public String name;
	public String parentId;
	public int id;
	public String createTime;
	
}
