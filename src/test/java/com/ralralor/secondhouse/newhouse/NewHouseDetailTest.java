/*
 * Robolectric tests that drive a new-house project's detail activity against a locally started
 * backend and then follow each page it links to. Each test opens NewHouseDetailActivity with a
 * prjid extra and polls with TestSupport.waitFor until the views that load asynchronously are
 * filled. It then clicks banner images, building rows and grid cells, and checks the started
 * Intent, the next activity's WebView URL or its list contents. Project 501 has full data, while
 * project 503 has no banners, trends, permits or buildings, so its pages come up empty. The
 * helpers open, text and url keep activity creation and view lookups short.
 */
package com.ralralor.secondhouse.newhouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.baidu.mapapi.map.MapView;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.ViewPhotoActivity;
import com.ralralor.secondhouse.ui.newhouse.CompanyinfoActivity;
import com.ralralor.secondhouse.ui.newhouse.HouseAlbumActivity;
import com.ralralor.secondhouse.ui.newhouse.LoupanDetailActivity;
import com.ralralor.secondhouse.ui.newhouse.NewHouseDetailActivity;
import com.ralralor.secondhouse.ui.newhouse.NewHouseTrendActivity;
import com.ralralor.secondhouse.ui.newhouse.PreSaleAllowActivity;
import com.ralralor.secondhouse.ui.newhouse.ProjectInfoActivity;
import com.ralralor.secondhouse.ui.newhouse.SaleLicenceActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19: a project's detail page and the pages its grid, banner and building rows open. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseDetailTest {

    @Before
    public void setUp() {
        // Runs before every test, because each activity below reads its data from this backend
        // once it is set up.
        BackendServer.start();
    }

    @Test
    public void detailShowsTheProjectAndOpensEachOfItsPages() {
        NewHouseDetailActivity detail = open("501");
        ListView buildings = detail.findViewById(R.id.lv_lpmx);
        // The banner's first child holds the image views, so its child count stays 0 until the
        // images arrive; the waits and the empty-project test both rely on this.
        ViewGroup banner = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner_loupan)).getChildAt(0);
        MapView map = detail.findViewById(R.id.map_location);
        // All four conditions are needed because buildings, banner images, map children and
        // developer text fill in separately. Asserting after only one of them arrived could read
        // views that are still empty.
        TestSupport.waitFor("project detail", () -> buildings.getCount() == 2 && banner.getChildCount() > 0
                && map.getChildCount() == 2 && !text(detail, R.id.tv_kfs).isEmpty());
        assertEquals("运河名邸", text(detail, R.id.tv_loupan_name));
        assertEquals("均价：8500元/m²", text(detail, R.id.tv_loupan_price));
        assertEquals("400-800-0501", text(detail, R.id.tv_lxdh));
        assertEquals("运河置业有限公司", text(detail, R.id.tv_kfs));
        assertEquals("公交1路、6路，有轨电车运河站", text(detail, R.id.tv_traffic));

        banner.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns from Robolectric's record, so each
        // later click's intent is read fresh.
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), photos.getComponent().getClassName());
        // The urls extra lists both banner images in order, not only the one that was clicked.
        assertEquals(Arrays.asList("http://house.example/data/upload/project1.png",
                "http://house.example/data/upload/project2.png"), photos.getStringArrayListExtra("urls"));

        // Passing a null convertView makes the adapter inflate a fresh row for index 1, so the
        // second building is checked without scrolling the list.
        View row = buildings.getAdapter().getView(1, null, buildings);
        assertEquals("96", ((TextView) row.findViewById(R.id.tv_zts)).getText().toString());
        row.findViewById(R.id.tv_lpmc).performClick();
        // The building page's URL combines prjid 501 with a build id and a permit id taken from
        // row 1.
        assertEquals("http://m.house-portal.example/portal/project/ckbno/prjid/501/buildid/12/permitid/1002.html",
                url(TestSupport.nextActivity(detail, LoupanDetailActivity.class)));

        // Every grid cell is clicked on the same detail activity, and the activity it starts is
        // checked before the next cell is clicked.
        detail.findViewById(R.id.grid_dt).performClick();
        ListView trends = TestSupport.nextActivity(detail, NewHouseTrendActivity.class).findViewById(R.id.lv_trends);
        TestSupport.waitFor("trends", () -> trends.getAdapter() != null);
        View trend = trends.getAdapter().getView(0, null, trends);
        assertEquals(2, trends.getCount());
        assertEquals("2018-06-10", ((TextView) trend.findViewById(R.id.tv_trendTime)).getText().toString());

        detail.findViewById(R.id.grid_hxt).performClick();
        HouseAlbumActivity album = TestSupport.nextActivity(detail, HouseAlbumActivity.class);
        AbsListView grid = album.findViewById(R.id.gv_album);
        // The album opens on its first tab with two pictures; rb_hxt switches to one floor plan
        // and rb_spk to no videos, with the grid count changing each time.
        TestSupport.waitFor("effect pictures", () -> grid.getCount() == 2);
        album.findViewById(R.id.rb_hxt).performClick();
        TestSupport.waitFor("floor plans", () -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // Clicking item 0 of the floor-plan tab passes only that tab's single picture, not the
        // whole album.
        assertEquals(Arrays.asList("http://house.example/data/upload/project2.png"),
                shadowOf(album).getNextStartedActivity().getStringArrayListExtra("urls"));
        album.findViewById(R.id.rb_spk).performClick();
        TestSupport.waitFor("no videos", () -> grid.getCount() == 0);
        // With zero videos the empty layout is shown in place of the grid.
        assertEquals(View.VISIBLE, album.findViewById(R.id.emptylayout).getVisibility());

        detail.findViewById(R.id.grid_xmjj).performClick();
        Activity project = TestSupport.nextActivity(detail, ProjectInfoActivity.class);
        TestSupport.waitFor("project info", () -> !text(project, R.id.tv_project_info).isEmpty());
        assertEquals("运河名邸位于运河北岸，规划住宅12栋。", text(project, R.id.tv_project_info));

        detail.findViewById(R.id.grid_qyjj).performClick();
        Activity company = TestSupport.nextActivity(detail, CompanyinfoActivity.class);
        TestSupport.waitFor("company info", () -> !text(company, R.id.tv_company_info).isEmpty());
        assertEquals("运河置业有限公司", text(company, R.id.tv_company_name));

        detail.findViewById(R.id.grid_ysxk).performClick();
        PreSaleAllowActivity permits = TestSupport.nextActivity(detail, PreSaleAllowActivity.class);
        ListView lv = permits.findViewById(R.id.lv_ysxkz);
        TestSupport.waitFor("permits", () -> lv.getCount() == 2);
        // The row at index 1 is inflated directly to check its id label and area text.
        View permit = lv.getAdapter().getView(1, null, lv);
        assertEquals("(2)", ((TextView) permit.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("9800", ((TextView) permit.findViewById(R.id.tv_area)).getText().toString());
        permit.findViewById(R.id.tv_licence).performClick();
        // The licence URL is built from the permit id and the permit number, with the number
        // percent-encoded in the query.
        assertEquals("http://licence.example/ysxkz.asp?permitid=1002&permitno=%E6%B7%AE%E6%88%BF%E9%A2%84%E5%AD%972018002",
                url(TestSupport.nextActivity(permits, SaleLicenceActivity.class)));
    }

    @Test
    public void projectWithoutBannersTrendsPermitsOrBuildingsShowsEmptyPages() {
        NewHouseDetailActivity detail = open("503");
        ViewGroup banner = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner_loupan)).getChildAt(0);
        ListView buildings = detail.findViewById(R.id.lv_lpmx);
        // The wait checks for the adapter and the name rather than a row count, because a count of
        // zero would already hold before anything loaded.
        TestSupport.waitFor("project detail", () -> buildings.getAdapter() != null
                && !text(detail, R.id.tv_loupan_name).isEmpty());
        // With no price the page shows a placeholder text instead of an average price.
        assertEquals("暂无报价", text(detail, R.id.tv_loupan_price));
        assertEquals(0, buildings.getCount());
        assertEquals(0, banner.getChildCount());

        detail.findViewById(R.id.grid_dt).performClick();
        ListView trends = TestSupport.nextActivity(detail, NewHouseTrendActivity.class).findViewById(R.id.lv_trends);
        detail.findViewById(R.id.grid_ysxk).performClick();
        ListView permits = TestSupport.nextActivity(detail, PreSaleAllowActivity.class).findViewById(R.id.lv_ysxkz);
        // Both pages are started before the wait so their loads run together. A non-null adapter
        // marks each load as finished even when it has no rows.
        TestSupport.waitFor("empty trends and permits", () -> trends.getAdapter() != null && permits.getAdapter() != null);
        assertEquals(0, trends.getCount());
        assertEquals(0, permits.getCount());
    }

    private static NewHouseDetailActivity open(String prjid) {
        Intent intent = new Intent().putExtra("prjid", prjid);
        // setup() takes the activity through create, start and resume, with prjid as its only
        // extra.
        return Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String url(Activity page) {
        // Reads the URL last passed to loadUrl on the page's wv_main WebView; both the building
        // page and the licence page are read this way.
        return shadowOf((WebView) page.findViewById(R.id.wv_main)).getLastLoadedUrl();
    }
}
