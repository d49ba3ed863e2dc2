/*
 * Fetches the images listed in the all_images table of bufer.sqlite one at a time through
 * Universal Image Loader, which caches them in memory and on disk. Loading reads rows into pics
 * and starts load at index 0. Each load callback starts the next index, whether the image loaded,
 * failed or was cancelled, so the list is walked in order with one request at a time. Only a
 * completed load marks its row imageLoaded='1' through updateDataBase, so failed or cancelled rows
 * stay '0'.
 */
package j;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import publics.G;

public class MyImageLoader {

	/**
	 * Every callback in the chain shares this list, and each load reads the next Pic from it by
	 * index.
	 */
	ArrayList<Pic> pics = new ArrayList<Pic>();

	/**
	 * When allRows is true every row is read; when false, only rows still marked imageLoaded '0'.
	 * Rows are appended to pics, which keeps rows from earlier calls. With no rows nothing is loaded.
	 */
	private void Loading(boolean allRows, String ID, String Link) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		Cursor cursorPic = null;
		G.databaseBufer = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE
				+ "/" + "bufer.sqlite", null);
		if (allRows) {
			cursorPic = G.databaseBufer.rawQuery("SELECT * FROM all_images",
					null);
		} else {
			cursorPic = G.databaseBufer
					.rawQuery(
							"SELECT * FROM all_images WHERE imageLoaded LIKE '0'",
							null);
		}
		if (cursorPic != null) {
			while (cursorPic.moveToNext()) {
				Pic pic = new Pic();
				pic.ID = "" + cursorPic.getInt(cursorPic.getColumnIndex("imageID"));
				pic.link = cursorPic.getString(cursorPic.getColumnIndex("imageLink"));
				pics.add(pic);
			}
			cursorPic.close();
		}
		// Closed before any download starts; updateDataBase reopens the file for each row it
		// marks.
		G.databaseBufer.close();
		if (!pics.isEmpty()) {
			load(options, 0, pics.get(0).ID, pics.get(0).link);
		}
	}

	private void updateDataBase(String ID) {
		G.databaseBufer = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE
				+ "/" + "bufer.sqlite", null);
		// Marks one row as done; only onLoadingComplete calls this.
		G.databaseBufer.execSQL("UPDATE all_images SET imageLoaded='1' WHERE imageID LIKE '"
						+ ID + "'");
		G.databaseBufer.close();
	}

	private void load(final DisplayImageOptions options, final int index,final String ID,final String link) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.loadImage("" + link, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Example: with three pics, completing index 0 starts 1, completing 1
						// starts 2, and completing 2 stops because 3 is not below 3. The next load
						// starts before this row is marked.
						if ((index + 1) < pics.size()) {
							load(options, index + 1, pics.get(index + 1).ID,pics.get(index + 1).link);
						}
						updateDataBase(ID);
						Log.i("LOG", "image loaded");
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// A failure still moves on to the next picture but leaves this row at '0'.
						if ((index + 1) < pics.size()) {
							load(options, index + 1, pics.get(index + 1).ID,pics.get(index + 1).link);
						}
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						if ((index + 1) < pics.size()) {
							load(options, index + 1, pics.get(index + 1).ID,pics.get(index + 1).link);
						}
						super.onLoadingCancelled(imageUri, view);
					}

				});
	}
}
