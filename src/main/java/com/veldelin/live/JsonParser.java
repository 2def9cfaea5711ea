/*
 * Builds History records from JSON objects, choosing the shape by the integer stype: 1 yields a
 * pen record, 2 and 3 a path of points rescaled to the display size, and 4 a text record.
 * parseDeleteObj reads just an obj_id. Parse errors are logged and turned into null or 0 instead
 * of being thrown.
 */
package com.veldelin.live;

import android.graphics.Point;

import com.veldelin.simpleness.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析类
 * 
 */
public class JsonParser {

	/**
	 * 用来解析历史记录json数据的，解析出历史记录对象
	 * @param json 历史记录json数据
	 * @return 解析出的历史记录对象
	 */
	public static History parHistory(int showScreenH, int showScreenW, JSONObject json) {
		// A missing or non-integer stype falls back to -1, so the record is rejected before any
		// other key is read.
		int stype = json.optInt("stype", -1);
		if (stype == -1) {
			return null;
		}
		
		History history = null;
		try {
			// An stype outside 1 to 4 leaves history null, and null is returned without reading
			// src.
			switch (stype) {
			case 1:
				int pen_id = json.getInt("pen_id");
				int pen_color = json.getInt("pen_color");
				int pen_linewidth = json.getInt("pen_linewidth");
				long src = json.getLong("src");
				Pen pen = new Pen(pen_color, pen_linewidth, src);
				history = new History(pen_id, pen);
				break;
			case 2:
			case 3:
			case 4:
				history = getHistory(stype, json, showScreenH, showScreenW);
				break;
			}
			// src is read again for every built record, so a record without src yields null even
			// though its object was built.
			if (history != null) {
				history.setSrcId(json.getLong("src"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.e("parHistory", "json格式错误！！！");
			return null;
		}
		return history;
	}

	/**
	 * 解析出json数据历史记录里面要删除的obj_id
	 * @param content json数据
	 * @return 返回要删除的obj_id
	 */
	public static int parseDeleteObj(String content) {
		// 0 is returned both for malformed content and for a missing obj_id.
		int obj_id = 0;
		try {
			JSONObject json = new JSONObject(content);
			obj_id = json.getInt("obj_id");
		} catch (JSONException e) {
			e.printStackTrace();
			AppLog.e("parseDeleteObj", "json格式错误！！！-->content = " + content);
			return 0;
		}
		return obj_id;
	}

	private static History getHistory(int stype, JSONObject json, int showScreenH, int showScreenW) throws JSONException {
		int obj_id = json.getInt("obj_id");
		int page_id = json.getInt("page_id");
		History history = null;
		if (stype == 4) {
			int font_color = json.getInt("font_color");
			int font_size = json.getInt("font_size");
			int left = json.getInt("left");
			int top = json.getInt("top");
			int canvas_w = json.getInt("canvas_w");
			int canvas_h = json.getInt("canvas_h");
			// A non-positive canvas size returns null rather than throwing, so parHistory also
			// returns null.
			if(canvas_h <= 0 || canvas_w <= 0)
				return null;

			String text = json.getString("text");
			// Each carriage return becomes a newline, so "a\r\nb" turns into "a\n\nb".
			text = text.replaceAll("\r", "\n");

			Text t = new Text(font_color, font_size, left, top, canvas_w, canvas_h, obj_id, text);
			history = new History(obj_id, json.getLong("doc_idx"), page_id, t);
		} else {
			int geo_h = json.getInt("geo_h");
			int geo_w = json.getInt("geo_w");
			// Scales points from the sender's geometry to this screen: showScreenH 1080 and geo_h
			// 720 give 1.5, so y = 100 becomes 150. The int cast truncates.
			float geo_h_f = showScreenH * 1.0f / geo_h;
			float geo_w_f = showScreenW * 1.0f / geo_w;

			JSONArray jpoints = json.getJSONArray("points");

			if (jpoints != null) {
				List<Point> points = new ArrayList<Point>();

				for (int i = 0; i < jpoints.length(); i++) {
					Point p = new Point();
					p.x = (int) (jpoints.getJSONObject(i).getInt("x") * geo_w_f);
					p.y = (int) (jpoints.getJSONObject(i).getInt("y") * geo_h_f);
					points.add(p);
				}

				// stype 为 3 时带 doc_idx 构造
				if (stype == 3) {
					history = new History(obj_id, json.getLong("doc_idx"), page_id, new HistoryPath(points));
				} else {
					history = new History(obj_id, page_id, new HistoryPath(points));
				}
			}
		}
		return history;
	}

}
