/*
 * Tests the main menu screen. The number of enabled sections in the main database's mainpage table
 * sets the button grid's shape, and the tests also check the slider and what each button opens.
 * The static helpers are package-visible and CustomHeaderTest reuses them. start() builds the
 * screen and waits on a sentinel value in G until the background read of the database has run.
 * sql() edits the copied main database between starts, and those edits add up within a test.
 */
package publics;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class ActivityMainMenuTest {

    /** Starts the main menu and waits for its background read of table publicinfo. */
    static ActivityMainMenu start() throws InterruptedException {
        // "0" serves as a sentinel. start() waits until the screen's background read overwrites
        // it, which works only if the stored value is different.
        G.publicAppFormatedSliderPicOne = "0";
        ActivityMainMenu menu = Robolectric.buildActivity(ActivityMainMenu.class).setup().get();
        waitFor(() -> !G.publicAppFormatedSliderPicOne.equals("0"));
        return menu;
    }

    /** Waits in real time, up to 10 s: the slider's Timer runs on the wall clock. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 100 ms, idling the main looper each time so posted results and
        // the slider Timer's posts run. The final assertion fails the test if the condition never
        // held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the intent of the activity the click started, or null if it started none.
     */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static String opened(Activity a, int id) {
        return click(a, id).getComponent().getClassName();
    }

    static String title(Activity a, int cell) {
        return ((TextView) a.findViewById(cell).findViewById(R.id.txtCustomMainPageButtomTitle)).getText().toString();
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void sql(String sql, Object... args) {
        // Flags 0 open the existing file for reading and writing without creating it, so Launch
        // must already have copied the main database.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(G.DIR_DATABASE + "/" + G.DATABASE_MAIN, null, 0);
        db.execSQL(sql, args);
        db.close();
    }

    @Test
    public void mainMenuShowsItsDataAndEachButtonOpensItsSection() throws Exception {
        Launch.behindLicenceCheck();
        ActivityMainMenu m = start();
        assertEquals("Make Beautiful Pages", ((TextView) m.findViewById(R.id.txtHeaderTitle)).getText().toString());
        assertEquals("#1565C0", G.publicAppFormatedHeaderBackColor);
        // Seven items and the slider: two rows of three; the seventh gets no button.
        assertEquals(GONE, shown(m, R.id.LinLayMainPageOneButtonsContainerThree));
        assertEquals("Video gallery", title(m, R.id.CustomMainPageButtom12));

        Intent products = click(m, R.id.CustomMainPageButtom00);
        assertEquals(productions.ActivityProductsListMenu.class.getName(), products.getComponent().getClassName());
        assertEquals(1, products.getIntExtra("PRODUCTS_FILLTER_TYPE", 0));
        assertEquals(info.alls.makebeautifulpages.BeautifulPageActivity.class.getName(), opened(m, R.id.CustomMainPageButtom01));
        assertEquals(G.viewWhat_ABOUTUS, G.viewWhat);
        click(m, R.id.CustomMainPageButtom02);
        assertEquals(G.viewWhat_CONTACTUS, G.viewWhat);
        assertEquals(productions.ActivityProductsListMenu.class.getName(), opened(m, R.id.CustomMainPageButtom10));
        assertEquals("1", G.FavoriteFillter);
        assertEquals(gallery.video.ActivityVideoGalleryMenu.class.getName(), opened(m, R.id.CustomMainPageButtom12));

        ViewPager slider = (ViewPager) m.findViewById(R.id.SliderMainPageOne);
        assertEquals(3, slider.getAdapter().getCount());
        // Reaching page 1 shows that the slider's Timer advances pages without any input.
        waitFor(() -> slider.getCurrentItem() == 1);
    }

    @Test
    public void gridFitsTheItemCountAndBackLeavesWithoutADisabledExitSplash() throws Exception {
        Launch.behindLicenceCheck();
        // With these four sections off, three items remain.
        sql("UPDATE mainpage SET favoritsIsShow = ?, picGalleryIsShow = ?, videoGalleryIsShow = ?, commentsIsShow = ?", 0, 0, 0, 0);
        ActivityMainMenu m = start();
        // Three items: a 2x2 grid whose fourth cell keeps its place empty.
        assertEquals("Contact us", title(m, R.id.CustomMainPageButtom10));
        assertEquals(INVISIBLE, shown(m, R.id.linLayCustomMainPageButtom11));
        assertEquals(GONE, shown(m, R.id.linLayCustomMainPageButtom02));
        assertEquals(GONE, shown(m, R.id.LinLayMainPageOneButtonsContainerThree));

        // The earlier update still holds, so with the slider off and two sections back on there
        // are five items.
        sql("UPDATE mainpage SET mainPageSliderIsShow = ?, videoGalleryIsShow = ?, commentsIsShow = ?", 0, 1, 1);
        // With the exit splash disabled, back finishes the menu without starting another screen.
        sql("UPDATE splash SET splashExitEnabled = ?", 0);
        m = start();
        // Five items, no slider: three rows of two, the sixth cell kept empty.
        assertEquals(GONE, shown(m, R.id.LinLayMainPageOneSliderContainer));
        assertEquals(GONE, shown(m, R.id.linLayCustomMainPageButtom02));
        assertEquals(INVISIBLE, shown(m, R.id.linLayCustomMainPageButtom21));
        assertEquals("Video gallery", title(m, R.id.CustomMainPageButtom11));
        assertEquals(comments.ActivityCommentsSimple.class.getName(), opened(m, R.id.CustomMainPageButtom20));

        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertNull(shadowOf(m).getNextStartedActivity());

        // Two items remain once these three are off. The cells left over are INVISIBLE rather than
        // GONE, so the two buttons keep their places in the grid.
        sql("UPDATE mainpage SET contactUsIsShow = ?, videoGalleryIsShow = ?, commentsIsShow = ?", 0, 0, 0);
        m = start();
        // Two items: the grid's other buttons stay empty.
        assertEquals("About us", title(m, R.id.CustomMainPageButtom01));
        assertEquals(INVISIBLE, shown(m, R.id.CustomMainPageButtom10));
        assertEquals(INVISIBLE, shown(m, R.id.CustomMainPageButtom11));
    }

    /**
     * Passing through pause, stop and destroy must cancel the slider Timer.
     */
    @Test
    public void leavingTheMainMenuStopsTheSliderTimer() throws Exception {
        // Deleting the file makes the next copy bring back the shipped data, undoing mainpage
        // edits from other tests in this JVM.
        new java.io.File(G.DIR_DATABASE, G.DATABASE_MAIN).delete(); // the shipped data, with its slider
        Launch.behindLicenceCheck();
        ActivityMainMenu m = Robolectric.buildActivity(ActivityMainMenu.class).setup().pause().stop().destroy().get();
        Thread.sleep(800); // past the timer's first tick at 500 ms
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no tick moved the slider on", 0, m.currentPage);
    }
}
