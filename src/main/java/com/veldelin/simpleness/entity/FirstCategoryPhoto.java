/*
 * Public-field holder for a category photo and its link settings, with no serialization support.
 */
package com.veldelin.simpleness.entity;

public class FirstCategoryPhoto{
    public int serviceCategoryId;
    public boolean finaled;
    public String linkContentType;
    public String photoUrl;
    public String linkType;
    public String linkUrl;
    public String showCateList;
}
