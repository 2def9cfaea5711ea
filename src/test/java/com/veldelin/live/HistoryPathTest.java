package com.veldelin.live;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Whiteboard strokes: a stroke whose points all coincide is drawn as a dot, any movement as a path. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPathTest {

    @Test
    public void strokeIsADotOnlyWhenItDoesNotMove() {
        assertTrue(new HistoryPath(Collections.singletonList(new Point(5, 5))).isPoint());
        assertTrue(new HistoryPath(Arrays.asList(new Point(5, 5), new Point(5, 5))).isPoint());
        assertFalse(new HistoryPath(Arrays.asList(new Point(5, 5), new Point(5, 6))).isPoint());
        assertFalse(new HistoryPath(Collections.<Point>emptyList()).isPoint());
    }
}
