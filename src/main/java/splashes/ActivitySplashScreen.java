/*
 * Shows a splash screen for app entry or exit, taking its look and timing from the splash table
 * row whose splashID matches '1' in main.sqlite. onCreate first compares the manifest meta-data
 * token with the package name, then reads the entry or exit columns chosen by G.SplashType. It
 * builds the background, text and logo and posts a delayed task. For entry, that task opens
 * ActivityMainMenu. For both types the task then applies the chosen transition and finishes the
 * activity 1500 ms later, and finish() applies the transition again for the exit type.
 */
package splashes;

import android.app.Activity;
import android.content.Intent;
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
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import publics.ActivityMainMenu;
import publics.G;

public class ActivitySplashScreen extends Activity{
	public static final int SPLASH_TYPE_ENTRY = 0;
	public static final int SPLASH_TYPE_EXET = 1;

	/**
	 * Codes stored in the Splash...AnimationType columns; each switch maps them to a pair of
	 * transition animations, and any other value leaves the system default.
	 */
	private static final int SPLASH_ANIMATION_TYPE_HorizSlide = 0;
	private static final int SPLASH_ANIMATION_TYPE_VertSlide = 1;
	private static final int SPLASH_ANIMATION_TYPE_Rotate = 2;
	private static final int SPLASH_ANIMATION_TYPE_Scale = 3;
	private static final int SPLASH_ANIMATION_TYPE_Transparent = 4;

	LinearLayout LinearLayoutSplashBackColor;
	TextView txtSplashText;
	ImageView imgSplashBackImage;
	ImageView imgSplashLogo;

	/**
	 * Copied when the activity object is created, so G.SplashType must be set before this activity
	 * is launched.
	 */
	private int splashType = G.SplashType;
	private int splashAnimationType = SPLASH_ANIMATION_TYPE_HorizSlide;
	/**
	 * Runs the time-out that opens the main menu; it is dropped if the screen is destroyed first.
	 */
	private Handler handler = new Handler();
	// This is the loading time of the splash screen
	private static int SPLASH_TIME_OUT = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults used when no row matches: a white color background (type 0) with text and logo
		// hidden (addition type 0).
		String SplashBackColor = "#FFFFFF";
		String SplashAdditionTextColor = "#FFFFFF";
		String SplashAdditionText = " ";
		int SplashBackType = 0;
		int SplashAdditionType = 0;
		int SplashAdditionLogo = 0;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String packageName = getApplicationContext().getPackageName();
		try {
			// For each meta-data key, the "package.token" value is left-padded with '0' to at
			// least 11 characters. Its characters at index 2, 3 and 8 are compared with the char
			// codes at package-name positions 11, 17 and 7 taken mod 10; for example 'e' (code
			// 101) must match "1". On a mismatch onCreate returns before setContentView, leaving a
			// blank screen with no time-out. A missing meta-data bundle raises a
			// NullPointerException that is caught, and setup continues.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(G.context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			String value = "";
			for (String key : bundle.keySet()) {
				value = "" + bundle.getString("package.token");
				while (value.length() < 11) {
					value = "0" + value;
				}
				if (!(value.substring(2, 3).equals(packageName.charAt(11) % 10 + ""))) {
					Log.i("log", "fake:sp1");
					return;
				}
				if (!(value.substring(3, 4).equals(packageName.charAt(17) % 10 + ""))) {
					Log.i("log", "fake:sp2");
					return;
				}
				if (!(value.substring(8, 9).equals(packageName.charAt(7) % 10 + ""))) {
					Log.i("log", "fake:sp3");
					return;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		/************************************************* Database *******************************************************/
		G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);
		// If several rows match, the last one read wins. SPLASH_TIME_OUT is static, so the value
		// read here persists into later instances.
		Cursor cursorOnOffs = G.databaseMain.rawQuery("SELECT * FROM splash WHERE splashID LIKE '1'", null);
		while (cursorOnOffs.moveToNext()) {
			// A splashType other than entry or exit keeps all the defaults above.
			if (splashType == SPLASH_TYPE_ENTRY) {
				SplashBackColor = cursorOnOffs.getString(cursorOnOffs.getColumnIndex("SplashEntryBackColor"));
				SplashBackType = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashEntryBackType"));
				SplashAdditionType = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashEntryAdditionType"));
				splashAnimationType = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashEntryAnimationType"));
				SPLASH_TIME_OUT = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashEntryTimeOut"));
				SplashAdditionText = cursorOnOffs.getString(cursorOnOffs.getColumnIndex("SplashEntryAdditionText"));
				SplashAdditionTextColor = cursorOnOffs.getString(cursorOnOffs.getColumnIndex("SplashEntryAdditionTextColor"));
				SplashAdditionLogo = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashEntryAdditionLogo"));

			} else if (splashType == SPLASH_TYPE_EXET) {
				SplashBackColor = cursorOnOffs.getString(cursorOnOffs.getColumnIndex("SplashExitBackColor"));
				SplashBackType = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashExitBackType"));
				SplashAdditionType = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashExitAdditionType"));
				splashAnimationType = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashExitAnimationType"));
				SPLASH_TIME_OUT = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashExitTimeOut"));
				SplashAdditionText = cursorOnOffs.getString(cursorOnOffs.getColumnIndex("SplashExitAdditionText"));
				SplashAdditionTextColor = cursorOnOffs.getString(cursorOnOffs.getColumnIndex("SplashExitAdditionTextColor"));
				SplashAdditionLogo = cursorOnOffs.getInt(cursorOnOffs.getColumnIndex("SplashExitAdditionLogo"));

			}

		}
		// The cursor and the shared G.databaseMain are both closed here, before any view is built;
		// other users of G.databaseMain must reopen it.
		cursorOnOffs.close();
		G.databaseMain.close();
		setContentView(R.layout.activity_splash_screen);
		try {
			// Any failure here, such as a missing view, is swallowed, and the version text is left
			// as the layout set it.
			String app_ver = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			TextView txtVersionName = (TextView) findViewById(R.id.txtVersionName);
			txtVersionName.setText(app_ver);
		} catch (Exception e) {
		}

		//**********************************  Views Access *****************************************************
		LinearLayoutSplashBackColor = (LinearLayout) findViewById(R.id.LinearLayoutSplashBackColor);
		txtSplashText = (TextView) findViewById(R.id.txtSplashText);
		imgSplashBackImage = (ImageView) findViewById(R.id.imgSplashBackImage);
		imgSplashLogo = (ImageView) findViewById(R.id.imgSplashLogo);
		/********************************************** Back Type  Color and Image *************************************************/
		if (SplashBackType == 0) {
			// Color.parseColor throws IllegalArgumentException on an unparsable string, so the
			// color columns must hold a value such as "#RRGGBB".
			LinearLayoutSplashBackColor.setBackgroundColor(Color.parseColor(SplashBackColor));
			imgSplashBackImage.setVisibility(View.INVISIBLE);
		} else if (SplashBackType == 1) {
			// Type 1 looks up the drawable by name at runtime. getIdentifier returns 0 when the
			// name is absent, and the image is then left unset.
			imgSplashBackImage.setVisibility(View.VISIBLE);
			if (splashType == SPLASH_TYPE_ENTRY) {
				int splashLogoImageID =G.context.getResources().getIdentifier("splash_entry_back_pictur", "drawable", G.context.getPackageName());
				imgSplashBackImage.setImageResource(splashLogoImageID);

			} else if (splashType == SPLASH_TYPE_EXET) {
				int splashLogoImageID =G.context.getResources().getIdentifier("splash_exit_back_pictur", "drawable", G.context.getPackageName());
				imgSplashBackImage.setImageResource(splashLogoImageID);

			}
		} else if (SplashBackType == 2) {
			// Type 2 tiles the same drawable in both directions as the image view's background. If
			// decoding yields null, nothing is set, and the view's visibility keeps its layout
			// value.
			Bitmap bmp = null;

			if (splashType == SPLASH_TYPE_ENTRY) {
				int splashLogoImageID =G.context.getResources().getIdentifier("splash_entry_back_pictur", "drawable", G.context.getPackageName());
				bmp = BitmapFactory.decodeResource(this.getResources(),splashLogoImageID);

			} else if (splashType == SPLASH_TYPE_EXET) {
				int splashLogoImageID =G.context.getResources().getIdentifier("splash_exit_back_pictur", "drawable", G.context.getPackageName());
				bmp = BitmapFactory.decodeResource(this.getResources(),splashLogoImageID);
			}
			if (bmp != null) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				imgSplashBackImage.setBackgroundDrawable(bitmapDrawable);
			}

		}
		//**********************************  Title ******************************************************
		if (SplashAdditionType == 0) {
			// Addition type 0 hides both text and logo; values other than 0 and 1 leave both as
			// the layout defines them.
			imgSplashLogo.setVisibility(View.INVISIBLE);
			txtSplashText.setVisibility(View.INVISIBLE);
		} else if (SplashAdditionType == 1) {
			txtSplashText.setVisibility(View.VISIBLE);
			txtSplashText.setText(String.valueOf(SplashAdditionText));
			txtSplashText.setTextColor(Color.parseColor(SplashAdditionTextColor));
			txtSplashText.setTypeface(G.tf_fa_b);

			// Logo
			if (SplashAdditionLogo == 0) {
				// The logo is shown only for value 1, and only when the text is shown too.
				imgSplashLogo.setVisibility(View.INVISIBLE);
			} else if (SplashAdditionLogo == 1) {
				imgSplashLogo.setVisibility(View.VISIBLE);
			}
		}
		/****************************************************************************************************/
		handler.postDelayed(new Runnable() {

			/**************************************  Time out Show Splash Activity ***********************************************/
			@Override
			public void run() {
				// This method will be executed once the timer is over
				// Start your app main activity
				if (splashType == SPLASH_TYPE_ENTRY) {
					// Only the entry splash opens the main menu; the exit splash just animates and
					// finishes.
					Intent i = new Intent(G.context, ActivityMainMenu.class);
					startActivity(i);
				}
				// Called right after startActivity so the transition applies to the menu opening.
				// For the exit type it runs with no new activity started.
				switch (splashAnimationType) {
					case SPLASH_ANIMATION_TYPE_HorizSlide:
						overridePendingTransition(R.anim.vert_slide_left_entry, R.anim.vert_slide_left_exit);
						break;
					case SPLASH_ANIMATION_TYPE_VertSlide:
						overridePendingTransition(R.anim.horiz_slide_up_entry, R.anim.horiz_slide_up_exit);
						break;
					case SPLASH_ANIMATION_TYPE_Rotate:
						overridePendingTransition(R.anim.rotate_entry, R.anim.rotate_exit);
						break;
					case SPLASH_ANIMATION_TYPE_Scale:
						overridePendingTransition(R.anim.scale_entry, R.anim.scale_exit);
						break;
					case SPLASH_ANIMATION_TYPE_Transparent:
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						break;
				}
				// close this activity
				new Handler().postDelayed(new Runnable() {

					/**************************************  Time out Finish Splash Activity ***********************************************/
					@Override
					public void run() {
						// Posted on a new Handler rather than the field, so the removal in
						// onDestroy does not cancel it.
						finish();
					}

				}, 1500);

			}
		}, SPLASH_TIME_OUT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every callback and message on the field handler, here the pending
		// time-out task.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void finish() {
		// Runs on every finish, including the delayed one above and a back press. For the exit
		// type the transition is set after super.finish(), where it governs this activity's
		// closing.
		super.finish();
		if (splashType == SPLASH_TYPE_EXET) {
			switch (splashAnimationType) {
				case SPLASH_ANIMATION_TYPE_HorizSlide:
					overridePendingTransition(R.anim.vert_slide_left_entry, R.anim.vert_slide_left_exit);
					break;
				case SPLASH_ANIMATION_TYPE_VertSlide:
					overridePendingTransition(R.anim.horiz_slide_up_entry, R.anim.horiz_slide_up_exit);
					break;
				case SPLASH_ANIMATION_TYPE_Rotate:
					overridePendingTransition(R.anim.rotate_entry, R.anim.rotate_exit);
					break;
				case SPLASH_ANIMATION_TYPE_Scale:
					overridePendingTransition(R.anim.scale_entry, R.anim.scale_exit);
					break;
				case SPLASH_ANIMATION_TYPE_Transparent:
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					break;
			}

		}
	}
}
