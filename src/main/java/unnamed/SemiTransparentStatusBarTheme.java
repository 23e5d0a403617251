/*
 * A light theme whose foreground colour can switch to a semi-transparent black. Every inherited
 * icon and text colour goes through getForegroundColour, so the flag recolours all of them.
 */
package unnamed;

import android.content.res.AssetManager;
import android.content.res.Resources;

import appzia.backgroundscreenrecorder.R;

public class SemiTransparentStatusBarTheme extends LightStatusBarTheme {

	private final boolean semiTransparent;

	public SemiTransparentStatusBarTheme(Resources resources, AssetManager assets, boolean semiTransparent) {
		super(resources, assets);
		this.semiTransparent = semiTransparent;
	}

	@Override
	public int getForegroundColour() {
		if (semiTransparent) {
			return resources.getColor(R.color.m_light_mode_semi_transparent_black);
		} else {
			return super.getForegroundColour();
		}
	}
}
