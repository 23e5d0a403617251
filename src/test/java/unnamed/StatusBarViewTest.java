/*
 * Exercises one StatusBarView directly, with no activity, against the four themes built from the
 * application's resources and assets. Calls on the same view follow each other in a test, so later
 * updates are checked to override earlier ones. Drawables are identified by the resource id
 * Robolectric recorded when creating them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appzia.backgroundscreenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatusBarViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();
    private final AssetManager assets = app.getAssets();
    /**
     * getTextSize returns pixels, so expected sizes in dp are multiplied by density.
     */
    private final float density = res.getDisplayMetrics().density;
    private final StatusBarView bar = new StatusBarView(app);

    private <T extends View> T find(int id) {
        return bar.findViewById(id);
    }

    private int createdFrom(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void updateAppliesEachTheme() {
        // Each case: theme, clock colour, clock text size in dp, and whether the background is a
        // LayerDrawable, which only the gradient theme gives here.
        Object[][] cases = {
                {new BaseStatusBarTheme(res, assets), res.getColor(R.color.jellybean_status_bar), 16f, false},
                {new GradientStatusBarTheme(res, assets, true), res.getColor(R.color.kitkat_status_bar_gradient), 16f, true},
                {new LightStatusBarTheme(res, assets), 0xFFFFFFFF, 14f, false},
                {new SemiTransparentStatusBarTheme(res, assets, true), res.getColor(R.color.m_light_mode_semi_transparent_black), 14f, false},
        };
        for (Object[] c : cases) {
            StatusBarTheme theme = (StatusBarTheme) c[0];
            // Signal level 3 shows the 3G icon; -1 right after must hide it with GONE, not
            // INVISIBLE.
            bar.update(theme, 0xFF123456, "10:42", 3);
            TextView clock = find(R.id.status_bar_clock_textview);
            assertEquals("10:42", clock.getText().toString());
            assertEquals(c[1], clock.getCurrentTextColor());
            assertEquals((float) c[2] * density, clock.getTextSize(), 0.01f);
            ImageView network = find(R.id.status_bar_3g);
            assertEquals(View.VISIBLE, network.getVisibility());
            // c[3] is a boxed Boolean, so assertEquals compares it as an object with the autoboxed
            // result.
            assertEquals(c[3], bar.getBackground() instanceof LayerDrawable);

            bar.update(theme, 0xFF123456, "10:43", -1);
            assertEquals(View.GONE, network.getVisibility());
        }
    }

    @Test
    public void updateGpsShowsAndHidesTheIcon() {
        StatusBarTheme theme = new BaseStatusBarTheme(res, assets);
        ImageView gps = find(R.id.status_bar_gps);
        bar.updateGps(true, theme);
        assertEquals(View.VISIBLE, gps.getVisibility());
        assertEquals(R.drawable.stat_sys_gps_on_16, createdFrom(gps));
        bar.updateGps(false, theme);
        assertEquals(View.GONE, gps.getVisibility());
    }

    @Test
    public void updateWifiPullsTheIconOverTheOffNetworkIcon() {
        StatusBarTheme theme = new LightStatusBarTheme(res, assets);
        // update runs first so the network icon starts as the light theme's 3G drawable.
        bar.update(theme, 0, "10:42", 3);
        ImageView network = find(R.id.status_bar_3g);
        ImageView wifi = find(R.id.status_bar_wifi);
        assertEquals(R.drawable.network_icon_3g_l, createdFrom(network));

        // Wi-Fi at level 2 swaps the network icon for its off variant and pulls the Wi-Fi icon
        // left over it with a negative right margin.
        bar.updateWifi(true, 2, theme);
        assertEquals(R.drawable.network_icon_off_l, createdFrom(network));
        assertEquals(View.VISIBLE, wifi.getVisibility());
        assertTrue(((ViewGroup.MarginLayoutParams) wifi.getLayoutParams()).rightMargin < 0);

        bar.updateWifi(true, -1, theme);
        // Level -1 means not joined, and the overlap must be undone.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) wifi.getLayoutParams()).rightMargin);
    }

    @Test
    public void batteryLevelShowsAsPercent() {
        // The level is shown as given plus a percent sign; MainActivity already scales it to a
        // percent.
        bar.setmBatteryLevel(87);
        assertEquals("87%", ((TextView) find(R.id.status_bar_battery_textview)).getText().toString());
    }
}
