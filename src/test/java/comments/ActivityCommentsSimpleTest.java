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
import org.robolectric.shadows.ShadowToast;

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

        // with no app that can send, only the toast shows
        activity.findViewById(R.id.btnSendSugestionByEmail).performClick();
        assertEquals("your divice not suported", ShadowToast.getTextOfLatestToast());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mailer";
        mail.activityInfo.name = "org.example.mailer.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), mail);
        activity.findViewById(R.id.btnSendSugestionByEmail).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {G.EMAIL_CENTER}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("More colours", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
