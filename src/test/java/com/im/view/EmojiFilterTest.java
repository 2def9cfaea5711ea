/*
 * Checks EmojiFilter both as an InputFilter called directly and inside NoEmojiEditText. A null
 * return means the typed text is accepted unchanged. Otherwise the returned text is what gets
 * kept.
 */
package com.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.util.AttributeSet;

import org.robolectric.RuntimeEnvironment;

import com.veldelin.simpleness.view.NoEmojiEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiFilterTest {

    private static CharSequence filter(String typed) {
        // The whole typed string is the source, placed into an empty destination at 0..0, so it
        // replaces nothing.
        return new EmojiFilter().filter(typed, 0, typed.length(), new SpannableString(""), 0, 0);
    }

    @Test
    public void plainTextIsAcceptedAsTyped() {
        assertNull(filter("作业 homework 123，。！"));
        // Bracketed face codes such as [微笑] count as plain text, not emoji.
        assertFalse(EmojiFilter.containsEmoji("[微笑]你好"));
    }

    @Test
    public void emojiAreDroppedAndTheRestKept() {
        // a surrogate pair, a BMP symbol with its variation selector, and a ZWJ family sequence
        assertEquals("ab", filter("a\uD83D\uDE00b").toString());
        assertEquals("好", filter("\u2764\uFE0F好").toString());
        // The whole joined family goes, joiners included, not just its first surrogate pair.
        assertEquals("x", filter("x\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67").toString());
        assertEquals("", filter("\uD83D\uDC4D").toString());
        assertTrue(EmojiFilter.containsEmoji("ok\uD83D\uDE02"));
    }

    @Test
    public void noEmojiEditTextDropsEmojiAndKeepsItsLayoutLimit() {
        // maxLength 4 is given as if from XML, so the view builds its own length limit.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.maxLength, "4").build();
        NoEmojiEditText editText = new NoEmojiEditText(RuntimeEnvironment.getApplication(), attrs);

        editText.setText("课\uD83D\uDE00程");
        assertEquals("课程", editText.getText().toString());

        editText.setText("abc\uD83D\uDE00defg");
        // The emoji is dropped and the length limit still applies: "abcdefg" is cut to "abcd".
        assertEquals("abcd", editText.getText().toString());
    }
}
