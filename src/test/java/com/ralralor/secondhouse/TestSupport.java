package com.ralralor.secondhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralralor.secondhouse.ui.LoginActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** What the tests and the launcher share: the host's part of running the app under Robolectric. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds (HTTP answers come on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds and shows the activity that {@code from} started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextActivity(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the services the app started so far, as the system would, until each has handled its intent. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The code the screen made, read from the app's own request log line (there is no SMS here). */
    public static String smsCodeSentTo(String phone) {
        Pattern sent = Pattern.compile("smscode\\?mobile=" + phone + "&mobile_code=(\\d{4})");
        String[] code = new String[1];
        waitFor("sms code for " + phone, () -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("http")) {
                Matcher m = sent.matcher(item.msg);
                if (m.find()) {
                    code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Opens a house list's more-filters dialog (更多), clicks the views and confirms. */
    public static void more(Activity houseList, int... views) {
        houseList.findViewById(R.id.tv_f_hx).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        for (int v : views) {
            more.findViewById(v).performClick();
        }
        more.findViewById(R.id.tv_select_sure).performClick();
    }

    /** Asks the backend straight, e.g. "Push/fb_esf_post?mid=1&..."; returns its answer. */
    public static String backend(String pathAndQuery) throws IOException {
        try (InputStream in = new URL("http://listings.example/Api/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Publishes a listing for user mid straight through the backend (Push/fb_esf_post). */
    public static void publishEsf(String mid, String subject) throws IOException {
        String q = "mid=" + mid + "&subject=" + URLEncoder.encode(subject, "UTF-8")
                + "&lpmc=" + URLEncoder.encode("万达华府", "UTF-8") + "&ccid1=7&zj=80&mj=90&shi=2&ting=1&wei=1";
        assertTrue(backend("Push/fb_esf_post?" + q).contains("发布成功"));
    }

    /** Logs in through LoginActivity as a user would; returns once the app went on to Main2Activity. */
    public static void logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        waitFor("login of " + name, login::isFinishing);
    }
}
