/*
 * Exercises second-hand (esf) and rental (czf) listings against the seeded backend. It covers the
 * home recommendations, the full lists with their district, price, room and more filters and
 * keyword search, paging by pull-up, and the agent's shop with its two tabs. Tests reach screens
 * by clicking from Main2Activity or the detail, or by building them directly with an intent, then
 * poll the rows with waitFor until the server's answer is applied. HouseDetailTest uses the
 * package-visible helpers list, rows, clickRow and text; rows and clickRow both offset by the
 * header count, so row 0 is the first data row. Many expectations are counts of seeded listings,
 * so a change to the seed changes these numbers.
 */
package com.ralralor.secondhouse.listings;

import static com.ralralor.secondhouse.TestSupport.more;
import static com.ralralor.secondhouse.TestSupport.nextActivity;
import static com.ralralor.secondhouse.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.DianPuActivity;
import com.ralralor.secondhouse.ui.EsfHomeActivity;
import com.ralralor.secondhouse.ui.HouseDetailActivity;
import com.ralralor.secondhouse.ui.HouseListActivity;
import com.ralralor.secondhouse.ui.Main2Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Second-hand home, the esf/czf lists with their filters and paging, and the agent's shop. */
@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

    @Before
    public void setUp() {
        // The backend must be running first, because every screen here requests its rows during
        // setup.
        BackendServer.start();
    }

    @Test
    public void esfHomeListsRecommendationsAndOpensDetailAndFullList() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.tv_home_esf).performClick();
        EsfHomeActivity home = nextActivity(main, EsfHomeActivity.class);
        ListView lv = list(home, R.id.lv_esf);
        waitFor("recommendations", () -> rows(lv, R.id.tv_house_name).size() > 0);

        // the seven on-shelf listings, the topped one first
        assertEquals(7, rows(lv, R.id.tv_house_name).size());
        // Row 0 must be the topped listing, and its price shows in 万元.
        assertEquals("翔宇花园精装三房 满五唯一", rows(lv, R.id.tv_house_name).get(0));
        assertEquals("58万元", rows(lv, R.id.tv_house_price).get(0));
        clickRow(lv, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is listing 101 of type esf, the same listing the detail tests open by id.
        assertEquals("101", detail.getStringExtra("id"));
        assertEquals("esf", detail.getStringExtra("type"));

        home.findViewById(R.id.tv_all_esf).performClick();
        HouseListActivity all = nextActivity(home, HouseListActivity.class);
        // The list screen titles itself with the kind it was opened for; the same activity serves
        // rentals when opened from tv_home_zf.
        assertEquals("二手房", ((TextView) all.findViewById(R.id.title)).getText().toString());
        // The wait is for exactly 7, not just any rows, because the full list must hold the same
        // on-shelf listings as the home.
        waitFor("esf list", () -> rows(list(all, R.id.lv_house_list), R.id.tv_house_name).size() == 7);
    }

    @Test
    public void rentalListFromHomeOpensRentalDetail() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.tv_home_zf).performClick();
        HouseListActivity rent = nextActivity(main, HouseListActivity.class);
        ListView lv = list(rent, R.id.lv_house_list);
        waitFor("czf list", () -> rows(lv, R.id.tv_house_name).size() > 0);
        assertEquals(6, rows(lv, R.id.tv_house_name).size());
        assertEquals("1200元", rows(lv, R.id.tv_house_price).get(0));
        // The intro joins the district and the estate with a hyphen.
        assertEquals("清江浦区-翔宇花园", rows(lv, R.id.tv_house_intro).get(0));

        clickRow(lv, 0);
        HouseDetailActivity detail = nextActivity(rent, HouseDetailActivity.class);
        waitFor("czf detail", () -> text(detail, R.id.tv_fy_title).equals("翔宇花园两房出租 家电齐全"));
        assertEquals("租金", text(detail, R.id.tv_zj_label));
        assertEquals("1200元", text(detail, R.id.tv_zj));
        // For a rental the price label reads 租金 and the unit-price row is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_danjia).getVisibility());
    }

    @Test
    public void filtersAndKeywordReachTheServer() {
        HouseListActivity esf = Robolectric.buildActivity(HouseListActivity.class,
                HouseListActivity.newIntent(RuntimeEnvironment.getApplication(), "二手房")).setup().get();
        ListView lv = list(esf, R.id.lv_house_list);
        waitFor("esf list", () -> rows(lv, R.id.tv_house_name).size() == 7);

        pick(esf, R.id.tv_f_qy, 2); // 生态新城
        // Each filter pick replaces the rows with the server's answer for the new filter set.
        waitFor("district", () -> rows(lv, R.id.tv_house_name).size() == 2);
        assertEquals(Arrays.asList("恒大名都四房 湖景大平层", "恒大名都两房 首付低"), rows(lv, R.id.tv_house_name));
        // Index 0 is the entry that clears the district filter, which brings back all seven
        // listings.
        pick(esf, R.id.tv_f_qy, 0);
        waitFor("any district", () -> rows(lv, R.id.tv_house_name).size() == 7);
        pick(esf, R.id.tv_f_jg, 2); // 31-60万: 101, 102, 108
        waitFor("price", () -> rows(lv, R.id.tv_house_name).size() == 3);
        pick(esf, R.id.tv_f_mj, 2); // and 二室: 102, 108
        waitFor("rooms", () -> rows(lv, R.id.tv_house_name).size() == 2);
        // The room filter's label takes the text of the chosen entry.
        assertEquals("二室", text(esf, R.id.tv_f_mj));
        // The price and room filters add up, and the two rows come in the server's order.
        assertEquals(Arrays.asList("翔宇花园两房 毛坯可改造", "恒大名都两房 首付低"), rows(lv, R.id.tv_house_name));

        // more filters: individual owners only; both are the agent's, so the server has no rows
        more(esf, R.id.rb_personal);
        // After a filter change an empty answer clears the rows and shows a toast; the pull-up
        // test below keeps its rows on an empty page instead.
        waitFor("no rows", () -> rows(lv, R.id.tv_house_name).isEmpty());
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        more(esf, R.id.rb_saler, R.id.rb_any_area); // agents, any area, still 二室 and 31-60万
        // Choosing agents brings both rows back, so the owner choice in the more dialog replaces
        // the previous one rather than adding to it.
        waitFor("agents", () -> rows(lv, R.id.tv_house_name).size() == 2);

        esf.findViewById(R.id.iv_search).performClick();
        // With an empty keyword box, only the toast is checked.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) esf.findViewById(R.id.et_keyword)).setText("翔宇");
        esf.findViewById(R.id.iv_search).performClick();
        // The keyword joins the filters still active, and only one of the two rows matches it.
        waitFor("keyword", () -> rows(lv, R.id.tv_house_name).size() == 1);
        assertEquals(Arrays.asList("翔宇花园两房 毛坯可改造"), rows(lv, R.id.tv_house_name));
    }

    @Test
    public void moreDialogKeepsTheKeywordAndItsResetAndEmptyRangeClearWhatItSet() {
        HouseListActivity esf = Robolectric.buildActivity(HouseListActivity.class,
                HouseListActivity.newIntent(RuntimeEnvironment.getApplication(), "二手房")).setup().get();
        ListView lv = list(esf, R.id.lv_house_list);
        waitFor("esf list", () -> rows(lv, R.id.tv_house_name).size() == 7);
        ((EditText) esf.findViewById(R.id.et_keyword)).setText("翔宇");
        esf.findViewById(R.id.iv_search).performClick();
        waitFor("keyword", () -> rows(lv, R.id.tv_house_name).size() == 3); // 101, 102, 107

        // The more dialog keeps the keyword typed before it.
        more(esf, R.id.rb_zx_zero); // 毛坯 within 翔宇 is 102; 恒大名都's 108 stays out
        waitFor("毛坯", () -> rows(lv, R.id.tv_house_name).size() == 1);
        assertEquals(Arrays.asList("翔宇花园两房 毛坯可改造"), rows(lv, R.id.tv_house_name));
        // Area boxes are filled and rb_personal is chosen, then reset clears both before
        // confirming, so the request carries no more-filters and the three keyword rows return.
        Dialog reset = moreWithArea(esf, "80", "100");
        reset.findViewById(R.id.rb_personal).performClick();
        reset.findViewById(R.id.tv_select_reset).performClick(); // clears the choice and the boxes
        reset.findViewById(R.id.tv_select_sure).performClick();
        waitFor("reset", () -> rows(lv, R.id.tv_house_name).size() == 3);

        // This time the 80 to 100 range is confirmed; the reset already cleared 毛坯, so only the
        // area and the keyword apply.
        moreWithArea(esf, "80", "100").findViewById(R.id.tv_select_sure).performClick();
        waitFor("80-100㎡", () -> rows(lv, R.id.tv_house_name).size() == 1);
        assertEquals(Arrays.asList("翔宇花园精装三房 满五唯一"), rows(lv, R.id.tv_house_name));
        // An empty range must drop the area filter rather than keep the last one, which gives back
        // all three keyword rows.
        more(esf); // both boxes empty
        waitFor("any area", () -> rows(lv, R.id.tv_house_name).size() == 3);
    }

    @Test
    public void pullUpAppendsTheNextPage() throws Exception {
        for (int i = 1; i <= 14; i++) { // lisi now has 20 esf, 21 are on shelf
            // Fourteen listings are published for owner id 2; with the seven seeded ones, 21 are
            // on shelf.
            TestSupport.publishEsf("2", "新增房源" + i);
        }
        HouseListActivity esf = Robolectric.buildActivity(HouseListActivity.class,
                HouseListActivity.newIntent(RuntimeEnvironment.getApplication(), "二手房")).setup().get();
        ListView lv = list(esf, R.id.lv_house_list);
        // The full list pages by 20: page 0 holds 20 of the 21 listings and page 1 adds the last
        // one.
        waitFor("page 0", () -> rows(lv, R.id.tv_house_name).size() == 20);
        // onRefresh(null) stands in for the pull-up; the test shows the activities load the next
        // page without using the view argument.
        esf.onRefresh(null);
        waitFor("page 1", () -> rows(lv, R.id.tv_house_name).size() == 21);
        esf.onRefresh(null);
        // Asking past the end shows the empty toast and keeps all 21 rows rather than clearing
        // them.
        waitFor("end of list", () -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, rows(lv, R.id.tv_house_name).size());

        EsfHomeActivity home = Robolectric.buildActivity(EsfHomeActivity.class).setup().get();
        ListView homeLv = list(home, R.id.lv_esf);
        // The home and shop lists page by 10, unlike the full list's 20.
        waitFor("home page 0", () -> rows(homeLv, R.id.tv_house_name).size() == 10);
        home.onRefresh(null);
        waitFor("home page 1", () -> rows(homeLv, R.id.tv_house_name).size() == 20);

        // The shop is built from the extras mid and compname; mid 2 is the same owner the listings
        // above were published for.
        DianPuActivity shop = Robolectric.buildActivity(DianPuActivity.class,
                new Intent().putExtra("mid", "2").putExtra("compname", "安居房产")).setup().get();
        ListView shopLv = list(shop, R.id.lv_dianpu);
        waitFor("shop page 0", () -> rows(shopLv, R.id.tv_house_name).size() == 10);
        shop.onRefresh(null);
        waitFor("shop page 1", () -> rows(shopLv, R.id.tv_house_name).size() == 20);
    }

    @Test
    public void agentShopFromTheDetailListsBothKinds() {
        HouseDetailActivity detail = Robolectric.buildActivity(HouseDetailActivity.class,
                HouseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "101", "esf")).setup().get();
        waitFor("detail", () -> text(detail, R.id.tv_company).equals("安居房产"));
        detail.findViewById(R.id.tv_company).performClick();
        DianPuActivity shop = nextActivity(detail, DianPuActivity.class);
        assertEquals("安居房产", text(shop, R.id.tv_title));
        ListView lv = list(shop, R.id.lv_dianpu);
        // The shop opens on its esf tab with the agent's six seeded listings.
        waitFor("shop esf", () -> rows(lv, R.id.tv_house_name).size() == 6);
        // The row is found by title rather than position, so the check does not depend on the
        // shop's order.
        assertEquals("58万元", rows(lv, R.id.tv_house_price).get(rows(lv, R.id.tv_house_name).indexOf("翔宇花园精装三房 满五唯一")));

        // The czf tab reloads the list with the agent's rentals only; rentals of other users stay
        // out.
        shop.findViewById(R.id.rb_dianpu_czf).performClick();
        waitFor("shop czf", () -> rows(lv, R.id.tv_house_name).size() == 5);
        assertTrue(rows(lv, R.id.tv_house_name).contains("恒大名都三房出租 湖景"));
        assertTrue(!rows(lv, R.id.tv_house_name).contains("淮阴新村单间出租")); // zhangsan's
        clickRow(lv, 0);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("czf", next.getStringExtra("type"));
        // A row on the czf tab opens the detail with type czf and the rental's id.
        assertEquals("201", next.getStringExtra("id"));
    }

    // ---------------------------------------------------------------- helpers

    static ListView list(Activity a, int id) {
        // The ids are PullToRefreshListView wrappers; the ListView inside holds the adapter, the
        // header and the rows.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The texts the rows show in view textId (header and footer rows left out). */
    static List<String> rows(ListView lv, int textId) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = lv.getAdapter();
        // The loop skips header rows at the start and footer rows at the end, so index 0 of the
        // result is the first data row. getView with a null convertView builds each row whether or
        // not it is on screen.
        for (int i = lv.getHeaderViewsCount(); i < ad.getCount() - lv.getFooterViewsCount(); i++) {
            // Every data row must contain textId as a TextView; otherwise the lookup or the cast
            // throws.
            out.add(((TextView) ad.getView(i, null, lv).findViewById(textId)).getText().toString());
        }
        return out;
    }

    static void clickRow(ListView lv, int row) {
        // The header count is added so callers can pass a data-row index; the view and the item id
        // passed are the ones the adapter gives for that position.
        int p = lv.getHeaderViewsCount() + row;
        lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, lv.getAdapter().getItemId(p));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a filter's list and picks item i. */
    private static void pick(Activity a, int filter, int i) {
        a.findViewById(filter).performClick();
        // The filter's list is taken as the latest alert dialog, so it must be the one just opened
        // by the click above.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem calls the dialog's item listener with index i, as a tap on that entry would.
        shadowOf(dialog).clickOnItem(i);
    }

    /** Opens the more-filters dialog (更多) and types an area range into it. */
    private static Dialog moreWithArea(Activity a, String least, String largest) {
        // tv_f_hx opens the more-filters dialog, and it is taken as the latest dialog of any kind.
        a.findViewById(R.id.tv_f_hx).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ((EditText) more.findViewById(R.id.et_least_area)).setText(least);
        ((EditText) more.findViewById(R.id.et_largest_area)).setText(largest);
        // The dialog is returned still open, so the caller picks options and presses reset or
        // confirm itself.
        return more;
    }
}
