/*
 * A Path marked Serializable, with an empty constructor and one that copies another path.
 */
package com.veldelin.live;

import android.graphics.Path;

import java.io.Serializable;

public class SerializablePath extends Path implements Serializable {
    SerializablePath() {
    }

    SerializablePath(SerializablePath path) {
        super(path);
    }


}
