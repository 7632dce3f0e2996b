/*
 * Checks the listing detail against the seeded backend: its fields and derived unit price, the
 * price chart, the same-estate list, the photo viewer, the dial and share intents, the collect
 * toggle and the message button. It borrows list, rows, clickRow and text from ListingsTest and
 * waitFor, nextActivity and logIn from TestSupport, so changes there affect these tests too. The
 * collect and message tests open listing 101 as esf through open and log in as different users
 * between steps. They rely on state the server keeps across activity instances, so a collect made
 * in one detail shows up in the next one opened.
 */
package com.ralralor.secondhouse.listings;

import static com.ralralor.secondhouse.TestSupport.logIn;
import static com.ralralor.secondhouse.TestSupport.nextActivity;
import static com.ralralor.secondhouse.TestSupport.waitFor;
import static com.ralralor.secondhouse.listings.ListingsTest.clickRow;
import static com.ralralor.secondhouse.listings.ListingsTest.list;
import static com.ralralor.secondhouse.listings.ListingsTest.rows;
import static com.ralralor.secondhouse.listings.ListingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import backend.BackendServer;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.ui.HouseDetailActivity;
import com.ralralor.secondhouse.ui.HouseListActivity;
import com.ralralor.secondhouse.ui.LoginActivity;
import com.ralralor.secondhouse.ui.ViewPhotoActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The listing detail: fields, photos, price chart, same-estate listings, call, share, collect, message. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    @Before
    public void setUp() {
        // The backend must be running before the list or detail activities are built, because they
        // request data during setup.
        BackendServer.start();
    }

    @Test
    public void esfDetailFromTheListShowsFieldsChartPhotosAndSameEstate() {
        HouseListActivity esf = Robolectric.buildActivity(HouseListActivity.class,
                HouseListActivity.newIntent(RuntimeEnvironment.getApplication(), "二手房")).setup().get();
        // The list loads asynchronously; waiting for a row before clicking keeps clickRow off an
        // empty adapter.
        waitFor("esf list", () -> rows(list(esf, R.id.lv_house_list), R.id.tv_house_name).size() > 0);
        clickRow(list(esf, R.id.lv_house_list), 0);
        HouseDetailActivity detail = nextActivity(esf, HouseDetailActivity.class);
        // The title is the sign that the detail answer has been applied; the other fields are then
        // read without waiting.
        waitFor("detail", () -> text(detail, R.id.tv_fy_title).equals("翔宇花园精装三房 满五唯一"));
        assertEquals("58万元", text(detail, R.id.tv_zj));
        // 580000 / 89 is about 6516.85 and shows as 6517, so the fraction is not simply dropped.
        assertEquals("6517元", text(detail, R.id.tv_danjia)); // 580000 / 89
        assertEquals("3室2厅1卫", text(detail, R.id.tv_hx));
        assertEquals("清江浦区", text(detail, R.id.tv_qy));
        assertEquals("精装", text(detail, R.id.tv_zx));
        assertEquals("安居房产", text(detail, R.id.tv_company));

        // six months of prices: the chart shows, its last label is the sixth month
        waitFor("chart", () -> detail.findViewById(R.id.layout_price_chart).getVisibility() == View.VISIBLE);
        assertEquals("翔宇花园", text(detail, R.id.lp_name));
        XAxis x = ((LineChart) detail.findViewById(R.id.line_chart)).getXAxis();
        // The x axis counts from 0, so value 5 is the sixth point and its label is the sixth
        // month.
        assertEquals("6月", x.getValueFormatter().getFormattedValue(5f, x));
        // the estate's other listings, this one left out
        ListView others = detail.findViewById(R.id.lv_recommend);
        waitFor("same estate", () -> detail.findViewById(R.id.label_other_fy).getVisibility() == View.VISIBLE);
        // The same-estate list holds the estate's other two listings in this order; clicking
        // position 1 must open listing 107.
        assertEquals(Arrays.asList("翔宇花园两房 毛坯可改造", "翔宇花园沿街商铺"), rows(others, R.id.tv_house_name));
        clickRow(others, 1);
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals("107", other.getStringExtra("id"));
        // The started intent carries the row's listing id and its type as string extras.
        assertEquals("esf", other.getStringExtra("type"));

        // second photo of the banner opens the viewer there
        ViewPager pages = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        // Clicking child 1 of the banner's pager opens the viewer at 2/2, so the viewer's index
        // counts from 1.
        pages.getChildAt(1).performClick();
        ViewPhotoActivity photos = nextActivity(detail, ViewPhotoActivity.class);
        assertEquals("2/2", text(photos, R.id.tv_index));

        detail.findViewById(R.id.btn_tel).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        detail.findViewById(R.id.tv_right2).performClick();
        // The share goes through a chooser, so the actual share intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the text is checked: it must end with the listing's mobile page address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.estate.example/Esf/fangyuan/id/9101.html"));
    }

    @Test
    public void collectTogglesAndTheServerKeepsIt() {
        // logIn comes before open because the collect label stays hidden when nobody is logged in,
        // as the message test checks.
        logIn("zhangsan", "123456");
        HouseDetailActivity detail = open("101");
        // The label only becomes visible once the detail has answered with the collect state;
        // reading its text earlier could see the initial value.
        waitFor("collect label", () -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        assertEquals("收藏", text(detail, R.id.tv_right));
        detail.findViewById(R.id.tv_right).performClick();
        waitFor("collected", () -> text(detail, R.id.tv_right).equals("已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A fresh activity for the same listing reads the collect state from the server, so this
        // proves the toggle was stored there and not only on the first screen.
        HouseDetailActivity again = open("101");
        waitFor("collected on the server", () -> text(again, R.id.tv_right).equals("已收藏"));
        again.findViewById(R.id.tv_right).performClick();
        // Uncollecting asks for confirmation, and the positive button confirms it; collecting in
        // the first step needed no dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("uncollected", () -> text(again, R.id.tv_right).equals("收藏"));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // A third opening confirms that the removal also reached the server.
        HouseDetailActivity third = open("101");
        waitFor("label", () -> third.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        assertEquals("收藏", text(third, R.id.tv_right));
    }

    @Test
    public void messageTheOwnerNeedsLoginAndAnotherUser() {
        HouseDetailActivity out = open("101");
        waitFor("detail", () -> text(out, R.id.tv_owner).equals("lisi"));
        assertEquals(View.GONE, out.findViewById(R.id.tv_right).getVisibility()); // no collect logged out
        out.findViewById(R.id.btn_msg).performClick();
        // Logged out, the message button starts the login screen instead of a chat.
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        logIn("zhangsan", "123456");
        BackendServer.setOffline(true);
        // While the backend is offline the detail never arrives, so the button is pressed with the
        // owner still unknown. The finally block restores the backend even if the assertion fails,
        // which keeps later steps from stalling.
        try { // before the detail has come, the button does nothing
            HouseDetailActivity early = open("101");
            // Clears the activities started earlier on the application, so a stale intent cannot
            // pass for one the button started.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            early.findViewById(R.id.btn_msg).performClick();
            assertEquals(null, shadowOf(early).getNextStartedActivity());
        } finally {
            BackendServer.setOffline(false);
        }
        HouseDetailActivity in = open("101");
        waitFor("detail", () -> text(in, R.id.tv_owner).equals("lisi"));
        in.findViewById(R.id.btn_msg).performClick();
        Intent chat = shadowOf(in).getNextStartedActivity();
        // The chat target is given as query parameters of the intent's data URI: the owner's user
        // id, 2, and the owner's name as the title.
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        assertEquals("lisi", chat.getData().getQueryParameter("title"));

        logIn("lisi", "abc123");
        HouseDetailActivity own = open("101");
        waitFor("detail", () -> text(own, R.id.tv_owner).equals("lisi"));
        own.findViewById(R.id.btn_msg).performClick();
        // Logged in as the owner, the button only shows a toast and starts no chat.
        assertEquals("不能跟自己微聊", ShadowToast.getTextOfLatestToast());
    }

    private static HouseDetailActivity open(String id) {
        // open always asks for type esf and passes the id as a string.
        return Robolectric.buildActivity(HouseDetailActivity.class,
                HouseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), id, "esf")).setup().get();
    }
}
