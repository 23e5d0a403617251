/*
 * Supplies the default status bar look that StatusBarView reads through the StatusBarTheme
 * interface: pixel sizes, icon tints and font settings. Icons are loaded from resources and tinted
 * with getForegroundColour, so a subclass that overrides only the colour recolours every icon.
 * Sizes are given in dp and turned into whole pixels using the screen density.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import appzia.backgroundscreenrecorder.R;

public class BaseStatusBarTheme implements StatusBarTheme {

	protected final Resources resources;
	protected final AssetManager assets;

	public BaseStatusBarTheme(Resources resources, AssetManager assets) {
		this.resources = resources;
		this.assets = assets;
	}

	@Override
	public int getStatusBarHeight() {
		return getSystemDimension(resources, "status_bar_height");
	}

	/**
	 * getIdentifier returns 0 when the platform has no such dimension, and the height then falls
	 * back to 0.
	 */
	private int getSystemDimension(Resources resources, String name) {
		int resourceId = resources.getIdentifier(name, "dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		} else {
			return 0;
		}
	}

	@Override
	public Typeface getFont() {
		return null;
	}

	@Override
	public float getFontSize() {
		return 16;
	}

	@Override
	public Drawable getNetworkIcon(int level) {
		// Levels 1 to 5 and 39 each pick a specific icon. Any other value, including 0, gets the
		// off icon.
		int resource = switch (level) {
			case 4 -> R.drawable.network_icon_h;
			case 1 -> R.drawable.network_icon_g;
			case 3 -> R.drawable.network_icon_3g;
			case 2 -> R.drawable.network_icon_e;
			case 5 -> R.drawable.network_icon_lte;
			case 39 -> R.drawable.network_icon_roam;
			default -> R.drawable.network_icon_off;
		};
		return tintDrawable(resources, resource, getForegroundColour());
	}

	@Override
	public Drawable getGpsIcon() {
		return tintDrawable(resources, R.drawable.stat_sys_gps_on_16, getForegroundColour());
	}

	@Override
	public Drawable getWifiIcon() {
		return tintDrawable(resources, R.drawable.stat_sys_wifi_signal_4_fully, getForegroundColour());
	}

	@Override
	public boolean usesGradient() {
		return false;
	}

	@Override
	public int getForegroundColour() {
		return resources.getColor(R.color.jellybean_status_bar);
	}

	@Override
	public int getRightPadding() {
		return dpToPx(6);
	}

	/**
	 * These sizes are private, so subclasses cannot override them; a theme with its own battery
	 * size must also override applyBatteryLayout.
	 */
	private int getBatteryWidth() {
		return dpToPx(10.5f);
	}

	private int getBatteryHeight() {
		return dpToPx(16);
	}

	@Override
	public int getSignalIconPadding() {
		return 0;
	}

	@Override
	public int getWifiIconPadding() {
		return 0;
	}

	@Override
	public void applyBatteryLayout(View batteryView) {
		batteryView.getLayoutParams().width = getBatteryWidth();
		batteryView.getLayoutParams().height = getBatteryHeight();
		((LinearLayout.LayoutParams) batteryView.getLayoutParams()).bottomMargin = dpToPx(.33f);
	}

	/**
	 * Truncates toward zero. At density 2.0, 10.5 dp gives 21 px, while 0.33 dp at density 3.0
	 * gives 0.99 and so 0 px.
	 */
	protected int dpToPx(float dp) {
		return (int) (resources.getDisplayMetrics().density * dp);
	}

	protected Drawable tintDrawable(Resources resources, int resourceId, int colour) {
		Drawable output = resources.getDrawable(resourceId);
		// SRC_IN keeps the drawable's alpha shape and replaces its colour with the given one.
		output.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
		return output;
	}

}
