package gallery.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.example.makebeautifulpages.R;
import com.ortiz.touch.TouchImageView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import publics.AppTestRunner;
import publics.G;
import publics.Launch;
import stubs.StubServer;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityImageGalleryViewTest {

    @Test
    public void aTappedGalleryShowsItsPicturesThenLinksAndATappedOneInTheZoomView() throws Exception {
        StubServer.start();
        Launch.behindLicenceCheck();
        G.imageGalleryArrayList.clear();
        for (int id = 1; id <= 2; id++) {
            StructImageGalleryList gallery = new StructImageGalleryList();
            gallery.galleryID = id;
            gallery.galleryTitle = "Gallery " + id;
            G.imageGalleryArrayList.add(gallery);
        }
        Activity menu = Robolectric.buildActivity(ActivityImageGalleriesMenu.class).setup().get();
        G.currentActivity = menu;
        ViewGroup row = (ViewGroup) ((ViewGroup) menu.findViewById(R.id.LinearLayoutActivityGalleriesMainMenuScroll)).getChildAt(0);
        assertEquals("Gallery 2", ((TextView) row.getChildAt(1).findViewById(R.id.txtGalleryIconName)).getText().toString());
        row.getChildAt(1).findViewById(R.id.LinearLayoutCustomGalleryIconMain).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityImageGalleryView.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, G.GalleryIdToOpen);

        Activity view = Robolectric.buildActivity(ActivityImageGalleryView.class, intent).setup().get();
        Gallery strip = view.findViewById(R.id.GalleryPicture);
        TouchImageView zoom = view.findViewById(R.id.imgGalleryPictureView);
        assertEquals(3, strip.getAdapter().getCount());
        assertEquals(Color.parseColor("#00695C"), corner(zoom));
        strip.performItemClick(null, 1, 1);
        assertEquals(Color.parseColor("#F9A825"), corner(zoom));
        strip.performItemClick(null, 2, 2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/files/pictures/gallery_link_two.png"));
        int link = BitmapFactory.decodeByteArray(png, 0, png.length, options).getPixel(2, 2);
        for (int i = 0; i < 100 && corner(zoom) != link; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(link, corner(zoom));
    }

    @Test
    public void anUnknownGalleryClosesWithTheToast() {
        Launch.behindLicenceCheck();
        G.GalleryIdToOpen = 99;
        Activity view = Robolectric.buildActivity(ActivityImageGalleryView.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connot_fined_gallery) + "-99", ShadowToast.getTextOfLatestToast());
        assertTrue(view.isFinishing());
    }

    private static int corner(TouchImageView zoom) {
        return ((BitmapDrawable) zoom.getDrawable()).getBitmap().getPixel(2, 2);
    }
}
