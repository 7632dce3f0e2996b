/*
 * Covers both splash and ad-screen pairs, new and old, with the main looper advanced by hand so
 * their timers fire on demand. On a first start the splash opens Main2Activity and starts a
 * service. The test runs that service, waits for the saved-picture flag read through SPUtils, then
 * compares the saved file byte for byte with the served image. A second start must go to the ad
 * screen, which shows the picture and moves to Main2Activity after its countdown. Other tests
 * cover skip, enter and the no-network dialog, and each confirms no second Main2Activity launch
 * comes once the countdown would have run out.
 */
package com.ralralor.secondhouse.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import backend.BackendServer;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.AdBannerActivity;
import com.ralralor.secondhouse.ui.AdBannerActivityNew;
import com.ralralor.secondhouse.ui.Main2Activity;
import com.ralralor.secondhouse.ui.SplashActivity;
import com.ralralor.secondhouse.ui.SplashActivityNew;
import com.ralralor.secondhouse.utils.Constant;
import com.ralralor.secondhouse.utils.PhotoUtil;
import com.ralralor.secondhouse.utils.SPUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/** Splash pictures: the service saves the backend's picture, the next start shows it as an ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The application whose shadow is asked, at the end of several tests, whether any launch is
     * still left over.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        BackendServer.start();
        // Granted before every test, so no run depends on a permission request being answered.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void firstStartSavesThePictureAndTheSecondShowsItThenMain2() throws IOException {
        SplashActivityNew first = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        // StartTest sees nothing started after 2 s, and here 3 s is enough, so the splash timer
        // fires between 2 and 3 s.
        idle(3);
        assertStarted(first, Main2Activity.class);
        // Robolectric only records startService calls and does not run them, so the picture-saving
        // service runs only through runStartedServices.
        TestSupport.runStartedServices();
        // The flag is polled because saving may finish after runStartedServices returns.
        TestSupport.waitFor("ad picture", () -> (boolean) SPUtils.getSp(app, Constant.ADS_PIC_SAVE_LOCAL, false));
        String path = (String) SPUtils.getSp(app, Constant.ADS_PIC_URL_LOCAL, "");
        // Byte-for-byte equality with the file under stubs/server/images shows the saved file is
        // the served picture, not a re-encoded copy.
        assertArrayEquals(served("splash1.png"), Files.readAllBytes(Paths.get(path)));

        SplashActivityNew second = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        idle(3);
        // Once the picture is saved, the second start must go to the ad screen instead of straight
        // to Main2Activity.
        AdBannerActivityNew ad = TestSupport.nextActivity(second, AdBannerActivityNew.class);
        assertNotNull(((ImageView) ad.findViewById(R.id.iv_ad)).getDrawable());
        // The ad screen's countdown also ends within these 3 s, and then it must open
        // Main2Activity and finish.
        idle(3);
        assertStarted(ad, Main2Activity.class);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adScreenLeavesOnSkipOrEnterAndItsCountdownThenOpensNothing() {
        ActivityController<AdBannerActivityNew> skip = Robolectric.buildActivity(AdBannerActivityNew.class).setup();
        skip.get().findViewById(R.id.tv_jump).performClick();
        ActivityController<AdBannerActivityNew> enter = Robolectric.buildActivity(AdBannerActivityNew.class).setup();
        enter.get().findViewById(R.id.btn_enter_app).performClick();
        // the tap itself stops the countdown: the finished screens are not destroyed yet
        for (ActivityController<AdBannerActivityNew> c : Arrays.asList(skip, enter)) {
            assertStarted(c.get(), Main2Activity.class);
        }
        // Four seconds is past both countdowns, so a null here proves neither timer fired a second
        // launch.
        idle(4);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheSplashWaitsAndTheAdScreenAsks() {
        // The active network is kept before it is cleared so the test can restore it later.
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A null active network is how this test models being offline.
        connectivity.setActiveNetworkInfo(null);
        ActivityController<SplashActivityNew> splash = Robolectric.buildActivity(SplashActivityNew.class).setup();
        idle(4);
        // While offline the splash starts no activity and no service and shows no dialog: it only
        // waits.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(ShadowDialog.getLatestDialog());
        // the user turns the network on and comes back
        connectivity.setActiveNetworkInfo(network);
        // Pausing and resuming replays onResume, where the splash must check the network again and
        // go on.
        splash.pause().resume();
        idle(3);
        assertStarted(splash.get(), Main2Activity.class);

        // Offline again, each new AdBannerActivityNew must show its no-network dialog at once,
        // which clickDialog checks.
        connectivity.setActiveNetworkInfo(null);
        ActivityController<AdBannerActivityNew> goOn = Robolectric.buildActivity(AdBannerActivityNew.class).setup();
        // The positive 确认 button goes on to Main2Activity, while the neutral 取消 button below only
        // finishes the screen.
        clickDialog(DialogInterface.BUTTON_POSITIVE, "确认");
        assertStarted(goOn.get(), Main2Activity.class);
        ActivityController<AdBannerActivityNew> cancel = Robolectric.buildActivity(AdBannerActivityNew.class).setup();
        clickDialog(DialogInterface.BUTTON_NEUTRAL, "取消");
        assertTrue(cancel.get().isFinishing());
        idle(4); // either button stopped the countdown
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oldPairSavesThePictureAndShowsItOnTheNextStart() throws IOException {
        // In the older pair the test reads the flag under the literal key welcome_saved and the
        // file from PhotoUtil's ad picture list, instead of the Constant keys.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3);
        assertStarted(first, Main2Activity.class);
        TestSupport.runStartedServices();
        TestSupport.waitFor("welcome picture", () -> (boolean) SPUtils.getSp(app, "welcome_saved", false));
        // The first entry of PhotoUtil's ad picture list must hold exactly the served splash1.png
        // bytes.
        assertArrayEquals(served("splash1.png"), Files.readAllBytes(Paths.get(PhotoUtil.getAdPicFiles().get(0))));

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3);
        AdBannerActivity ad = TestSupport.nextActivity(second, AdBannerActivity.class);
        ImageView picture = ad.findViewById(R.id.iv_ad);
        // The new ad screen has its drawable as soon as setup returns, but this one loads the
        // picture later, so the drawable is polled.
        TestSupport.waitFor("picture shown", () -> picture.getDrawable() != null);
        // Two seconds after the picture shows is enough for this screen's countdown to end.
        idle(2);
        assertStarted(ad, Main2Activity.class);

        // 立即进入 while the countdown runs opens Main2Activity once
        AdBannerActivity enter = Robolectric.buildActivity(AdBannerActivity.class).setup().get();
        ImageView shown = enter.findViewById(R.id.iv_ad);
        TestSupport.waitFor("picture shown", () -> shown.getDrawable() != null);
        enter.findViewById(R.id.btn_enter_app).performClick();
        assertStarted(enter, Main2Activity.class);
        idle(3);
        // Three more seconds pass the countdown, and a null proves the tap stopped it rather than
        // leaving a second launch queued.
        assertNull(shadowOf(app).getNextStartedActivity());

        // so does 确认 in the no-network dialog
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Going offline before setup makes this ad screen raise its no-network dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        AdBannerActivity offline = Robolectric.buildActivity(AdBannerActivity.class).setup().get();
        ImageView local = offline.findViewById(R.id.iv_ad);
        TestSupport.waitFor("picture shown", () -> local.getDrawable() != null);
        clickDialog(DialogInterface.BUTTON_POSITIVE, "确认");
        assertStarted(offline, Main2Activity.class);
        idle(3);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Moves the paused main looper's clock forward, so every task posted with a delay of up to
     * that many seconds runs.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // With nothing started, getNextStartedActivity gives null and the test fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The title and button label are checked before the click, so a wrong dialog fails here and
     * not in a later assertion.
     */
    private static void clickDialog(int which, String label) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("没有可用的网络", shadowOf(dialog).getTitle().toString());
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        // idle() runs what the click posted, such as the launch or the finish, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] served(String name) throws IOException {
        // The path is relative, so it resolves against the directory the tests run from.
        return Files.readAllBytes(Paths.get("stubs/server/images", name));
    }
}
