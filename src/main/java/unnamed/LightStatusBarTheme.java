/*
 * A light theme with white icons and text, a medium-weight asset font at 14 dp, and its own
 * paddings and battery size. Every icon is tinted through getForegroundColour, so a subclass can
 * change the colour of all of them by overriding that one method.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import appzia.backgroundscreenrecorder.R;

public class LightStatusBarTheme extends BaseStatusBarTheme {

	public LightStatusBarTheme(Resources resources, AssetManager assets) {
		super(resources, assets);
	}

	@Override
	public int getForegroundColour() {
		return resources.getColor(android.R.color.white);
	}

	@Override
	public Typeface getFont() {
		// Loads the font from assets on every call, and a missing asset makes createFromAsset
		// throw.
		return Typeface.createFromAsset(assets, "fonts/HelveticaNeue Medium.ttf");
	}

	@Override
	public float getFontSize() {
		return 14;
	}

	@Override
	public Drawable getNetworkIcon(int level) {
		// Uses the same level mapping as the base theme, but with the light drawables.
		int resource = switch (level) {
			case 4 -> R.drawable.network_icon_h_l;
			case 1 -> R.drawable.network_icon_g_l;
			case 3 -> R.drawable.network_icon_3g_l;
			case 2 -> R.drawable.network_icon_e_l;
			case 5 -> R.drawable.network_icon_lte_l;
			case 39 -> R.drawable.network_icon_roam_l;
			default -> R.drawable.network_icon_off_l;
		};
		return tintDrawable(resources, resource, getForegroundColour());
	}

	@Override
	public Drawable getGpsIcon() {
		return tintDrawable(resources, R.drawable.stat_sys_gps_on_19_plus, getForegroundColour());
	}

	@Override
	public Drawable getWifiIcon() {
		return tintDrawable(resources, R.drawable.stat_sys_wifi_signal_4_fully_l, getForegroundColour());
	}

	@Override
	public int getRightPadding() {
		return dpToPx(8);
	}

	/**
	 * These private sizes are reached only through the applyBatteryLayout override below. Unlike
	 * the base version, that override sets no bottom margin.
	 */
	private int getBatteryWidth() {
		return dpToPx(10);
	}

	private int getBatteryHeight() {
		return dpToPx(15.5f);
	}

	@Override
	public int getSignalIconPadding() {
		return dpToPx(3);
	}

	@Override
	public int getWifiIconPadding() {
		return dpToPx(4);
	}

	@Override
	public void applyBatteryLayout(View batteryView) {
		batteryView.getLayoutParams().width = getBatteryWidth();
		batteryView.getLayoutParams().height = getBatteryHeight();
	}

}
