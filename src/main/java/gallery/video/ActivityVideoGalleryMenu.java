/*
 * Builds the video gallery screen. After a package token check, it styles the background and
 * header from global settings in G. It then reads every row of the videos table into
 * StructVideoList items and shows them through AdapterVideoList. Each item's download state comes
 * from whether a file named after its ID exists in the video directory. The list is filled once in
 * onCreate, and the database handle in G is opened and closed within that method.
 */
package gallery.video;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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

import java.io.File;
import java.util.ArrayList;

import publics.ActivityEnhanced;
import publics.CustomHeader;
import publics.G;

public class ActivityVideoGalleryMenu extends ActivityEnhanced
{
	public ArrayAdapter adapter;
	public ArrayList<StructVideoList> videoArrayList = new ArrayList<StructVideoList>();

	CustomHeader customHeaderVideoMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_gallery_menu);

		String packageName = getApplicationContext().getPackageName();

		// Check the package token from the manifest metadata against the package name
		try
		{
			ApplicationInfo ai = getPackageManager().getApplicationInfo(G.context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;

			// The same check runs once per metadata key, so it runs only when the bundle has at
			// least one entry; a null bundle throws NullPointerException, which is caught below,
			// and setup continues.
			for (String key : aBundle.keySet())
			{
				String fcode = "" + aBundle.getString("package.token");

				// Left-pads the token with zeros to at least 11 characters so that indexes 6 and 7
				// exist; for example, a 9-digit token gains two leading zeros.
				while (fcode.length() < 11)
					fcode = "0" + fcode;
				// Compares the token's digits at indexes 6 and 7 with the char codes of the
				// package name's characters at indexes 13 and 4, each taken mod 10; a mismatch
				// returns before any view is configured or filled.
				if (!((fcode.substring(6, 7)).equals("" + (packageName.charAt(13) % 10))) || !((fcode.substring(7, 8)).equals("" + (packageName.charAt(4) % 10))))
				{
					return;
				}
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();

		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		LinearLayout linLayVideoGalleryMenuMain = (LinearLayout) findViewById(R.id.linLayVideoGalleryMenuMain);

		// Type 0 is a color string, 1 is the app_back_pictur drawable set as a plain background,
		// and 2 is the same image tiled in both directions; any other value leaves the layout
		// background unchanged.
		if (G.publicAppFormatedBackGroundType == 0)
		{
			int color = Color.parseColor(G.publicAppFormatedBackGroundColor);
			linLayVideoGalleryMenuMain.setBackgroundColor(color);
		}
		else if (G.publicAppFormatedBackGroundType == 1)
		{
			int resId = G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName());
			linLayVideoGalleryMenuMain.setBackgroundResource(resId);
		}
		else if (G.publicAppFormatedBackGroundType == 2)
		{
			int resId = G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName());
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
			// decodeResource returns null when the image cannot be decoded, and in that case the
			// background stays unset.
			if (bmp != null)
			{
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				linLayVideoGalleryMenuMain.setBackgroundDrawable(bitmapDrawable);
			}
		}

		customHeaderVideoMenu = (CustomHeader) findViewById(R.id.customHeaderVideosMenu);
		customHeaderVideoMenu.SetLogoVisibility(View.GONE);

		customHeaderVideoMenu.SetMenuBackColor(G.publicAppFormatedHeaderBackColor);

		customHeaderVideoMenu.SetTitle(G.VideoGalleryTitle);
		customHeaderVideoMenu.SetTitleColor(G.publicAppFormatedHeaderTitleColor);

		customHeaderVideoMenu.SetMenuIconColor(CustomHeader.MENU_BLACK);
		customHeaderVideoMenu.SetMenuVisibility(View.VISIBLE);
		customHeaderVideoMenu.SetActivity(this);

		DatabaseHelper.copyDatabaseFromAssets("videolist.sqlite", G.DIR_DATABASE);

		ListView ListViewVideoMenu = (ListView) findViewById(R.id.ListViewVideoMenu);

		// The adapter wraps the same list object, so rows added below appear once
		// notifyDataSetChanged runs at the end.
		adapter = new AdapterVideoList(videoArrayList);

		ListViewVideoMenu.setAdapter(adapter);

		// Opens main.sqlite in the database directory, creating an empty file there if it is
		// absent.
		G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);

		String query = "SELECT * FROM videos";
		Cursor cursor = G.databaseMain.rawQuery(query, null);
		while (cursor.moveToNext())
		{

			StructVideoList videoItem = new StructVideoList();

			// getColumnIndex returns -1 for an unknown column name, so every column read here must
			// exist in the videos table.
			videoItem.videoID = cursor.getInt(cursor.getColumnIndex("videoID"));
			videoItem.videoIsFavorite = cursor.getInt(cursor.getColumnIndex("videoIsFavorite"));
			videoItem.videoType = cursor.getInt(cursor.getColumnIndex("videoType"));
			videoItem.videoTitle = cursor.getString(cursor.getColumnIndex("videoTitle"));
			videoItem.videoDescription = cursor.getString(cursor.getColumnIndex("videoDescription"));
			videoItem.videoThumbnailName = cursor.getString(cursor.getColumnIndex("videoThumbnailName"));
			videoItem.videoTime = cursor.getString(cursor.getColumnIndex("videoTime"));
			videoItem.videoAssetsName = cursor.getString(cursor.getColumnIndex("videoAssetsName"));
			videoItem.VideoAparatLink = cursor.getString(cursor.getColumnIndex("VideoAparatLink"));
			videoItem.videoDownloadLink = cursor.getString(cursor.getColumnIndex("videoDownloadLink"));
			videoItem.videoAparatType = cursor.getInt(cursor.getColumnIndex("videoAparatType"));
			videoItem.UniquNumber = cursor.getInt(cursor.getColumnIndex("UniquNumber"));

			Log.i("log", "link video: " + videoItem.videoDownloadLink);

			// The counters and flags start at zero for each item; download state comes from the
			// file system, not from the table.
			videoItem.downloadContinuationCunter = 0;
			videoItem.itemDownloading = 0;

			// Example: videoID 7 counts as downloaded when G.DIR_VIDEOES/7.mp4 exists.
			File file = new File(G.DIR_VIDEOES + "/" + videoItem.videoID + ".mp4");
			if (file.exists())
			{
				videoItem.itemDownloaded = 1;
				videoItem.videoCondition = StructVideoList.videoCondition_DOWNLOADED;
			}
			else
			{
				videoItem.itemDownloaded = 0;
				videoItem.videoCondition = StructVideoList.videoCondition_NOT_DOWNLOADED;
			}

			videoArrayList.add(videoItem);
		}
		cursor.close();

		// The handle shared through G is closed here, so other code must reopen it before use.
		G.databaseMain.close();

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes the header's open menu; only a press made while the menu is closed
		// leaves the activity.
		if (customHeaderVideoMenu.isMenuOpen())
			customHeaderVideoMenu.closeMenu();
		else
			super.onBackPressed();
	}

}
