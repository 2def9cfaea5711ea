/*
 * Starts the stub server once for the class, then opens the region picker with a position extra
 * and walks it by taps from the province list down to a region with nothing under it. The picker
 * is expected to finish on that last tap and hand back the region's name together with the
 * position it was given, untouched. Each step waits on the list's adapter, because every level is
 * loaded from the stub server after the tap.
 */
package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.entity.Address;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The region picker of the registration details: provinces, then the regions under the one tapped, down to a leaf. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * Runs once before any test of the class, so the stub is serving before the picker's first
     * request.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void picksARegionDownToOneWithoutSubregions() throws Exception {
        // Position 3 only travels through the picker; the result must carry the same number back.
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("position", 3)).setup().get();
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Guangdong", ((Address) list.getAdapter().getItem(1)).name);

        tap(list, 1);
        // The count alone is 2 both before and after the tap, so the first name is checked too, to
        // be sure the province list has been replaced.
        await(() -> list.getAdapter().getCount() == 2 && "Guangzhou".equals(((Address) list.getAdapter().getItem(0)).name));
        assertEquals("Shenzhen", ((Address) list.getAdapter().getItem(1)).name);

        // Shenzhen has no regions under it: the picker hands it back
        tap(list, 1);
        // Finishing follows the leaf's tap only after the picker's own work, so the test polls for
        // it.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Shenzhen", result.getStringExtra("selectinfo"));
        assertEquals(3, result.getIntExtra("position", -1));
    }

}
