/*
 * A TextPaint that also carries a long src value and is marked Serializable. The copy constructor
 * copies both the paint settings and src.
 */
package com.veldelin.live;

import android.text.TextPaint;

import java.io.Serializable;

public class SerializableTextPaint extends TextPaint implements Serializable {

    private long src;

    SerializableTextPaint(int flags, long src) {
        super(flags);
        this.src = src;
    }

    SerializableTextPaint(SerializableTextPaint paint) {
        super(paint);
        this.src = paint.src;
    }

    public long getSrc() {
        return src;
    }

    public void setSrc(long src) {
        this.src = src;
    }

}
