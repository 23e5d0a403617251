/*
 * Changes the default theme's colours for a gradient option. The flag picks one of two foreground
 * colours and, through usesGradient, tells StatusBarView to draw the gradient background. The GPS
 * icon switches to another drawable. Network and wifi icons come from the base theme, tinted with
 * this theme's colour.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import appzia.backgroundscreenrecorder.R;

public class GradientStatusBarTheme extends BaseStatusBarTheme implements StatusBarTheme {

	private final boolean gradientEnabled;

	public GradientStatusBarTheme(Resources resources, AssetManager assets, boolean gradientEnabled) {
		super(resources, assets);
		this.gradientEnabled = gradientEnabled;
	}

	@Override
	public int getForegroundColour() {
		if (usesGradient()) {
			return resources.getColor(R.color.kitkat_status_bar_gradient);
		} else {
			return resources.getColor(R.color.kitkat_status_bar_default);
		}
	}

	@Override
	public boolean usesGradient() {
		return gradientEnabled;
	}

	@Override
	public Drawable getGpsIcon() {
		return tintDrawable(resources, R.drawable.stat_sys_gps_on_19_plus, getForegroundColour());
	}

}
