/*
 * Tests the online map's marker levels, the first location fix, the GPS prompt, keyword search
 * with tags, and the filtered result list. Clicking a marker steps from districts to business
 * areas to estates, and clicks on the "-" zoom button go back. The markers helper reads each level
 * from the district and community text views of the MapView's children and returns them sorted.
 * click and marker find a view under the MapView by its text, so markers and zoom buttons are
 * pressed the same way. Search tags and estate markers both open MapHouseListActivity with the
 * estate in the mSearch extra, and ids reads that list's listing ids from the adapter's
 * HomeHouseBean items.
 */
package com.ralralor.secondhouse.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.HouseDetailActivity;
import com.ralralor.secondhouse.ui.Main2Activity;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.onlinemap.ActivityMapSearch;
import com.ralralor.secondhouse.ui.onlinemap.MapHouseListActivity;
import com.ralralor.secondhouse.ui.onlinemap.OnlineMapActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Map search: the marker levels, the keyword search and the result list. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * The district names sorted and joined by commas, as markers returns them, so each comparison
     * checks order as well as content.
     */
    private static final String DISTRICTS = "洪泽区,涟水县,淮安区,淮阴区,清江浦区,生态新城,盱眙县,经济技术开发区,金湖县";

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void markersGoFromDistrictsToAreasToEstatesAndBackWhenZoomedOut() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.tv_home_dtcf).performClick();
        OnlineMapActivity map = TestSupport.nextActivity(main, OnlineMapActivity.class);
        MapView mapView = map.findViewById(R.id.map_main);
        // The map opens at the district level; any marker showing means the district answer has
        // been drawn.
        TestSupport.waitFor("districts", () -> !markers(mapView).isEmpty());
        assertEquals(DISTRICTS, String.join(",", markers(mapView)));

        click(mapView, "清江浦区");
        TestSupport.waitFor("areas", () -> markers(mapView).contains("万达广场"));
        assertEquals("万达广场,淮海广场", String.join(",", markers(mapView)));
        click(mapView, "-"); // 15 to 14: still the areas
        assertEquals("万达广场,淮海广场", String.join(",", markers(mapView)));
        // This second zoom-out, from 14 to 13, goes below the area level, and the districts return
        // without a new marker click.
        click(mapView, "-");
        assertEquals(DISTRICTS, String.join(",", markers(mapView)));

        click(mapView, "清江浦区");
        TestSupport.waitFor("areas", () -> markers(mapView).contains("万达广场"));
        click(mapView, "万达广场");
        TestSupport.waitFor("estates", () -> markers(mapView).contains("翔宇花园"));
        // Only this area's two estates show, in sorted order.
        assertEquals("万达华府,翔宇花园", String.join(",", markers(mapView)));
        click(mapView, "翔宇花园");
        // An estate marker opens the result list instead of another level; title and mSearch carry
        // the listing kind and the estate.
        Intent list = shadowOf(map).getNextStartedActivity();
        assertEquals(MapHouseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("二手房", list.getStringExtra("title"));
        assertEquals("翔宇花园", list.getStringExtra("mSearch"));
    }

    @Test
    public void theFirstLocationFixCentresTheMapOnIt() {
        // The permission is granted before building so the activity can ask LocationManager for
        // fixes during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        OnlineMapActivity map = Robolectric.buildActivity(OnlineMapActivity.class).setup().get();
        MapView mapView = map.findViewById(R.id.map_main);
        TestSupport.waitFor("districts", () -> !markers(mapView).isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.6018); // where seed.json puts 清江浦区
        here.setLongitude(119.0205);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the fix to the listeners registered with the shadowed
        // LocationManager.
        shadowOf(lm).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the fix, then a layout pass
        View marker = marker(mapView, "清江浦区");
        assertEquals(mapView.getWidth() / 2, (marker.getLeft() + marker.getRight()) / 2);
        // The marker's horizontal centre and its bottom edge both sit on the map's centre, so the
        // marker is anchored at its bottom centre on the fixed point.
        assertEquals(mapView.getHeight() / 2, marker.getBottom());
    }

    @Test
    public void gpsOffAsksToOpenSettingsAndEmptyLevelsShowTheirToasts() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        OnlineMapActivity map = Robolectric.buildActivity(OnlineMapActivity.class).setup().get();
        // With the GPS provider off, setup shows the prompt at once, so the latest alert dialog is
        // the GPS one.
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS未打开", shadowOf(gps).getTitle().toString());
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is posted to the main looper, so the looper is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());

        MapView mapView = map.findViewById(R.id.map_main);
        TestSupport.waitFor("districts", () -> !markers(mapView).isEmpty());
        click(mapView, "盱眙县");
        TestSupport.waitFor("no areas", () -> "没有商圈数据".equals(ShadowToast.getTextOfLatestToast()));
        // A district with no areas shows a toast and clears the markers rather than keeping the
        // districts.
        assertTrue(markers(mapView).isEmpty());
        // Zooming out from the empty level brings back the districts, so 清江浦区 can be clicked
        // again.
        click(mapView, "-");
        click(mapView, "清江浦区");
        TestSupport.waitFor("areas", () -> markers(mapView).contains("淮海广场"));
        click(mapView, "淮海广场");
        TestSupport.waitFor("no estates", () -> "没有小区数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(markers(mapView).isEmpty());
    }

    @Test
    public void keywordSearchShowsEstateTagsAndATagOpensItsList() {
        OnlineMapActivity map = Robolectric.buildActivity(OnlineMapActivity.class).setup().get();
        map.findViewById(R.id.tv_search).performClick();
        ActivityMapSearch search = TestSupport.nextActivity(map, ActivityMapSearch.class);
        EditText keyword = search.findViewById(R.id.et_search);
        // With an empty search box the click only shows the toast.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());

        keyword.setText("花园");
        search.findViewById(R.id.tv_search).performClick();
        TagFlowLayout tags = search.findViewById(R.id.flowlayout_community);
        // The tags are children of the TagFlowLayout, in the server's order.
        TestSupport.waitFor("tags", () -> tags.getChildCount() > 0);
        assertEquals("翔宇花园", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("富春花园", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(MapHouseListActivity.class.getName(), list.getComponent().getClassName());
        // The tag's estate name is passed on in mSearch.
        assertEquals("富春花园", list.getStringExtra("mSearch"));

        // a search without hits takes the previous tags off the screen
        keyword.setText("没有这个小区");
        search.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor("no hits", () -> "未查询到相关数据".equals(ShadowToast.getTextOfLatestToast()));
        // isShown is false once the tag layout or any parent is hidden, so the old tags can no
        // longer be seen.
        assertFalse(tags.isShown());
    }

    @Test
    public void resultListTakesTheFiltersAndARowOpensTheDetail() {
        ActivityMapSearch search = Robolectric.buildActivity(ActivityMapSearch.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("翔宇花园");
        search.findViewById(R.id.tv_search).performClick();
        TagFlowLayout tags = search.findViewById(R.id.flowlayout_community);
        // Waits for the tag of the exact estate name searched for.
        TestSupport.waitFor("tags", () -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        MapHouseListActivity houses = TestSupport.nextActivity(search, MapHouseListActivity.class);
        ListView list = ((PullToRefreshListView) houses.findViewById(R.id.lv_house_list)).getRefreshableView();
        TestSupport.waitFor("listings", () -> ids(list).size() > 0);
        // seed.json: the estate's three listings, the topped one first
        assertEquals("[101, 102, 107]", ids(list).toString());

        houses.findViewById(R.id.tv_f_jg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Price index 2 is the same range as in ListingsTest, which leaves out 107.
        TestSupport.waitFor("31-60万", () -> ids(list).size() == 2);
        assertEquals("[101, 102]", ids(list).toString());

        // 更多 keeps the estate: 毛坯 at 31-60万 is 102 alone, not 恒大名都's 108 too
        TestSupport.more(houses, R.id.rb_zx_zero);
        TestSupport.waitFor("毛坯", () -> ids(list).size() == 1);
        assertEquals("[102]", ids(list).toString());
        TestSupport.more(houses, R.id.rb_personal, R.id.tv_select_reset); // 重置 drops the choices
        TestSupport.waitFor("reset", () -> ids(list).size() == 2);

        // The adapter position 1 opens listing 101, the first id, so position 0 is a row without a
        // listing.
        shadowOf(list).performItemClick(1);
        HouseDetailActivity detail = TestSupport.nextActivity(houses, HouseDetailActivity.class);
        assertEquals("101", detail.getIntent().getStringExtra("id"));
    }

    /** The titles of the markers on the map, sorted. */
    private static List<String> markers(MapView map) {
        List<String> titles = new ArrayList<>();
        // Districts are collected before communities, but the sort below makes the level order
        // irrelevant.
        for (int id : new int[]{R.id.tv_district, R.id.tv_community}) {
            for (int i = 0; i < map.getChildCount(); i++) {
                // Children that are not markers, such as the zoom controls, have neither text view
                // and are skipped.
                TextView title = map.getChildAt(i).findViewById(id);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
        }
        Collections.sort(titles);
        return titles;
    }

    /** Clicks the marker or zoom button that shows this text. */
    private static void click(MapView map, String text) {
        marker(map, text).performClick();
    }

    /** The marker or zoom button that shows this text. */
    private static View marker(MapView map, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text view whose text contains the string, ignoring
        // case, so the first match is used; with no match, get(0) throws.
        map.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // When the matched view is not clickable, its direct parent gets the click instead; only
        // one level up is tried.
        return view.isClickable() ? view : (View) view.getParent();
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only HomeHouseBean items count; any other object the adapter returns is skipped.
            if (item instanceof HomeHouseBean) {
                ids.add(((HomeHouseBean) item).getId());
            }
        }
        return ids;
    }
}
