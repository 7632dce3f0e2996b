/*
 * Four separate screen checks, each building its activity fresh with Robolectric: the home page's
 * contract-search entry, the chart's x-axis labels, and the custom tab bar's pressed state and its
 * icons loaded from the server. Text and colour checks read the views at once. The icon checks
 * poll instead, and each poll moves the main looper's clock forward a little so image loading
 * posted to it can finish. label and centre are helpers the two tab tests share.
 */
package com.ralralor.secondhouse.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.TestSupport;
import com.ralralor.secondhouse.study.ChartActivity;
import com.ralralor.secondhouse.study.CustomTabActivity;
import com.ralralor.secondhouse.ui.ContractSearchActivity;
import com.ralralor.secondhouse.ui.Main2Activity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 合同查询 from the home page, and the two study screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        BackendServer.start();
    }

    @Test
    public void homeContractSearchOpensItsScreen() {
        // setup() runs the activity through create, start and resume to visible, so its views can
        // take clicks.
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.tv_home_htcx).performClick();
        // nextActivity supplies the ContractSearchActivity the click started; its tv_title must
        // read 合同查询.
        ContractSearchActivity search = TestSupport.nextActivity(main, ContractSearchActivity.class);
        assertEquals("合同查询", ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void chartLabelsItsSixMonths() {
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class).setup().get();
        XAxis x = ((LineChart) chart.findViewById(R.id.line_chart)).getXAxis();
        // The formatter maps an x index to a month label: index 0 gives 01月 and index 5 gives 06月,
        // so the six months sit at indices 0 to 5.
        assertEquals("01月", x.getValueFormatter().getFormattedValue(0f, x));
        assertEquals("06月", x.getValueFormatter().getFormattedValue(5f, x));
    }

    @Test
    public void customTabKeepsOneRadioPressed() {
        CustomTabActivity tabs = Robolectric.buildActivity(CustomTabActivity.class).setup().get();
        // Both colours are resolved to ARGB ints so they compare directly with each label's
        // current text colour.
        int red = tabs.getResources().getColor(R.color.red);
        int gray = tabs.getResources().getColor(R.color.text_gray);
        tabs.findViewById(R.id.rb_custom_demo2).performClick();
        assertEquals(red, label(tabs, R.id.rb_custom_demo2).getCurrentTextColor());
        // Pressing demo3 after demo2 must turn demo2 back to gray, so only one radio shows red at
        // a time.
        tabs.findViewById(R.id.rb_custom_demo3).performClick();
        assertEquals(red, label(tabs, R.id.rb_custom_demo3).getCurrentTextColor());
        assertEquals(gray, label(tabs, R.id.rb_custom_demo2).getCurrentTextColor());
        assertEquals("二手房", label(tabs, R.id.rb_custom_demo3).getText().toString());
    }

    @Test
    public void changeIconLoadsTheServersNormalAndPressedIcons() {
        CustomTabActivity tabs = Robolectric.buildActivity(CustomTabActivity.class).setup().get();
        ImageView icon = tabs.findViewById(R.id.rb_custom_demo).findViewById(R.id.iv_radio_image);
        // The label is checked right after the click, with no wait, while the icon is only polled,
        // since it arrives later.
        tabs.findViewById(R.id.btn_change).performClick();
        assertEquals("推荐", label(tabs, R.id.rb_custom_demo).getText().toString());
        // 0xFF9E9E9E and 0xFFE53935 are opaque ARGB pixel colours expected at the centre of the
        // normal and pressed icon images.
        TestSupport.waitFor("normal icon", () -> centre(icon) == 0xFF9E9E9E);
        tabs.findViewById(R.id.rb_custom_demo).performClick();
        // The same ImageView is polled again, because pressing the radio must swap its image in
        // place.
        TestSupport.waitFor("pressed icon", () -> centre(icon) == 0xFFE53935);
    }

    /** The colour at the centre of the icon's bitmap, 0 while it has none; lets Picasso's batch delay pass. */
    private static int centre(ImageView icon) {
        // The paused main looper runs nothing posted with a delay until its clock advances, so
        // each call moves it 50 ms to let such work run between polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // A null drawable, or one that is not a bitmap, reads as 0, which matches neither expected
        // colour, so polling goes on.
        if (!(icon.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // Integer division picks the middle pixel; for a 48 by 48 bitmap that is (24, 24).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Each tab radio is a compound view, and its text lives in the child tv_radio_text.
     */
    private static TextView label(CustomTabActivity tabs, int radio) {
        return tabs.findViewById(radio).findViewById(R.id.tv_radio_text);
    }
}
