/*
 * Does the launcher's setup for after the licence check. It creates the database, download and
 * video directories, copies the main database from assets, and copies the purchase-form and
 * user-info settings from their rows into G and the shared preferences. Screens started afterwards
 * read these values.
 */
package publics;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import helper.DatabaseHelper;

import java.io.File;

/**
 * What the launcher does once its licence check has passed, so that tests and tries can start a
 * screen behind that check.
 */
public class Launch {

    public static void behindLicenceCheck() {
        new File(G.DIR_DATABASE).mkdirs();
        DatabaseHelper.copyDatabaseFromAssets(G.DATABASE_MAIN, G.DIR_DATABASE);
        new File(G.DIR_DOWNLOADS).mkdirs();
        new File(G.DIR_VIDEOES).mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + G.DATABASE_MAIN, null);
        Cursor purchase = db.rawQuery("SELECT purchaseformIsShow FROM purchaseform WHERE purchaseformID = 1", null);
        // The query asks for the row with id 1, so the loop runs at most once. If that row is
        // missing, havePurchaseOrderInMenu keeps its earlier value.
        while (purchase.moveToNext()) {
            G.havePurchaseOrderInMenu = purchase.getInt(0) == 1;
        }
        purchase.close();
        Cursor userinfo = db.rawQuery("SELECT userinfoIsShow, userinfoShowInEntry FROM userinfo WHERE userinfoID = 1", null);
        SharedPreferences.Editor editor = G.preferences.edit();
        // All three preferences are written only when the userinfo row exists. The commit below
        // still runs, writing nothing in that case.
        while (userinfo.moveToNext()) {
            editor.putInt("USER_INFO_IS_SHOW", userinfo.getInt(0));
            editor.putInt("USER_INFO_SHOW_ENTRY", userinfo.getInt(1));
            editor.putInt("USER_INFO_FIRST_TIME", 1);
        }
        // commit writes synchronously, so a screen built straight after this call reads the new
        // values.
        editor.commit();
        userinfo.close();
        db.close();
    }
}
