/*
 * Robolectric tests for the sale and rent collection screens that the personal centre opens. setUp
 * starts the local backend, logs in and builds Main2Activity on the centre tab. Each test then
 * goes through open, which clicks an entry, takes the started screen and waits for its loading
 * dialog to close. list and rows reach through the PullToRefreshListView and its header-wrapping
 * adapter to the screen's own row adapter, so counts and indexes there leave out the pull header.
 * A cancel is tried first with the backend offline and then online, and reopening the screen shows
 * whether the server dropped the row.
 */
package com.ralralor.secondhouse.percentre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.BackendServer;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.CollectRentActivity;
import com.ralralor.secondhouse.ui.CollectSaleActivity;
import com.ralralor.secondhouse.ui.HouseDetailActivity;
import com.ralralor.secondhouse.ui.Main2Activity;
import com.ralralor.secondhouse.ui.bean.CollectRentModel;
import com.ralralor.secondhouse.ui.bean.CollectSaleModel;

import java.io.IOException;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My collections, opened from the personal centre (seed.json: zhangsan collected esf 103 and czf 202). */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    /**
     * A fresh centre built in each setUp after the login; every open clicks one of its entries.
     */
    private Main2Activity main;

    @Before
    public void setUp() {
        // Login comes before building the centre: a centre built while logged out sends the
        // collection entries to LoginActivity instead, as PerCenterTest shows.
        BackendServer.start();
        TestSupport.logIn("zhangsan", "123456");
        main = PerCenterTest.perCenter().get();
    }

    /** Opens a collection screen from the centre and waits for its list. */
    private Activity open(int entry, Class<? extends Activity> screen) {
        main.findViewById(entry).performClick();
        // The latest dialog must be the one the new screen shows while loading, so the wait ends
        // once that load has answered.
        Activity activity = TestSupport.nextActivity(main, screen);
        TestSupport.waitFor("list", () -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static ListView list(Activity activity, int id) {
        // The pull-to-refresh widget wraps a plain ListView, and the tests read and click that
        // inner list.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static ListAdapter rows(ListView lv) {
        // The ListView wraps the screen's adapter in a HeaderViewListAdapter for the pull header;
        // the wrapped adapter counts only collected items, so index 0 here is the first
        // collection, while performItemClick on the ListView needs position 1.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** A cancel that can't reach the server says so and keeps the row. */
    private static void cancelWithoutNetwork(ListView lv) {
        // The finally block puts the backend back online even when the wait times out, so neither
        // the next steps nor the next test run offline.
        BackendServer.setOffline(true);
        try {
            // getView with no convert view builds a new row for item 0, and clicking its delete
            // button goes through the adapter's own listener without any layout pass.
            rows(lv).getView(0, null, lv).findViewById(R.id.tv_delete).performClick();
            TestSupport.waitFor("failed cancel", () -> "网络出错".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.setOffline(false);
        }
        // Callers start with exactly one row, so a count of 1 shows the failed cancel left the
        // list as it was.
        assertEquals(1, rows(lv).getCount());
    }

    @Test
    public void aRecycledRowWithoutAPictureShowsTheDefaultOne() throws IOException {
        for (String type : new String[]{"esf", "czf"}) { // lisi posts one without a photo, zhangsan collects it
            String posted = TestSupport.backend("Push/fb_" + type + "_post?mid=2&subject=" + URLEncoder.encode("无图房源", "UTF-8"));
            // The post answer's data.id is the id that the collect call below needs.
            String id = new JsonParser().parse(posted).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
            TestSupport.backend("AppData/setCollect?id=" + id + "&mid=1&type=" + type);
        }
        // Both screens are opened before any checks; each then holds the seeded listing plus the
        // new photo-less one.
        ListView sale = list(open(R.id.tv_collect_sale, CollectSaleActivity.class), R.id.lv_collect_sale);
        ListView rent = list(open(R.id.tv_collect_rent, CollectRentActivity.class), R.id.lv_collect_rent);
        // Each pair holds a screen's list and the id of the picture view in its rows.
        for (Object[] screen : new Object[][]{{sale, R.id.iv_sale}, {rent, R.id.iv_rent}}) {
            ListView lv = (ListView) screen[0];
            assertEquals(2, rows(lv).getCount());
            // The test does not rely on the backend's order. For example, if item 0's subject is
            // 无图房源, without is 0 and the row with a picture is built for item 1.
            int without = subject(rows(lv).getItem(0)).equals("无图房源") ? 0 : 1;
            View row = rows(lv).getView(1 - without, null, lv); // the seed's listing, with its picture
            rows(lv).getView(without, row, lv); // the list hands the row on to the one without
            ImageView picture = row.findViewById((Integer) screen[1]);
            // Only the centre pixel of the bundled default image and of the view's bitmap is
            // compared, so a picture left over from the recycled row makes the assertion fail; the
            // cast expects a BitmapDrawable in the view.
            assertEquals(centre(BitmapFactory.decodeResource(main.getResources(), R.mipmap.house_pic_default)),
                    centre(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        }
    }

    private static String subject(Object row) {
        // Anything that is not a CollectSaleModel is cast to CollectRentModel, so another row type
        // throws ClassCastException.
        return row instanceof CollectSaleModel ? ((CollectSaleModel) row).getSubject() : ((CollectRentModel) row).getSubject();
    }

    private static int centre(Bitmap bitmap) {
        // Integer division picks the middle pixel, for example (32, 24) in a 64 by 48 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void collectedSaleOpensItsDetailAndCancelRemovesIt() {
        Activity sale = open(R.id.tv_collect_sale, CollectSaleActivity.class);
        ListView lv = list(sale, R.id.lv_collect_sale);
        // The seed leaves exactly one collected sale for this user.
        assertEquals(1, rows(lv).getCount());
        assertEquals("恒大名都四房 湖景大平层", ((CollectSaleModel) rows(lv).getItem(0)).getSubject());

        lv.performItemClick(null, 1, 0); // row 0 after the pull-to-refresh header
        // getNextStartedActivity removes the intent it returns, so later checks see only
        // activities started after this point.
        Intent detail = shadowOf(sale).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("id"));
        assertEquals("esf", detail.getStringExtra("type"));

        // The offline cancel runs first so that the real cancel below still has its row.
        cancelWithoutNetwork(lv);
        rows(lv).getView(0, null, lv).findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor("cancel", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(lv).getCount());
        // open clicks the centre again and builds a new screen, which loads from the backend; zero
        // rows there shows the server dropped the collection and not just the local list.
        assertEquals(0, rows(list(open(R.id.tv_collect_sale, CollectSaleActivity.class), R.id.lv_collect_sale)).getCount());
    }

    @Test
    public void collectedRentCancelRemovesIt() {
        ListView lv = list(open(R.id.tv_collect_rent, CollectRentActivity.class), R.id.lv_collect_rent);
        assertEquals(1, rows(lv).getCount());
        assertEquals("恒大名都三房出租 湖景", ((CollectRentModel) rows(lv).getItem(0)).getSubject());

        // Same order as for sales: a failed offline cancel keeps the row, then the online cancel
        // removes it.
        cancelWithoutNetwork(lv);
        rows(lv).getView(0, null, lv).findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor("cancel", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(lv).getCount());
        // A newly opened rent screen asks the backend again, so this count checks the server side.
        assertEquals(0, rows(list(open(R.id.tv_collect_rent, CollectRentActivity.class), R.id.lv_collect_rent)).getCount());
    }
}
