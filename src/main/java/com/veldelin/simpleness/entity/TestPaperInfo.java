/*
 * Holds lists of test papers and categories. Both getters create and store an empty ArrayList when
 * the field is null, so they never return null. Reading the public fields directly can still give
 * null.
 */
package com.veldelin.simpleness.entity;

import java.util.ArrayList;

public class TestPaperInfo {
	public ArrayList<TestPaperList> testPaperList;
	
	public ArrayList<TestPaperCategory> categoryList;
	
	public ArrayList<TestPaperList> getTestPaperList(){
		// The new list is stored in the field, so items added to the returned list stay in this
		// object.
		if(testPaperList==null){
			testPaperList = new ArrayList<TestPaperList>();
		}
		return testPaperList;
	}
	
	public ArrayList<TestPaperCategory> getCategoryList(){
		if(categoryList==null){
			categoryList = new ArrayList<TestPaperCategory>();
		}
		return categoryList;
	}
}
