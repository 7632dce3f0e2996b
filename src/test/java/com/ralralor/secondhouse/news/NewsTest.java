/*
 * Robolectric tests for the news screens: the tabs of NewsMainActivity, each a pager page whose
 * ListView sits in a SmartRefreshLayout, and NewsDetailActivity with its hot-news list. setUp
 * starts BackendServer. The tests reach activities from Main2Activity or build them directly, wait
 * for lists to load, drive refresh and load-more with pull, and check started intents, loaded HTML
 * and URLs. list reads a tab's ListView through the pager adapter, titles joins the item titles,
 * and footer finds the load-more footer next to a list.
 */
package com.ralralor.secondhouse.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.Main2Activity;
import com.ralralor.secondhouse.ui.bean.NewsItem;
import com.ralralor.secondhouse.ui.news.NewsDetailActivity;
import com.ralralor.secondhouse.ui.news.NewsMainActivity;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** News tabs (NewsMainActivity with a NewsFragment per newstype) and the news detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void tabsOpenOnTheirPositionLoadTheirTypeRefreshLoadMoreAndOpenARow() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.tv_zx_gg).performClick();
        NewsMainActivity news = TestSupport.nextActivity(main, NewsMainActivity.class);
        TabLayout tabs = news.findViewById(R.id.tab_news);
        // Opening the news page from tv_zx_gg selects the 公告 tab rather than tab 0.
        assertEquals("公告", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        ListView notices = list(news, 3);
        TestSupport.waitFor("公告 list", () -> notices.getCount() > 0);
        // seed.json: the two news of newstype 3, newest first
        assertEquals("关于预售许可证公示的公告,端午节放假期间网签暂停,", titles(notices));

        tabs.getTabAt(0).select();
        ListView all = list(news, 0);
        TestSupport.waitFor("全部 list", () -> all.getCount() > 0);
        // The first page holds 10 rows; load-more brings the list to 12, and refresh brings it
        // back to 10.
        assertEquals(10, all.getCount());
        all.setSelection(9);
        // Idling the main looper lets the setSelection scroll settle, so the drag starts with the
        // list at its end.
        shadowOf(Looper.getMainLooper()).idle();
        pull(all, -300);
        TestSupport.waitFor("more news", () -> all.getCount() == 12);
        all.setSelection(0);
        // The same settling is needed before pulling down from the top to refresh.
        shadowOf(Looper.getMainLooper()).idle();
        pull(all, 300);
        TestSupport.waitFor("refreshed list", () -> all.getCount() == 10);

        shadowOf(all).performItemClick(1);
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row at position 1 opens the detail with its own newsId.
        assertEquals("702", detail.getStringExtra("newsId"));
    }

    @Test
    public void aPageThatFailedToLoadEndsItsSpinnerAndIsAskedForAgain() {
        NewsMainActivity news = Robolectric.buildActivity(NewsMainActivity.class).setup().get();
        ListView all = list(news, 0);
        TestSupport.waitFor("全部 list", () -> all.getCount() == 10);
        all.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        View footer = footer(all);
        BackendServer.setOffline(true);
        try {
            pull(all, -300);
            // The footer is visible right after the offline drag and goes GONE once the request
            // fails.
            assertEquals(View.VISIBLE, footer.getVisibility());
            TestSupport.waitFor("failed page", () -> footer.getVisibility() == View.GONE);
            assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
        } finally {
            BackendServer.setOffline(false);
        }
        // The same drag after coming back online reaches 12 rows, so the failed page is requested
        // again rather than skipped.
        pull(all, -300);
        TestSupport.waitFor("the same page again", () -> all.getCount() == 12);
    }

    @Test
    public void detailShowsTheHtmlOrLinkAndItsHotListReloadsThePageInPlace() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ListView homeNews = main.findViewById(R.id.lv_zx);
        TestSupport.waitFor("home news", () -> homeNews.getCount() > 0);
        shadowOf(homeNews).performItemClick(0);
        NewsDetailActivity detail = TestSupport.nextActivity(main, NewsDetailActivity.class);
        TextView head = detail.findViewById(R.id.tv_head);
        WebView content = detail.findViewById(R.id.wv_content);
        ListView hot = detail.findViewById(R.id.lv_hotnews);
        // A non-null adapter on the hot list means the detail has loaded, so head and content can
        // be checked.
        TestSupport.waitFor("hot news", () -> hot.getAdapter() != null);
        assertEquals("淮安今年新增多条公交线路", head.getText().toString());
        // The data field holds the HTML last passed to loadDataWithBaseURL.
        assertEquals("<p>市交通局发布新增公交线路。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
        // the five most read
        assertEquals("运河名邸3号楼开盘,公积金贷款额度调整,五月淮安二手房成交量回升,首套房契税优惠说明,生态湖畔别墅二期即将推出,",
                titles(hot));

        // Clicking a hot row reloads the same detail activity in place instead of starting a new
        // one.
        shadowOf(hot).performItemClick(2); // 704 has a linkurl: its page is loaded
        TestSupport.waitFor("linked hot item", () -> head.getText().toString().equals("五月淮安二手房成交量回升"));
        assertEquals("https://m.estate.example/news/704.html", shadowOf(content).getLastLoadedUrl());
        shadowOf(hot).performItemClick(1); // 706 has none: its own HTML shows again
        TestSupport.waitFor("hot item", () -> head.getText().toString().equals("公积金贷款额度调整"));
        assertEquals("<p>公积金贷款最高额度调整。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
    }

    private static ListView list(NewsMainActivity news, int tab) {
        ViewPager pager = news.findViewById(R.id.vp_news);
        // Takes the fragment that the pager adapter returns for that tab; its view must already
        // exist, or getView is null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.lv_news);
    }

    /** The load-more footer of the list's SmartRefreshLayout. */
    private static View footer(ListView list) {
        // The footer is a sibling of the list inside the list's parent layout.
        ViewGroup layout = (ViewGroup) list.getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof BallPulseFooter) {
                return layout.getChildAt(i);
            }
        }
        throw new AssertionError("no footer");
    }

    private static String titles(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is cast to NewsItem, and every title is followed by a comma, the last one
            // included, which matches the expected strings.
            s.append(((NewsItem) list.getAdapter().getItem(i)).getTitle()).append(',');
        }
        return s.toString();
    }

    /** Drags the list's SmartRefreshLayout by dy (down refreshes, up loads more). */
    private static void pull(ListView list, float dy) {
        // Unlike the dp-based pull in NewHouseListTest, dy is in pixels, there is a single move,
        // and all events share time t.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }
}
