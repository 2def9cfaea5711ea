/*
 * Escapes stray angle brackets in a string while letting a whitelist of HTML tag openings through.
 * getFormatString records the index of every '<' and cuts the text into segments that each begin
 * at one '<' and run to the next; the first segment also keeps any text before its bracket. For
 * each segment it asks checkTag whether the text from that '<' onward begins with a listed tag.
 * Matching segments are copied unchanged, and the rest have their '<' rewritten as &lt;. Only '<'
 * is ever changed, never '>' or '&'.
 */
package com.veldelin.simpleness.utils;

import java.util.ArrayList;
import java.util.List;

public class HtmlUtil {

	/**
	 * web页面部分支持的html标记
	 */
	private static String[] tag = new String[]{ 
			"<a href=\"" ,"<a " ,"<a>" ,"</a>",
			"<b "        ,"<b>" ,"</b>" , 
			"<big " ,"<big>" ,"</big>",
			"<blockquote " ,"<blockquote>" ,"</blockquote>",
			"<br>" ,"<br/>","< br>",
			"<cite " ,"<cite>" ,"</cite>" , 
			"<dfn " ,"<dfn>" ,"</dfn>" ,
			"<div>" ,"</div>" ,	"<div ",
			"<em " ,"<em>" ,"</em>" , 
			"<font color=\"" ,"<font size=\"" ,"<font face=\""	,"</font>",
			"<h1 " ,"<h1>" ,	"</h1>" ,	 
			"<h2 " ,"<h2>" ,	"</h2>" , 
			"<h3 " ,"<h3>",		"</h3>",	
			"<h4 " ,"<h4>",		"</h4>" ,
			"<h5 " ,"<h5>",		"</h5>" ,	
			"<h6 " ,"<h6>",		"</h6>" ,	
			"<i " ,"<i>" ,"</i>" ,
			"<img " , "</img>" ,
			"<small " ,"<small>" ,	"</small>" ,	
			"<strike "	,"<strike>"	 ,"</strike>" , 
			"<strong "	,	"<strong>" ,"</strong>" ,	
			"<sub " , "<sub>" ,	"</sub>" ,	
			"<sup " ,"<sup>" ,"</sup>" ,	
			"<tt "  , "<tt>" , "</tt>"	,	
			"<u " ,"<u>" ,"</u>" , 
			"<p>" ,"</p>" ,"<p " ,
			"<ul " ,"<ul>" ,"</ul>" ,
			"<ol " ,"<ol>" ,"</ol>" ,
			"<li " , "<li>" ,	"</li>" ,	 
			"<code " ,"<code>" ,"</code>" , 
			"<center " , "<center>" ,	"</center>" ,	
			"<s " ,"<s>" ,"</s>" ,
			"<table " ,"<table>" ,"</table>" , 
			"<tr "  , "<tr>" ,	"</tr>" ,	 
			"<th " , "<th>" ,	"</th>" ,	
			"<td " ,"<td>" ,"</td>" ,	 
			"<span " ,"<span>" ,"</span>" ,
			"<html " , "<html>" ,	 "</html>" , 
			"<body " , "<body>" ,	"</body>",
			"<tbody>" , "</tbody>" , 
			"<dl>" ,"</dl>" ,
			"<dt>" ,"</dt>" ,
			"<dd>" ,"</dd>" ,
			"<dir>" ,"</dir>" ,
			"<head>" ,"</head>" ,  
			"<hr />" , 
			"<link " ,
			"<q>" ,"</q>"
	};

	/**
	 * html元素中标记是否支持标签判断
	 */
	private static boolean checkTag(String content){
		// content is the remainder of the input from one '<' to its end, so only its beginning
		// matters; the scan stops at the first prefix that matches.
		for (String item : tag) {
			if (content.startsWith(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断目标字符串中是否有标记，并按照标记格式化
	 */
	public static String getFormatString(String str) {
		List<Integer> items = new ArrayList<>();
		for (int i = 0; i < str.length(); i = i + 1) {
			// Jumps straight to the next '<'; the loop's i + 1 then starts the following search
			// just past it, so each bracket is recorded once.
			i = str.indexOf("<", i);
			if (i < 0) {
				break;
			}
			items.add(i);
		}
		// No '<' at all means there is nothing to escape, so the input is returned as is.
		if (items.size() == 0) {
			return str;
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < items.size(); i=i+1) {
			String tempStr = "";
			// Example: in "a<b>x<y" the brackets sit at 1 and 5. "<b>x<y" starts with "<b>", so
			// "a<b>x" is kept, while "<y" matches nothing and becomes "&lt;y", giving
			// "a<b>x&lt;y".
			if (!checkTag(str.substring(items.get(i)).toLowerCase())) {
				// The first segment starts at index 0 rather than at its bracket, so leading text
				// is kept; that prefix holds no '<', so the replace only alters the bracket
				// itself.
				if (i == 0) {
					if(items.size()==1){
						tempStr = str.replace("<", "&lt;");
					}else{
						tempStr = str.substring(0, items.get(i + 1)).replace("<", "&lt;");
					}
				} else {
					if(i+1==items.size()){
						tempStr = str.substring(items.get(i)).replace("<", "&lt;");
					}else{
						tempStr = str.substring(items.get(i) , items.get(i + 1)).replace("<", "&lt;");
					}
				}
				stringBuilder.append(tempStr);
			}else {
				if (i == 0) {
					if(items.size()==1){
						tempStr = str;
					}else{
						tempStr = str.substring(0, items.get(i + 1));
					}
				}else {
					if(i+1 == items.size()){
						tempStr = str.substring(items.get(i));
					}else{
						tempStr = str.substring(items.get(i) , items.get(i + 1));
					}
				}
				stringBuilder.append(tempStr);
			}
		}

		return stringBuilder.toString();
	}
}
