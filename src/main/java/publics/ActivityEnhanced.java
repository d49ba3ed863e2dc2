/*
 * Base activity that stores itself in G.currentActivity on every resume, so shared code can start
 * activities from whichever one is in front.
 */
package publics;

import android.app.Activity;

public abstract class ActivityEnhanced extends Activity {
	
	protected void onResume() {
		
		G.currentActivity = this;
        super.onResume();
    }
	
	protected void onPause() {
        super.onPause();
    }
}
