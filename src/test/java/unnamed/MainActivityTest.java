/*
 * Starts MainActivity under Robolectric after writing its settings to the default shared
 * preferences, then finds the status bar as the first child of main_layout and checks what the
 * settings did to it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import appzia.backgroundscreenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private SharedPreferences.Editor settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    private StatusBarView start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (StatusBarView) ((LinearLayout) activity.findViewById(R.id.main_layout)).getChildAt(0);
    }

    @Test
    public void startShowsTheChosenThemeAndTheApps() {
        // API level 19 with the gradient on selects the gradient theme, whose background is a
        // two-layer LayerDrawable; signal 3 shows the 3G icon.
        settings().putString(res.getString(R.string.key_api_level), "19")
                .putBoolean(res.getString(R.string.key_kit_kat_gradient), true)
                .putString(res.getString(R.string.key_signal_3g), "3")
                .putInt(res.getString(R.string.key_background_colour), 0xFF224466).commit();
        StatusBarView bar = start();

        TextView clock = bar.findViewById(R.id.status_bar_clock_textview);
        assertEquals(res.getColor(R.color.kitkat_status_bar_gradient), clock.getCurrentTextColor());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.status_bar_3g).getVisibility());
        LayerDrawable background = (LayerDrawable) bar.getBackground();
        assertEquals(2, background.getNumberOfLayers());
        ListView list = ((View) bar.getParent()).findViewById(R.id.app_list);
        // Eight rows come from the bundled apps.json read during the same start.
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    public void settingsRulesThroughTheStart() {
        // commit writes synchronously, so the activity built next reads the new value.
        settings().putString(res.getString(R.string.key_api_level), "").commit();
        TextView clock = start().findViewById(R.id.status_bar_clock_textview);
        // An empty API level does not throw; the clock comes out white, the colour
        // LightStatusBarTheme gives in StatusBarViewTest.
        assertEquals(0xFFFFFFFF, clock.getCurrentTextColor());

        settings().putString(res.getString(R.string.key_api_level), "kitkat").commit();
        // A non-numeric level is parsed as a number and its NumberFormatException escapes the
        // start.
        assertThrows(NumberFormatException.class, this::start);
    }
}
