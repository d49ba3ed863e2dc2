/*
 * Checks the video list. Four rows each show exactly one of three icons: play when the video can
 * be played as it is, download when its file is not yet in G.DIR_VIDEOES, or the video-site icon.
 * A tap on a play row starts ActivityVideoPlayerPublicView with VIDEO_PATH and VIDEO_TYPE. A tap
 * on a download row shows a progress bar, fetches promo.mp4 from StubServer into videoID.mp4 and
 * then switches the row to the play icon. setUp empties the video folder, so no test sees another
 * test's downloads.
 */
package gallery.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import publics.AppTestRunner;
import publics.G;
import publics.Launch;
import stubs.StubServer;

@RunWith(AppTestRunner.class)
public class ActivityVideoGalleryMenuTest {

    ListView list;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Launch.behindLicenceCheck();
        // The folder must already exist, because listFiles returns null for a missing folder.
        for (File file : new File(G.DIR_VIDEOES).listFiles()) {
            file.delete();
        }
    }

    @Test
    public void listShowsEveryVideoAndATapPlaysOrDownloadsThenPlays() throws Exception {
        open();
        assertEquals(4, list.getChildCount());
        // The expected icon for each row: index 0 plays, indexes 1 and 3 download, and index 2
        // shows the video-site icon.
        int[] shown = {R.id.imgVideoPalyIcon, R.id.imgVideoDownlodIcon, R.id.imgVideoAparatIcon, R.id.imgVideoDownlodIcon};
        for (int i = 0; i < 4; i++) {
            assertIcon(i, shown[i]);
            assertNotNull(((ImageView) row(i).findViewById(R.id.imgVideoThumbnail)).getDrawable());
        }
        assertEquals("Welcome", ((TextView) row(0).findViewById(R.id.txtVideoItemTitle)).getText().toString());
        row(0).performClick();
        // Type 3 with a bare file name is the bundled raw video, as the player test shows.
        assertPlays("inner_intro.mp4", 3);

        row(1).performClick();
        ProgressBar progress = row(1).findViewById(R.id.prgressBarItemVideoDownloading);
        // The progress bar is visible straight after the tap, before any bytes arrive.
        assertEquals(View.VISIBLE, progress.getVisibility());
        downloadsThenPlays(1);
        assertEquals(100, progress.getProgress());
    }

    @Test
    public void videoSiteRowsAskItsApiThenStreamOrDownload() throws Exception {
        open();
        row(2).performClick();
        // Row 2 gets a direct link from the site's API and streams it as type 2 without
        // downloading.
        assertPlays("http://files.example/video/intro.mp4", 2);
        row(3).performClick();
        // A second tap while the first download runs only shows the downloading in progress toast.
        // The download still ends with a file equal to promo.mp4.
        row(3).performClick();
        waitFor(() -> ShadowToast.showedToast("downloading in progress"));
        assertTrue(ShadowToast.showedToast("downloading in progress"));
        downloadsThenPlays(3);
        assertIcon(3, R.id.imgVideoPalyIcon);
    }

    @Test
    public void aRowTakenByAnotherVideoKeepsItsOwnIcons() throws Exception {
        open();
        row(1).performClick();
        // getView is asked to reuse row 1's view for position 2, as a scrolling ListView would.
        // The download started for row 1 must then not set the play icon on that view.
        list.getAdapter().getView(2, row(1), list);
        // Waits until 2.mp4 has bytes, so the download is running after the view has changed
        // hands.
        waitFor(() -> Paths.get(G.DIR_VIDEOES, "2.mp4").toFile().length() > 0);
        Thread.sleep(1000); // two more polls of the download
        shadowOf(Looper.getMainLooper()).idle();
        // The reused view still shows video 3's site icon, not the play icon that finishing video
        // 2 would set.
        assertIcon(1, R.id.imgVideoAparatIcon);
    }

    @Test
    public void aDownloadedVideoPlaysInsteadOfDownloadingAgain() throws Exception {
        // A one-byte file under the video's name counts as downloaded, and its content is never
        // checked. Row i holds video i + 1, so 2.mp4 and 4.mp4 belong to rows 1 and 3.
        Files.write(Paths.get(G.DIR_VIDEOES, "2.mp4"), new byte[] {1});
        Files.write(Paths.get(G.DIR_VIDEOES, "4.mp4"), new byte[] {1});
        open();
        for (int i : new int[] {1, 3}) {
            assertIcon(i, R.id.imgVideoPalyIcon);
            row(i).performClick();
            assertPlays((i + 1) + ".mp4", 1);
            // No progress bar appears, so nothing is fetched again.
            assertEquals(View.GONE, row(i).findViewById(R.id.prgressBarItemVideoDownloading).getVisibility());
        }
    }

    private void open() {
        list = Robolectric.buildActivity(ActivityVideoGalleryMenu.class).setup().get().findViewById(R.id.ListViewVideoMenu);
        // Idling runs anything the activity posted during setup before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int i) {
        // getChildAt counts only the children on screen, so row i is list position i only while
        // the list is unscrolled.
        return list.getChildAt(i);
    }

    /**
     * Passes only if the named icon is VISIBLE and the other two are GONE. INVISIBLE on any of
     * them fails.
     */
    private void assertIcon(int row, int shown) {
        for (int icon : new int[] {R.id.imgVideoPalyIcon, R.id.imgVideoDownlodIcon, R.id.imgVideoAparatIcon}) {
            assertEquals(icon == shown ? View.VISIBLE : View.GONE, row(row).findViewById(icon).getVisibility());
        }
    }

    /** Both downloadable rows fetch promo.mp4 into videoID.mp4, then the next tap plays that file. */
    private void downloadsThenPlays(int i) throws Exception {
        // The play icon turning visible marks the end of the download, and only then is the file
        // compared byte for byte.
        waitFor(() -> row(i).findViewById(R.id.imgVideoPalyIcon).getVisibility() == View.VISIBLE);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/video/promo.mp4")),
                Files.readAllBytes(Paths.get(G.DIR_VIDEOES, (i + 1) + ".mp4")));
        row(i).performClick();
        assertPlays((i + 1) + ".mp4", 1);
    }

    private static void assertPlays(String path, int type) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the one-element array keeps
        // the intent the lambda pulled off for the checks below.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ActivityVideoPlayerPublicView.class.getName(), started[0].getComponent().getClassName());
        assertEquals(path, started[0].getStringExtra("VIDEO_PATH"));
        assertEquals(type, started[0].getIntExtra("VIDEO_TYPE", 0));
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls 100 times at 100 ms at most and returns without failing on timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
