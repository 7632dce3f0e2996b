/*
 * Two checks of app start. The first advances the paused main looper in two 2-second steps, which
 * pins the splash timer between 2 and 4 seconds, then expects Main2Activity and the splash
 * finishing. The second builds Main2Activity, waits for its home lists to fill, and compares
 * counts and first items with the backend's data. It also inflates one project row through the
 * adapter to check that a project not on sale gets no sale-tag text or background.
 */
package com.ralralor.secondhouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.ui.bean.HomeTjlp;
import com.ralralor.secondhouse.ui.bean.HomeZx;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: splash, then the hub with its home page filled from the backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void splashWithPermissionsGrantedOpensMain2AfterItsTimer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // peek leaves the launch queue alone, so after 2 s this shows nothing has started yet
        // without using up a later launch.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // By 4 s in all, the splash must have opened Main2Activity.
        TestSupport.nextActivity(splash, Main2Activity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeTabShowsTheBackendsRecommendations() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ListView esf = main.findViewById(R.id.lv_esf_tuijian);
        ListView projects = main.findViewById(R.id.lv_lp_tuijian);
        ListView news = main.findViewById(R.id.lv_zx);
        // Only the esf list is waited on; the other two are read straight after, so they must be
        // filled by the time it is.
        TestSupport.waitFor("home page", () -> esf.getAdapter().getCount() > 0);

        // seed.json: the two recommended projects, the four newest listings, the five newest news
        assertEquals(2, projects.getAdapter().getCount());
        assertEquals("运河名邸", ((HomeTjlp) projects.getAdapter().getItem(0)).getProjectname());
        // 生态湖畔别墅 is not on sale, and the home row claims no sale state for it
        View notOnSale = projects.getAdapter().getView(1, null, projects);
        assertEquals("", ((TextView) notOnSale.findViewById(R.id.tv_tag_sale)).getText().toString());
        // A null background means no sale badge is drawn at all, not just an empty label.
        assertNull(notOnSale.findViewById(R.id.tv_tag_sale).getBackground());
        assertEquals(4, esf.getAdapter().getCount());
        assertEquals(5, news.getAdapter().getCount());
        assertEquals("淮安今年新增多条公交线路", ((HomeZx) news.getAdapter().getItem(0)).getTitle());
    }
}
