/*
 * Everything a status bar style must supply to StatusBarView: tinted icons, font, colours,
 * paddings in pixels, battery sizing, and whether a gradient background is drawn.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface StatusBarTheme {
	Drawable getNetworkIcon(int strength);

	Drawable getGpsIcon();

	Drawable getWifiIcon();

	int getStatusBarHeight();

	int getSignalIconPadding();

	int getWifiIconPadding();

	int getRightPadding();

	Typeface getFont();

	float getFontSize();

	int getForegroundColour();

	void applyBatteryLayout(View batteryView);

	boolean usesGradient();
}
