/*
 * Starts the app's push messaging, typefaces, image loader, storage paths and a density-scaled
 * text size when the process starts, and keeps process-wide state in public static fields. Other
 * classes, such as the slide menu, read and assign these fields directly to pass choices like the
 * view mode and list filters between screens, with no synchronization. onCreate must finish before
 * anything reads context, preferences, the typefaces, textSize or the final directory paths,
 * because until then they are null, zero or their initial values. Notification posts a store-link
 * notification from this application context.
 */
package publics;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.example.makebeautifulpages.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

import gallery.picture.StructImageGalleryList;

import java.util.ArrayList;

import productions.StructCategories;
import productions.StructCategoryPages;
import productions.StructProductsCategoryPageToPage;
import productions.StructProductsList;
import productions.StructSubCategories;

/**
 * onCreate only runs if this class is declared as the application class in the manifest.
 */
public class G extends Application {
	/**
	 * Nothing in this class assigns it, so it stays null until a screen sets it, and the menu
	 * listeners read it at tap time.
	 */
	public static Activity currentActivity;
	public static LayoutInflater layoutInflater;
	public static Context context;
	public static SharedPreferences preferences;
	public static Typeface tf_fa;
	public static Typeface tf_fa_b;
	public static Typeface tf_fa_y;

	/**
	 * A Handler built with no argument binds to the looper of the thread that first loads G, and
	 * throws if that thread has no looper.
	 */
	public static final Handler HANDLER = new Handler();
	public static final String DATABASE_MAIN = "main.sqlite";
	public static final String DATABASE_BUFER = "bufer.sqlite";
	public static SQLiteDatabase databaseMain;
	public static SQLiteDatabase databaseBufer;
	public static int SplashType = 0;

	// SD_CARD
	public static final String DIR_SDCARD = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	// dir name
	public static String DIR_APP = DIR_SDCARD + "/test";
	/**
	 * These paths are copies taken from DIR_APP when the class loads, so onCreate reassigns
	 * DIR_APP and then each of them again; changing DIR_APP alone would leave them on the old
	 * root.
	 */
	public static String DIR_DOWNLOADS = DIR_APP + "/downloads";
	public static String DIR_VIDEOES = DIR_APP + "/video";
	public static String DIR_DATABASE = DIR_APP + "/database";
	public static String currentVideoName = "-";

	public static int currentParticipantID = 9;
	public static int currentParticipentMapID = 9;
	public static String currentParticipentBooth = "A01";
	public static String currentEventID = "1";
	public static boolean currentParticipentMapDirect = false;

	public static ArrayList<StructImageGalleryList> imageGalleryArrayList = new ArrayList<StructImageGalleryList>();
	public static int GalleryIdToOpen = 0;

	public static ArrayList<StructCategories> categoriesArrayList = new ArrayList<StructCategories>();
	public static ArrayList<StructSubCategories> subCategoriesArrayList = new ArrayList<StructSubCategories>();
	public static int categoriesNumber = 0;
	public static ArrayList<Integer> subCategoriesNumber = new ArrayList<Integer>();

	/**
	 * The news menu item sets the category and subcategory filters to the quoted pattern '%%',
	 * which as a SQL LIKE pattern matches any text, and clears the favorite filter to an empty
	 * string.
	 */
	public static String categoryFillter = "";
	public static String subCategoryFillter = "";
	public static String FavoriteFillter = "";

	public static final String DATABASE_PRODUCTIONS = "productions.sqlite";
	public static final String DATABASE_IMAGE_GALLERY = "imagelist.sqlite";
	public static final String DATABASE_VIDEO_GALLERY = "videolist.sqlite";

	public static final int DOWNLOAD_BUFFER_SIZE = 8192;
	public static final String VIDEO_TABLE_NAME = "videos";

	public static ArrayList<StructCategoryPages> ArrayListCategoryPages = new ArrayList<StructCategoryPages>();
	public static ArrayList<StructProductsCategoryPageToPage> ProductsCategoryPageToPageArrayList = new ArrayList<StructProductsCategoryPageToPage>();
	public static ArrayList<StructProductsList> ProductsArrayList = new ArrayList<StructProductsList>();
	public static final String LOG_TAG = "ipie LOG";
	public static final String EMAIL_CENTER = "info@contact.example";
	public static final String SMS_CENTER = "+15550100000";
	public static final String viewWhat_PRODUCT = "Product";
	public static final String viewWhat_ABOUTUS = "AboutUs";
	public static final String viewWhat_CONTACTUS = "ContactUs";
	/**
	 * Holds one of the three viewWhat constants above; the menu sets it before opening a screen
	 * that has no extra to tell these modes apart.
	 */
	public static String viewWhat = "Product";
	public static int productID = 0;

	/**
	 * A title of "0" counts as absent: the slide menu hides the About Us and Contact Us items
	 * while their titles are still "0".
	 */
	public static String ContactUsTitle = "0";
	public static String ProductionsTitle = "0";
	public static String AboutUsTitle = "0";
	public static String FavoritsTitle = "0";
	public static String PicGalleryTitle = "0";
	public static String VideoGalleryTitle = "0";
	public static String CommentsTitle = "0";
	public static String SettingTitle = "0";

	public static String publicAppFormatedSliderPicOne = "0";
	public static String publicAppFormatedSliderPicTwo = "0";
	public static String publicAppFormatedSliderPicThree = "0";
	public static int publicAppFormatedSliderInserFromMainPage = 0;
	public static int publicAppFormatedBackGroundType = 0;
	public static int publicAppFormatedSliderLogoIsShow = 0;
	/**
	 * Colors are "#RRGGBB" hex strings.
	 */
	public static String publicAppFormatedBackGroundColor = "#BBBBBB";
	public static String publicAppFormatedHeaderBackColor = "#FF0000";
	public static String publicAppFormatedHeaderTitleColor = "#FFFFFF";

	public static boolean mainMenuIsOpen = false;

	public static boolean showBtnCategory = true;

	/**
	 * Pixel size computed once in onCreate; it reads 0 before that.
	 */
	public static int textSize;

	/**
	 * Read when the slide menu is built; the purchase order item is visible only if this is true
	 * at that moment.
	 */
	public static boolean havePurchaseOrderInMenu = false;

	/**
	 * Parse is initialized before the subscribe and installation save, and context is assigned
	 * before the preferences and directory paths are derived from it; the background calls do not
	 * block startup.
	 */
	public void onCreate() {

		// Both keys and the push channel name come from string resources, so changing the backend
		// or channel needs no code change.
		Parse.initialize(this, getResources().getString(R.string.code1),
				getResources().getString(R.string.code2));
		ParsePush.subscribeInBackground(getResources()
				.getString(R.string.notifyName));
		ParseInstallation installation = ParseInstallation
				.getCurrentInstallation();
		installation.saveInBackground();

		tf_fa = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/IRAN Sans.ttf");
		tf_fa_b = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/IRAN Sans Bold.ttf");
		tf_fa_y = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"fonts/BYEKAN.TTF");

		// The image loader is a singleton and must be initialized before any screen asks it to
		// load an image.
		G.initImageLoader(getApplicationContext());

		context = getApplicationContext();
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		G.preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// The package name with its dots removed becomes the last folder, so a package a.b.c ends
		// in "/abc"; the regex needs "\\." because a bare "." would match every character and
		// remove the whole name.
		DIR_APP = DIR_SDCARD
				+ "/parmand/"
				+ context.getApplicationContext().getPackageName()
						.replaceAll("\\.", "");
		DIR_DOWNLOADS = DIR_APP + "/downloads";
		DIR_VIDEOES = DIR_APP + "/video";
		DIR_DATABASE = DIR_APP + "/database";

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// Masking keeps only the size bits of screenLayout so the switch can compare against the
		// size constants.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		// default text size, kept for unknown screen sizes
		textSize = (int) (10 * metrics.density + 0.5f);
		// Each case turns a point size into pixels, adding 0.5 before the int cast to round to
		// nearest: a normal screen at density 2.0 gives 9 * 2.0 + 0.5 = 18.5, cast to 18, and a
		// small screen at 0.75 gives 6 * 0.75 + 0.5 = 5.0, cast to 5.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			textSize = (int) (6 * metrics.density + 0.5f);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			textSize = (int) (9 * metrics.density + 0.5f);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			textSize = (int) (20 * metrics.density + 0.5f);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			textSize = (int) (30 * metrics.density + 0.5f);
			break;
		default:
			break;
		}

	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// NORM_PRIORITY is 5, so loader threads run at priority 3, below normal threads.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps only one decoded size of each image in the memory cache.
		config.denyCacheImageMultipleSizesInMemory();
		// Disk cache files are named by the MD5 hash of the image URI, so any URI yields a
		// fixed-length file name.
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO loads the most recently queued request first, so images just brought into view
		// start before older ones.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public void Notification(String title, String text, String link,
			String ticker) {
		Uri uri = Uri.parse("market://details?id=" + link);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
		// with those of this intent.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0, goToMarket,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// build notification
		Notification n = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setSound(alarmSound).setTicker(ticker)
				.setContentTitle(title).setContentText(text)
				.setContentIntent(pIntent).setAutoCancel(true).build();

		NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Every call uses id 0, so a new notification replaces the last one this method posted
		// instead of adding another.
		notificationmanager.notify(0, n);
	}

}
