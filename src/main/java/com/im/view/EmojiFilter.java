package com.im.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 过滤Emoji表情的InputFilter：输入或粘贴的文字里的Emoji被去掉，其余文字照常输入。
 */
public class EmojiFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (!containsEmoji(source, start, end)) {
			// null表示原样接受
			return null;
		}
		StringBuilder kept = new StringBuilder();
		int i = start;
		while (i < end) {
			int codePoint = Character.codePointAt(source, i);
			int next = Math.min(end, i + Character.charCount(codePoint));
			if (!isEmoji(codePoint)) {
				kept.append(source, i, next);
			}
			i = next;
		}
		return kept.toString();
	}

	/**
	 * 文字里是否含有Emoji
	 */
	public static boolean containsEmoji(CharSequence text) {
		return !TextUtils.isEmpty(text) && containsEmoji(text, 0, text.length());
	}

	private static boolean containsEmoji(CharSequence text, int start, int end) {
		int i = start;
		while (i < end) {
			int codePoint = Character.codePointAt(text, i);
			if (isEmoji(codePoint)) {
				return true;
			}
			i += Character.charCount(codePoint);
		}
		return false;
	}

	/**
	 * 是否是Emoji（包括组成Emoji的连接符、变体选择符和单独的代理字符）
	 */
	public static boolean isEmoji(int codePoint) {
		return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) // 表情、符号、旗帜
				|| (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
				|| (codePoint >= 0x2300 && codePoint <= 0x23FF) // 技术符号（⌚⏰等）
				|| (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头、⭐等
				|| (codePoint >= 0xE0020 && codePoint <= 0xE007F) // 旗帜标签
				|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // 变体选择符
				|| (codePoint >= Character.MIN_SURROGATE && codePoint <= Character.MAX_SURROGATE) // 不成对的代理字符
				|| codePoint == 0x200D || codePoint == 0x20E3 // 连接符、组合键帽
				|| codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x2122
				|| codePoint == 0x3030 || codePoint == 0x303D || codePoint == 0x3297 || codePoint == 0x3299;
	}
}
