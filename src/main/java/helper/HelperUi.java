/*
 * Walks a view tree depth first and gives one typeface to every TextView leaf, recursing into
 * nested ViewGroups.
 */
package helper;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HelperUi {

	/**
	 * Sets the typeface on every TextView in the tree; buttons and edit texts are TextViews too.
	 */
	public static void setPersianFonts(ViewGroup group, Typeface typeface) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// The ViewGroup check comes first, so a view that is a group is only recursed into and
			// is never given the typeface itself.
			if (child instanceof ViewGroup) {
				setPersianFonts((ViewGroup) child, typeface);
			} else if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			}
		}
	}
}
