/*
 * Robolectric tests for posting rent and sale listings, managing them on the my-sales and
 * my-rentals screens, and editing them against the local backend. fill sets each form field the
 * way its widget needs: an estate search result, a dialog item, the 户型 dialog's positive button or
 * plain typing. addPhotos goes through the action sheet and GalleryHostActivity with generated
 * JPEGs, and row, tap and confirmDelete act on the laid-out rows of a managing list. Managing
 * screens are built through open, which records each controller so closeScreens can destroy it
 * after the test. Results are checked through toasts, the managing list's rows and the public
 * HouseListActivity read by publicSubjects.
 */
package com.ralralor.secondhouse.posting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.finalteam.galleryfinal.GalleryHostActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.EditCzfActivity;
import com.ralralor.secondhouse.ui.EditEsfActivity;
import com.ralralor.secondhouse.ui.FabuActivity;
import com.ralralor.secondhouse.ui.FabuEsfActivity;
import com.ralralor.secondhouse.ui.HouseDetailActivity;
import com.ralralor.secondhouse.ui.HouseListActivity;
import com.ralralor.secondhouse.ui.ManageRentActivity;
import com.ralralor.secondhouse.ui.ManageSaleActivity;
import com.ralralor.secondhouse.ui.SearchXiaoQuActivity;
import com.ralralor.secondhouse.ui.bean.HomeHouseBean;
import com.ralralor.secondhouse.ui.bean.MyRentModel;
import com.ralralor.secondhouse.ui.bean.MySaleModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting (J20, J21), managing (J22, J23) and editing (J24, J25) my listings.
 * Seed: zhangsan owns esf 105, 106 (off shelf) and czf 203.
 */
@RunWith(RobolectricTestRunner.class)
public class PostingTest {

    /**
     * Holds the generated photo files; JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** My sales and rentals subscribe to EventBus, whose default instance outlives a test: each is destroyed after it. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void closeScreens() {
        // Only screens built through open are here; forms and public lists built directly are not
        // taken down.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void postedRentalWithTwoPhotosShowsInMyRentalsAndTheRentList() throws IOException {
        logIn();
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class).setup().get();
        fillForm(fabu, "60", "1500");
        assertEquals("淮阴新村 60平1500元", text(fabu, R.id.et_title)); // the title follows the rent
        // The photo bytes are recorded before the post so the test can show that posting left the
        // user's own files as they were.
        List<File> photos = addPhotos(fabu, 2);
        List<byte[]> originals = contents(photos);
        fabu.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor("发布成功", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fabu.isFinishing());
        assertUnchanged(originals, photos); // the turned and shrunk copies are made elsewhere

        ListView mine = list(open(ManageRentActivity.class).get(), R.id.lv_my_rent);
        // Row 0 must be the rental just posted.
        MyRentModel rent = rent(mine, 0);
        assertEquals("淮阴新村 60平1500元", rent.getSubject());
        // Three fields are joined into one string, so a single assertion reports all of them.
        assertEquals("淮阴区 170 1500", rent.getCcid1() + " " + rent.getZxcd() + " " + rent.getZj());
        assertEquals(2, rent.getSmeta().getPhoto().size());
        // The second photo holds an address in the backend's upload folder, so it was uploaded.
        assertTrue(rent.getSmeta().getPhoto().get(1).getUrl().startsWith("http://listings.example/data/upload/up"));
        assertTrue(publicSubjects("租房").contains("淮阴新村 60平1500元"));
    }

    @Test
    public void postedSaleStoresTheUnitPriceAndShowsInMySalesAndTheSaleList() throws IOException {
        logIn();
        FabuEsfActivity fabu = Robolectric.buildActivity(FabuEsfActivity.class).setup().get();
        fillForm(fabu, "100", "80");
        // An area of "." fails the combined area and price check before any request.
        fill(fabu, R.id.et_jz_mj, ".");
        fabu.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写正确的面积和价格", ShadowToast.getTextOfLatestToast());
        fill(fabu, R.id.et_jz_mj, "0"); // no unit price without an area
        fabu.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写正确的建筑面积", ShadowToast.getTextOfLatestToast());
        fill(fabu, R.id.et_jz_mj, "100");
        addPhotos(fabu, 2);
        fabu.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor("发布成功", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        ListView mine = list(open(ManageSaleActivity.class).get(), R.id.lv_my_sale);
        MySaleModel sale = sale(mine, 0);
        assertEquals("淮阴新村 100平80万", sale.getSubject());
        // The unit price is worked out from the typed price and area: 80 divided by 100 gives 0.8.
        assertEquals("0.8", sale.getDj()); // 80万 / 100㎡
        assertEquals(2, sale.getSmeta().getPhoto().size());
        assertTrue(publicSubjects("二手房").contains("淮阴新村 100平80万"));
    }

    @Test
    public void loggedOutRentFormSaysPleaseLogInAndNamesEachEmptyRequiredField() {
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class).setup().get();
        // Building the form while logged out already shows the login toast, which is the first of
        // the toasts counted below.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        String[] toasts = {"请选择小区", "请填写建筑面积", "请填写租价", "请选择区域", "请选择户型", "请填写标题",
                "请填写单元楼层", "请填写所在楼层", "请选择装修程度", "请填写地址", "请填写描述"};
        // Each round clicks submit, expects the toast for the first empty field in FIELDS order,
        // then fills that field; picker fields ignore the "1".
        for (int i = 0; i < FIELDS.length; i++) {
            fabu.findViewById(R.id.btn_ok).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            fill(fabu, FIELDS[i], "1");
        }
        // the form stays usable, but the backend refuses a post without a user
        fabu.findViewById(R.id.btn_ok).performClick();
        // Thirteen toasts: the one at creation, eleven validation toasts, and the backend's
        // refusal of the filled form.
        TestSupport.waitFor("refusal", () -> ShadowToast.shownToastCount() == 13);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mySalesGoOnAndOffShelfGetToppedRefreshedAndDeleted() {
        logIn();
        ListView lv = list(open(ManageSaleActivity.class).get(), R.id.lv_my_sale);
        // The seed lists 105 first and the off-shelf 106 second.
        assertEquals("105 106", sale(lv, 0).getId() + " " + sale(lv, 1).getId());
        // Putting 106 on shelf swaps its on-shelf button for the off-shelf one; topping it swaps
        // top for untop in the same way.
        tap(lv, 1, R.id.tv_shangjia, "上架成功");
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.tv_xiajia).getVisibility());
        tap(lv, 1, R.id.tv_top, "置顶成功");
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.tv_cancleTop).getVisibility());
        tap(lv, 1, R.id.tv_refresh, "刷新成功");
        // Taking 105 off shelf shows its on-shelf button; row 0, which is 105, is then deleted,
        // leaving one row.
        tap(lv, 0, R.id.tv_xiajia, "下架成功");
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.tv_shangjia).getVisibility());
        row(lv, 0).findViewById(R.id.tv_delete).performClick();
        confirmDelete(lv);
        assertEquals(1, count(lv));

        // what the backend answers next: 106 alone, on shelf, topped, refreshed today, in the public list
        ListView again = list(open(ManageSaleActivity.class).get(), R.id.lv_my_sale);
        MySaleModel left = sale(again, 0);
        // A new screen reloads from the backend: one row, 106, checked and topped, which all four
        // fields confirm in one string.
        assertEquals("1 106 1 1", count(again) + " " + left.getId() + " " + left.getChecked() + " " + left.getIstop());
        // The refresh time is shown as yyyy-MM-dd, so it must equal today's date after the
        // refresh.
        assertEquals("刷新时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                rowText(row(again, 0), R.id.tv_refreshTime));
        // The public sale list must now hold 106's subject and no longer 105's.
        String subjects = publicSubjects("二手房");
        assertTrue(subjects.contains("河下古镇三房 已下架"));
        assertFalse(subjects.contains("淮阴新村一室 小户型总价低"));
    }

    @Test
    public void mySalesAskAgainForAPageThatFailedToLoad() throws IOException {
        // Ten new sales plus the two seeded ones make twelve.
        for (int i = 1; i <= 10; i++) { // zhangsan now has 12
            TestSupport.publishEsf("1", "我的新房源" + i);
        }
        logIn();
        ManageSaleActivity manage = open(ManageSaleActivity.class).get();
        ListView lv = list(manage, R.id.lv_my_sale);
        // The first page brings ten rows.
        TestSupport.waitFor("page 0", () -> count(lv) == 10);
        BackendServer.setOffline(true);
        try {
            // Pull-up is called directly, with a null view, to ask for the next page while the
            // backend is offline.
            manage.onPullUpToRefresh(null);
            TestSupport.waitFor("failed page", () -> "网络出错".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.setOffline(false);
        }
        // The two rows left arrive only if this second pull asks for the page that failed;
        // otherwise the count stays at ten and the wait fails.
        manage.onPullUpToRefresh(null);
        TestSupport.waitFor("page 1", () -> count(lv) == 12);
    }

    @Test
    public void myRentalGoesOffAndOnShelfGetsToppedAndUntoppedAndDeleted() {
        logIn();
        ListView lv = list(open(ManageRentActivity.class).get(), R.id.lv_my_rent);
        // Off shelf, the rental leaves the public rent list; on shelf again and refreshed, it is
        // back.
        tap(lv, 0, R.id.tv_xiajia, "下架成功");
        assertFalse(publicSubjects("租房").contains("淮阴新村单间出租"));
        tap(lv, 0, R.id.tv_shangjia, "上架成功");
        tap(lv, 0, R.id.tv_top, "置顶成功");
        tap(lv, 0, R.id.tv_cancleTop, "取消置顶成功");
        // Cancelling the top brings back the top button.
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.tv_top).getVisibility());
        tap(lv, 0, R.id.tv_refresh, "刷新成功");
        assertTrue(publicSubjects("租房").contains("淮阴新村单间出租"));
        row(lv, 0).findViewById(R.id.tv_delete).performClick();
        confirmDelete(lv);
        assertEquals(0, count(lv));

        // list is not used here because it waits for at least one row, and the emptied screen
        // never has one; the backend's empty answer shows as a toast.
        open(ManageRentActivity.class);
        TestSupport.waitFor("empty list", () -> "没有更多出售信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editedSaleKeepsItsPhotoUploadsTheNewOneAndShowsInMyListAndTheDetail() throws IOException {
        logIn();
        ActivityController<ManageSaleActivity> manage = open(ManageSaleActivity.class);
        ListView lv = list(manage.get(), R.id.lv_my_sale);
        row(lv, 0).findViewById(R.id.tv_edit).performClick();
        EditEsfActivity edit = TestSupport.nextActivity(manage.get(), EditEsfActivity.class);
        // The edit form is filled from 105: estate, region, 户型, decoration, price and photo count,
        // joined into one string.
        assertEquals("淮阴新村 淮阴区 1室1厅1卫 简装 25 1", text(edit, R.id.tv_xiaoqu_name) + " " + text(edit, R.id.tv_select_qy)
                + " " + text(edit, R.id.tv_hx) + " " + text(edit, R.id.tv_zx) + " " + text(edit, R.id.et_zj) + " " + photoCount(edit));
        fill(edit, R.id.et_title, "淮阴新村一室 降价急售");
        fill(edit, R.id.et_zj, "22");
        // One photo is added to the one the listing already has.
        List<File> photos = addPhotos(edit, 1);
        List<byte[]> originals = contents(photos);
        edit.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor("修改成功", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        assertUnchanged(originals, photos);

        // Resuming the managing screen reloads it, so the row shows the edit once the backend's
        // answer arrives.
        manage.pause().resume(); // back on my sales, which reloads
        TestSupport.waitFor("changed row", () -> "淮阴新村一室 降价急售".equals(sale(lv, 0).getSubject()));
        MySaleModel sale = sale(lv, 0);
        assertEquals("22 2", sale.getZj() + " " + sale.getSmeta().getPhoto().size());
        // The kept photo stays first and still points to the seeded image, so only the new photo
        // was uploaded.
        assertTrue(sale.getSmeta().getPhoto().get(0).getUrl().endsWith("/house2.png"));
        // The click position skips the header rows so it lands on item 0.
        lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
        HouseDetailActivity detail = TestSupport.nextActivity(manage.get(), HouseDetailActivity.class);
        TestSupport.waitFor("detail", () -> "淮阴新村一室 降价急售".equals(text(detail, R.id.tv_fy_title)));
        // The detail screen shows the new price of 22 in 万元.
        assertEquals("22万元", text(detail, R.id.tv_zj));
    }

    @Test
    public void editedRentalNeedsItsUsableAreaAndShowsInMyListAndTheDetail() throws IOException {
        logIn();
        ActivityController<ManageRentActivity> manage = open(ManageRentActivity.class);
        ListView lv = list(manage.get(), R.id.lv_my_rent);
        row(lv, 0).findViewById(R.id.tv_edit).performClick();
        EditCzfActivity edit = TestSupport.nextActivity(manage.get(), EditCzfActivity.class);
        assertEquals("450 1室0厅1卫 1", text(edit, R.id.et_zj) + " " + text(edit, R.id.tv_hx) + " " + photoCount(edit));
        // Clearing the usable area stops the save with the 室内面积 toast before any request.
        fill(edit, R.id.et_sn_mj, "");
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写室内面积", ShadowToast.getTextOfLatestToast());
        fill(edit, R.id.et_sn_mj, "36");
        fill(edit, R.id.et_zj, "500");
        List<File> photos = addPhotos(edit, 1);
        List<byte[]> originals = contents(photos);
        edit.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor("修改成功", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertUnchanged(originals, photos);

        manage.pause().resume();
        TestSupport.waitFor("changed row", () -> "500".equals(rent(lv, 0).getZj()));
        // After the reload the usable area is 36 and the listing holds two photos, the old one and
        // the new one.
        assertEquals("36 2", rent(lv, 0).getSnmj() + " " + rent(lv, 0).getSmeta().getPhoto().size());
        lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
        HouseDetailActivity detail = TestSupport.nextActivity(manage.get(), HouseDetailActivity.class);
        // The detail screen reads the listing anew and shows the rent of 500 in 元.
        TestSupport.waitFor("detail", () -> "500元".equals(text(detail, R.id.tv_zj)));
    }

    // ---------------------------------------------------------------- helpers

    /** The form's required fields in the order the screens check them. */
    private static final int[] FIELDS = {R.id.tv_xiaoqu_name, R.id.et_jz_mj, R.id.et_zj, R.id.tv_select_qy, R.id.tv_hx,
            R.id.et_title, R.id.et_zlc, R.id.et_szlc, R.id.tv_zx, R.id.et_address, R.id.et_miaoshu};

    private static void logIn() {
        TestSupport.logIn("zhangsan", "123456");
        // Clearing the queue of started activities means addPhotos, which takes the next one,
        // finds the gallery intent and not one left over from login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** 淮阴新村 in 淮阴区, 1室1厅1卫, 简装, the given area and price, the rest typed. */
    private static void fillForm(Activity a, String area, String price) {
        // Picker fields ignore the value, so empty strings are passed.
        fill(a, R.id.tv_xiaoqu_name, "");
        fill(a, R.id.et_jz_mj, area);
        fill(a, R.id.et_zj, price);
        // The three dialog pickers: region, 户型 and decoration.
        for (int id : new int[]{R.id.tv_select_qy, R.id.tv_hx, R.id.tv_zx}) {
            fill(a, id, "");
        }
        fill(a, R.id.et_zlc, "6");
        fill(a, R.id.et_szlc, "3");
        fill(a, R.id.et_address, "淮阴区北京路21号");
        fill(a, R.id.et_miaoshu, "近菜场");
    }

    /** Fills a field as a user would: estate picker, dialog choice, 户型 wheels or typing. */
    private static void fill(Activity a, int id, String value) {
        if (id == R.id.tv_xiaoqu_name) {
            a.findViewById(id).performClick();
            // The estate click must start SearchXiaoQuActivity for a result; the answer returns
            // the estate name in the "xiaoqu" extra.
            Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(SearchXiaoQuActivity.class.getName(), search.getComponent().getClassName());
            shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("xiaoqu", "淮阴新村"));
        } else if (id == R.id.tv_select_qy || id == R.id.tv_zx) {
            a.findViewById(id).performClick();
            // Item 3 is chosen in the decoration dialog and item 4 in the region dialog.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(id == R.id.tv_zx ? 3 : 4); // 简装, 淮阴区
        } else if (id == R.id.tv_hx) {
            a.findViewById(id).performClick();
            // The positive button takes the wheels as they stand, which gives the 1室1厅1卫 of
            // fillForm.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the button's click arrives as a message
        } else {
            ((EditText) a.findViewById(id)).setText(value);
        }
    }

    /** Adds n small JPEGs through the action sheet's 打开相册 and the system picker; returns their files. */
    private List<File> addPhotos(Activity a, int n) throws IOException {
        a.findViewById(R.id.iv_add_pic).performClick();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        // The sheet's first item must be 打开相册, and that item is the one clicked.
        assertEquals("打开相册", shadowOf(sheet).getItems()[0]);
        shadowOf(sheet).clickOnItem(0);
        // The album request is taken from the application's queue of started activities.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GalleryHostActivity host = Robolectric.buildActivity(GalleryHostActivity.class, open).setup().get();
        ClipData clip = null;
        List<File> files = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = tmp.newFile();
            files.add(f);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file is a blank 64 by 48 bitmap saved as a JPEG at quality 90.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            // The first item goes into the ClipData constructor and later items are appended, so n
            // files give n items.
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The picked files are delivered as the result of the picker request the host has pending.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The queue is cleared so that later reads of started activities don't see intents left by
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return files;
    }

    private static List<byte[]> contents(List<File> files) throws IOException {
        List<byte[]> out = new ArrayList<>();
        for (File f : files) {
            // A byte copy of each file, taken before the post, for assertUnchanged.
            out.add(Files.readAllBytes(f.toPath()));
        }
        return out;
    }

    /** The user's own photo files still hold what they held before the post. */
    private static void assertUnchanged(List<byte[]> originals, List<File> files) throws IOException {
        // Files and snapshots are paired by index, since both lists come from the same files in
        // the same order.
        for (int i = 0; i < files.size(); i++) {
            assertArrayEquals(originals.get(i), Files.readAllBytes(files.get(i).toPath()));
        }
    }

    private static int photoCount(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rv_pics)).getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list in a PullToRefreshListView, once filled. */
    private static ListView list(Activity a, int id) {
        ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        // Waits until the list holds at least one item beyond its header and footer views, so this
        // never returns for an empty list.
        TestSupport.waitFor("list", () -> lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        return lv;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // The controller is recorded so closeScreens destroys it after the test.
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        opened.add(controller);
        return controller;
    }

    private static String publicSubjects(String title) {
        // The title picks the public list: 租房 for rentals and 二手房 for sales.
        HouseListActivity houses = Robolectric.buildActivity(HouseListActivity.class,
                HouseListActivity.newIntent(RuntimeEnvironment.getApplication(), title)).setup().get();
        ListView lv = list(houses, R.id.lv_house_list);
        StringBuilder subjects = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) {
            // Only HomeHouseBean items count; other positions, such as header views, are skipped.
            if (lv.getItemAtPosition(i) instanceof HomeHouseBean) {
                subjects.append(((HomeHouseBean) lv.getItemAtPosition(i)).getSubject()).append('\n');
            }
        }
        // Subjects are joined by newlines, and callers test them with contains.
        return subjects.toString();
    }

    /** Taps a row's button and waits for the toast the backend's answer brings. */
    private static void tap(ListView lv, int i, int button, String toast) {
        // The count is taken before the click, so a toast shown earlier with the same text cannot
        // end the wait.
        int shown = ShadowToast.shownToastCount();
        row(lv, i).findViewById(button).performClick();
        TestSupport.waitFor(toast, () -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void confirmDelete(ListView lv) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation dialog must ask 确认删除吗?.
        assertEquals("确认删除吗?", shadowOf(dialog).getMessage());
        int rows = count(lv);
        // The row count before the click lets the wait end once the backend's answer has removed a
        // row.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确认
        TestSupport.waitFor("删除成功", () -> count(lv) < rows);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The shown row for item i, after the list has been laid out. */
    private static View row(ListView lv, int i) {
        // Letting 50 ms of main-looper time pass lets the list lay out rows after its data
        // changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // getChildAt counts only views on screen, so the index adds the headers and subtracts the
        // first visible position; for example, with one header, first visible 0 and item 1, the
        // child at index 2.
        return lv.getChildAt(lv.getHeaderViewsCount() + i - lv.getFirstVisiblePosition());
    }

    private static int count(ListView lv) {
        // Counts items only, without header or footer views.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static MySaleModel sale(ListView lv, int i) {
        // The header offset turns item index i into a list position.
        return (MySaleModel) lv.getItemAtPosition(lv.getHeaderViewsCount() + i);
    }

    private static MyRentModel rent(ListView lv, int i) {
        return (MyRentModel) lv.getItemAtPosition(lv.getHeaderViewsCount() + i);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
