/*
 * Builds the sectioned category menu from productions.sqlite. onCreate copies the database out of
 * assets and paints the root layout by G.publicAppFormatedBackGroundType. It then reads every
 * level-1 category and, for each one, its direct children. Categories go into
 * G.categoriesArrayList, children into one flat G.subCategoriesArrayList, and each category's
 * child count into G.subCategoriesNumber. These are all filled before a PinnedHeaderListView gets
 * its header row and a ProductsCategorySectionedAdapter. The header row opens the unfiltered
 * product list.
 */
package productions;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.example.makebeautifulpages.R;

import helper.DatabaseHelper;
import helper.HelperUi;

import publics.ActivityEnhanced;
import publics.G;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class ActivityProductsCategoryMenu extends ActivityEnhanced {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_products_category_menu);
		
		// Runs before productions.sqlite is opened below from the same directory.
		DatabaseHelper.copyDatabaseFromAssets("productions.sqlite",
				G.DIR_DATABASE);
		
		// The background is chosen by type: 0 is a parsed color, 1 is the app_back_pictur drawable
		// set as the background resource, and 2 is that same image tiled in both directions.
		LinearLayout linLayProductCategoyListMain = (LinearLayout)findViewById(R.id.linLayProductCategoyListMain);
		
		//setBackground
		if (G.publicAppFormatedBackGroundType == 0) {
			linLayProductCategoyListMain.setBackgroundColor(
					Color.parseColor(G.publicAppFormatedBackGroundColor));

		} else if (G.publicAppFormatedBackGroundType == 1) {

			linLayProductCategoyListMain.setBackgroundResource(G.context.getResources()
					.getIdentifier("app_back_pictur", "drawable", G.context.getPackageName()));

		} else if (G.publicAppFormatedBackGroundType == 2) {

			Bitmap bmp = 
					BitmapFactory.decodeResource(
							this.getResources(),
							G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName()));

			// decodeResource returns null when the resource cannot be decoded, and then no
			// background is set.
			if (bmp != null) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
				linLayProductCategoyListMain
						.setBackgroundDrawable(bitmapDrawable);
			}
		}
		
		G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE
				+ "/" + "productions.sqlite", null);
		
		Cursor publicCursor = G.databaseMain
				.rawQuery(
						"SELECT * FROM nlcategory ORDER BY nlCategoryLevel DESC LIMIT 1",
						null);
		
		while (publicCursor.moveToNext()) {
			publicCursor.getInt(publicCursor
					.getColumnIndex("nlCategoryLevel"));
		}
		publicCursor.close();
		G.categoriesNumber = 0;
		G.subCategoriesNumber.clear();
		
		
		Cursor cursor = G.databaseMain.rawQuery(
				"SELECT * FROM nlcategory WHERE nlCategoryLevel=1", null);

		while (cursor.moveToNext()) {
			G.categoriesNumber++;
			StructCategories categoryItem = new StructCategories();
			categoryItem.categoryID = cursor.getInt(cursor
					.getColumnIndex("nlCategoryID"));
			categoryItem.categoryTitle = cursor.getString(cursor
					.getColumnIndex("nlCategoryTitle"));
			categoryItem.categuryImageName = cursor.getString(cursor
					.getColumnIndex("nlCategoryImageName"));
			categoryItem.categoryColor = cursor.getString(cursor
					.getColumnIndex("nlCategoryColor"));
			categoryItem.nlCategoryMainParentID = cursor.getInt(cursor
					.getColumnIndex("nlCategoryMainParentID"));
			
			// Direct children only: rows whose nlCategoryParentID matches this category's ID,
			// compared as text with LIKE.
			Cursor subCursor = G.databaseMain.rawQuery(
					"SELECT * FROM nlcategory WHERE nlCategoryParentID LIKE '"
							+ cursor.getInt(cursor
									.getColumnIndex("nlCategoryID")) + "'",
					null);
			int subCategoryCount = 0;
			while (subCursor.moveToNext()) {
				subCategoryCount++;
				StructSubCategories subCategoryItem = new StructSubCategories();
				subCategoryItem.subCategoryID = subCursor.getInt(subCursor
						.getColumnIndex("nlCategoryID"));
				subCategoryItem.categoryID = subCursor.getInt(subCursor
						.getColumnIndex("nlCategoryParentID"));
				subCategoryItem.subCategoryTitle = subCursor.getString(subCursor
						.getColumnIndex("nlCategoryTitle"));
				subCategoryItem.subCategoryImageName = subCursor.getString(subCursor
						.getColumnIndex("nlCategoryImageName"));
				G.subCategoriesArrayList.add(subCategoryItem);
			}
			// Adds one count per category, in the same order as categoriesArrayList. With counts 2
			// and 3, the first two subcategory entries added here belong to the first category and
			// the next three to the second.
			G.subCategoriesNumber.add(subCategoryCount);
			subCursor.close();
			G.categoriesArrayList.add(categoryItem);
		}
		
		cursor.close();
		G.databaseMain.close();
		
		PinnedHeaderListView mListView = (PinnedHeaderListView)findViewById(R.id.ListViewproductsCategoryMenu);
		
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		LinearLayout lLayoutHeaderOne = (LinearLayout)mLayoutInflater.inflate(R.layout.item_products_category_menu_head_one, null);
		HelperUi.setPersianFonts((ViewGroup)lLayoutHeaderOne.getRootView(), G.tf_fa_b);
		lLayoutHeaderOne.setBackgroundColor(Color.parseColor(G.publicAppFormatedHeaderBackColor));
		lLayoutHeaderOne.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Both category filters get the quoted pattern '%%', which as a LIKE pattern matches
			// any text, and the favorite filter is emptied before the general product list opens.
			G.categoryFillter = "'%%'";
			G.subCategoryFillter="'%%'";
			G.FavoriteFillter = "";
			G.viewWhat="Product";
			Intent mIntentActivityProductsListMenu = new Intent(
					G.currentActivity, ActivityProductsListMenu.class);
			mIntentActivityProductsListMenu.putExtra("PRODUCTS_FILLTER_TYPE", ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_GENERAL);
			mIntentActivityProductsListMenu.putExtra("SHOW_BTN_CATEGORY", true);
			G.currentActivity.startActivity(mIntentActivityProductsListMenu);
			// Finishes this menu, so going back from the product list does not return here.
			G.currentActivity.finish();
		}
		});

		mListView.addHeaderView(lLayoutHeaderOne);
		ProductsCategorySectionedAdapter mAdapter = new ProductsCategorySectionedAdapter();
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
