/*
 * Exercises the shared ExitAppUtils activity stack using three empty activity classes. open()
 * creates each activity and pushes it onto the stack. The tests then check the top lookup,
 * removal, keeping only the newest of a class, and closing an exam along with everything opened
 * after it. The singleton outlives each test, so tearDown clears it.
 */
package com.veldelin.simpleness.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitAppUtilsTest {

    /**
     * Empty subclasses give distinct classes for the class-based lookups.
     */
    public static class ListActivity extends Activity {
    }

    public static class ExamActivity extends Activity {
    }

    public static class CardActivity extends Activity {
    }

    private final ExitAppUtils stack = ExitAppUtils.getInstance();

    @After
    public void tearDown() {
        stack.clearAllActivity();
    }

    private <T extends Activity> T open(Class<T> cls) {
        // Only create() runs; whether an activity was closed is read through isFinishing.
        T activity = Robolectric.buildActivity(cls).create().get();
        stack.addActivity(activity);
        return activity;
    }

    @Test
    public void topIsTheLastOpenedAndDelRemoves() {
        Activity list = open(ListActivity.class);
        Activity exam = open(ExamActivity.class);
        // Pushing exam a second time and removing it once must still leave no ExamActivity on the
        // stack, as the null lookup below checks.
        stack.addActivity(exam);

        assertSame(exam, stack.getTopActivity());
        assertTrue(stack.isActivityOnTop(ExamActivity.class));
        stack.delActivity(exam);
        assertSame(list, stack.getTopActivity());
        assertNull(stack.getActivityByClassName(ExamActivity.class));
    }

    @Test
    public void clearRepeatedKeepsOnlyTheNewest() {
        Activity first = open(ListActivity.class);
        open(ExamActivity.class);
        Activity second = open(ListActivity.class);

        // Two ListActivity entries sit with an ExamActivity between them; the older one is
        // finished and only the newest stays findable.
        stack.clearRepeatedActivity(ListActivity.class);

        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertSame(second, stack.getActivityByClassName(ListActivity.class));
    }

    @Test
    public void clearAllExamClosesTheExamAndWhatWasOpenedOnTop() {
        Activity list = open(ListActivity.class);
        Activity exam = open(ExamActivity.class);
        Activity card = open(CardActivity.class);

        // Finishes the exam and the card opened after it, while leaving the list below them open
        // and on top.
        stack.clearAllExam(ExamActivity.class);

        assertFalse(list.isFinishing());
        assertTrue(exam.isFinishing());
        assertTrue(card.isFinishing());
        assertSame(list, stack.getTopActivity());

        // Finishes whatever remains and empties the stack, so the top becomes null.
        stack.clearAllActivity();
        assertTrue(list.isFinishing());
        assertNull(stack.getTopActivity());
    }
}
