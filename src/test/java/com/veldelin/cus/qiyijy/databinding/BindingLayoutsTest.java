package com.veldelin.cus.qiyijy.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every binding class in src/main/java/.../databinding inflates its own layout through its own
 * inflate() and lays out: the layout holds every view the binding binds, with the bound type, so a
 * layout and its binding can't drift apart unseen.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() {
        // an activity under the app theme: some views take their context for the activity
        Context context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        File dir = new File("src/main/java/com/veldelin/cus/qiyijy/databinding");
        String[] sources = dir.list((d, name) -> name.endsWith("Binding.java"));
        assertTrue("no binding sources under " + dir.getAbsolutePath(), sources != null && sources.length > 0);
        Arrays.sort(sources);
        List<String> failures = new ArrayList<>();
        for (String source : sources) {
            String name = source.substring(0, source.length() - ".java".length());
            try {
                Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + name);
                ViewGroup parent = new FrameLayout(context);
                Object result;
                try {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    result = inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException e) {
                    // a <merge> layout: its binding inflates into the parent it is given
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    result = inflate.invoke(null, inflater, parent);
                }
                View root = ((ViewBinding) result).getRoot();
                if (root == null) {
                    failures.add(name + ": null root");
                    continue;
                }
                // measured on a 1080x1920 screen, so a layout whose views can't be arranged
                // (circular RelativeLayout rules, say) fails here too; laying out is left to the
                // screens, which set their views up first (VoteLayout.init, for one)
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            } catch (ClassNotFoundException e) {
                failures.add(name + ": not in the build");
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            } catch (ReflectiveOperationException | LinkageError e) {
                failures.add(name + ": " + e);
            }
        }
        assertTrue(failures.size() + " of " + sources.length + " bindings fail to inflate or measure:\n"
                + String.join("\n", failures), failures.isEmpty());
    }
}
