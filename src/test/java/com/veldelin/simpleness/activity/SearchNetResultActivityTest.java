package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.layOut;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.entity.CityInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** The school search offers the backend's areas (hot cities and provinces) to narrow the schools down, and lists the schools. */
@RunWith(RobolectricTestRunner.class)
public class SearchNetResultActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void areaFilterGetsTheBackendsAreas() throws Exception {
        SearchNetResultActivity activity = Robolectric.buildActivity(SearchNetResultActivity.class,
                new Intent(AppContext.application, SearchNetResultActivity.class).putExtra("isSearch", true).putExtra("search_key", ""))
                .setup().get();
        await(() -> ReflectionHelpers.getField(activity, "cityInfo") != null);
        CityInfo areas = ReflectionHelpers.getField(activity, "cityInfo");
        assertTrue(areas.isSuccess());
        // the area filter's tab reads 地区 and opens the areas
        TextView tab = activity.findViewById(R.id.menu_city);
        assertEquals("地区", tab.getText().toString());
        ((View) tab.getParent()).performClick();
        View screen = activity.getWindow().getDecorView();
        await(() -> layOut(screen) && shows(screen, "Shanghai"));
        assertTrue(shows(screen, "Shanghai"));
        assertTrue(areas.getCityList().getList().contains("Shanghai"));
        assertEquals("Guangdong", areas.getProvinceList().getList().get(2));
        // a school's row names its fields (its top categories)
        ListView schools = activity.findViewById(R.id.search_result_list);
        await(() -> schools.getAdapter() != null && schools.getAdapter().getCount() > schools.getHeaderViewsCount());
        View school = schools.getAdapter().getView(schools.getHeaderViewsCount(), null, schools);
        assertTrue(shows(school, "领域: Accounting、English"));
        // and no 会员 label, which nothing in a school's answer asks for
        assertEquals(View.GONE, school.findViewById(R.id.vip_sign).getVisibility());
    }
}
