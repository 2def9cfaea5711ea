/*
 * Builds a reply line from the name, a space and the content, and colors only the name.
 */
package com.veldelin.simpleness.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.veldelin.simpleness.entity.Constants;

public class UIHelper implements Constants {

    public static SpannableString parseActiveReply(String replierName, String activeContent) {
        SpannableString spannableString = new SpannableString(replierName + " " + activeContent);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00aaff"));
        // The span covers 0 to the name's length, so the space and content keep the default color.
        spannableString.setSpan(colorSpan, 0, replierName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
