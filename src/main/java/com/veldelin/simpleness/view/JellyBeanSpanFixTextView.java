/*
 * Measures a TextView whose styled text can make the platform measurement throw
 * IndexOutOfBoundsException, and recovers by rewriting the text. On that exception it copies the
 * text into a SpannableStringBuilder and inserts spaces before and after spans, one span at a
 * time, measuring after each step until a measure succeeds. It then tries to take each inserted
 * space back out, keeping only those whose removal makes measuring fail again. If no attempt
 * succeeds, or the text is not Spanned, it measures the plain string instead. Every attempt calls
 * setText, so the view's text is replaced by the rewritten copy.
 */
package com.veldelin.simpleness.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A class involved in the fix for JellyBean bug.
 */

//解决TextView显示带样式文字时测量崩溃的问题，做法同JellyBeanSpanFixEditText
public class JellyBeanSpanFixTextView extends TextView {
  public JellyBeanSpanFixTextView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public JellyBeanSpanFixTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public JellyBeanSpanFixTextView(final Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // Measuring some spanned text can throw IndexOutOfBoundsException. Only then is the text
    // rewritten with extra spaces.
    try {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } catch (final IndexOutOfBoundsException exception) {
      fixOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private void fixOnMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    final CharSequence text = getText();
    if (text instanceof Spanned) {
      // Works on a mutable copy, so spaces can be inserted and the spans shift with them.
      final SpannableStringBuilder spanned = new SpannableStringBuilder(text);
      fixSpannedWithSpaces(spanned, widthMeasureSpec, heightMeasureSpec);
    } else {
      fallbackToString(widthMeasureSpec, heightMeasureSpec);
    }
  }

  private void fixSpannedWithSpaces(final SpannableStringBuilder spanned, final int widthMeasureSpec, final int heightMeasureSpec) {
    final FixingResult fixingResult = addSpacesAroundSpansUntilFixed(spanned, widthMeasureSpec, heightMeasureSpec);

    if (fixingResult.fixed) {
      removeUnneededSpaces(widthMeasureSpec, heightMeasureSpec, spanned, fixingResult);
    } else {
      fallbackToString(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Adds a space before and after one span at a time and measures after each, stopping at the
   * first success.
   */
  private FixingResult addSpacesAroundSpansUntilFixed(final SpannableStringBuilder spanned, final int widthMeasureSpec, final int heightMeasureSpec) {
    // The span list is a snapshot, but each span's start and end are read fresh inside the loop,
    // so they include earlier insertions.
    final Object[] allSpans = spanned.getSpans(0, spanned.length(), Object.class);
    final List<Object> spansWithSpaceBefore = new ArrayList<Object>(allSpans.length);
    final List<Object> spansWithSpaceAfter = new ArrayList<Object>(allSpans.length);

    for (Object span : allSpans) {
      final int spanStart = spanned.getSpanStart(span);
      // An index of -1 or one past the end counts as not a space, so a span at the very start or
      // end of the text still gets a space.
      if (isNotSpace(spanned, spanStart - 1)) {
        spanned.insert(spanStart, " ");
        spansWithSpaceBefore.add(span);
      }

      final int spanEnd = spanned.getSpanEnd(span);
      if (isNotSpace(spanned, spanEnd)) {
        spanned.insert(spanEnd, " ");
        spansWithSpaceAfter.add(span);
      }

      // Spaces accumulate: a failed attempt leaves its spaces in place, so the n-th measure sees
      // spaces around the first n spans.
      try {
        setTextAndMeasure(spanned, widthMeasureSpec, heightMeasureSpec);
        return FixingResult.fixed(spansWithSpaceBefore, spansWithSpaceAfter);
      } catch (final IndexOutOfBoundsException exception) {
        // this exception is caught and swallowed intentionally
      }
    }
    return FixingResult.notFixed();
  }

  private boolean isNotSpace(final CharSequence charSequence, final int index) {
    return index < 0 || index >= charSequence.length() || charSequence.charAt(index) != ' ';
  }

  private void setTextAndMeasure(final CharSequence spanned, final int widthMeasureSpec, final int heightMeasureSpec) {
    setText(spanned);
    // Calls the superclass measure directly, not this class's onMeasure, so a failure reaches the
    // caller's catch instead of starting the recovery again.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Each added space is removed and kept out only if measuring still succeeds; otherwise it is put
   * back.
   */
  private void removeUnneededSpaces(final int widthMeasureSpec,
                                    final int heightMeasureSpec,
                                    final SpannableStringBuilder spanned,
                                    final FixingResult fixingResult) {
    for (Object span : fixingResult.spansWithSpacesAfter) {
      final int spanEnd = spanned.getSpanEnd(span);
      // The after-space sits at the span end, so deleting the range from end to end + 1 removes
      // exactly that space. If measuring then fails, the space is put back at the same index.
      spanned.delete(spanEnd, spanEnd + 1);

      try {
        setTextAndMeasure(spanned, widthMeasureSpec, heightMeasureSpec);
      } catch (final IndexOutOfBoundsException exception) {
        spanned.insert(spanEnd, " ");
      }
    }

    // Ends true when the before list is empty or its last removal failed. In both cases the view
    // does not yet hold the final spanned text, so that text is set and measured once more.
    boolean setText = true;

    for (Object span : fixingResult.spansWithSpacesBefore) {
      final int spanStart = spanned.getSpanStart(span);
      // The before-space is the character just ahead of the span start.
      spanned.delete(spanStart - 1, spanStart);
      try {
        setTextAndMeasure(spanned, widthMeasureSpec, heightMeasureSpec);
        setText = false;
      } catch (final IndexOutOfBoundsException exception) {
        setText = true;
        spanned.insert(spanStart - 1, " ");
      }
    }

    if (setText) {
      setText(spanned);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * Last resort: drops every span and measures the plain string.
   */
  private void fallbackToString(final int widthMeasureSpec, final int heightMeasureSpec) {
    // getText may already hold a copy with spaces from earlier attempts. toString keeps those
    // spaces but drops the spans.
    setTextAndMeasure(getText().toString(), widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Outcome of the space-insertion pass. Both lists are null when fixed is false, and they are
   * only read when fixed is true.
   */
  private static class FixingResult {
    public final boolean fixed;
    public final List<Object> spansWithSpacesBefore;
    public final List<Object> spansWithSpacesAfter;

    public static FixingResult fixed(final List<Object> spansWithSpacesBefore, final List<Object> spansWithSpacesAfter) {
      return new FixingResult(true, spansWithSpacesBefore, spansWithSpacesAfter);
    }

    public static FixingResult notFixed() {
      return new FixingResult(false, null, null);
    }

    private FixingResult(final boolean fixed, final List<Object> spansWithSpacesBefore, final List<Object> spansWithSpacesAfter) {
      this.fixed = fixed;
      this.spansWithSpacesBefore = spansWithSpacesBefore;
      this.spansWithSpacesAfter = spansWithSpacesAfter;
    }
  }
}
