/*
 * Both startScroll overloads pass fixedDuration to the parent's five-argument method, so the
 * default of 250 ms or setFixedDuration sets the speed. A new value applies only to scrolls
 * started after it.
 */
package publics;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls last a fixed number of milliseconds, whatever duration is asked for.
 */
public class FixedSpeedScroller extends Scroller {

	private int fixedDuration = 250;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public void setFixedDuration(int duration) {
		fixedDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, fixedDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, fixedDuration);
	}
}
