/*
 * Tests the purchase order form. A complete order is sent through the stub server as a single mail
 * and closes the form. A short name is marked and starts no request, and when no server answers
 * the form stays open. form() runs the launcher setup, clears the form's static webService and
 * fills every field. waitFor() runs the main looper while the form's request threads work.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import publics.AppTestRunner;
import publics.Launch;
import stubs.StubServer;

@RunWith(AppTestRunner.class)
public class ActivityPurshaseFormTest {

    /** Lets the form's request threads answer and runs what they hand to the main looper. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s, idling the main looper each time. Unlike
        // ActivityMainMenuTest.waitFor, it does not assert, so callers check the result
        // themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static TextView field(Activity form, int id, String text) {
        TextView field = form.findViewById(id);
        field.setText(text);
        return field;
    }

    static Activity form(String name) {
        Launch.behindLicenceCheck();
        // webService is static. Clearing it stops a value left by an earlier test from showing up
        // here, and lets the second test check that invalid input starts no request.
        ActivityPurshaseForm.webService = null;
        Activity form = Robolectric.buildActivity(ActivityPurshaseForm.class).setup().get();
        field(form, R.id.txtPurchaseFormName, name);
        field(form, R.id.txtPurchaseFormMobile, "09120000000");
        field(form, R.id.txtPurchaseFormProductName, "Blue vase");
        field(form, R.id.txtPurchaseFormProductCode, "B7");
        field(form, R.id.txtPurchaseFormDescription, "Two please");
        return form;
    }

    @Test
    public void validOrderIsMailedAndClosesTheForm() throws Exception {
        StubServer.start();
        // The message list lives in the stubs package, which is kept out of the instrumenting
        // loader, so it carries mails from earlier tests. Counting first scopes the check to this
        // order.
        int before = StubServer.messages().size();
        Activity form = form("Ann Lee");
        assertEquals(View.GONE, form.findViewById(R.id.linLayPurchaseFormTell).getVisibility());
        form.findViewById(R.id.btnPurchaseFormApply).performClick();
        waitFor(form::isFinishing);
        // The five-second wait outlasts one more request interval, so a repeated send would show
        // up as a second mail.
        Thread.sleep(5000); // past the form's 4 s request interval

        assertTrue(form.isFinishing());
        assertEquals(form.getString(R.string.purshaseform_send_succesful), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> mails = StubServer.messages();
        assertEquals("one order, one mail", before + 1, mails.size());
        assertEquals("orders@contact.example", mails.get(before).get("email"));
        // The body is every field in form order, each followed by <br>.
        assertEquals("Ann Lee<br>09120000000<br>Blue vase<br>B7<br>Two please<br>", mails.get(before).get("massege"));
    }

    @Test
    public void shortRequiredFieldIsMarkedAndNoAnswerKeepsTheForm() throws Exception {
        // The test is skipped when StubServer.start() reports false. It then stops the server so
        // the form's request gets no answer.
        assumeTrue("the stand-in of another JVM serves", StubServer.start());
        StubServer.stop();
        Activity form = form("Al");
        View apply = form.findViewById(R.id.btnPurchaseFormApply);
        apply.performClick();
        // A two-letter name fails validation. The field's text turns to the error colour, a
        // not-valid toast shows, and webService stays null.
        assertEquals(Color.parseColor("#f8c3c9"), ((TextView) form.findViewById(R.id.txtPurchaseFormName)).getCurrentTextColor());
        assertEquals(form.getString(R.string.userinfo_not_valid), ShadowToast.getTextOfLatestToast());
        assertNull(ActivityPurshaseForm.webService);

        field(form, R.id.txtPurchaseFormName, "Ann Lee");
        apply.performClick();
        // The button becomes enabled again once the failed request has been handled. The form
        // stays open and shows the no-internet toast, then the try-later toast.
        waitFor(apply::isEnabled);
        assertTrue(apply.isEnabled());
        assertFalse(form.isFinishing());
        assertTrue(ShadowToast.showedToast(form.getString(R.string.no_internet_conection)));
        assertEquals(form.getString(R.string.userinfo_do_next_time), ShadowToast.getTextOfLatestToast());
    }
}
