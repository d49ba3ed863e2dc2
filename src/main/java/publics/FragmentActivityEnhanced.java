/*
 * The field is assigned before super.onResume, so code that runs during the parent's resume
 * already sees this activity. The field keeps whichever activity resumed last.
 */
package publics;

import android.support.v4.app.FragmentActivity;

/**
 * The FragmentActivity counterpart of ActivityEnhanced: each resumed subclass becomes
 * G.currentActivity.
 */
public abstract class FragmentActivityEnhanced extends FragmentActivity {

	protected void onResume() {
		G.currentActivity = this;
		super.onResume();
	}
}
