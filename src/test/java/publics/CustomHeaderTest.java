/*
 * Tests the slide-out menu in the main menu's header. G titles are set before start(), and the
 * test checks which rows show, what each row opens, and that back first closes the open menu. It
 * reuses ActivityMainMenuTest's start, click and opened helpers.
 */
package publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static publics.ActivityMainMenuTest.click;
import static publics.ActivityMainMenuTest.opened;
import static publics.ActivityMainMenuTest.start;

import android.content.Intent;
import android.view.View;

import com.example.makebeautifulpages.R;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CustomHeaderTest {

    @Test
    public void headerMenuOpensOverTheScreenEachRowOpensItsScreenAndBackClosesIt() throws Exception {
        Launch.behindLicenceCheck();
        // With its title set to "0", the contact row is expected to be hidden, while the about row
        // with a real title shows.
        G.AboutUsTitle = "About us";
        G.ContactUsTitle = "0";
        ActivityMainMenu m = start();
        CustomHeader header = (CustomHeader) m.findViewById(R.id.customHeaderMainPageOne);
        assertFalse(header.isMenuOpen());

        // Tapping the header's menu frame opens the menu. isShown then tells whether a row is on
        // screen.
        m.findViewById(R.id.FrameLayoutHeaderMenu).performClick();
        assertTrue(header.isMenuOpen());
        View aboutUs = m.findViewById(R.id.layoutSlideMenuAboutUs);
        assertTrue(aboutUs.isShown());
        assertTrue(m.findViewById(R.id.layoutSlidingMenuUserInformation).isShown());
        assertFalse(m.findViewById(R.id.layoutSlideMenuContactUs).isShown());
        assertFalse(m.findViewById(R.id.layoutSlidingMenuProducts).isShown());

        // Each row's click is read back as the next started intent, so every row must start
        // exactly one activity.
        assertEquals(info.alls.makebeautifulpages.BeautifulPageActivity.class.getName(), opened(m, R.id.layoutSlideMenuAboutUs));
        assertEquals(G.viewWhat_ABOUTUS, G.viewWhat);
        assertEquals(purchase.ActivityPurshaseForm.class.getName(), opened(m, R.id.layoutSlidingMenuPurchaseOrder));
        assertEquals(comments.ActivityCommentsSimple.class.getName(), opened(m, R.id.layoutSlideMenuComments));
        // Filter type 2 makes the list open as the news list.
        assertEquals(2, click(m, R.id.layoutSlidingMenuNews).getIntExtra("PRODUCTS_FILLTER_TYPE", 0));
        assertTrue(click(m, R.id.layoutSlidingMenuUserInformation).getBooleanExtra("FROM_MENU", false));
        // Send app opens a chooser rather than a named screen.
        assertEquals(Intent.ACTION_CHOOSER, click(m, R.id.layoutSlidingMenuSendApp).getAction());

        // Back first closes the open menu and stays on the screen.
        m.onBackPressed();
        assertFalse(header.isMenuOpen());
        assertFalse(aboutUs.isShown());
        assertFalse(m.isFinishing());
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
