/*
 * A Paint that also carries a long src value and is marked Serializable. The copy constructor
 * copies both the paint settings and src.
 */
package com.veldelin.live;

import android.graphics.Paint;

import java.io.Serializable;

public class SerializablePaint extends Paint implements Serializable {

    private long src;

    SerializablePaint(int flags, long src) {
        super(flags);
        this.src = src;
    }

    SerializablePaint(SerializablePaint paint) {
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
