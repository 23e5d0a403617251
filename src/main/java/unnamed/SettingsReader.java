/*
 * Reads the status bar settings from SharedPreferences, looking up each key by its string
 * resource. Each getter supplies a default when its value is missing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import appzia.backgroundscreenrecorder.R;

public class SettingsReader {

    private final SharedPreferences prefs;
    private final Resources resources;

    public SettingsReader(SharedPreferences prefs, Resources resources) {
        this.prefs = prefs;
        this.resources = resources;
    }

    public int getApiLevel() {
        String apiLevel = prefs.getString(resources.getString(R.string.key_api_level), "");
        // A missing or empty value means Lollipop (API 21). Any other text must be a whole number,
        // or Integer.valueOf throws NumberFormatException.
        return TextUtils.isEmpty(apiLevel) ? Build.VERSION_CODES.LOLLIPOP : Integer.valueOf(apiLevel);
    }

    public int getBackgroundColour() {
        return prefs.getInt(resources.getString(R.string.key_background_colour), 0);
    }

    public boolean isKitKatGradientEnabled() {
        return prefs.getBoolean(resources.getString(R.string.key_kit_kat_gradient), false);
    }

    public int getSignal3gLevel() {
        // Stored as text, and a missing value gives -1. A negative level passed to
        // StatusBarView.update hides the signal icon.
        return Integer.parseInt(prefs.getString(resources.getString(R.string.key_signal_3g), "-1"));
    }

    public boolean isLightStatusBarEnabled() {
        return prefs.getBoolean(resources.getString(R.string.key_m_light_status_bar), false);
    }

}
