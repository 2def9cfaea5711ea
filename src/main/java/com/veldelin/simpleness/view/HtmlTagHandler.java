/*
 * Builds styled text during Html.fromHtml by reacting to open and close events for extra tags.
 * Opening a styled tag drops a zero-width marker object at the current end of the output. Closing
 * it finds the last marker of that kind, removes it, and spans the real style over the text
 * written since. Two stacks track the nesting of ul/ol/dir lists and each level's next ordinal, so
 * an instance carries state across one parse.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;

import org.xml.sax.XMLReader;

import java.util.Stack;

/**
 * 处理Html.fromHtml不支持的标签：列表(ul/ol/li)、代码(code)、居中(center)、删除线(s/strike/del)、
 * 表格(table/tr/th/td)及定义列表(dl/dt/dd)。
 */
public class HtmlTagHandler implements Html.TagHandler {
	/** 列表每一级的缩进，单位dp */
	private static final int INDENT_DP = 10;
	/**
	 * Gap between the bullet and the item text, in dp.
	 */
	private static final int BULLET_GAP_DP = 6;

	private final int indent;
	private final int bulletGap;

	/** 当前所在的列表：ul或ol */
	private final Stack<String> lists = new Stack<String>();
	/** 各级有序列表的当前序号 */
	private final Stack<Integer> olNextIndex = new Stack<Integer>();

	public HtmlTagHandler(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Converts dp to px, rounded to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
		// which becomes 28 px.
		indent = (int) (INDENT_DP * density + 0.5f);
		bulletGap = (int) (BULLET_GAP_DP * density + 0.5f);
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		tag = tag.toLowerCase();
		// Both stacks are pushed and popped together, so their sizes stay equal. A closing tag
		// with no open list pops nothing, which avoids an EmptyStackException.
		if (tag.equals("ul") || tag.equals("ol") || tag.equals("dir")) {
			if (opening) {
				lists.push(tag);
				// Each list level starts numbering at 1. The value is only read for ol.
				olNextIndex.push(1);
			} else if (!lists.isEmpty()) {
				lists.pop();
				olNextIndex.pop();
			}
			appendNewLine(output);
		} else if (tag.equals("li")) {
			handleListItem(opening, output);
		} else if (tag.equals("code") || tag.equals("tt")) {
			handleSpan(opening, output, new Code(), new TypefaceSpan("monospace"));
		} else if (tag.equals("center")) {
			handleSpan(opening, output, new Center(), new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
		} else if (tag.equals("s") || tag.equals("strike") || tag.equals("del")) {
			handleSpan(opening, output, new Strike(), new StrikethroughSpan());
		} else if (tag.equals("tr") || tag.equals("table") || tag.equals("dl") || tag.equals("dt")) {
			// 表格每行、定义列表每项单独一行
			appendNewLine(output);
		} else if (tag.equals("th") || tag.equals("td")) {
			if (!opening) {
				// Closing a cell appends a tab, so the cells of a row are separated.
				output.append('\t');
			}
		} else if (tag.equals("dd")) {
			// The dd content is indented by one list step.
			handleSpan(opening, output, new Dd(), new LeadingMarginSpan.Standard(indent));
			appendNewLine(output);
		}
	}

	private void handleListItem(boolean opening, Editable output) {
		if (opening) {
			appendNewLine(output);
			// An li outside any list is treated as a bullet item.
			String list = lists.isEmpty() ? "ul" : lists.peek();
			if (list.equals("ol")) {
				// Pops, prints, and pushes back the next number. The second li of an ol prints "2.
				// " and leaves 3 on top.
				int index = olNextIndex.pop();
				output.append(String.valueOf(index)).append(". ");
				olNextIndex.push(index + 1);
				start(output, new Ol());
			} else {
				start(output, new Ul());
			}
		} else {
			// The margin grows with nesting depth: two nested lists with a 28 px indent give 56
			// px. A bare li counts as level 1. Bullet items get the margin minus the gap, plus a
			// BulletSpan whose own margin includes that gap.
			int level = Math.max(lists.size(), 1);
			int margin = indent * level;
			String list = lists.isEmpty() ? "ul" : lists.peek();
			if (!list.equals("ol")) {
				end(output, Ul.class, new LeadingMarginSpan.Standard(margin - bulletGap), new BulletSpan(bulletGap));
			} else {
				end(output, Ol.class, new LeadingMarginSpan.Standard(margin));
			}
			appendNewLine(output);
		}
	}

	private void handleSpan(boolean opening, Editable output, Object mark, Object span) {
		if (opening) {
			start(output, mark);
		} else {
			end(output, mark.getClass(), span);
		}
	}

	private static void appendNewLine(Editable output) {
		// Adds a line break only when the text is non-empty and does not already end in one. This
		// way consecutive block tags never add blank lines, and the output never starts with a
		// break.
		if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
			output.append('\n');
		}
	}

	private static void start(Editable output, Object mark) {
		int len = output.length();
		// SPAN_MARK_MARK keeps this zero-length span in place while text is appended after it, so
		// its start still marks where the tag opened.
		output.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
	}

	private static void end(Editable output, Class<?> kind, Object... replaces) {
		// A closing tag with no marker of its kind is ignored.
		Object mark = getLast(output, kind);
		if (mark == null) {
			return;
		}
		int where = output.getSpanStart(mark);
		output.removeSpan(mark);
		int len = output.length();
		// Empty elements get no style span; only the marker is removed.
		if (where != len) {
			for (Object replace : replaces) {
				// EXCLUSIVE_EXCLUSIVE stops the style from spreading onto text appended later.
				output.setSpan(replace, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private static Object getLast(Editable text, Class<?> kind) {
		Object[] objs = text.getSpans(0, text.length(), kind);
		return objs.length == 0 ? null : objs[objs.length - 1];
	}

	/**
	 * Marker types. Only their class matters: it matches a closing tag to its opening marker.
	 */
	private static class Ul { }
	private static class Ol { }
	private static class Code { }
	private static class Center { }
	private static class Strike { }
	private static class Dd { }
}
