/*
 * Robolectric tests for the personal centre, the second tab of Main2Activity, and for the points,
 * profile and referral screens it opens. perCenter builds and sets up Main2Activity and switches
 * to the centre tab; it is package-visible so CollectTest can use it too. Tests that need a user
 * call TestSupport.logIn before building the centre. Later, they pause and resume the same
 * ActivityController so the centre shows what an edit screen stored. Backend answers come
 * asynchronously, so results are awaited with TestSupport.waitFor, which polls toasts or view
 * text.
 */
package com.ralralor.secondhouse.percentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import cn.finalteam.galleryfinal.GalleryHostActivity;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.AboutActivity2;
import com.ralralor.secondhouse.ui.ChangePerActivity;
import com.ralralor.secondhouse.ui.CollectRentActivity;
import com.ralralor.secondhouse.ui.CollectSaleActivity;
import com.ralralor.secondhouse.ui.FabuActivity;
import com.ralralor.secondhouse.ui.FabuEsfActivity;
import com.ralralor.secondhouse.ui.LoginActivity;
import com.ralralor.secondhouse.ui.Main2Activity;
import com.ralralor.secondhouse.ui.ManageRentActivity;
import com.ralralor.secondhouse.ui.ManageSaleActivity;
import com.ralralor.secondhouse.ui.PostDetailActivity;
import com.ralralor.secondhouse.ui.RecommentActivity;
import com.ralralor.secondhouse.ui.XiaoQuListActivity;
import com.ralralor.secondhouse.utils.CommonUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The personal centre, Main2Activity's second tab, and the screens of points, profile and referral. */
@RunWith(RobolectricTestRunner.class)
public class PerCenterTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    /** Main2Activity switched to the personal centre tab. */
    static ActivityController<Main2Activity> perCenter() {
        // setup() takes the activity through create, start and resume; the controller is returned
        // so callers can pause and resume the centre later.
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        showPerCenter(controller.get());
        return controller;
    }

    private static void showPerCenter(Main2Activity main) {
        // The tab is chosen by clicking its radio button, as a user would.
        main.findViewById(R.id.rb_main_per).performClick();
        // Running the queued main-looper work lets the tab switch finish before callers read
        // centre views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        // The cast also covers EditText fields, since EditText is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        // Polls until the most recent toast carries exactly this text.
        TestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutOffersLoginThenTheNewMainShowsTheUser() {
        Main2Activity main = perCenter().get();
        // Logged out, the name label offers login/registration, and the sale collection entry
        // starts LoginActivity instead of its list.
        assertEquals("登录/注册", text(main, R.id.tv_per_name));
        main.findViewById(R.id.tv_collect_sale).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The sign-in button starts LoginActivity as well when no user is logged in.
        main.findViewById(R.id.tv_sign).performClick();
        LoginActivity login = TestSupport.nextActivity(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_name)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        // Login waits for the backend's answer, so the test waits until LoginActivity has started
        // something before taking it.
        TestSupport.waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Login starts a new Main2Activity, which opens on its first tab, so the centre tab has to
        // be selected again.
        Main2Activity next = TestSupport.nextActivity(login, Main2Activity.class);
        showPerCenter(next);
        // The recommender line is filled by its own request; waiting for it to become non-empty
        // also makes sure the user's name has loaded.
        TestSupport.waitFor("recommender", () -> !text(next, R.id.tv_per_recommend).isEmpty());
        assertEquals("张三", text(next, R.id.tv_per_name));
        assertEquals("暂无推荐人", text(next, R.id.tv_per_recommend));
    }

    @Test
    public void signInOncePerDayRaisesThePointsShownInMyPoints() {
        TestSupport.logIn("zhangsan", "123456");
        Main2Activity main = perCenter().get();
        main.findViewById(R.id.tv_sign).performClick();
        // The first sign-in of the day succeeds, and the centre's score label shows 25 points.
        waitForToast("签到成功");
        assertEquals("积分：25", text(main, R.id.tv_per_score));

        main.findViewById(R.id.tv_sign).performClick();
        // A second sign-in on the same day is refused with its own toast.
        waitForToast("今天已经签到过了");

        main.findViewById(R.id.tv_my_point).performClick();
        PostDetailActivity points = TestSupport.nextActivity(main, PostDetailActivity.class);
        // The points screen loads its total asynchronously and must match the centre's 25.
        TestSupport.waitFor("score", () -> "25".equals(text(points, R.id.tv_total_points)));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        TestSupport.logIn("zhangsan", "123456");
        Main2Activity main = perCenter().get();
        // Each pair is an entry view id and the screen that its click must start: eleven entries
        // in all, checked in turn.
        Object[][] entries = {{R.id.tv_fabu_czf, FabuActivity.class}, {R.id.tv_fabu_esf, FabuEsfActivity.class},
                {R.id.tv_manage_sale, ManageSaleActivity.class}, {R.id.tv_manage_rent, ManageRentActivity.class},
                {R.id.tv_collect_sale, CollectSaleActivity.class}, {R.id.tv_collect_rent, CollectRentActivity.class},
                {R.id.tv_my_point, PostDetailActivity.class}, {R.id.tv_my_info, ChangePerActivity.class},
                {R.id.tv_recommend, RecommentActivity.class}, {R.id.tv_xiaoqu, XiaoQuListActivity.class},
                {R.id.tv_about, AboutActivity2.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent, so each round sees only the screen its
            // own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void profileEditShowsInTheCentreAtOnce() throws Exception {
        TestSupport.logIn("zhangsan", "123456");
        // The controller is kept so the centre can be paused and resumed after the edit.
        ActivityController<Main2Activity> centre = perCenter();
        Main2Activity main = centre.get();
        main.findViewById(R.id.tv_my_info).performClick();
        ChangePerActivity per = TestSupport.nextActivity(main, ChangePerActivity.class);
        assertEquals("张三", text(per, R.id.et_nickname));
        ((TextView) per.findViewById(R.id.et_nickname)).setText("张小三");
        ((TextView) per.findViewById(R.id.et_compname)).setText("安家房产");
        ((TextView) per.findViewById(R.id.et_phone)).setText("13900000009");

        // a new mobile needs the code sent to it
        per.findViewById(R.id.btn_save).performClick();
        // The first save fails with the code toast at once, since the phone number changed and no
        // code was entered; no request is awaited.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // Asking for a code makes the backend send one, and TestSupport reads it back to fill the
        // code field.
        per.findViewById(R.id.btn_get_code).performClick();
        ((TextView) per.findViewById(R.id.et_v_code)).setText(TestSupport.smsCodeSentTo("13900000009"));

        // photo through the gallery
        per.findViewById(R.id.iv_photo).performClick();
        // The gallery intent is taken from the application's queue because the photo click starts
        // it there and not from ChangePerActivity.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // GalleryHostActivity, built from that intent, starts the system picker for a result;
        // receiveResult below answers that request with the chosen file's URI.
        GalleryHostActivity host = Robolectric.buildActivity(GalleryHostActivity.class, gallery).setup().get();
        File photo = File.createTempFile("head", ".png");
        // createTempFile already made an empty file, so REPLACE_EXISTING is needed, or Files.copy
        // would throw FileAlreadyExistsException.
        Files.copy(new File("stubs/server/images/house3.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        per.findViewById(R.id.btn_save).performClick();
        waitForToast("修改成功");
        // A successful save closes the edit screen.
        assertTrue(per.isFinishing());

        // back in the centre, without logging in again
        centre.pause().resume();
        // The new nickname appears after resume alone, with no new login, so the edit updated the
        // stored user.
        assertEquals("张小三", text(main, R.id.tv_per_name));
        main.findViewById(R.id.tv_my_info).performClick();
        ChangePerActivity shown = TestSupport.nextActivity(main, ChangePerActivity.class);
        assertEquals("安家房产", text(shown, R.id.et_compname));
        assertEquals("13900000009", text(shown, R.id.et_phone));
        // The stored thumb has become an address in the backend's upload folder, so the picked
        // photo was uploaded and not kept as a local file path.
        assertTrue(CommonUtils.getLoginUserInfo(shown).getThumb().startsWith("http://listings.example/data/upload/up"));
    }

    @Test
    public void referralIsSubmittedAndShownInTheCentre() {
        TestSupport.logIn("zhangsan", "123456");
        ActivityController<Main2Activity> controller = perCenter();
        Main2Activity main = controller.get();
        main.findViewById(R.id.tv_recommend).performClick();
        RecommentActivity rec = TestSupport.nextActivity(main, RecommentActivity.class);
        // The referral screen first loads the current recommender, which is none for this user.
        TestSupport.waitFor("recommender", () -> "暂无推荐人".equals(text(rec, R.id.tv_recommend_man)));

        ((TextView) rec.findViewById(R.id.et_realname)).setText("李四");
        ((TextView) rec.findViewById(R.id.et_mobile)).setText("13800000002");
        rec.findViewById(R.id.btn_submit).performClick();
        // After a submit the screen shows the recommender's name and mobile; the toast is checked
        // only once that text is in place.
        TestSupport.waitFor("submit", () -> "推荐人：李四 13800000002".equals(text(rec, R.id.tv_recommend_man)));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // back to the centre: shown again, it asks anew
        controller.pause().resume();
        TestSupport.waitFor("centre", () -> "推荐人：李四 13800000002".equals(text(main, R.id.tv_per_recommend)));
    }
}
