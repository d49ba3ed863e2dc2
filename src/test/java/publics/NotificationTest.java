/*
 * Posts a notification through G.Notification and checks it with the notification manager's
 * shadow. The title, text and ticker come straight from the arguments, and the icon is the
 * launcher icon. Tapping opens ACTION_VIEW on a market details URI built from the package
 * argument.
 */
package publics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NotificationTest {

    @Test
    public void notificationOpensTheStorePageOfTheLink() {
        G app = (G) RuntimeEnvironment.getApplication();
        app.Notification("New version", "Version 2 is out", "com.example.makebeautifulpages", "Update");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read back with id 0, the id the call is expected to post under.
        Notification n = shadowOf(manager).getNotification(0);
        assertEquals("New version", shadowOf(n).getContentTitle());
        assertEquals("Version 2 is out", shadowOf(n).getContentText());
        assertEquals("Update", n.tickerText.toString());
        assertEquals(com.example.makebeautifulpages.R.drawable.ic_launcher, n.icon);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("market://details?id=com.example.makebeautifulpages", tap.getDataString());
    }
}
