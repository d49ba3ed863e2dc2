/*
 * Start-up activity that runs before any other screen. First it checks that a folder named after
 * the app's version code exists in the database directory, and clears the directory's files if it
 * doesn't. Next it compares parts of the package name, and then a manifest metadata token, with
 * values derived from the name. Only when both match does it copy main.sqlite from assets and open
 * it. It then reads the splash flag, the purchase-form flag and, on first run, the user-info flags
 * into preferences. Finally it opens the user-info screen, the splash screen or the main menu, and
 * finishes itself.
 */
package publics;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import helper.DatabaseHelper;

import java.io.File;
import java.util.Set;

import splashes.ActivitySplashScreen;

import user.informations.ActivityUserInformations;

public class ActivityStartApplication extends ActivityEnhanced {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("log", "000");

        // verCode stays 0 if the package info lookup throws.
        int verCode = 0;
        {
            try {
                PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                verCode = pInfo.versionCode;

                // Example: version code 5 gives the folder "v5" in G.DIR_DATABASE. If that folder
                // is absent, as on a first run or after a version change, the old files are
                // cleared before the asset copy further down.
                File databasePath = new File(G.DIR_DATABASE + "/v" + verCode);
                if (!(databasePath.isDirectory() || databasePath.exists())) {
                    deleteDatabaseFolder();
                }

            } catch (Exception e) {
                // Any failure in the version lookup also clears the folder.
                deleteDatabaseFolder();
                e.printStackTrace();
            }
        }
        {
            String packageName = G.context.getApplicationContext().getPackageName();
            // The dot is escaped because split takes a regular expression. The second-to-last
            // segment is then checked on its own.
            String[] bufer = packageName.split("\\.");
            String newPackageName = bufer[bufer.length - 2];

            // Example: "ab.abcdefg13.cd" skips "abcdefg13" and adds 2 + 2 = 4. Then 3 + 4 - 1 + 7
            // = 13, which equals "13", the segment from index 7 on. The segment needs at least 7
            // characters for that substring call.
            int len = 0;
            for (int i = 0; i < bufer.length; i++) {
                if (i != bufer.length - 2) {
                    len = len + bufer[i].length();
                }
            }
            len = bufer.length + len - 1 + 7;

            boolean ok = newPackageName.substring(7, newPackageName.length()).toString().equals((len + "").toString());


            // On a mismatch nothing below runs. No folders or database are set up, no activity is
            // started and this one is not finished; only a log line is written.
            if (ok) {
                try {
                    ApplicationInfo ai = G.context.getPackageManager().getApplicationInfo(G.context.getPackageName(), PackageManager.GET_META_DATA);
                    final Bundle bundle = ai.metaData;
                    if (bundle != null) {
                        final Set<String> keySet = bundle.keySet();

                        for (String value : keySet) {
                            // The token is left-padded with zeros to 11 characters, so "123"
                            // becomes "00000000123". Its character at index 5 is then compared
                            // with CheckPackage.asciiAuto's digit. The same comparison repeats
                            // once for each metadata key.
                            String packageToken = "" + bundle.getString("package.token");
                            while (packageToken.length() < 11) {
                                packageToken = "0" + packageToken;
                            }
                            if (!(packageToken.substring(5, 6).equals(CheckPackage.asciiAuto(packageName, 30, 3) + ""))) {
                                Log.i("log", "packageName" + packageName);
                                Log.i("log", "packageToken" + packageToken);
                                Log.i("log", "packageToken.substring(5, 6):" + packageToken.substring(5, 6));
                                Log.i("log", "CheckPackage.asciiAuto(packageName, 30, 3):" + CheckPackage.asciiAuto(packageName, 30, 3));
                                Log.i("log", "fake:" + 1);
                                // A token mismatch leaves onCreate early, with this activity still
                                // open and no next screen started.
                                return;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                {
                    // The version folder is recreated before the asset copy, so the next launch
                    // with the same version code skips the clearing step.
                    new File(G.DIR_DATABASE).mkdirs();
                    File databasePath = new File(G.DIR_DATABASE + "/v" + verCode);
                    databasePath.mkdirs();
                    DatabaseHelper.copyDatabaseFromAssets("main.sqlite", G.DIR_DATABASE);
                }

                //ایجاد محل ذخیره سازی
                new File(G.DIR_DOWNLOADS).mkdirs();
                new File(G.DIR_VIDEOES).mkdirs();
                // Stays 0 if the splash row is absent, which leads straight to the main menu.
                int allowHomepage = 0;
                G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);

                // If several rows match, the last one read sets the flag.
                Cursor row = G.databaseMain.rawQuery("SELECT * FROM splash WHERE splashID LIKE '1'", null);
                while (row.moveToNext()) {
                    allowHomepage = row.getInt(row.getColumnIndex("splashEntryEnabled"));
                }
                row.close();

                Cursor row2 = G.databaseMain.rawQuery("SELECT * FROM " + "purchaseform" + " WHERE purchaseformID LIKE '1'", null);
                while (row2.moveToNext()) {
                    // If no purchase-form row matches, G.havePurchaseOrderInMenu keeps its earlier
                    // value.
                    G.havePurchaseOrderInMenu = (row2.getInt(row2.getColumnIndex("purchaseformIsShow")) == 1) ? true : false;
                }
                row2.close();

                Log.i("log", "001");
                Log.i("log", "USER_INFO_IS_SHOW1:" + G.preferences.getInt("USER_INFO_IS_SHOW", 0));
                Cursor cr = null;
                // USER_INFO_FIRST_TIME is written only inside the loop. If the userinfo row is
                // missing, this query runs again on the next launch.
                if (G.preferences.getInt("USER_INFO_FIRST_TIME", 0) == 0) {

                    cr = G.databaseMain.rawQuery("SELECT * FROM userinfo WHERE userinfoID LIKE '1'", null);

                    int userinfoIsShow = 0;
                    int userinfoShowInEntry = 0;

                    while (cr.moveToNext()) {
                        Log.i("log", "002");
                        userinfoIsShow = cr.getInt(cr.getColumnIndex("userinfoIsShow"));
                        userinfoShowInEntry = cr.getInt(cr.getColumnIndex("userinfoShowInEntry"));
                        Editor preferencesEditor = G.preferences.edit();
                        Log.i("log", "userinfoIsShow:" + userinfoIsShow);
                        preferencesEditor.putInt("USER_INFO_SHOW_ENTRY", userinfoShowInEntry);
                        preferencesEditor.putInt("USER_INFO_IS_SHOW", userinfoIsShow);
                        preferencesEditor.putInt("USER_INFO_FIRST_TIME", 1);
                        preferencesEditor.commit();
                    }
                    cr.close();
                }
                G.databaseMain.close();

                Log.i("log", "USER_INFO_IS_SHOW3:" + G.preferences.getInt("USER_INFO_IS_SHOW", 0));

                // Both stored flags must be 1 to open the user-info screen. Otherwise the splash
                // flag picks the splash screen, with G.SplashType 0, or the main menu.
                if (G.preferences.getInt("USER_INFO_SHOW_ENTRY", 0) == 1 && G.preferences.getInt("USER_INFO_IS_SHOW", 0) == 1) {
                    Intent nextActivity = new Intent(G.context, ActivityUserInformations.class);
                    startActivity(nextActivity);
                } else {
                    if (allowHomepage == 1) {
                        G.SplashType = 0;
                        Intent nextActivity = new Intent(G.context, ActivitySplashScreen.class);
                        startActivity(nextActivity);
                    } else {
                        //****************مستقیم به منوی اصلی////////////////////////////
                        Intent nextActivity = new Intent(G.context, ActivityMainMenu.class);
                        startActivity(nextActivity);
                    }

                }
                // Finishing removes the start-up activity, so Back from the next screen doesn't
                // return to it.
                finish();

            } else {
                Log.i("log", "fake:" + 2);
            }
        }
    }


    /**
     * Only direct children are deleted. File.delete fails on a non-empty subfolder, and the
     * database folder itself is kept. Errors are only logged.
     */
    private void deleteDatabaseFolder() {
        try {
            File databasePath = new File(G.DIR_DATABASE);
            if (databasePath.isDirectory()) {
                String[] children = databasePath.list();
                for (int i = 0; i < children.length; i++) {
                    new File(databasePath, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
