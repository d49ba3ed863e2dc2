/*
 * Checks that the Application has filled G's context, preferences, typefaces, image loader,
 * database path and text size before a test runs. It also checks that the launcher screen, once
 * set up, stays put: it logs a fixed message under tag "log", starts no other screen, does not
 * finish, and records itself as G.currentActivity.
 */
package publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class LaunchTest {

    @Test
    public void applicationSetsUpAndLauncherKeepsTheLicenceCheck() {
        assertNotNull(G.context);
        assertNotNull(G.preferences);
        assertNotNull(G.tf_fa);
        assertNotNull(G.tf_fa_b);
        assertNotNull(G.tf_fa_y);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(G.DIR_DATABASE.endsWith("/parmand/comexamplemakebeautifulpages/database"));
        assertTrue(G.textSize > 0);

        ActivityController<ActivityStartApplication> launcher =
                Robolectric.buildActivity(ActivityStartApplication.class).setup();
        assertTrue(ShadowLog.getLogsForTag("log").stream().anyMatch(l -> l.msg.equals("fake:2")));
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        assertFalse(launcher.get().isFinishing());
        assertEquals(launcher.get(), G.currentActivity);
    }
}
