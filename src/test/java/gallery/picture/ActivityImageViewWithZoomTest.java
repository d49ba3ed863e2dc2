/*
 * Covers the two ways the zoom activity gets its picture from the intent. IMAGE_ID names a
 * drawable shown directly, and IMAGE_IS_LINK with IMAGE_LINK loads a URL through Universal Image
 * Loader, whose memory cache must hold the very bitmap the view shows. A tap on the view shows the
 * zoom_description toast. A second test builds the TouchImageView demo activity and reads its zoom
 * readout.
 */
package gallery.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.makebeautifulpages.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ortiz.touch.SingleTouchImageViewActivity;
import com.ortiz.touch.TouchImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import publics.AppTestRunner;
import publics.Launch;
import stubs.StubServer;

@RunWith(AppTestRunner.class)
public class ActivityImageViewWithZoomTest {

    /**
     * Each call builds and sets up a new activity, so the returned view has already gone through
     * whatever the activity does on create, start and resume.
     */
    static ImageView shown(Intent intent) {
        return Robolectric.buildActivity(ActivityImageViewWithZoom.class, intent).setup().get()
                .findViewById(R.id.imgPictureViewInImageViewWithZoom);
    }

    @Test
    public void showsTheDrawableOrTheLinkAndATapGivesTheHint() throws Exception {
        StubServer.start();
        Launch.behindLicenceCheck();
        ImageView view = shown(new Intent().putExtra("IMAGE_ID", R.drawable.logo));
        // Drawables from the same resource share one ConstantState, so assertSame shows the view
        // holds R.drawable.logo without comparing pixels.
        assertSame(view.getContext().getDrawable(R.drawable.logo).getConstantState(), view.getDrawable().getConstantState());
        view.performClick();
        assertEquals(view.getContext().getString(R.string.zoom_description), ShadowToast.getTextOfLatestToast());

        String link = "http://files.example/pictures/product_link.png";
        view = shown(new Intent().putExtra("IMAGE_IS_LINK", true).putExtra("IMAGE_LINK", link));
        // the loader caches the bitmap before it posts the display task to the main looper
        List<Bitmap> cached = null;
        // Polls up to 100 times at 50 ms, about five seconds, until the view's bitmap is the same
        // object as the cached one. On timeout the final assertSame fails, or cached.get(0) throws
        // if nothing was cached.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            cached = MemoryCacheUtils.findCachedBitmapsForImageUri(link, ImageLoader.getInstance().getMemoryCache());
            if (!cached.isEmpty() && view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap() == cached.get(0)) {
                break;
            }
        }
        assertSame(cached.get(0), ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void touchViewDemoReportsTheZoomOfItsImage() {
        Activity demo = Robolectric.buildActivity(SingleTouchImageViewActivity.class).setup().get();
        TouchImageView image = demo.findViewById(R.id.imgGalleryPictureView);
        image.setImageResource(R.drawable.logo);
        ViewGroup layout = (ViewGroup) image.getParent();
        // The readout is the last child of the image's parent layout. A fresh image reports zoom
        // 1.0 and not zoomed.
        TextView zoom = (TextView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals("getCurrentZoom(): 1.0 isZoomed(): false", zoom.getText().toString());
    }
}
