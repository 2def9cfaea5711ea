/*
 * Checks a LabelsView placed in a Robolectric activity. Labels set through a text provider become
 * one TextView child each. A tap on a child reaches the click listener with its data and position.
 * setSelects moves the single selection, and the change listener reports each deselect and select
 * in order.
 */
package com.donkingliang.labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Category labels, used the way the information list uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelsViewTest {

    @Test
    public void showsTheLabelsReportsClicksAndSelectsWhatItIsTold() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LabelsView labels = new LabelsView(activity);
        activity.setContentView(labels);
        List<String> names = Arrays.asList("全部", "政策", "考试动态");
        labels.setLabels(names, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                // The provider appends the position, so "考试动态" at index 2 renders as "考试动态(2)".
                return data + "(" + position + ")";
            }
        });
        final List<Object> clicks = new ArrayList<>();
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Data and position are stored in turn, so one click yields a two-item list.
                clicks.add(data);
                clicks.add(position);
            }
        });
        final List<Object> changes = new ArrayList<>();
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Each change is stored as "position:isSelect" so the order of callbacks can be
                // compared as strings.
                changes.add(position + ":" + isSelect);
            }
        });

        assertEquals(3, labels.getChildCount());
        assertEquals("考试动态(2)", ((TextView) labels.getChildAt(2)).getText().toString());

        labels.getChildAt(1).performClick();
        // The listener gets the raw data "政策", not the provider's text "政策(1)".
        assertEquals(Arrays.<Object>asList("政策", 1), clicks);

        labels.setSelects(2);
        assertEquals(Arrays.asList(2), labels.getSelectLabels());
        assertTrue(labels.getChildAt(2).isSelected());
        // Moving the selection from 2 to 0 is expected to deselect 2 before selecting 0.
        labels.setSelects(0);
        assertEquals(Arrays.asList(0), labels.getSelectLabels());
        assertFalse(labels.getChildAt(2).isSelected());
        assertEquals(Arrays.<Object>asList("2:true", "2:false", "0:true"), changes);
    }
}
