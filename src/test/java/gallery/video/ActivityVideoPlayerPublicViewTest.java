/*
 * Builds the player once for each VIDEO_TYPE and checks the URI given to its VideoView, which must
 * already be started after setup. Type 3 turns a bare name into an android.resource raw URI, type
 * 1 into a file under G.DIR_VIDEOES, and type 2 uses the link unchanged.
 */
package gallery.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import com.example.makebeautifulpages.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import publics.AppTestRunner;
import publics.G;
import publics.Launch;

@RunWith(AppTestRunner.class)
public class ActivityVideoPlayerPublicViewTest {

    @Test
    public void playsARawResourceAFileOfTheVideoFolderOrALink() throws Exception {
        Launch.behindLicenceCheck();
        String inner = play("inner_intro.mp4", 3);
        // The extension is dropped, so inner_intro.mp4 becomes raw/inner_intro.
        assertEquals("android.resource://com.example.makebeautifulpages/raw/inner_intro", inner);
        // Reading one byte through the content resolver shows that the raw resource really exists,
        // not only that the URI string is well formed.
        try (InputStream video = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(inner))) {
            assertTrue(video.read() >= 0);
        }
        assertEquals(G.DIR_VIDEOES + "/2.mp4", play("2.mp4", 1));
        assertEquals("http://files.example/video/intro.mp4", play("http://files.example/video/intro.mp4", 2));
    }

    private static String play(String path, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoPlayerPublicView.class)
                .putExtra("VIDEO_PATH", path).putExtra("VIDEO_TYPE", type);
        VideoView video = Robolectric.buildActivity(ActivityVideoPlayerPublicView.class, intent).setup().get()
                .findViewById(R.id.videoViewVideoPlayer);
        // ShadowVideoView.START records that start() was called on the view.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        return shadowOf(video).getVideoURIString();
    }
}
