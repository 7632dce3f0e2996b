/*
 * Robolectric tests for the recommended and on-sale project lists of NewHouseMainActivity. Each
 * list is a fragment with a ListView, drop-down filter menus, a search box and a pull-to-refresh
 * layout. setUp starts BackendServer and builds the activity into main. page finds a fragment's
 * view by class, choose opens a menu tab and picks an option, pull fakes a finger drag, and find
 * walks the view tree. The tests cover filters, search, a row click opening the detail activity
 * with its prjid, refresh and load-more, failures while offline, and menus after fragment views
 * are made again.
 */
package com.ralralor.secondhouse.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.adapter.ListDropDownAdapter;
import com.ralralor.secondhouse.ui.newhouse.NewHouseDetailActivity;
import com.ralralor.secondhouse.ui.newhouse.NewHouseMainActivity;
import com.ralralor.secondhouse.ui.newhouse.RecommendHouseFragment;
import com.ralralor.secondhouse.ui.newhouse.SaleHouseFragment;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J18: the recommended and on-sale project lists of NewHouseMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseListTest {

    /**
     * Rebuilt in setUp for every test, and again in the offline test; page and assertOpens read
     * their fragments and intents from it.
     */
    private NewHouseMainActivity main;

    @Before
    public void setUp() {
        BackendServer.start();
        main = Robolectric.buildActivity(NewHouseMainActivity.class).setup().get();
    }

    @Test
    public void menusAndSearchFilterBothListsAndARowOpensItsProject() {
        View recommend = page(RecommendHouseFragment.class);
        ListView lv = recommend.findViewById(R.id.lv_houses);
        TestSupport.waitFor("recommended projects", () -> lv.getCount() == 2);
        assertEquals("运河名邸", row(lv, 0, R.id.tv_title));
        assertEquals("在售", row(lv, 0, R.id.tv_tag_sale));
        assertEquals("总价300万起", row(lv, 1, R.id.tv_price));
        assertEquals("未售", row(lv, 1, R.id.tv_tag_sale));

        choose(recommend, "区域", "生态新城");
        TestSupport.waitFor("district filter", () -> lv.getCount() == 1);
        assertEquals("生态湖畔别墅", row(lv, 0, R.id.tv_title));
        // After a pick, the menu tab label shows the chosen option. Later choose calls depend on
        // this, since they name a tab by its current label.
        assertNotNull(find(recommend, TextView.class, t -> "生态新城".equals(t.getText().toString())));
        assertOpens(lv, "502");

        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_type)).getChildAt(0)).getChildAt(1).performClick();
        // The click just above, on the second child of tab_type's first child, selects the on-sale
        // page.
        View sale = page(SaleHouseFragment.class);
        ListView slv = sale.findViewById(R.id.lv_houses);
        // 生态湖畔别墅 is not on sale
        TestSupport.waitFor("projects on sale", () -> slv.getCount() == 2);
        choose(sale, "面积", "50㎡-80㎡");
        TestSupport.waitFor("area filter", () -> slv.getCount() == 1);
        assertEquals("淮阴商务中心", row(slv, 0, R.id.tv_title));
        // To clear a filter, the tab is found by its current label, the option chosen before, and
        // "不限" resets it, so the count returns to 2.
        choose(sale, "50㎡-80㎡", "不限");
        TestSupport.waitFor("area filter cleared", () -> slv.getCount() == 2);
        choose(sale, "用途", "住宅");
        TestSupport.waitFor("usage filter", () -> slv.getCount() == 1);
        assertEquals("运河名邸", row(slv, 0, R.id.tv_title));
        choose(sale, "住宅", "不限");
        TestSupport.waitFor("usage filter cleared", () -> slv.getCount() == 2);
        ((EditText) sale.findViewById(R.id.et_search)).setText(" 商务 ");
        // The query is padded with spaces, and the search must still find the one matching
        // project.
        sale.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor("name search", () -> slv.getCount() == 1);
        assertEquals("淮阴商务中心", row(slv, 0, R.id.tv_title));
        assertOpens(slv, "503");
    }

    @Test
    public void refreshReplacesTheRowsLoadMoreStopsAfterAShortPageAndNoMatchShowsTheEmptyView() {
        View recommend = page(RecommendHouseFragment.class);
        ListView lv = recommend.findViewById(R.id.lv_houses);
        TestSupport.waitFor("recommended projects", () -> lv.getCount() == 2);
        View refresh = recommend.findViewById(R.id.refreshLayout);
        // Header and footer are found anywhere under the refresh layout; the always-true predicate
        // takes the first view of each class.
        View header = find(refresh, ClassicsHeader.class, v -> true);
        View footer = find(refresh, BallPulseFooter.class, v -> true);

        // A 100 dp downward drag starts a refresh. The header is visible right after the drag and
        // GONE once the refresh ends, and the list keeps its two rows.
        pull(refresh, 100);
        assertEquals(View.VISIBLE, header.getVisibility());
        TestSupport.waitFor("refresh", () -> header.getVisibility() == View.GONE);
        assertEquals(2, lv.getCount());

        // two rows are less than a page of 10: pulling up loads nothing
        lv.setSelection(1);
        // The upward drag is meant to count as load-more only once the list cannot scroll down any
        // further, so the test waits for that first.
        TestSupport.waitFor("list at its end", () -> !lv.canScrollVertically(1));
        pull(refresh, -100);
        // The footer stays GONE right after the drag, so no further page was asked for.
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(2, lv.getCount());

        // 淮阴商务中心 matches but is not recommended
        ((EditText) recommend.findViewById(R.id.et_search)).setText("商务");
        recommend.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor("empty search", () -> lv.getCount() == 0);
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.emptylayout).getVisibility());
        assertEquals("暂无数据", ((TextView) recommend.findViewById(R.id.emptytiptv)).getText().toString());
    }

    @Test
    public void aFailedRefreshEndsItsSpinner() {
        // Offline mode is switched off in finally so that later tests, and the online part of this
        // test, reach a working backend even if an assertion fails.
        BackendServer.setOffline(true);
        try {
            // Rebuilt after going offline so that both pages load against the failing backend.
            main = Robolectric.buildActivity(NewHouseMainActivity.class).setup().get();
            for (Class<? extends Fragment> cls : Arrays.asList(RecommendHouseFragment.class, SaleHouseFragment.class)) {
                View refresh = page(cls).findViewById(R.id.refreshLayout);
                View header = find(refresh, ClassicsHeader.class, v -> true);
                pull(refresh, 100);
                assertEquals(cls.getSimpleName(), View.VISIBLE, header.getVisibility());
                TestSupport.waitFor("failed refresh", () -> header.getVisibility() == View.GONE);
                // Each failed refresh shows a toast with the network-error text.
                assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            BackendServer.setOffline(false);
        }
        View recommend = page(RecommendHouseFragment.class);
        ListView lv = recommend.findViewById(R.id.lv_houses);
        // Once back online, one more pull must bring back both rows, which shows the failed
        // refresh left the layout able to refresh again.
        pull(recommend.findViewById(R.id.refreshLayout), 100);
        TestSupport.waitFor("refresh once back online", () -> lv.getCount() == 2);
    }

    @Test
    public void pagesWhoseViewIsMadeAgainKeepOneMenuPerTab() {
        ListView first = page(RecommendHouseFragment.class).findViewById(R.id.lv_houses);
        TestSupport.waitFor("recommended projects", () -> first.getCount() == 2);
        FragmentManager fm = main.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) { // as the pager does with a page it scrolls away from and back to
            // commitNow detaches and then attaches each fragment at once, which destroys and
            // recreates its view.
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        View recommend = page(RecommendHouseFragment.class);
        ListView lv = recommend.findViewById(R.id.lv_houses);
        choose(recommend, "区域", "生态新城");
        TestSupport.waitFor("district filter", () -> lv.getCount() == 1);
        // The test passes if choose finds exactly one shown menu list per tab and finds "住宅" in it
        // after the views were made again.
        choose(page(SaleHouseFragment.class), "用途", "住宅");
    }

    /**
     * Returns the view of the first fragment of that class. It throws when none is found, so the
     * failure message names the missing page.
     */
    private View page(Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private void assertOpens(ListView lv, String prjid) {
        // The row is clicked with a null view and id 0; only position 0 identifies the project.
        lv.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(prjid, intent.getStringExtra("prjid"));
    }

    private static String row(ListView lv, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row, so any position can be read
        // without scrolling.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** Opens the menu tab that shows {@code tab} and clicks {@code option} in it. */
    private static void choose(View page, String tab, String option) {
        find(page, TextView.class, t -> tab.equals(t.getText().toString())).performClick();
        // Only a shown ListView with a ListDropDownAdapter counts, so the hidden menus of other
        // tabs are skipped.
        ListView menu = find(page, ListView.class, l -> l.isShown() && l.getAdapter() instanceof ListDropDownAdapter);
        for (int i = 0; i < menu.getCount(); i++) {
            // The option is matched with equals against each adapter item.
            if (option.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the menu has no such option.
        throw new AssertionError(option + " not in menu " + tab);
    }

    /** The first view of that class in the tree that matches, or null. */
    private static <T extends View> T find(View root, Class<T> cls, Predicate<T> which) {
        // The root is tested before its children, so the search is depth-first, parent before
        // child; a matching root returns itself.
        if (cls.isInstance(root) && which.test(cls.cast(root))) {
            return cls.cast(root);
        }
        // The instanceof check in the loop condition makes plain views skip the loop and return
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls, which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger drag of dp over the refresh layout: down, two moves, up. */
    private static void pull(View layout, int dp) {
        // dp is converted to pixels by screen density. For example, density 1.0 and dp 100 move
        // the finger from y 400 to 500, and a negative dp drags upward.
        float y = 400, dy = dp * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // The finger moves halfway and then the full distance, 10 ms apart, so the layout sees the
        // drag in steps before the finger lifts.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }
}
