/*
 * Drives the estate list, the estate detail and the estate picker of the posting form under
 * Robolectric, against a backend that each test starts first. Each test builds an activity and
 * waits until the rows show an expected list of names. It then acts through clicks, the search box
 * or a simulated drag, and checks the rows, toasts or the next activity. The private helpers work
 * together: search types into et_keyword and clicks iv_search, await polls names until it equals
 * the expected list in order, and names reads the name view of each adapter row.
 */
package com.ralralor.secondhouse.estate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.FabuActivity;
import com.ralralor.secondhouse.ui.SearchXiaoQuActivity;
import com.ralralor.secondhouse.ui.XiaoQuDetailActivity;
import com.ralralor.secondhouse.ui.XiaoQuListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The estate list, its detail, and the estate picker of the posting forms (seed.json: six estates). */
@RunWith(RobolectricTestRunner.class)
public class EstateTest {

    /**
     * The six estate names in the order the unfiltered list shows them. await compares lists in
     * order, so a different server order fails every test that uses this list.
     */
    private static final List<String> ALL = Arrays.asList("翔宇花园", "恒大名都", "富春花园", "淮阴新村", "河下古镇小区", "万达华府");

    @Before
    public void setUp() {
        // The backend must be running before any activity is built, because each screen asks it
        // for rows during setup.
        BackendServer.start();
    }

    @Test
    public void listFiltersByDistrictAndNameAndARowOpensTheDetail() {
        // setup() takes the activity through create, start and resume, so the first page request
        // has already been sent when it returns.
        XiaoQuListActivity a = Robolectric.buildActivity(XiaoQuListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_xiaoqu_list)).getRefreshableView();
        // Waiting for the first load here keeps it from racing the filter below, where a late
        // answer could replace the filtered rows.
        await(list, ALL);

        a.findViewById(R.id.tv_f_qy).performClick();
        // Picks the second entry of the district dialog; the label check and the two-row list that
        // follow show what index 1 selects.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("清江浦区", ((TextView) a.findViewById(R.id.tv_f_qy)).getText().toString());
        // District and name filters combine: the name search below narrows these two district rows
        // down to one.
        await(list, Arrays.asList("翔宇花园", "万达华府"));

        search(a, "翔宇");
        await(list, Arrays.asList("翔宇花园"));
        list.performItemClick(null, 1, 0); // row 0 under the pull header

        // The detail comes from the activity the list row started, so the fields below are the
        // clicked estate's record from the server.
        XiaoQuDetailActivity detail = TestSupport.nextActivity(a, XiaoQuDetailActivity.class);
        assertEquals("翔宇花园", text(detail, R.id.tv_xiaoqu_name));
        assertEquals("清江浦区", text(detail, R.id.tv_quyu));
        assertEquals("3套", text(detail, R.id.tv_esf_count));
        assertEquals("1套", text(detail, R.id.tv_czf_count));
        // The price shows its number as a Java double string, 10982.0, followed by the unit, so a
        // change in number formatting breaks this check.
        assertEquals("10982.0 元/m²", text(detail, R.id.tv_xiaoqu_money));
    }

    @Test
    public void pullUpKeepsTheRowsShownAndANewSearchStartsAtTheFirstPage() {
        XiaoQuListActivity a = Robolectric.buildActivity(XiaoQuListActivity.class).setup().get();
        PullToRefreshListView pull = a.findViewById(R.id.lv_xiaoqu_list);
        ListView list = pull.getRefreshableView();
        await(list, ALL);

        // Selecting the second-to-last position brings the last rows on screen, which the drag
        // below needs to count as a pull from the end.
        list.setSelection(list.getCount() - 2); // scrolled to the end
        // Idling the main looper for 100 ms lets the selection's layout pass run before the
        // touches arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pullUp(pull); // page 1: empty with six estates
        assertTrue(pull.isRefreshing());
        // The refresh must end even though page 1 is empty, and the six rows of page 0 must stay
        // rather than be cleared.
        TestSupport.waitFor("page 1", () -> !pull.isRefreshing());
        assertEquals(ALL, names(list));

        // A new search after paging must start again from the first page; asking for page 1 would
        // return nothing and the two matches would never show.
        search(a, "花园");
        await(list, Arrays.asList("翔宇花园", "富春花园"));
    }

    @Test
    public void searchWithoutANameOnlyShowsTheToast() {
        XiaoQuListActivity a = Robolectric.buildActivity(XiaoQuListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_xiaoqu_list)).getRefreshableView();
        await(list, ALL);
        // Two spaces count as no name: the toast shows and the list keeps all six estates.
        search(a, "  ");
        assertEquals("请输入小区名称", ShadowToast.getTextOfLatestToast());
        assertEquals(ALL, names(list));
    }

    @Test
    public void pickerReturnsTheChosenEstateToTheForm() {
        FabuActivity form = Robolectric.buildActivity(FabuActivity.class).setup().get();
        form.findViewById(R.id.tv_xiaoqu_name).performClick();
        // The request intent is kept so that receiveResult can hand the picker's result back to
        // the form at the end of the first round.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        SearchXiaoQuActivity picker = TestSupport.nextActivity(form, SearchXiaoQuActivity.class);
        ListView list = picker.findViewById(R.id.lv_xiaoqu);

        search(picker, "花园");
        await(list, Arrays.asList("翔宇花园", "富春花园"));
        // The picker's plain ListView has no pull header, so position 1 here is the second hit,
        // 富春花园.
        list.performItemClick(null, 1, 0);
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("富春花园", ((TextView) form.findViewById(R.id.tv_xiaoqu_name)).getText().toString());

        // 确定 returns what was typed; an empty keyword lists every estate
        form.findViewById(R.id.tv_xiaoqu_name).performClick();
        picker = TestSupport.nextActivity(form, SearchXiaoQuActivity.class);
        // Reopening the picker fills its keyword box with the estate name the form currently
        // holds.
        assertEquals("富春花园", text(picker, R.id.et_keyword));
        list = picker.findViewById(R.id.lv_xiaoqu);
        // Unlike the blank name on the list screen, an empty keyword here is searched and lists
        // every estate.
        search(picker, "");
        await(list, ALL);
        ((EditText) picker.findViewById(R.id.et_keyword)).setText("新小区");
        // tv_right returns the typed text under the extra "xiaoqu", even though no row with that
        // name was picked.
        picker.findViewById(R.id.tv_right).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("新小区", shadowOf(picker).getResultIntent().getStringExtra("xiaoqu"));
    }

    /** A finger drags the list up from its bottom, well past the footer, and lets go. */
    private static void pullUp(View v) {
        // All events share down time t, and each move advances the event time by 10 ms, so the
        // events arrive in increasing time order.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // From y 280 down to -300 in steps of 20 gives 30 moves: a 600-pixel drag upward from the
        // down point at 300, ending above the view's top.
        for (int y = 280; y >= -300; y -= 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up event lands at the last move's y, so the release comes after the full drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, -300, 0));
    }

    private static void search(Activity a, String keyword) {
        ((EditText) a.findViewById(R.id.et_keyword)).setText(keyword);
        a.findViewById(R.id.iv_search).performClick();
    }

    private static void await(ListView list, List<String> names) {
        // The label carries the expected names, so a timeout message shows what was awaited.
        TestSupport.waitFor("estates " + names, () -> names.equals(names(list)));
    }

    /** Estate names the rows show (the pull-to-refresh header and footer have none). */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Each row is built afresh with getView and a null convertView, so the check reads what
        // the adapter would show, not only the views on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_xiaoqu_name);
            // The null check skips header and footer rows, where ListingsTest.rows subtracts the
            // header and footer counts instead.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
