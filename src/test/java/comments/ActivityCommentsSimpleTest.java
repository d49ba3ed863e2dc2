/*
 * Checks that both send buttons carry the typed suggestion. SMS goes out as an ACTION_SENDTO
 * intent to G.SMS_CENTER, with the text placed after a newline in sms_body. Email goes out as a
 * wrapper intent whose inner message/rfc822 intent is addressed to G.EMAIL_CENTER, with the bare
 * text. Launch.behindLicenceCheck is called before the activity is built.
 */
package comments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.example.makebeautifulpages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import publics.AppTestRunner;
import publics.G;
import publics.Launch;

@RunWith(AppTestRunner.class)
public class ActivityCommentsSimpleTest {

    @Test
    public void smsAndEmailCarryTheSuggestionToTheCenter() {
        Launch.behindLicenceCheck();
        Activity activity = Robolectric.buildActivity(ActivityCommentsSimple.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtSuggestion)).setText("More colours");

        activity.findViewById(R.id.btnSendSugestionBySms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + G.SMS_CENTER, sms.getDataString());
        assertEquals("\nMore colours", sms.getStringExtra("sms_body"));

        // Robolectric's package manager starts with no other apps, so one activity matching
        // ACTION_SEND of type text/html is registered before the email button is tapped.
        ResolveInfo mailer = new ResolveInfo();
        mailer.activityInfo = new ActivityInfo();
        mailer.activityInfo.packageName = "org.example.mailer";
        mailer.activityInfo.name = "org.example.mailer.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), mailer);
        activity.findViewById(R.id.btnSendSugestionByEmail).performClick();
        // The started intent is a wrapper, as Intent.createChooser produces, and EXTRA_INTENT
        // holds the actual mail intent.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {G.EMAIL_CENTER}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("More colours", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
