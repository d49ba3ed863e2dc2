package contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.makebeautifulpages.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import publics.AppTestRunner;
import publics.G;

@RunWith(AppTestRunner.class)
public class CustomContactItemTest {

    @Test
    public void siteTapAddsWhatTheAddressLacks() {
        G.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomContactItem item = new CustomContactItem(G.currentActivity);
        // Each pair holds the address given to SetInfo and the data string expected on the intent
        // started by the tap.
        String[][] cases = {{"www.shop.example", "http://www.shop.example"}, {"https://shop.example", "https://shop.example"}};
        for (String[] c : cases) {
            item.SetInfo("Site", c[0], "-", CustomContactItem.CONTACT_SITE);
            item.findViewById(R.id.LinearLayoutContactItemMain).performClick();
            assertEquals(c[1], shadowOf(G.currentActivity).getNextStartedActivity().getDataString());
        }
        item.SetInfo("Site", "ab", "-", CustomContactItem.CONTACT_SITE);
        item.findViewById(R.id.LinearLayoutContactItemMain).performClick();
        assertEquals("your device not suported", ShadowToast.getTextOfLatestToast());
    }
}
