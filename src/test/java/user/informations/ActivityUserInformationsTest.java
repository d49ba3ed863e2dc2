/*
 * Tests the user-information form: filling it, tapping Apply, and what follows on success, when
 * opened from the header menu, and on bad or unanswered input. The helpers build the form with
 * valid values in all four fields, and each test then changes one field or the stub server's
 * state. form nulls the static ActivityUserInformations.webService before every build, and the
 * bad-email test relies on it staying null while nothing is sent. A send is checked twice: the
 * shadow SMS manager holds the text message, and the stub server's mail log gains one entry.
 */
package user.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;
import static purchase.ActivityPurshaseFormTest.field;
import static purchase.ActivityPurshaseFormTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import comments.ActivityCommentsSimple;
import publics.ActivityMainMenu;
import publics.AppTestRunner;
import publics.CustomHeader;
import publics.G;
import publics.Launch;
import purchase.ActivityPurshaseForm;
import stubs.StubServer;

@RunWith(AppTestRunner.class)
public class ActivityUserInformationsTest {

    static Activity form(Intent intent) {
        Launch.behindLicenceCheck();
        ActivityUserInformations.webService = null;
        Activity form = Robolectric.buildActivity(ActivityUserInformations.class, intent).setup().get();
        field(form, R.id.txtUserinfoName, "Ann Lee");
        field(form, R.id.txtUserinfoCompany, "Vase Co");
        field(form, R.id.txtUserinfoMobile, "09120000000");
        field(form, R.id.txtUserinfoEmail, "ann@site.com");
        return form;
    }

    /** Taps Apply as a user can: only while it is enabled. */
    static View apply(Activity form) {
        // checkedPerformClick fails the test when the view is disabled or not shown, where
        // performClick would click anyway.
        View apply = form.findViewById(R.id.btnUserinfoApply);
        shadowOf(apply).checkedPerformClick();
        return apply;
    }

    static void send(Activity form) throws Exception {
        apply(form);
        // Finishing follows the tap only after a delay, so the helper waits for it and then
        // asserts, failing if the wait ran out.
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sentInformationIsStoredAndOpensTheMainMenu() throws Exception {
        StubServer.start();
        int before = StubServer.messages().size();
        Activity form = form(new Intent());
        send(form);
        Thread.sleep(5000); // past the form's 4 s request interval

        // The SMS joins name, company, mobile, an empty line, email and a last empty line with
        // newlines; the mail body has the same sequence with <br> in place of each newline.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+15550100002", sms.getDestinationAddress());
        assertEquals("Ann Lee\nVase Co\n09120000000\n\nann@site.com\n\n", sms.getText());
        // The log is shared with earlier tests and other JVMs, so only the count taken before the
        // send tells which entry is new.
        assertEquals("one send, one mail", before + 1, StubServer.messages().size());
        Map<String, String> mail = StubServer.messages().get(before);
        assertEquals("users@contact.example", mail.get("email"));
        assertEquals("Ann Lee<br>Vase Co<br>09120000000<br><br>ann@site.com<br><br>", mail.get("massege"));
        assertEquals("True", G.preferences.getString("USER_INFO_COMPLETED", ""));
        assertEquals(1, G.preferences.getInt("USER_INFO_IS_SHOW", 0));
        assertEquals(ActivityMainMenu.class.getName(), started(form));
    }

    @Test
    public void openedFromTheHeaderMenuItDoesNotReopenTheMainMenu() throws Exception {
        StubServer.start();
        Launch.behindLicenceCheck();
        // The header is built on a comments screen set as G.currentActivity, and the purchase item
        // is tapped first to show that menu taps start activities from that host.
        Activity host = Robolectric.buildActivity(ActivityCommentsSimple.class).setup().get();
        G.currentActivity = host;
        new CustomHeader(host).findViewById(R.id.FrameLayoutHeaderMenu).performClick();
        host.findViewById(R.id.layoutSlidingMenuPurchaseOrder).performClick();
        assertEquals(ActivityPurshaseForm.class.getName(), started(host));
        host.findViewById(R.id.layoutSlidingMenuUserInformation).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("FROM_MENU", false));

        // Built from the menu's intent, which carries FROM_MENU true, the form is expected to
        // finish after sending without starting the main menu.
        Activity form = form(intent);
        send(form);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void badEmailIsMarkedAndNoAnswerKeepsTheFormUntilNextTime() throws Exception {
        Activity form = form(new Intent());
        int pink = Color.parseColor("#f8c3c9");
        for (String bad : new String[] {"ann.site.com", "ann@sitecom", "ann@site.c", "ann@s.com", "an@site.com"}) {
            TextView email = field(form, R.id.txtUserinfoEmail, bad);
            apply(form);
            assertEquals(bad, pink, email.getCurrentTextColor());
        }
        assertEquals(form.getString(R.string.userinfo_not_valid), ShadowToast.getTextOfLatestToast());
        assertNull(ActivityUserInformations.webService);

        assumeTrue("the stand-in of another JVM serves", StubServer.start());
        StubServer.stop();
        TextView email = field(form, R.id.txtUserinfoEmail, "ann@site.com");
        View apply = apply(form);
        assertEquals(Color.BLACK, email.getCurrentTextColor());
        // Apply is expected to come back enabled once the failed request ends, with the form still
        // open and "False" stored.
        waitFor(apply::isEnabled);
        assertTrue(apply.isEnabled());
        assertFalse(form.isFinishing());
        assertTrue(ShadowToast.showedToast(form.getString(R.string.no_internet_conection)));
        assertEquals(form.getString(R.string.userinfo_do_next_time), ShadowToast.getTextOfLatestToast());
        assertEquals("False", G.preferences.getString("USER_INFO_COMPLETED", ""));

        form.findViewById(R.id.btnUserinfoNextTime).performClick();
        assertEquals(ActivityMainMenu.class.getName(), started(form));
        assertTrue(form.isFinishing());
    }
}
