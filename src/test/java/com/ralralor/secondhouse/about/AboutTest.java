/*
 * Checks the update offer on two About screens against the backend replacement. When the installed
 * version is below the server's, AboutActivity2 shows the update row. Clicking it downloads the
 * file and starts a view intent for the package installer. When the installed versionCode is
 * raised to match, AboutActivity shows the server's version name but no update. Both tests also
 * check that sharing starts a chooser around a send intent carrying the app link.
 */
package com.ralralor.secondhouse.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.AboutActivity;
import com.ralralor.secondhouse.ui.AboutActivity2;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About and update: the backend's version record is {version "2", name "1.1", url .../secondhouse.apk}. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Robolectric supplies a fresh application for each test, so permissions and package changes
     * do not leak between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test so every screen's requests get answers.
        BackendServer.start();
    }

    /**
     * The installed version name is 1.0, below the server's. The update row must therefore become
     * visible once the server's answer is handled.
     */
    @Test
    public void higherServerVersionIsOfferedAndItsFileGoesToTheInstaller() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AboutActivity2 about = Robolectric.buildActivity(AboutActivity2.class).setup().get();
        assertEquals("当前版本: 1.0", text(about, R.id.tv_version_now));
        View update = about.findViewById(R.id.tv_update);
        TestSupport.waitFor("update offer", () -> update.getVisibility() == View.VISIBLE);

        update.performClick();
        // The download finishes off the main thread, so the test waits for any started activity
        // before reading it.
        TestSupport.waitFor("installer", () -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI from the install intent is read back through the ContentResolver. It
        // must match the served file byte for byte.
        try (InputStream apk = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/secondhouse.apk")), readAll(apk));
        }

        about.findViewById(R.id.rl_share).performClick();
        // The share click starts a chooser; the actual send intent is its EXTRA_INTENT extra.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.house-portal.example/app/"));
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        PackageManager pm = app.getPackageManager();
        PackageInfo installed = pm.getPackageInfo(app.getPackageName(), 0);
        // A versionCode of 2 equals the server's version number, so no update is offered, while
        // the shown version name stays 1.0.
        installed.versionCode = 2;
        shadowOf(pm).installPackage(installed);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本: 1.0", text(about, R.id.tv_version_local));
        // Waiting for the server's version name first makes sure the answer was handled before the
        // update row is checked for GONE.
        TestSupport.waitFor("server version", () -> "最新版本: 1.1".equals(text(about, R.id.tv_version_new)));
        assertEquals(View.GONE, about.findViewById(R.id.tv_update).getVisibility());

        about.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // This screen's share text must end with the link, while AboutActivity2's only has to
        // contain it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.house-portal.example/app/"));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
