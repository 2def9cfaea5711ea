/*
 * Loads a 400x200 PNG through Glide with GlideBlankTransform into a 200x100 ImageView. It then
 * checks that the bitmap shown is as wide as the display minus the dp40 dimension. A
 * RequestListener stores either the drawable or the failure text, so the test can wait on either
 * outcome. On a failure, the assertion message prints the GlideException.
 */
package com.veldelin.simpleness.utils;

import static com.veldelin.simpleness.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.veldelin.cus.qiyijy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** A blank's answer picture loaded through Glide as BlankAdapter loads it. */
@RunWith(RobolectricTestRunner.class)
public class GlideBlankTransformTest {

    @Test
    public void pictureNarrowerThanTheBlankLoadsScaledToItsWidth() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "answer.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Only the picture's size matters; the pixels are left as created.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = new ImageView(activity);
        // The layout size gives Glide its target, but the expected width below depends only on the
        // display and dp40.
        activity.setContentView(image, new ViewGroup.LayoutParams(200, 100));
        // Holds a Drawable on success or a String on failure, so one check tells them apart.
        AtomicReference<Object> outcome = new AtomicReference<>();
        Glide.with(activity).load(picture).transform(new GlideBlankTransform(activity.getApplicationContext()))
                .placeholder(R.drawable.img_default_load_course).error(R.drawable.img_default_load_course)
                .listener(new RequestListener<Drawable>() {
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean first) {
                        outcome.set(String.valueOf(e));
                        // Returning false lets Glide go on to put the error drawable into the
                        // view.
                        return false;
                    }

                    public boolean onResourceReady(Drawable shown, Object model, Target<Drawable> target, DataSource source, boolean first) {
                        outcome.set(shown);
                        // Returning false lets Glide go on to set the drawable on the view, which
                        // the final check reads.
                        return false;
                    }
                })
                .into(image);
        await(() -> outcome.get() != null);   // Glide posts the load's outcome to the main looper

        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof Drawable);
        // For example, a 1080-pixel-wide display with dp40 at 120 pixels gives an expected width
        // of 960.
        int blankWidth = activity.getResources().getDisplayMetrics().widthPixels
                - activity.getResources().getDimensionPixelSize(R.dimen.dp40);
        // The cast fails unless the view ends up holding a BitmapDrawable.
        assertEquals(blankWidth, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
