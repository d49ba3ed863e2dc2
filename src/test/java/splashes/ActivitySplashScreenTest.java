/*
 * Drives the splash activity under Robolectric in both of its modes, moving the main looper's
 * clock by hand so delayed steps can be timed. The entry test sets G.SplashType before building
 * the activity, checks the image, text and logo, then checks that the main menu starts at 3000 ms
 * with scale_entry and that the splash finishes 1500 ms after that. The exit test reaches the
 * splash the way the app does, through back on the main menu, and checks that it only finishes.
 */
package splashes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import publics.ActivityMainMenu;
import publics.AppTestRunner;
import publics.G;
import publics.Launch;

@RunWith(AppTestRunner.class)
public class ActivitySplashScreenTest {

    /**
     * Runs every task posted to the main looper that falls due within the given time; calls add
     * up, so idle(2900) then idle(100) reach 3000 ms.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(ActivitySplashScreen s) {
        return ((TextView) s.findViewById(R.id.txtSplashText)).getText().toString();
    }

    @Test
    public void entrySplashShowsItsDataThenOpensTheMainMenuAndFinishes() {
        Launch.behindLicenceCheck();
        G.SplashType = ActivitySplashScreen.SPLASH_TYPE_ENTRY;
        ActivitySplashScreen s = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.imgSplashBackImage).getVisibility());
        assertEquals("Welcome to Make Beautiful Pages", text(s));
        assertEquals(View.VISIBLE, s.findViewById(R.id.imgSplashLogo).getVisibility());

        ShadowActivity shadow = shadowOf(s);
        idle(2900);
        // Nothing has started at 2900 ms but something has by 3000, which pins the main-menu start
        // between the two times.
        assertNull(shadow.getNextStartedActivity());
        idle(100);
        assertEquals(ActivityMainMenu.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.scale_entry, shadow.getPendingTransitionEnterAnimationResourceId());
        // The splash stays open after starting the menu and finishes only a further 1500 ms on, at
        // 4500 ms in all.
        assertFalse(s.isFinishing());
        idle(1500);
        assertTrue(s.isFinishing());
    }

    @Test
    public void backOnTheMainMenuShowsTheExitSplashWhichOnlyFinishes() {
        Launch.behindLicenceCheck();
        G.SplashType = ActivitySplashScreen.SPLASH_TYPE_ENTRY;
        ActivityMainMenu menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        // Back on the menu is expected to finish it, switch G.SplashType to the exit value and
        // start the splash; that started intent builds the splash below.
        assertEquals(ActivitySplashScreen.SPLASH_TYPE_EXET, G.SplashType);

        ActivitySplashScreen s = Robolectric.buildActivity(ActivitySplashScreen.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(0xFF263238, ((ColorDrawable) s.findViewById(R.id.LinearLayoutSplashBackColor).getBackground()).getColor());
        assertEquals(View.INVISIBLE, s.findViewById(R.id.imgSplashBackImage).getVisibility());
        assertEquals("Thank you for visiting", text(s));
        // By 3500 ms the exit splash has finished without starting anything, unlike the entry
        // splash.
        idle(3500);
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
