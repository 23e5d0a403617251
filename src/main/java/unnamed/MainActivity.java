/*
 * Builds the whole screen once in onCreate. A SettingsReader over the default shared preferences
 * decides the theme, and that one theme object goes to every StatusBarView call so the clock, 3G,
 * GPS and Wi-Fi icons share its look. The bar shows values read only at start: time, GPS provider
 * state, Wi-Fi level and the last battery broadcast, with no listeners for later changes. The list
 * adapter gets whatever readApps parsed, and a bad asset stops the start.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.ListView;

import appzia.backgroundscreenrecorder.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the status bar in the theme that the settings choose, above the list of other apps read
 * from assets/apps.json.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SettingsReader settings = new SettingsReader(PreferenceManager.getDefaultSharedPreferences(this), getResources());
        StatusBarTheme theme = chooseTheme(settings);
        StatusBarView statusBar = new StatusBarView(this);
        LinearLayout layout = findViewById(R.id.main_layout);
        // Index 0 puts the bar above the views already in main_layout; its height is fixed by the
        // theme.
        layout.addView(statusBar, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, theme.getStatusBarHeight()));

        String time = DateFormat.getTimeFormat(this).format(new Date());
        statusBar.update(theme, settings.getBackgroundColour(), time, settings.getSignal3gLevel());

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        statusBar.updateGps(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER), theme);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo connection = wifiManager.getConnectionInfo();
        // -1 stands for not joined (no info, or network id -1); otherwise the RSSI maps to a level
        // from 0 to 4.
        int wifiLevel = connection == null || connection.getNetworkId() == -1 ? -1 : WifiManager.calculateSignalLevel(connection.getRssi(), 5);
        statusBar.updateWifi(wifiManager.isWifiEnabled(), wifiLevel, theme);

        // Android keeps the last battery broadcast; it is null only where nothing sent one yet.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // A missing scale defaults to 100, leaving the level as is; level 45 with scale 50
            // gives 45 * 100 / 50 = 90, and integer division truncates.
            statusBar.setmBatteryLevel(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale);
        }

        ListView list = findViewById(R.id.app_list);
        list.setAdapter(new AppListAdapter(readApps(), this));
    }

    private StatusBarTheme chooseTheme(SettingsReader settings) {
        int apiLevel = settings.getApiLevel();
        // The level comes from settings, not Build.VERSION.SDK_INT: below 19 gives the base theme,
        // 19 and 20 the gradient one, 21 and 22 the light one, 23 and up the semi-transparent one.
        if (apiLevel < Build.VERSION_CODES.KITKAT) {
            return new BaseStatusBarTheme(getResources(), getAssets());
        } else if (apiLevel < Build.VERSION_CODES.LOLLIPOP) {
            return new GradientStatusBarTheme(getResources(), getAssets(), settings.isKitKatGradientEnabled());
        } else if (apiLevel < Build.VERSION_CODES.M) {
            return new LightStatusBarTheme(getResources(), getAssets());
        } else {
            return new SemiTransparentStatusBarTheme(getResources(), getAssets(), settings.isLightStatusBarEnabled());
        }
    }

    private ArrayList<AppInfo> readApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        try (InputStream in = getAssets().open("apps.json")) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AppInfo app = new AppInfo();
                // Only bannerUrl is optional and stays null when absent; the other keys use
                // getString, so a missing one throws JSONException.
                app.setBannerUrl(item.optString("bannerUrl", null));
                app.setTitle(item.getString("title"));
                app.setRating(item.getString("rating"));
                app.setPackageName(item.getString("packageName"));
                app.setDownloadCount(item.getString("downloadCount"));
                app.setIconUrl(item.getString("iconUrl"));
                apps.add(app);
            }
        } catch (IOException | JSONException e) {
            // Rethrowing unchecked makes a missing or malformed apps.json fail onCreate instead of
            // showing an empty list.
            throw new IllegalStateException("assets/apps.json cannot be read", e);
        }
        return apps;
    }
}
