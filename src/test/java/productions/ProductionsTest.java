/*
 * Drives the product screens against the shipped productions database: the general, favourites and
 * news lists, the category menu, and the page-to-page category browser. The @Before hook deletes
 * the working database and resets the filter globals in G, so each test starts from the shipped
 * rows and no filter left by an earlier test narrows its list. The helpers build a list screen
 * from an intent, read product titles from its adapter or category rows from the laid-out list,
 * and click rows after idling the main looper. Tests that insert rows call addToProductions before
 * building any screen, so the screen opens the changed file.
 */
package productions;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static productions.ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_GENERAL;
import static productions.ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_NEWS;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.makebeautifulpages.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import helper.DatabaseHelper;
import info.alls.makebeautifulpages.BeautifulPageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import publics.AppTestRunner;
import publics.G;
import publics.Launch;
import stubs.StubServer;

@RunWith(AppTestRunner.class)
public class ProductionsTest {

    /**
     * Runs before every test. The category, sub-category and favourites filters are shared statics
     * that later screens read, so a value left by one test would otherwise change the next test's
     * list.
     */
    @Before
    public void startFromShippedData() {
        // This must come first: it creates the database directory and copies the main database
        // that the screens read.
        Launch.behindLicenceCheck();
        // Deleting the copy makes the next copy from assets bring back the shipped rows, which
        // clears rows that another test inserted.
        new File(G.DIR_DATABASE, "productions.sqlite").delete();
        G.categoryFillter = "'%%'";
        G.subCategoryFillter = "'%%'";
        G.FavoriteFillter = "";
        G.FavoritsTitle = "Favourites";
        G.categoriesArrayList.clear();
        G.subCategoriesArrayList.clear();
    }

    /**
     * Sets the same two extras that the main menu and category screens put on their intents. The
     * type selects general or news, and the flag decides whether the category button shows.
     */
    private static ActivityProductsListMenu list(int type, boolean categoryButton) {
        return list(new Intent().putExtra("PRODUCTS_FILLTER_TYPE", type).putExtra("SHOW_BTN_CATEGORY", categoryButton));
    }

    private static ActivityProductsListMenu list(Intent intent) {
        // setup() runs the create, start and resume steps, so the views are inflated and the list
        // is filled before get() returns.
        return Robolectric.buildActivity(ActivityProductsListMenu.class, intent).setup().get();
    }

    /**
     * Reads items through the adapter rather than the laid-out children. It therefore returns
     * every filtered item, even ones past the visible area, and needs no looper idle.
     */
    private static List<String> products(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listViewProductListMenu);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((StructProductsList) list.getItemAtPosition(i)).productTitle);
        }
        return titles;
    }

    /** The category page's rows as laid out. */
    private static List<String> pages(Activity screen) {
        // Idling first lets the list lay out its children. getChildCount counts only laid-out
        // rows, so a list taller than the screen would be cut short here.
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.listViewProductCategoryPageToPage);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtItemProductsCategoryPageToPage)).getText().toString());
        }
        return titles;
    }

    private static View row(Activity screen, int listId, int row) {
        // Idles so that pending layout and filtering finish first. getChildAt counts visible
        // children, so the index equals the adapter position only while the list is unscrolled.
        shadowOf(getMainLooper()).idle();
        return ((ListView) screen.findViewById(listId)).getChildAt(row);
    }

    private static void click(Activity screen, int listId, int row) {
        row(screen, listId, row).performClick();
    }

    /**
     * Copies the shipped database first, so the file and its tables exist before the statement
     * runs. The values are bound to the statement's ? placeholders in order.
     */
    private static void addToProductions(String sql, Object... values) {
        DatabaseHelper.copyDatabaseFromAssets("productions.sqlite", G.DIR_DATABASE);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/productions.sqlite", null);
        db.execSQL(sql, values);
        db.close();
    }

    /**
     * With no filters the general list holds all five shipped products. The search narrows them to
     * the two lamps. The Floor lamp row shows its favourite and special tags but not the new tag,
     * and clicking it opens the product page with G.productID set to that product's id, 4.
     */
    @Test
    public void productListSearchesOpensAProductAndTheCategoryMenu() {
        ActivityProductsListMenu screen = list(PRODUCTS_FILLTER_TYPE_GENERAL, true);
        assertEquals(5, products(screen).size());
        screen.findViewById(R.id.btnProductionsMenuOpenCategurisMenu).performClick();
        assertEquals(ActivityProductsCategoryMenu.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ((EditText) screen.findViewById(R.id.edtProductsMenuSearch)).setText("lamp");
        // products() reads right after setText without idling the looper, so the search filter has
        // to apply synchronously.
        assertEquals(Arrays.asList("Desk lamp", "Floor lamp"), products(screen));
        View floorLamp = row(screen, R.id.listViewProductListMenu, 1);
        assertEquals(View.VISIBLE, floorLamp.findViewById(R.id.imgItemProductsListMenuFavorite).getVisibility());
        assertEquals(View.VISIBLE, floorLamp.findViewById(R.id.imgItemProductsListMenuSpecialTag).getVisibility());
        assertEquals(View.GONE, floorLamp.findViewById(R.id.imgItemProductsListMenuNewTag).getVisibility());
        floorLamp.performClick();
        assertEquals(BeautifulPageActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, G.productID);
    }

    /**
     * A list row recycled from an image-link product to a drawable product must keep the drawable,
     * even when the earlier link download finishes afterwards.
     */
    @Test
    public void recycledRowKeepsItsDrawableWhenTheEarlierLinkArrives() throws Exception {
        // The stub server answers the link's request, so the download really completes.
        StubServer.start();
        ActivityProductsListMenu screen = list(PRODUCTS_FILLTER_TYPE_GENERAL, true);
        ((EditText) screen.findViewById(R.id.edtProductsMenuSearch)).setText("lamp");
        ListView list = (ListView) screen.findViewById(R.id.listViewProductListMenu);
        View row = list.getAdapter().getView(0, null, list); // Desk lamp, a link
        list.getAdapter().getView(1, row, list); // Floor lamp, drawable product_lamp
        ImageView image = row.findViewById(R.id.imgItemProductsListMenuImage);
        String link = "http://files.example/pictures/product_link.png";
        // Polls up to 100 times at 50 ms, about 5 s, until the link's bitmap is in the image
        // loader's memory cache. That shows the earlier request has finished.
        for (int i = 0; i < 100 && MemoryCacheUtils.findCachedBitmapsForImageUri(link, ImageLoader.getInstance().getMemoryCache()).isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The extra wait and idle let the loader's display callback run on the main thread before
        // the check. The assertion then shows the late bitmap was not put onto the reused
        // ImageView.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(screen.getResources().getIdentifier("product_lamp", "drawable", screen.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /**
     * The favourites filter is set before the screen is built, so only the two favourites load.
     * The header shows G.FavoritsTitle, the category button is hidden when SHOW_BTN_CATEGORY is
     * false, and the search narrows within the favourites.
     */
    @Test
    public void favouritesStayUnderSearchWithoutCategoryButton() {
        G.FavoriteFillter = "1";
        ActivityProductsListMenu screen = list(PRODUCTS_FILLTER_TYPE_GENERAL, false);
        assertEquals(Arrays.asList("Walnut table", "Floor lamp"), products(screen));
        assertEquals("Favourites", ((TextView) screen.findViewById(R.id.txtHeaderTitle)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btnProductionsMenuOpenCategurisMenu).getVisibility());
        ((EditText) screen.findViewById(R.id.edtProductsMenuSearch)).setText("table");
        assertEquals(Arrays.asList("Walnut table"), products(screen));
    }

    /**
     * Adds 16 dated items to the five shipped products, making 21. The news list keeps the 20
     * newest by modification date, so the newest inserted item comes first, one shipped product
     * drops off, and Floor lamp is last. The search text leaves all 20 rows in place.
     */
    @Test
    public void newsShowsTheTwentyNewestAndIgnoresSearch() {
        for (int day = 10; day < 26; day++) {
            // The dates share a prefix and end in the two-digit day, so text order matches day
            // order.
            addToProductions("INSERT INTO products (productID, productTitle, productModifiedDate) VALUES (?, ?, ?)",
                    day, "Item " + day, "2025-01-" + day);
        }
        ActivityProductsListMenu screen = list(PRODUCTS_FILLTER_TYPE_NEWS, false);
        ((EditText) screen.findViewById(R.id.edtProductsMenuSearch)).setText("lamp");
        List<String> news = products(screen);
        assertEquals(20, news.size());
        assertEquals("Item 25", news.get(0));
        assertEquals("Floor lamp", news.get(19));
        assertEquals("News", ((TextView) screen.findViewById(R.id.txtHeaderTitle)).getText().toString());
    }

    /**
     * Row 5 of the category menu is the Lamps entry and opens just the lamps, while row 1 opens
     * three furniture products. Row 0 opens every product with the category button shown and
     * finishes the menu. It shows all five products even though the favourites filter was left at
     * "1".
     */
    @Test
    public void categoryMenuSectionsAndSubCategoriesOpenTheirProducts() {
        ActivityController<ActivityProductsCategoryMenu> menu =
                Robolectric.buildActivity(ActivityProductsCategoryMenu.class).setup();
        int listId = R.id.ListViewproductsCategoryMenu;
        assertEquals("Lamps", ((TextView) row(menu.get(), listId, 5)
                .findViewById(R.id.txtItemProductsCategoryMenuItem)).getText().toString());
        click(menu.get(), listId, 5);
        assertEquals(Arrays.asList("Desk lamp", "Floor lamp"),
                products(list(shadowOf(menu.get()).getNextStartedActivity())));

        // Pause and resume return the menu to the foreground before the next click, as when the
        // user comes back from the list.
        menu.pause().resume();
        click(menu.get(), listId, 1);
        assertEquals(Arrays.asList("Oak chair", "Walnut table", "Side table"),
                products(list(shadowOf(menu.get()).getNextStartedActivity())));

        menu.pause().resume();
        G.FavoriteFillter = "1"; // as the main menu's Favourites button leaves it
        click(menu.get(), listId, 0);
        Intent all = shadowOf(menu.get()).getNextStartedActivity();
        assertTrue(all.getBooleanExtra("SHOW_BTN_CATEGORY", false));
        assertTrue(menu.get().isFinishing());
        assertEquals(5, products(list(all)).size());
    }

    /**
     * Adds a category row named Armchairs, which the clicks below reach as a third level. With it
     * in place, the list's category button opens the page-to-page browser instead of the category
     * menu.
     */
    @Test
    public void thirdLevelOpensPageToPageWhereBackClimbsOneLevel() {
        addToProductions("INSERT INTO nlcategory VALUES (?, ?, ?, ?, ?, ?, ?)", 6, 3, 1, 3, "Armchairs", "logo", "#6D4C41");
        ActivityProductsListMenu products = list(PRODUCTS_FILLTER_TYPE_GENERAL, true);
        products.findViewById(R.id.btnProductionsMenuOpenCategurisMenu).performClick();
        Intent next = shadowOf(products).getNextStartedActivity();
        assertEquals(ActivityProductsCategoryPageToPage.class.getName(), next.getComponent().getClassName());
        ActivityProductsCategoryPageToPage screen =
                Robolectric.buildActivity(ActivityProductsCategoryPageToPage.class, next).setup().get();
        int listId = R.id.listViewProductCategoryPageToPage;
        assertEquals(Arrays.asList("Furniture", "Lighting"), pages(screen));
        // Each click idles first, so the second click hits the first row of the list that the
        // first click loaded: from the top level down to Chairs, then down to Armchairs.
        click(screen, listId, 0);
        click(screen, listId, 0);
        // Back moves up one level at a time: to the Chairs/Tables level, and after the Tables leaf
        // opens its list, to the top. Only back at the top finishes the screen.
        assertEquals(Arrays.asList("Armchairs"), pages(screen));
        screen.onBackPressed();
        assertEquals(Arrays.asList("Chairs", "Tables"), pages(screen));

        // Tables has no child rows, so clicking it opens a product list without the category
        // button.
        click(screen, listId, 1);
        Intent leaf = shadowOf(screen).getNextStartedActivity();
        assertFalse(leaf.getBooleanExtra("SHOW_BTN_CATEGORY", true));
        assertEquals(Arrays.asList("Walnut table", "Side table"), products(list(leaf)));
        screen.onBackPressed();
        assertEquals(Arrays.asList("Furniture", "Lighting"), pages(screen));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
