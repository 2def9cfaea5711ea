/*
 * Checks how the label views of two inflated layouts respond to taps under Robolectric: the
 * choose-project layout lets several labels be selected and toggled, while the plain labels layout
 * keeps exactly one selected. Each test fills labels, seeds a selection by index, clicks children
 * by index and reads getSelectLabels.
 */
package com.veldelin.cus.qiyijy.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The selection mode each layout gives its labels, as their screens use them. */
@RunWith(RobolectricTestRunner.class)
public class LabelsSelectTypeTest {

    @Test
    public void subjectsAreChosenSeveralAtOnce() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityChooseProjectBinding binding = ActivityChooseProjectBinding.inflate(LayoutInflater.from(activity));
        binding.labels.setLabels(Arrays.asList("会计", "经济法", "税法"));
        binding.labels.setSelects(Arrays.asList(0, 2));
        // Child 1 starts unselected, so this click adds it; the next click drops the seeded 0,
        // leaving 2 first and 1 after it, an order the list assertion checks.
        binding.labels.getChildAt(1).performClick();
        binding.labels.getChildAt(0).performClick();
        assertEquals(Arrays.asList(2, 1), binding.labels.getSelectLabels());
    }

    @Test
    public void oneInformationCategoryStaysChosen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LayoutLabelsBinding binding = LayoutLabelsBinding.inflate(LayoutInflater.from(activity));
        binding.labels.setLabels(Arrays.asList("全部", "政策", "考试动态"));
        binding.labels.setSelects(0);
        binding.labels.getChildAt(2).performClick();
        // The second click on the chosen label must keep it chosen rather than clear it.
        binding.labels.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), binding.labels.getSelectLabels());
    }
}
