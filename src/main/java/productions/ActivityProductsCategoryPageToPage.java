/*
 * Lets the user walk the category tree one level at a time inside a single list.
 * readDataFromDatabase loads the children of a parent ID into
 * G.ProductsCategoryPageToPageArrayList through the static adapter. It also pushes that parent
 * onto G.ArrayListCategoryPages, which acts as a stack of visited levels. onCreate sets up the
 * background and header, binds the adapter, empties the stack and opens level 0; onBackPressed
 * reopens the previous level and pops the stack. Because readDataFromDatabase is static and uses
 * adapter, adapter must be assigned before the first call.
 */
package productions;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.makebeautifulpages.R;

import helper.DatabaseHelper;

import publics.ActivityEnhanced;
import publics.CustomHeader;
import publics.G;

public class ActivityProductsCategoryPageToPage extends ActivityEnhanced {
	CustomHeader customHeaderProductsCategoryPageToPage;
	
	/**
	 * Static so that the static readDataFromDatabase can reach it; it holds the rows of the level
	 * on screen.
	 */
	public static ArrayAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_products_category_page_to_page);
		
		LinearLayout linLayProductCategoryPageToPage = (LinearLayout) findViewById(R.id.linLayProductCategoryPageToPage);
		
		
		// Three background types: 0 a parsed color, 1 a drawable resource, 2 the same bitmap
		// tiled.
		if (G.publicAppFormatedBackGroundType == 0) {
			linLayProductCategoryPageToPage
					.setBackgroundColor(Color.parseColor(G.publicAppFormatedBackGroundColor));

		} else if (G.publicAppFormatedBackGroundType == 1) {

			linLayProductCategoryPageToPage.setBackgroundResource(G.context
					.getResources().getIdentifier("app_back_pictur",
							"drawable", G.context.getPackageName()));

		} else if (G.publicAppFormatedBackGroundType == 2) {

			Bitmap bmp = 
					BitmapFactory.decodeResource(
							getResources(),
							G.context.getResources()
									.getIdentifier("app_back_pictur",
											"drawable",
											G.context.getPackageName()));
			if (bmp != null) {
				@SuppressWarnings("deprecation")
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
				linLayProductCategoryPageToPage
						.setBackgroundDrawable(bitmapDrawable);
			}
		}
		
		customHeaderProductsCategoryPageToPage = (CustomHeader)findViewById(R.id.customHeaderProductsCategoryPageToPage);
		
		customHeaderProductsCategoryPageToPage.SetLogoVisibility(View.GONE);
		customHeaderProductsCategoryPageToPage.SetMenuBackColor(G.publicAppFormatedHeaderBackColor);
		customHeaderProductsCategoryPageToPage.SetTitle(getResources().getString(R.string.header_tag_categories));
		customHeaderProductsCategoryPageToPage.SetTitleColor(G.publicAppFormatedHeaderTitleColor);
		customHeaderProductsCategoryPageToPage.SetMenuIconColor(CustomHeader.MENU_BLACK);
		customHeaderProductsCategoryPageToPage.SetMenuVisibility(View.VISIBLE);
		customHeaderProductsCategoryPageToPage.SetTypeFace(G.tf_fa_y);
		customHeaderProductsCategoryPageToPage.SetActivity(this);
		
		DatabaseHelper.copyDatabaseFromAssets("productions.sqlite",
				G.DIR_DATABASE);
		
		ListView listViewProductCategoryPageToPage = (ListView)findViewById(R.id.listViewProductCategoryPageToPage);
		G.ProductsCategoryPageToPageArrayList.clear();
		adapter = new AdapterProductCategoryPageToPage(G.ProductsCategoryPageToPageArrayList);
		listViewProductCategoryPageToPage.setAdapter(adapter);
		
		// The stack starts empty, so after readDataFromDatabase(0) it holds one entry when level 0
		// has children.
		G.ArrayListCategoryPages.clear();
		readDataFromDatabase(0);
		
	}
	
	@Override
	public void onBackPressed() {
		if(customHeaderProductsCategoryPageToPage.isMenuOpen())
			customHeaderProductsCategoryPageToPage.closeMenu();
		else
		{
			// A single entry means the top level is showing, so the activity closes normally.
			int size = G.ArrayListCategoryPages.size();
			Log.i("log","size:"+size);
			if(size==1)
			super.onBackPressed();
			else
			{
				Log.i("log","open:"+G.ArrayListCategoryPages.get(size - 2).categoryParentID);				
				// Example: the stack is [0, 5] while category 5's children show.
				// readDataFromDatabase(0) reloads level 0 and pushes 0, giving [0, 5, 0]; removing
				// index 2 and then index 1 leaves [0]. Removing the higher index first keeps the
				// lower one pointing at the right entry.
				readDataFromDatabase(G.ArrayListCategoryPages.get(size - 2).categoryParentID);
				Log.i("log","remove:"+G.ArrayListCategoryPages.get(size - 1).categoryParentID);
				G.ArrayListCategoryPages.remove(size);
				G.ArrayListCategoryPages.remove(size - 1);
			}
		}
	}

	
	public static boolean readDataFromDatabase(int categoryParentID) {
		boolean firstChild = true;
		boolean hasSubcategories = false;
		int number=0;
		G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE
				+ "/" + "productions.sqlite", null);
		
		Cursor subCursor = G.databaseMain
				.rawQuery(
						"SELECT * FROM nlcategory WHERE nlCategoryParentID LIKE "
								+ categoryParentID,
						null);
		while (subCursor.moveToNext()) {
			// Rows whose nlCategoryID is 0 are skipped and not counted.
			if(subCursor.getInt(subCursor.getColumnIndex("nlCategoryID")) != 0)
			{
			number++;
			StructProductsCategoryPageToPage mStructProductsCategoryPageToPage = new StructProductsCategoryPageToPage();
			mStructProductsCategoryPageToPage.nlCategoryID = subCursor
					.getInt(subCursor.getColumnIndex("nlCategoryID"));
			
			
			mStructProductsCategoryPageToPage.nlCategoryParentID  = subCursor
					.getInt(subCursor.getColumnIndex("nlCategoryParentID"));
			
			mStructProductsCategoryPageToPage.nlCategoryMainParentID  = subCursor
					.getInt(subCursor.getColumnIndex("nlCategoryMainParentID"));
			
			mStructProductsCategoryPageToPage.nlCategoryTitle = subCursor
					.getString(subCursor
							.getColumnIndex("nlCategoryTitle"));
			mStructProductsCategoryPageToPage.nlCategoryImageName = subCursor
					.getString(subCursor
							.getColumnIndex("nlCategoryImageName"));
			mStructProductsCategoryPageToPage.nlCategoryColor = subCursor
					.getString(subCursor
							.getColumnIndex("nlCategoryColor"));
			
			
				// The adapter is cleared only on the first counted child, so opening a category
				// with no children leaves the current page on screen and returns false.
				if (firstChild) {
					adapter.clear();
					firstChild = false;
				}

				G.ProductsCategoryPageToPageArrayList.add(mStructProductsCategoryPageToPage);
			}
		}
			subCursor.close();

		G.databaseMain.close();
		// Only a level that produced rows is pushed onto the page stack and redrawn.
		if(number==0){
			hasSubcategories = false;
		}else{
			hasSubcategories = true;
			StructCategoryPages mStructCategoryPages = new StructCategoryPages();
			mStructCategoryPages.categoryParentID = categoryParentID;
			Log.i("log","add:"+categoryParentID);
			G.ArrayListCategoryPages.add(mStructCategoryPages);
			adapter.notifyDataSetChanged();
		}
		return hasSubcategories;
	}

	

}
