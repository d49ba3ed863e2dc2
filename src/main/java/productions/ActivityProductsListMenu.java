/*
 * Shows a searchable list of products read from the SQLite file productions.sqlite under
 * G.DIR_DATABASE. onCreate reads the filter type and the category-button flag from the intent
 * extras, styles the background and header from values in G, and wires the category button. It
 * then binds an AdapterProductsList to G.ProductsArrayList and loads rows with
 * readDataFromDatabase. Each change in the search box reruns that load with the current text and
 * with the category, subcategory and favorite filters held in G. The adapter wraps
 * G.ProductsArrayList itself, so clearing the adapter empties that shared list before it is
 * refilled.
 */
package productions;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.makebeautifulpages.R;

import helper.DatabaseHelper;

import publics.ActivityEnhanced;
import publics.CustomHeader;
import publics.G;

public class ActivityProductsListMenu extends ActivityEnhanced {
    //==============================================================================================
    public static final int PRODUCTS_FILLTER_TYPE_NOFILLTER = 0;
    public static final int PRODUCTS_FILLTER_TYPE_GENERAL = 1;
    public static final int PRODUCTS_FILLTER_TYPE_NEWS = 2;
    CustomHeader customHeaderProductsMenu;
    /**
     * onCreate resets this to the general filter before reading the extras. The search watcher
     * reads this field again on every text change.
     */
    int fillterType = 1;
    /**
     * Stays true unless the SHOW_BTN_CATEGORY extra says otherwise. It is copied into
     * G.showBtnCategory and decides whether the category button is shown.
     */
    boolean showBtnCategory = true;
    public ArrayAdapter adapter;
    //==============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_products_list_menu);

        //==========================================================================================
        fillterType = PRODUCTS_FILLTER_TYPE_GENERAL;
        Bundle extras = getIntent().getExtras();
        // Extras are null when the activity is started without any. In that case, and when a read
        // fails inside the try, the filter and flag keep their defaults.
        if (extras != null) {
            try {
                if(extras.containsKey("PRODUCTS_FILLTER_TYPE")) {
                    fillterType = extras.getInt("PRODUCTS_FILLTER_TYPE");
                }
                if(extras.containsKey("SHOW_BTN_CATEGORY")) {
                    showBtnCategory = extras.getBoolean("SHOW_BTN_CATEGORY");
                }
            } catch (Exception e) {

            }
        }

        G.showBtnCategory = showBtnCategory;
        //==========================================================================================
        LinearLayout linLayProductMenuMain = (LinearLayout)findViewById(R.id.linLayProductMenuMain);

        // Background type 0 uses a color string such as "#FFFFFF". Types 1 and 2 use the drawable
        // named app_back_pictur, looked up by name at run time. Any other type leaves the layout's
        // own background.
        if(G.publicAppFormatedBackGroundType == 0) {
            linLayProductMenuMain.setBackgroundColor(Color.parseColor(G.publicAppFormatedBackGroundColor));
        } else if(G.publicAppFormatedBackGroundType == 1) {
            linLayProductMenuMain.setBackgroundResource(
                    G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName()));
        } else if(G.publicAppFormatedBackGroundType == 2) {
            // Type 2 tiles the picture in both directions. decodeResource returns null when it
            // cannot decode, and the null check then leaves the background unchanged.
            Bitmap bmp = BitmapFactory.decodeResource(
                    this.getResources(),
                    G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName()));
            if(bmp != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                linLayProductMenuMain.setBackgroundDrawable(bitmapDrawable);
            }
        }
        //==========================================================================================
        customHeaderProductsMenu = (CustomHeader)findViewById(R.id.customHeaderProductsMenu);
        customHeaderProductsMenu.SetLogoVisibility(View.GONE);
        customHeaderProductsMenu.SetMenuBackColor(G.publicAppFormatedHeaderBackColor);
        // Sets the first title. readDataFromDatabase sets it again with the same favorite rule and
        // also a rule for the news filter.
        if (G.FavoriteFillter.equals("1")) {
            customHeaderProductsMenu.SetTitle(G.FavoritsTitle);
        } else {
            customHeaderProductsMenu.SetTitle(G.ProductionsTitle);
        }



        customHeaderProductsMenu.SetTitleColor(G.publicAppFormatedHeaderTitleColor);
        customHeaderProductsMenu.SetMenuIconColor(CustomHeader.MENU_BLACK);
        customHeaderProductsMenu.SetMenuVisibility(View.VISIBLE);
        customHeaderProductsMenu.SetTypeFace(G.tf_fa_y);
        customHeaderProductsMenu.SetActivity(ActivityProductsListMenu.this);
        //==========================================================================================
        LinearLayout linLayProductionsMenuFiltering = (LinearLayout)findViewById(R.id.linLayProductionsMenuFiltering);
        linLayProductionsMenuFiltering.setBackgroundColor(Color.parseColor(G.publicAppFormatedHeaderBackColor));
        //==========================================================================================
        final Button btnProductionsMenuOpenCategurisMenu = (Button)findViewById(R.id.btnProductionsMenuOpenCategurisMenu);
        // The copy is placed before the click handler and every readDataFromDatabase call, because
        // all of them open the file under G.DIR_DATABASE.
        DatabaseHelper.copyDatabaseFromAssets("productions.sqlite", G.DIR_DATABASE);
        if(showBtnCategory) {
            btnProductionsMenuOpenCategurisMenu.setTypeface(G.tf_fa);
            btnProductionsMenuOpenCategurisMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // maxLavel stays 0 when nlcategory has no rows, and that case opens the simple
                    // category menu.
                    int maxLavel = 0;
                    G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "productions.sqlite", null);
                    // Sorting by level in descending order with LIMIT 1 returns the single deepest
                    // category, so the loop reads at most one value.
                    Cursor publicCursor = G.databaseMain.rawQuery("SELECT * FROM nlcategory ORDER BY nlCategoryLevel DESC LIMIT 1", null);
                    while (publicCursor.moveToNext()) {
                        maxLavel = publicCursor.getInt(publicCursor.getColumnIndex("nlCategoryLevel"));
                    }
                    publicCursor.close();
                    // The database is closed before leaving the screen. Each query in this class
                    // opens its own connection and closes it again.
                    G.databaseMain.close();

                    // The deepest level picks the screen. For example, a maximum level of 2 opens
                    // ActivityProductsCategoryMenu, while 3 or more opens
                    // ActivityProductsCategoryPageToPage. Both branches finish G.currentActivity.
                    if(maxLavel < 3) {
                        Intent intent = new Intent(G.currentActivity, ActivityProductsCategoryMenu.class);
                        G.currentActivity.startActivity(intent);
                        G.currentActivity.finish();
                    } else {
                        Intent intent = new Intent(G.currentActivity, ActivityProductsCategoryPageToPage.class);
                        G.currentActivity.startActivity(intent);
                        G.currentActivity.finish();
                    }
                }
            });
        } else {
            btnProductionsMenuOpenCategurisMenu.setVisibility(View.GONE);
        }
        //==========================================================================================
        final ListView listViewProductListMenu = (ListView)findViewById(R.id.listViewProductListMenu);

        // The shared list is cleared before it is bound, so products left over from an earlier
        // screen never show.
        G.ProductsArrayList.clear();
        adapter = new AdapterProductsList(G.ProductsArrayList);
        listViewProductListMenu.setAdapter(adapter);
        // The first load uses empty search text, so the general filter matches on the G filters
        // alone.
        readDataFromDatabase(fillterType, "", G.categoryFillter, G.subCategoryFillter, G.FavoriteFillter);

        //==========================================================================================
        final EditText edtProductsMenuSearch = (EditText)findViewById(R.id.edtProductsMenuSearch);
        edtProductsMenuSearch.setTypeface(G.tf_fa);
        edtProductsMenuSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reopens the database and runs the whole query again. The text
                // comes from the EditText rather than from s, and both hold the same content.
                readDataFromDatabase(fillterType, edtProductsMenuSearch.getText().toString(), G.categoryFillter, G.subCategoryFillter, G.FavoriteFillter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtProductsMenuSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtProductsMenuSearch.setClickable(true);
            }
        });
        //==========================================================================================
    }
    //==============================================================================================
    private void readDataFromDatabase(int fillterType, String SearchText, String category, String subCategory, String favorite) {
        // The news filter takes priority over the favorite title. The favorite check reads
        // G.FavoriteFillter directly, and every call passes that same value as the favorite
        // parameter.
        if(fillterType == PRODUCTS_FILLTER_TYPE_NEWS) {
            customHeaderProductsMenu.SetTitle(getResources().getString(R.string.slide_menu_news));
        } else if (G.FavoriteFillter.equals("1")) { // favorite
            customHeaderProductsMenu.SetTitle(G.FavoritsTitle);
        } else {
            customHeaderProductsMenu.SetTitle(G.ProductionsTitle);
        }
        // Clearing the adapter empties G.ProductsArrayList. The loops below add to that list
        // directly, not through the adapter, so only notifyDataSetChanged at the end refreshes the
        // ListView.
        adapter.clear();
        if(fillterType == PRODUCTS_FILLTER_TYPE_GENERAL) {
            // Empty search text gives the pattern '%%', which matches any non-null title or
            // description. Text "tea" gives '%tea%', which matches either field containing tea.
            // category and subCategory are spliced into the SQL as written, so they must already
            // be SQL literals: "'%%'" matches any category, and 12 gives productSubCategoryID LIKE
            // 12. A favorite value of "" matches any non-null flag.
            G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "productions.sqlite", null);
            // search text and favorite flag are bound as arguments
            Cursor cursor = G.databaseMain.rawQuery(
                    "SELECT * FROM products WHERE (productTitle LIKE ? OR productDescriptions LIKE ?) " +
                            "AND productCategoryID LIKE " + category + " AND productSubCategoryID LIKE " + subCategory + " AND productFavorite LIKE ?",
                    new String[] {"%" + SearchText + "%", "%" + SearchText + "%", "%" + favorite + "%"});
            while ( cursor.moveToNext() ) {
                StructProductsList productItem = new StructProductsList();
                productItem.productID 				= cursor.getInt(cursor.getColumnIndex("productID"));
                productItem.productFavorite 		= cursor.getInt(cursor.getColumnIndex("productFavorite"));
                productItem.productSpecialTag 		= cursor.getInt(cursor.getColumnIndex("productSpecialTag"));
                productItem.productNewTag 			= cursor.getInt(cursor.getColumnIndex("productNewTag"));
                productItem.productTitle 			= cursor.getString(cursor.getColumnIndex("productTitle"));
                productItem.productDescriptions 	= cursor.getString(cursor.getColumnIndex("productDescriptions"));
                // The productImageNames column holds the pipe-separated image list that
                // AdapterProductsList parses.
                productItem.productImagesLink 		= cursor.getString(cursor.getColumnIndex("productImageNames"));
                //==========================================
                G.ProductsArrayList.add(productItem);
            }
            cursor.close();
            G.databaseMain.close();
        } else if(fillterType == PRODUCTS_FILLTER_TYPE_NOFILLTER) {
            G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "productions.sqlite", null);
            // The no-filter query returns every product and ignores the search text and all
            // filters held in G.
            Cursor cursor = G.databaseMain.rawQuery("SELECT * FROM products", null);
            while ( cursor.moveToNext() ) {
                StructProductsList productItem = new StructProductsList();
                productItem.productID 				= cursor.getInt(cursor.getColumnIndex("productID"));
                productItem.productFavorite 		= cursor.getInt(cursor.getColumnIndex("productFavorite"));
                productItem.productSpecialTag 		= cursor.getInt(cursor.getColumnIndex("productSpecialTag"));
                productItem.productNewTag 			= cursor.getInt(cursor.getColumnIndex("productNewTag"));
                productItem.productTitle 			= cursor.getString(cursor.getColumnIndex("productTitle"));
                productItem.productDescriptions 	= cursor.getString(cursor.getColumnIndex("productDescriptions"));
                productItem.productImagesLink 		= cursor.getString(cursor.getColumnIndex("productImageNames"));
                //==========================================
                G.ProductsArrayList.add(productItem);
            }
            cursor.close();
            G.databaseMain.close();
        } else if(fillterType == PRODUCTS_FILLTER_TYPE_NEWS) {
            G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "productions.sqlite", null);
            // The news filter shows the 20 most recently modified products and also ignores the
            // search text and the G filters.
            Cursor cursor = G.databaseMain.rawQuery("SELECT * FROM products ORDER BY productModifiedDate DESC LIMIT 20", null);
            while ( cursor.moveToNext() ) {
                StructProductsList productItem = new StructProductsList();
                productItem.productID 				= cursor.getInt(cursor.getColumnIndex("productID"));
                productItem.productFavorite 		= cursor.getInt(cursor.getColumnIndex("productFavorite"));
                productItem.productSpecialTag 		= cursor.getInt(cursor.getColumnIndex("productSpecialTag"));
                productItem.productNewTag 			= cursor.getInt(cursor.getColumnIndex("productNewTag"));
                productItem.productTitle 			= cursor.getString(cursor.getColumnIndex("productTitle"));
                productItem.productDescriptions 	= cursor.getString(cursor.getColumnIndex("productDescriptions"));
                productItem.productImagesLink 		= cursor.getString(cursor.getColumnIndex("productImageNames"));
                //==========================================
                G.ProductsArrayList.add(productItem);
            }
            cursor.close();
            G.databaseMain.close();
        }
        adapter.notifyDataSetChanged();
    }
    //==============================================================================================
    @Override
    public void onBackPressed() {
        // Back first closes an open header menu. Only a second press leaves the activity.
        if(customHeaderProductsMenu.isMenuOpen()) {
            customHeaderProductsMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
