/*
 * Paints a full battery scaled to the view; setBatteryColour recolours the shared Paint and
 * invalidates so onDraw repaints.
 */
package appzia.backgroundscreenrecorder.cleanstatusbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a full battery: a terminal on top of a body, both filled in the battery colour.
 */
public class BatteryMeterView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BatteryMeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBatteryColour(int colour) {
		paint.setColor(colour);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		// Terminal: top eighth, middle half of the width; a 16x32 view gives x 4 to 12, y 0 to 4,
		// body below.
		float terminalHeight = height / 8;
		canvas.drawRect(width / 4, 0, width * 3 / 4, terminalHeight, paint);
		canvas.drawRect(0, terminalHeight, width, height, paint);
	}
}
