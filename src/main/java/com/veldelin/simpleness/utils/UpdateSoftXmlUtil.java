/*
 * Reads an update description from an open HTTP connection, gunzipping the body when the response
 * declares gzip encoding. It collects the text of five known tags into a map. Any exception leads
 * to a null return, and the input stream is closed on every path once it has been opened.
 */
package com.veldelin.simpleness.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;

public class UpdateSoftXmlUtil {
	/**
	 * 	解析软件更新的XML，返回一个 HashMap
	 * @param conn
	 * @return 属性为： version、url、updateContent、versionName、minVersion<br>
	 * 	version 更新号<br>
	 * 	url 更新包链接<br>
	 * 	updateContent 更新内容<br>
	 * 	versionName 更新版本名<br>
	 * 	minVersion 最小要求的容忍版本（低于此版本必须强制更新）
	 */
	public static HashMap<String, String> parseXml(HttpURLConnection conn){
		InputStream is = null;
		try {
			// A Content-Encoding header that contains gzip means the body is compressed; otherwise
			// the raw stream is parsed.
			if (conn.getContentEncoding()!=null && conn.getContentEncoding().contains("gzip")) {
				is = new GZIPInputStream(conn.getInputStream());
			}else {
				is = conn.getInputStream();
			}
			XmlPullParser xmlPullParser = Xml.newPullParser();
			// The body is always decoded as UTF-8, whatever charset the response declares.
			xmlPullParser.setInput(is, "UTF-8");
			HashMap<String, String> updateInfoMap = new HashMap<String, String>();
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					// For each known start tag, next() moves to the tag's content and getText()
					// reads it; an empty element yields its end tag, whose text is null. Unknown
					// tags are skipped, and a repeated tag overwrites the earlier value.
					if (xmlPullParser.getName().equals("version")) {
						xmlPullParser.next();
						updateInfoMap.put("version", xmlPullParser.getText());
					} else if (xmlPullParser.getName().equals("url")) {
						xmlPullParser.next();
						updateInfoMap.put("url", xmlPullParser.getText());
					} else if (xmlPullParser.getName().equals("updateContent")) {
						xmlPullParser.next();
						updateInfoMap.put("updateContent", xmlPullParser.getText());
					} else if (xmlPullParser.getName().equals("versionName")) {
						xmlPullParser.next();
						updateInfoMap.put("versionName", xmlPullParser.getText());
					} else if (xmlPullParser.getName().equals("minVersion")) {
						xmlPullParser.next();
						updateInfoMap.put("minVersion", xmlPullParser.getText());
					}
				}
				event = xmlPullParser.next();
			}
			// When none of the tags appear, the result is an empty map rather than null.
			return updateInfoMap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
