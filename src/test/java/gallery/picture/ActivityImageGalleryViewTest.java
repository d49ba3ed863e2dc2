/*
 * Follows the picture-gallery path from the main menu. Depending on the picgallery table, the
 * gallery button opens a menu of active galleries, opens one gallery directly, or does nothing.
 * The gallery view shows its pictures in a strip and the chosen one in a zoom view, including a
 * picture loaded from a link served by StubServer. Pictures are told apart by the colour at pixel
 * (2, 2) rather than by reference. Every test shares the database file in G.DIR_DATABASE, which
 * sql changes in place.
 */
package gallery.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import publics.ActivityMainMenu;
import publics.AppTestRunner;
import publics.G;
import publics.Launch;
import stubs.StubServer;

/**
 * GraphicsMode NATIVE makes Robolectric decode and draw real bitmaps, so getPixel returns the
 * picture's actual colour.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityImageGalleryViewTest {

    @Before
    public void setUp() {
        Launch.behindLicenceCheck();
    }

    @Test
    public void galleryButtonListsTheGalleriesAndATappedOneShowsPicturesThenLinksInTheZoomView() throws Exception {
        StubServer.start();
        Intent intent = clickGalleryButton();
        assertEquals(ActivityImageGalleriesMenu.class.getName(), intent.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(ActivityImageGalleriesMenu.class, intent).setup().get();
        ViewGroup rows = menu.findViewById(R.id.LinearLayoutActivityGalleriesMainMenuScroll);
        assertEquals(1, rows.getChildCount());
        // The menu lays galleries out in rows. There is one row here, and the gallery under test
        // is its second cell.
        ViewGroup second = (ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        assertEquals("Our work", ((TextView) second.findViewById(R.id.txtGalleryIconName)).getText().toString());
        assertEquals(Color.parseColor("#00695C"), corner(second.findViewById(R.id.imgGalleryIconPic1)));
        second.findViewById(R.id.LinearLayoutCustomGalleryIconMain).performClick();
        intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityImageGalleryView.class.getName(), intent.getComponent().getClassName());
        // The tap stores the chosen gallery's id, 2 here, in G.GalleryIdToOpen. The view activity
        // built next is driven by that field, as the unknown-gallery test shows with 99.
        assertEquals(2, G.GalleryIdToOpen);

        Activity view = Robolectric.buildActivity(ActivityImageGalleryView.class, intent).setup().get();
        Gallery strip = view.findViewById(R.id.GalleryPicture);
        ImageView zoom = view.findViewById(R.id.imgGalleryPictureView);
        assertEquals(3, strip.getAdapter().getCount());
        assertEquals(Color.parseColor("#00695C"), corner(zoom));
        // Position 1 is a local picture, so the zoom view changes at once. Position 2 is the link
        // picture and needs the wait below.
        strip.performItemClick(null, 1, 1);
        assertEquals(Color.parseColor("#F9A825"), corner(zoom));
        strip.performItemClick(null, 2, 2);
        // The expected pixel comes from decoding the served file as RGB_565, so the comparison
        // holds only if the zoom view's bitmap uses that same 16-bit format.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/files/pictures/gallery_link_two.png"));
        int link = BitmapFactory.decodeByteArray(png, 0, png.length, options).getPixel(2, 2);
        // The link picture arrives from a background load, so the test polls until the corner
        // colour matches, for up to ten seconds.
        waitFor(() -> corner(zoom) == link);
        assertEquals(link, corner(zoom));
    }

    @Test
    public void oneActiveGalleryOpensDirectlyAndNoneOpensNothing() throws Exception {
        // Deactivating gallery 1 leaves only gallery 2 active, and the button then opens the view
        // for gallery 2 directly.
        sql("UPDATE picgallery SET picGalleryIsActive = ? WHERE picGalleryID = ?", 0, 1);
        Intent intent = clickGalleryButton();
        assertEquals(ActivityImageGalleryView.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, G.GalleryIdToOpen);
        // With every gallery inactive, the button starts nothing and getNextStartedActivity
        // returns null.
        sql("UPDATE picgallery SET picGalleryIsActive = ?", 0);
        assertNull(clickGalleryButton());
    }

    @Test
    public void anUnknownGalleryClosesWithTheToast() {
        // Id 99 matches no gallery. The view shows connot_fined_gallery with -99 appended and
        // finishes itself during setup.
        G.GalleryIdToOpen = 99;
        Activity view = Robolectric.buildActivity(ActivityImageGalleryView.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connot_fined_gallery) + "-99", ShadowToast.getTextOfLatestToast());
        assertTrue(view.isFinishing());
    }

    /** Taps the main menu's picture-gallery button once the menu has read table publicinfo. */
    private static Intent clickGalleryButton() throws Exception {
        // The sentinel "0" is set before each build, so the wait below ends only once this menu's
        // own read has replaced it.
        G.publicAppFormatedSliderPicOne = "0";
        Activity main = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        waitFor(() -> !G.publicAppFormatedSliderPicOne.equals("0"));
        main.findViewById(R.id.CustomMainPageButtom11).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void sql(String sql, Object... args) {
        // Flags 0 equal SQLiteDatabase.OPEN_READWRITE, so the update goes into the same file the
        // activities read.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(G.DIR_DATABASE + "/" + G.DATABASE_MAIN, null, 0);
        db.execSQL(sql, args);
        db.close();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 100 times at 100 ms, about ten seconds, idling the main looper each time
        // so that posted results run. On timeout it returns silently and leaves the next assertion
        // to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Throws ClassCastException if the drawable is not a BitmapDrawable, and NullPointerException
     * if the view has no drawable.
     */
    private static int corner(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2);
    }
}
