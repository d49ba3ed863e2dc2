/*
 * Checks BeautifulPageActivity, whose content is chosen by G.viewWhat (AboutUs, ContactUs or
 * Product) and G.productID before it is built. The pages read productions.sqlite and show an icon
 * bar: icon 1 toggles the favourite, 2 plays or downloads the video, 3 downloads or opens the
 * leaflet, and 4 shares. Network calls go to StubServer, and background work is awaited by
 * sleeping and idling the main looper in short loops.
 */
package info.alls.makebeautifulpages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import helper.DatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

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
public class BeautifulPageActivityTest {

    @Before
    public void behindTheCheck() {
        Launch.behindLicenceCheck();
        // The old file is deleted first because copyDatabaseFromAssets does nothing when the file
        // exists. This keeps one test's favourites and edits from reaching the next.
        new File(G.DIR_DATABASE, "productions.sqlite").delete();
        DatabaseHelper.copyDatabaseFromAssets("productions.sqlite", G.DIR_DATABASE);
        // These fields are set directly, rather than by the main menu's read of publicinfo, so the
        // about page has a title and three slider pictures.
        G.AboutUsTitle = "About us";
        G.publicAppFormatedSliderPicOne = "appformated_slider_pic_one";
        G.publicAppFormatedSliderPicTwo = "appformated_slider_pic_two";
        G.publicAppFormatedSliderPicThree = "appformated_slider_pic_three";
    }

    /**
     * Both fields must be set before buildActivity, since they decide what the page shows.
     */
    static BeautifulPageActivity open(String what, int productID) {
        G.viewWhat = what;
        G.productID = productID;
        return Robolectric.buildActivity(BeautifulPageActivity.class).setup().get();
    }

    static String text(BeautifulPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next intent started from this page, or null if the click started none. Each call
     * takes one intent off the queue.
     */
    static Intent click(BeautifulPageActivity page, View view) {
        view.performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * For share buttons, unwraps the chooser's EXTRA_INTENT and returns its EXTRA_TEXT.
     */
    static String shared(BeautifulPageActivity page, View view) {
        return ((Intent) click(page, view).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aboutUsSharesPlaysTheVideoAndDownloadsTheLeaflet() throws Exception {
        StubServer.start();
        new File(G.DIR_DOWNLOADS, "aboutus.pdf").delete();
        BeautifulPageActivity page = open("AboutUs", 0);
        assertEquals("About us", text(page, R.id.txtPageHeaderName));
        assertEquals(3, ((ViewPager) page.findViewById(R.id.picViewerParticipant)).getAdapter().getCount());
        assertTrue(shared(page, page.findViewById(R.id.FrameLayoutIcon4)).startsWith(" We make furniture"));

        page.findViewById(R.id.FrameLayoutIcon2).performClick();
        // The loop waits up to five seconds for both the file_downloaded toast and a started
        // activity. peekNextStartedActivity leaves the intent queued for the video check below.
        page.findViewById(R.id.FrameLayoutIcon3).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.prgressBarBeautifulVideoDownloading).getVisibility());
        String downloaded = page.getString(R.string.file_downloaded);
        for (int i = 0; i < 100 && !(downloaded.equals(ShadowToast.getTextOfLatestToast())
                && shadowOf(page).peekNextStartedActivity() != null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/docs/aboutus.pdf")),
                Files.readAllBytes(Paths.get(G.DIR_DOWNLOADS, "aboutus.pdf")));
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals("http://files.example/video/intro.mp4", play.getStringExtra("VIDEO_PATH"));
    }

    @Test
    public void contactUsRowsActByTheirType() {
        ResolveInfo mailer = new ResolveInfo();
        mailer.activityInfo = new ActivityInfo();
        // The package and class name share one string, since only the match against the send
        // intent matters.
        mailer.activityInfo.packageName = mailer.activityInfo.name = "org.mailer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), mailer);
        BeautifulPageActivity page = open("ContactUs", 0);
        ViewGroup rows = page.findViewById(R.id.linearLayoutContactUsInfoContainer);
        String[] seen = new String[rows.getChildCount()];
        for (int i = 0; i < seen.length; i++) {
            Intent intent = click(page, rows.getChildAt(i).findViewById(R.id.LinearLayoutContactItemMain));
            // Rows with data yield scheme:part, so the geo, http, smsto and tel rows compare by
            // URI. The email row has no data and yields the first address of the wrapped chooser
            // intent.
            seen[i] = intent.getData() != null ? intent.getScheme() + ":" + intent.getData().getSchemeSpecificPart()
                    : ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0];
        }
        assertArrayEquals(new String[] {"geo:45.464204,9.189982", "info@contact.example",
                "http://www.makebeautifulpages.example", "smsto:+15550100002", "tel:0215550124", "tel:0215550123",
                "tel:+15550100001"}, seen);
        // A single row's share text is a space, its label, a newline, then its number.
        assertEquals(" Office\n0215550123", shared(page, rows.getChildAt(5).findViewById(R.id.imgContactItemShare)));
        assertTrue(shared(page, page.findViewById(R.id.FrameLayoutIcon4)).contains("Fax\n5550124021\nOffice\n5550123021"));
    }

    /**
     * Reads productFavorite of product 1 straight from the file, opened read-write with flags 0,
     * so the value is what the page has stored.
     */
    static long favourite() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(G.DIR_DATABASE + "/productions.sqlite", null, 0);
        long favourite = db.compileStatement("SELECT productFavorite FROM products WHERE productID = 1").simpleQueryForLong();
        db.close();
        return favourite;
    }

    @Test
    public void productPageKeepsTheFavouriteZoomsItsPictureAndBackReturnsToTheList() {
        // Product 2's price view is hidden, while product 1 below shows 120.
        assertEquals(View.GONE, open("Product", 2).findViewById(R.id.txtProductViewPrice).getVisibility());
        BeautifulPageActivity page = open("Product", 1);
        assertEquals("Oak chair", text(page, R.id.txtPageHeaderName));
        assertEquals("120", text(page, R.id.txtProductViewPrice));
        assertEquals("Oakline-Italy", text(page, R.id.txtProductViewMadeInAndBrand));

        // Each tap on icon 1 flips productFavorite between 0 and 1 and stores it at once. A newly
        // opened page for the same product reads the stored 1.
        page.findViewById(R.id.FrameLayoutIcon1).performClick();
        assertEquals(1, favourite());
        assertEquals(1, open("Product", 1).productFavorite);
        page.findViewById(R.id.FrameLayoutIcon1).performClick();
        assertEquals(0, favourite());

        // The slider picture's tap passes the drawable id of product_chair, found by name, as
        // IMAGE_ID to the zoom activity.
        Intent zoom = click(page, page.findViewById(R.id.picViewerParticipant).findViewById(R.id.image));
        assertEquals(page.getResources().getIdentifier("product_chair", "drawable", page.getPackageName()),
                zoom.getIntExtra("IMAGE_ID", 0));

        // Back takes two steps. The first press only closes the open menu; the second starts the
        // products list with PRODUCTS_FILLTER_TYPE 1 and finishes the page.
        page.findViewById(R.id.FrameLayoutBeautifulPageMenu).performClick();
        assertTrue(page.menu.isMenuShowing());
        page.onBackPressed();
        assertFalse(page.menu.isMenuShowing() || page.isFinishing());
        page.onBackPressed();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals("productions.ActivityProductsListMenu", list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("PRODUCTS_FILLTER_TYPE", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void failedVideoDownloadEndsAndLeavesNoFile() throws Exception {
        StubServer.start();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(G.DIR_DATABASE + "/productions.sqlite", null, 0);
        // Product 1's video link is pointed at a file StubServer does not serve, so the download
        // started by icon 2 fails.
        db.execSQL("UPDATE products SET productVideoLink = 'http://files.example/video/missing.mp4' WHERE productID = 1");
        db.close();
        // pr1.mp4 is where this product's video would be written. It is removed first so that its
        // absence at the end shows the failed download left nothing behind.
        File video = new File(G.DIR_VIDEOES, "pr1.mp4");
        video.delete();
        BeautifulPageActivity page = open("Product", 1);
        page.findViewById(R.id.FrameLayoutIcon2).performClick();
        View icon = page.findViewById(R.id.imgIcon2Gray);
        // The gray icon animates while the download runs. The animation is cleared when the
        // download ends, on failure as well as on success.
        assertNotNull(icon.getAnimation());
        for (int i = 0; i < 100 && icon.getAnimation() != null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(icon.getAnimation());
        assertFalse(video.exists());
    }

    @Test
    public void leavingThePageStopsTheSliderTimer() throws Exception {
        G.viewWhat = "AboutUs";
        // The page is destroyed before the timer's first tick, so any tick that still ran would
        // have moved currentPage away from 0.
        BeautifulPageActivity page = Robolectric.buildActivity(BeautifulPageActivity.class).setup().pause().stop().destroy().get();
        Thread.sleep(800); // past the timer's first tick at 500 ms
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no tick moved the slider on", 0, page.currentPage);
    }

    @Test
    public void downloadIconOpensAFileAlreadyThere() throws Exception {
        // An empty file under product 1's leaflet name is enough, because the page opens an
        // existing file without reading it.
        File file = new File(G.DIR_DOWNLOADS, "1manual.pdf");
        file.createNewFile();
        open("Product", 1).findViewById(R.id.FrameLayoutIcon3).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("application/pdf", view.getType());
        // No toast means the tap started no download.
        assertNull(ShadowToast.getLatestToast());
    }
}
