/*
 * A horizontal, right-aligned status bar built from an inflated layout of clock, battery, signal,
 * wifi and GPS views. update applies a StatusBarTheme to the whole bar, while updateGps,
 * updateWifi, setClockTime and setmBatteryLevel each change a single part. The theme is passed
 * into each call rather than stored, so callers must hand every call the same theme to keep the
 * look consistent.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appzia.backgroundscreenrecorder.R;
import appzia.backgroundscreenrecorder.cleanstatusbar.widgets.BatteryMeterView;

public class StatusBarView extends LinearLayout {

	private final TextView clockView;
	private final BatteryMeterView batteryMeter;
	private final ImageView signal3gIcon;
	private final ImageView wifiIcon;
	private final ImageView gpsIcon;
	private final TextView batteryText;

	public StatusBarView(Context context) {
		this(context, null, 0);
	}

	public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// Inflates into this view itself, so the lookups below find the layout's children, and
		// every later method relies on them.
		LayoutInflater.from(context).inflate(R.layout.status_bar, this);
		clockView = findViewById(R.id.status_bar_clock_textview);
		batteryMeter = findViewById(R.id.status_bar_battery);
		signal3gIcon = findViewById(R.id.status_bar_3g);
		wifiIcon = findViewById(R.id.status_bar_wifi);
		gpsIcon = findViewById(R.id.status_bar_gps);
		batteryText = findViewById(R.id.status_bar_battery_textview);
	}

	/**
	 * Sets the right padding first, and setBackgroundCompat keeps it when the gradient background
	 * is applied. A negative networkLevel hides the signal icon; zero or above shows the theme's
	 * icon for that level.
	 */
	public void update(StatusBarTheme statusBarTheme, int backgroundColour, String time, int networkLevel) {
		setPadding(0, 0, statusBarTheme.getRightPadding(), 0);
		statusBarTheme.applyBatteryLayout(batteryMeter);
		setClockTime(time);
		setFont(statusBarTheme.getFont());
		setFontSize(statusBarTheme.getFontSize());
		setForegroundColour(statusBarTheme.getForegroundColour());
		if (networkLevel >= 0) {
			signal3gIcon.setVisibility(VISIBLE);
			signal3gIcon.setImageDrawable(statusBarTheme.getNetworkIcon(networkLevel));
			signal3gIcon.setPadding(0, 0, statusBarTheme.getSignalIconPadding(), 0);
		} else {
			signal3gIcon.setVisibility(GONE);
		}
		if (statusBarTheme.usesGradient()) {
			// The gradient drawable is layered over the plain background colour, so the colour
			// shows through its transparent parts.
			setBackgroundCompat(this, new LayerDrawable(new Drawable[]{new ColorDrawable(backgroundColour), getResources().getDrawable(R.drawable.status_background)}));
		} else {
			setBackgroundColor(backgroundColour);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setBackgroundCompat(View view, Drawable background) {
		Rect rect = new Rect();
		background.getPadding(rect);
		// Padding is summed before the background is set and reapplied afterwards, because a
		// background with its own padding can replace the view's padding. For example, a right
		// padding of 12 px plus a drawable right inset of 0 stays 12 px.
		int top = view.getPaddingTop() + rect.top;
		int left = view.getPaddingLeft() + rect.left;
		int right = view.getPaddingRight() + rect.right;
		int bottom = view.getPaddingBottom() + rect.bottom;
		// Covers platforms older than Jelly Bean, where setBackground is not available.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(background);
		} else {
			//noinspection deprecation
			view.setBackgroundDrawable(background);
		}
		view.setPadding(left, top, right, bottom);
	}

	private int dpToPx(float dp) {
		return (int) (getResources().getDisplayMetrics().density * dp);
	}

	public void setClockTime(String time) {
		clockView.setText(time);
	}

	public void setmBatteryLevel(int batteryLevel) {
		// Shows the level with a percent sign, so 85 becomes "85%". The value is not
		// range-checked.
		batteryText.setText(batteryLevel + "%");
	}

	public void updateGps(boolean gpsEnabled, StatusBarTheme statusBarTheme) {
		if (gpsEnabled) {
			gpsIcon.setVisibility(VISIBLE);
			// Pads the GPS icon by 5 dp above and below.
			gpsIcon.setPadding(0, dpToPx(5), 0, dpToPx(5));
			gpsIcon.setImageDrawable(statusBarTheme.getGpsIcon());
		} else {
			gpsIcon.setVisibility(GONE);
		}
	}

	public void updateWifi(boolean wifiEnabled, int wifiLevel, StatusBarTheme statusBarTheme) {
		if (wifiEnabled) {
			// When a mobile level is also given, the signal icon switches to the theme's level-0
			// icon, which both mappings shown here send to the off drawable. A -6 dp right margin
			// pulls the wifi icon toward its neighbour.
			if (wifiLevel >= 0) {
				signal3gIcon.setImageDrawable(statusBarTheme.getNetworkIcon(0));
				MarginLayoutParams params = (MarginLayoutParams) wifiIcon.getLayoutParams();
				params.setMargins(0, 0, dpToPx(-6), 0);
				wifiIcon.setPadding(0, 0, statusBarTheme.getWifiIconPadding(), 0);
				wifiIcon.setLayoutParams(params);
			} else {
				// Fresh wrap-content params drop any negative margin left by an earlier call.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				wifiIcon.setPadding(0, 0, dpToPx(2), 0);
				wifiIcon.setLayoutParams(params);
			}
			wifiIcon.setVisibility(VISIBLE);
			wifiIcon.setImageDrawable(statusBarTheme.getWifiIcon());
		} else {
			wifiIcon.setVisibility(GONE);
		}
	}

	private void setFont(Typeface typeface) {
		clockView.setTypeface(typeface);
		batteryText.setTypeface(typeface);
	}

	private void setFontSize(float size) {
		// Sizes are in dp, so a theme size of 14 gives 14 dp text regardless of the user's font
		// scale.
		clockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		batteryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	private void setForegroundColour(int colour) {
		clockView.setTextColor(colour);
		batteryText.setTextColor(colour);
		// The battery meter gets the same colour as the text.
		batteryMeter.setBatteryColour(colour);
	}

}
