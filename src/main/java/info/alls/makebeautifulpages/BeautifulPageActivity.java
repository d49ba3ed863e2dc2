/*
 * Shows one of three pages chosen by G.viewWhat: "AboutUs", "Product" or "ContactUs". onCreate
 * reads that page's rows from SQLite databases in G.DIR_DATABASE, fills the matching text or
 * contact panel, and stores links, share text and icon choices in fields. It also sizes the header
 * from the screen height, fills a ViewPager slider from a pipe-separated image list, and attaches
 * scroll and page listeners that fade the header, slide the title bar and shrink the logo. The
 * icon handlers read the fields set in onCreate to toggle a favorite, play or download a video,
 * download or open an attachment, and share text. Downloads are polled from background threads
 * that post progress to G.HANDLER.
 */
package info.alls.makebeautifulpages;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.makebeautifulpages.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nineoldandroids.view.ViewHelper;

import contact.CustomContactItem;

import gallery.video.ActivityVideoPlayerPublicView;
import gallery.video.VideoC2D;

import helper.DatabaseHelper;
import helper.HelperUi;

import image.viewer.normal.ImagePagerAdapter;

import info.alls.it.programing.android.lib.downloader.DownloadRequest;

import ir.ellarix.JustifiedTextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import productions.ActivityProductsListMenu;

import publics.FixedSpeedScroller;
import publics.FragmentActivityEnhanced;
import publics.G;
import publics.SlidingMenuActions;

public class BeautifulPageActivity extends FragmentActivityEnhanced  {

	FrameLayout FrameLayoutBeautifulPageMenu;
	SlidingMenu menu;
	/**
	 * Pipe-separated slider entries: drawable names, http links, or "0" for an empty slot. Each
	 * page branch in onCreate replaces the default. PageHeaderName keeps "-" when no branch sets
	 * it.
	 */
	private String ImageViewerImagesName = "appformated_slider_pic_one|appformated_slider_pic_two|appformated_slider_pic_three",
			PageHeaderName ="-" ;
	/**
	 * Overwritten at the start of onCreate from G.publicAppFormatedHeaderBackColor. The scroll
	 * listener strips the '#' and puts two alpha hex digits in front, so this must be a six-digit
	 * "#RRGGBB" value for Color.parseColor to accept the result.
	 */
	public String HeaderColor = "#FF0000",
			LogoImageName = "logo";
	/**
	 * Auto-scroll moves the slider every ViewPagerAutoScrollTimeBetweenSlides ms, and each move
	 * animates over ViewPagerAutoScrollAnimationTime ms through the FixedSpeedScroller put in by
	 * reflection.
	 */
	public boolean ShowViewPagerAutoScroll = true;
	public int ViewPagerAutoScrollTimeBetweenSlides = 5000;
	public int ViewPagerAutoScrollAnimationTime = 1000;
	public boolean ShowMenu = true;
	/**
	 * onCreate reads ShowIcon1 once before the page branch, with these defaults, and reads all
	 * four flags again after the branch, so the branch decides what finally shows.
	 */
	public boolean ShowIcon1 = true, ShowIcon2 = false, ShowIcon3 = false, ShowIcon4 = false;
	/**
	 * Each header icon has a gray image and a white image stacked in the layout. The gray image
	 * fades out as the page scrolls (alpha 255 - scrollYAlpha). "-" marks a name that no branch
	 * has set.
	 */
	public String imgIcon1GrayImageName = "-" , imgIcon2GrayImageName ="-" , imgIcon3GrayImageName = "-" , imgIcon4GrayImageName = "-",
			imgIcon1whiteImageName = "-" , imgIcon2whiteImageName = "-" , imgIcon3whiteImageName = "-" , imgIcon4whiteImageName = "-",
			imgFavoriteSelectedGrayName = "-" , imgFavoriteSelectedwhiteName = "-";  
	/**
	 * videoIconType picks the play path in icon2Clicked: 1 is a direct download link, 2 is an
	 * Aparat video hash, and 3 is a link handed straight to the player. videoIconAparatType 1
	 * downloads the Aparat file and 2 streams it. videoIconVideoCondition is recomputed on each
	 * click: 1 when the local .mp4 exists, 2 when it does not.
	 */
	public int videoIconVideoCondition = 0 , videoIconAparatType = 0 , videoIconType = 0;
	/**
	 * The string "0" stands for "no link" or "no name". The icon checks compare against it with
	 * equals("0").
	 */
	public String videoIconSaveName = "0" , videoIconLink = "0" ,downloadIconLink = "0" , downloadIconSaveName = "0";
	public int downloadIconType = 0;
	public String shareIconText = "0" ;
	/**
	 * Favorite state of the shown product, 0 or 1. setFavorite flips it and writes it back to
	 * productions.sqlite.
	 */
	public int productFavorite = 0;
	/**
	 * Both counters are reset to 0 at the start of each icon2/icon3 click. itemDownloaded is then
	 * set from whether the target file exists, and is set again by the progress poller.
	 * itemDownloading becomes 1 once a poller thread has started.
	 */
	int itemDownloading = 0 , itemDownloaded = 0;
	/**
	 * Set by the scroll listener while the page is scrolled below the slider image. The
	 * auto-scroll runnable skips its page change while this is true.
	 */
	boolean turnOffViewPagerAutoScroll = false;
	/**
	 * scrollYAlpha holds the clamped scroll used as alpha (0..255).
	 */
	int linearLayoutHeaderHeight = 0 , scrollYAlpha = 17;
	/**
	 * PicNumber and imageTitles run in parallel, index for index. A drawable id is paired with
	 * "0", and a 0 id is paired with an http link, for ImagePagerAdapter.
	 */
	ArrayList<Integer> PicNumber = new ArrayList<Integer>();
	ArrayList<String> imageTitles = new ArrayList<String>();
	boolean checkedHeight = false;
	/**
	 * Extra line spacing passed to the JustifiedTextView description views.
	 */
	private static final int LINE_SPACING = 10;
	public String productPictures;
	/**
	 * Last page chosen in the slider. Logo shrinking on vertical scroll happens only while this is
	 * 0.
	 */
	int viewPagerIndex = 0;
	/**
	 * currentPage is the next slide auto-scroll shows. pageViewSlidesNumber counts the slider
	 * pages.
	 */
	int currentPage = 0, pageViewSlidesNumber = 0;
	VideoC2D GetAparatVideoInfo;
	/**
	 * Drives the slider's auto-scroll; cancelled when the page is destroyed.
	 */
	Timer swipeTimer;
	/**
	 * true means the next onOpened must rotate the menu icon itself. false means a click has
	 * already rotated it.
	 */
	boolean menuIconPosition = true;
	ImageView imgIcon1Gray , imgIcon1White , imgIcon2Gray , imgIcon2White ,imgIcon3Gray , imgIcon3White;
	/**
	 * The logo and main-layout sizes are 0 until the one-shot layout listeners in onCreate fill
	 * them in. LinearLayoutMainHeight starts as the screen height, and the header sizes are
	 * computed from it before the measured value arrives.
	 */
	int logoImageHeight , logoImageWidth , LinearLayoutLogoHeight , LinearLayoutLogoWidth , LinearLayoutMainHeight;
	LinearLayout.LayoutParams params;
	/**
	 * Rebuilt on every onPageScrolled call on page 0 to move the logo as it shrinks.
	 */
	FrameLayout.LayoutParams logoLayoutParams;
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_beautiful_page);
		//this font for all child
		HelperUi.setPersianFonts((ViewGroup) this.getWindow().getDecorView(), G.tf_fa);
		FrameLayout FrameLayoutImageHead = (FrameLayout) findViewById(R.id.FrameLayoutImageHead);
		LinearLayout LinearLayoutHeader = (LinearLayout) findViewById(R.id.LinearLayoutHeader);
		FrameLayout LinearLayoutLogo = (FrameLayout) findViewById(R.id.LinearLayoutLogo);
		final ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		LinearLayout LinearLayoutMain = (LinearLayout) findViewById(R.id.LinearLayoutMain);
		TextView txtPageHeaderName = (TextView) findViewById(R.id.txtPageHeaderName);
		txtPageHeaderName.setTypeface(G.tf_fa_b);
		TextView txtPageHeaderNameUper = (TextView) findViewById(R.id.txtPageHeaderNameUper);
		txtPageHeaderNameUper.setTypeface(G.tf_fa_b); 
		LinearLayout LinearLayoutHeaderText = (LinearLayout) findViewById(R.id.LinearLayoutHeaderText);
		final LinearLayout LinearLayoutNameTest = (LinearLayout) findViewById(R.id.LinearLayoutNameTest);
		LinearLayout linearLayoutProductInfoContainer = (LinearLayout) findViewById(R.id.linearLayoutProductInfoContainer);
		LinearLayout linearLayoutAboutUsInfoContainer = (LinearLayout) findViewById(R.id.linearLayoutAboutUsInfoContainer);
		LinearLayout linearLayoutContactUsInfoContainer = (LinearLayout) findViewById(R.id.linearLayoutContactUsInfoContainer);
		// All three info panels start hidden. The page branch below makes exactly the one it fills
		// visible.
		linearLayoutProductInfoContainer.setVisibility(View.GONE);
		linearLayoutAboutUsInfoContainer.setVisibility(View.GONE);
		linearLayoutContactUsInfoContainer.setVisibility(View.GONE);
		FrameLayout FrameLayoutIcon1 =  (FrameLayout) findViewById(R.id.FrameLayoutIcon1);
		imgIcon1Gray = (ImageView) findViewById(R.id.imgIcon1Gray);
		imgIcon1White = (ImageView) findViewById(R.id.imgIcon1White);
		// At this point ShowIcon1 still holds its default of true and the icon 1 names are still
		// "-". For products, setFavorite later paints the real images. The other pages hide the
		// frame again after the branch.
		if(ShowIcon1 == false){
			FrameLayoutIcon1.setVisibility(View.GONE);
		}else{
			imgIcon1Gray.setImageResource(G.context.getResources().getIdentifier(imgIcon1GrayImageName, "drawable", G.context.getPackageName()));
			imgIcon1White.setImageResource(G.context.getResources().getIdentifier(imgIcon1whiteImageName, "drawable", G.context.getPackageName()));
		}
		
		HeaderColor = G.publicAppFormatedHeaderBackColor;
		txtPageHeaderNameUper.setTextColor(Color.parseColor(G.publicAppFormatedHeaderTitleColor));
		// Background type 0 is a solid color. Type 1 is the "app_back_pictur" drawable used as is.
		// Type 2 decodes the same drawable and tiles it on both axes, and leaves the background
		// unchanged if decoding returns null. Any other value keeps the layout's own background.
		if(G.publicAppFormatedBackGroundType == 0){
			LinearLayoutMain.setBackgroundColor( Color.parseColor(G.publicAppFormatedBackGroundColor));	
		}else if(G.publicAppFormatedBackGroundType == 1){
			LinearLayoutMain.setBackgroundResource(G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName()) );	
		}else if(G.publicAppFormatedBackGroundType == 2){
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),G.context.getResources().getIdentifier("app_back_pictur", "drawable", G.context.getPackageName())) ;
			if(bmp != null){
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
				LinearLayoutMain.setBackgroundDrawable(bitmapDrawable);
			}
		}
		
		// INVISIBLE rather than GONE keeps the logo's space in the header frame.
		if(G.publicAppFormatedSliderLogoIsShow == 0 || G.viewWhat.equals("Product") == true){
			LinearLayoutLogo.setVisibility(LinearLayout.INVISIBLE);
		}
	
		// TOUCHMODE_NONE turns off swiping the menu open over the content, so it opens only
		// through menu.toggle().
		setSlidingMenuActions(SlidingMenu.TOUCHMODE_NONE);
		if(G.viewWhat.equals("AboutUs") == true){								
			  String packageName = getApplicationContext().getPackageName();
			try {
				// the manifest "package.token" must match digits derived from the package name
				ApplicationInfo ai;
				ai = getPackageManager().getApplicationInfo(G.context.getPackageName(),PackageManager.GET_META_DATA);
				  Bundle bundle = ai.metaData;
				  // The same token check runs once per meta-data key. An empty bundle skips it,
				  // and a null bundle throws a NullPointerException that the catch below swallows,
				  // so the page continues in both cases.
				  for (String key : bundle.keySet()) {
					   String tag = "";
					   tag = tag + bundle.getString("package.token");

					     // The token is left-padded to 11 characters with zeros, for example
					     // "12345" becomes "00000012345", whose characters 6 and 7 are "1" and
					     // "2". If the key is absent, getString gives null, the tag becomes
					     // "0000000null", and character 7 is "n". That never equals a digit
					     // string, so onCreate returns.
					     while (tag.length() <11) {
						    	 tag = "0"+tag;
						     }

					     
					     String pkgcode = tag.substring(6,7);
					     String pkgcode2 = tag.substring(7, 8);

					     // charAt(n) % 10 turns the character code into its last decimal digit,
					     // for example 'a' (97) gives "7". The empty then-branch lets a match fall
					     // through. A mismatch returns from onCreate, so the slider, icons and
					     // about-us text below are never filled in.
					     if( pkgcode.equals(packageName.charAt(13)%10+"") && pkgcode2.equals(packageName.charAt(4)%10+"")){
				          
					     }else {
					    	 return;
					     }

					   }	
					
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			} catch (NullPointerException e1) {
				e1.printStackTrace();
			}
			
			// About-us slides come from the three global slider picture names.
			ImageViewerImagesName = G.publicAppFormatedSliderPicOne + "|" +G.publicAppFormatedSliderPicTwo + "|"+G.publicAppFormatedSliderPicThree;	
			int downloadIconIsShow = 0;
			// main.sqlite is opened from G.DIR_DATABASE right after this, so the asset copy has to
			// come first.
			DatabaseHelper.copyDatabaseFromAssets("main.sqlite", G.DIR_DATABASE);
			linearLayoutAboutUsInfoContainer.setVisibility(View.VISIBLE);
			JustifiedTextView txtAboutUsDescription = (JustifiedTextView) findViewById(R.id.txtAboutUsDescription);
			txtAboutUsDescription.setTypeFace(G.tf_fa);
			txtAboutUsDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			txtAboutUsDescription.setLineSpacing(LINE_SPACING);			
		
			// G.databaseMain is a shared global handle. Each user in this class reopens it and
			// closes it again before returning.
			G.databaseMain =  SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" +"main.sqlite" , null);
			// If several rows match, the loop keeps the last row's values. If none match, the link
			// fields stay "0" and icons 2 and 3 stay hidden.
			Cursor cursor = G.databaseMain.rawQuery("SELECT * FROM aboutus WHERE aboutUsID LIKE '1'", null);
			while(cursor.moveToNext()){	
				shareIconText = cursor.getString(cursor.getColumnIndex("aboutUsDescription"));
				txtAboutUsDescription.setText(shareIconText);
				PageHeaderName = G.AboutUsTitle;
				videoIconLink = cursor.getString(cursor.getColumnIndex("aboutUsVideoLink"));
				videoIconType = cursor.getInt(cursor.getColumnIndex("aboutUsVideoType"));
				videoIconAparatType = cursor.getInt(cursor.getColumnIndex("aboutUsVideoAparatType"));
				videoIconVideoCondition = cursor.getInt(cursor.getColumnIndex("aboutUsVideoCondition"));
				downloadIconLink = cursor.getString(cursor.getColumnIndex("aboutUsAditionalInfoDownloadLink"));
				downloadIconSaveName = cursor.getString(cursor.getColumnIndex("aboutUsAditionalInfoSaveName"));
				downloadIconType = cursor.getInt(cursor.getColumnIndex("aboutUsAditionalInfoType"));
				downloadIconIsShow = cursor.getInt(cursor.getColumnIndex("aboutUsAditionalInfoIsShow"));									
			}			
			cursor.close();	
			G.databaseMain.close();
			
			// About-us shows icon 4 (share) always, icon 2 (video) only when a link is set and the
			// condition column is nonzero, and icon 3 (download) only when a link is set and the
			// show column is nonzero. Icon 1 is always off.
			ShowViewPagerAutoScroll = true;
			videoIconSaveName = "aboutus" ;
			ShowIcon1 = false;
			ShowIcon4 = true;
			imgIcon4whiteImageName = "hd_share_white";
			imgIcon4GrayImageName = "hd_share_gray";
			if(videoIconLink.equals("0") == true || videoIconVideoCondition == 0 ){
				ShowIcon2 = false;
			}else{
				ShowIcon2 = true;
				imgIcon2whiteImageName = "hd_video_white";
				imgIcon2GrayImageName = "hd_video_gray";
			}
			if( downloadIconLink.equals("0") == true || downloadIconIsShow == 0){
				ShowIcon3 = false;
			}else{
				ShowIcon3 = true;
				imgIcon3whiteImageName = "hd_download_white";
				imgIcon3GrayImageName = "hd_download_gray";
			}
			
		}else if(G.viewWhat.equals("Product") == true){
			// The section title is the fallback. The product row's title replaces it when a row is
			// found.
			PageHeaderName = G.ProductionsTitle;
			
			JustifiedTextView  txtProductViewDescription = (JustifiedTextView) findViewById(R.id.txtProductViewDescription);
			txtProductViewDescription.setTypeFace(G.tf_fa);
			txtProductViewDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			txtProductViewDescription.setLineSpacing(LINE_SPACING);
			TextView txtProductViewMadeInAndBrand =(TextView) findViewById(R.id.txtProductViewMadeInAndBrand);
			TextView  txtProductViewCategoryAndSubCategory = (TextView) findViewById(R.id.txtProductViewCategoryAndSubCategory);
			TextView txtProductViewPrice = (TextView) findViewById(R.id.txtProductViewPrice);
			 txtProductViewMadeInAndBrand.setTypeface(G.tf_fa_b);
		 txtProductViewPrice.setTypeface(G.tf_fa_b);
		 txtProductViewCategoryAndSubCategory.setTypeface(G.tf_fa_b);
			int productCategoryID = 0 , productBrandID = 0, productMadeInID = 0;
			
			G.databaseMain =  SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" +"productions.sqlite" , null);
			// No asset copy happens for productions.sqlite, so it must already exist in
			// G.DIR_DATABASE for the products table to be found.
			Cursor cursor = G.databaseMain.rawQuery("SELECT * FROM products WHERE productID LIKE '" + G.productID +"'", null);
			while(cursor.moveToNext()){											
				productFavorite = cursor.getInt(cursor.getColumnIndex("productFavorite"));
				PageHeaderName = cursor.getString(cursor.getColumnIndex("productTitle"));
				// The share text is the title, a newline, then the description. The description
				// alone goes into the view.
				shareIconText = PageHeaderName + "\n" +cursor.getString(cursor.getColumnIndex("productDescriptions"));
				txtProductViewDescription.setText(cursor.getString(cursor.getColumnIndex("productDescriptions")) );
				// A price of 0 hides the price view. Any other value is shown as its integer
				// digits.
				if(cursor.getInt(cursor.getColumnIndex("productPrice")) != 0){
					txtProductViewPrice.setText(cursor.getInt(cursor.getColumnIndex("productPrice"))+"");
				}else{
					txtProductViewPrice.setVisibility(View.GONE);
				}		
				productCategoryID = cursor.getInt(cursor.getColumnIndex("productCategoryID"));
				productBrandID = cursor.getInt(cursor.getColumnIndex("productBrandID"));
				productMadeInID = cursor.getInt(cursor.getColumnIndex("productMadeInID"));
				ImageViewerImagesName = cursor.getString(cursor.getColumnIndex("productImageNames"));
				videoIconType = cursor.getInt(cursor.getColumnIndex("productViedeoType"));
				videoIconLink = cursor.getString(cursor.getColumnIndex("productVideoLink"));
				videoIconAparatType = cursor.getInt(cursor.getColumnIndex("productVideoAparatType"));
				downloadIconLink = cursor.getString(cursor.getColumnIndex("productAdditionalInfoLink"));
				// The product id is put in front of the save name, so id 12 with "spec.pdf" is
				// stored as "12spec.pdf". This keeps attachments of different products apart in
				// G.DIR_DOWNLOADS.
				downloadIconSaveName = G.productID  + cursor.getString(cursor.getColumnIndex("productAdditionalInfoSaveName"));			
			}			
			cursor.close();		
			
			if(productCategoryID != 0){							
				 Cursor cursorCategory = G.databaseMain.rawQuery("SELECT * FROM categories WHERE categoryID LIKE '" + productCategoryID +"'", null);
					while(cursorCategory.moveToNext()){						
						cursorCategory.getString(cursorCategory.getColumnIndex("categoryTitle"));			
					}			
					cursorCategory.close();
			}			
			txtProductViewCategoryAndSubCategory.setVisibility(View.GONE);

			
			// "-" means nothing found yet. Brand "X" with made-in "Y" gives "X-Y", each further
			// made-in row adds "-" plus its title, made-in alone gives "Y", and neither hides the
			// view.
			String brandAndMadeIn = "-";
			
			// تولید شده در : میتواند چند کشور را دارا باشد 
			if(productBrandID != 0){					
				Cursor cursorBrand = G.databaseMain.rawQuery("SELECT * FROM brands WHERE brandID LIKE '" + productBrandID +"'", null);
				while(cursorBrand.moveToNext()){
					brandAndMadeIn = cursorBrand.getString(cursorBrand.getColumnIndex("brandTitle"));			
				}
				cursorBrand.close();		
			}
			if(productMadeInID != 0){		
				Cursor cursorMadeIn = G.databaseMain.rawQuery("SELECT * FROM madein WHERE MadeInID LIKE '" + productMadeInID +"'", null);
				while(cursorMadeIn.moveToNext()){
					if(brandAndMadeIn.equals("-") == true){
						brandAndMadeIn = cursorMadeIn.getString(cursorMadeIn.getColumnIndex("MadeInTitle"));
					}else {
						brandAndMadeIn = brandAndMadeIn + "-" + cursorMadeIn.getString(cursorMadeIn.getColumnIndex("MadeInTitle"));
					}
				}
				cursorMadeIn.close();		
			}
			if(brandAndMadeIn.equals("-") == true){
				txtProductViewMadeInAndBrand.setVisibility(View.GONE);
			}else{
				txtProductViewMadeInAndBrand.setText(brandAndMadeIn);
			}
			
			// The brand and made-in lookups reuse the handle opened for the product query, so it
			// closes only after the last lookup.
			G.databaseMain.close();
			
			linearLayoutProductInfoContainer.setVisibility(View.VISIBLE);
			// Products never auto-scroll. The video file name is "pr" plus the id, for example
			// "pr12", saved as pr12.mp4. The condition is reset here because icon2Clicked works it
			// out from the file.
			ShowViewPagerAutoScroll = false;
			videoIconSaveName = "pr" + G.productID;
			videoIconVideoCondition = 0;
			ShowIcon1 = true;
			ShowIcon4 = true;
			imgIcon1GrayImageName = "hd_favorate_gray";
			imgIcon2GrayImageName = "hd_video_gray";
			imgIcon3GrayImageName = "hd_download_gray";
			imgIcon4GrayImageName = "hd_share_gray";
			imgIcon1whiteImageName = "hd_favorate_white";
			imgIcon2whiteImageName = "hd_video_white";
			imgIcon3whiteImageName = "hd_download_white";
			imgIcon4whiteImageName = "hd_share_white";
			// A product shows the video icon only when the link is not "0" and the type is
			// nonzero, and shows the download icon whenever a link is set.
			if(videoIconLink.equals("0") == true || videoIconType == 0 ){
				ShowIcon2 = false;
			}else{
				ShowIcon2 = true;
				imgIcon2whiteImageName = "hd_video_white";
				imgIcon2GrayImageName = "hd_video_gray";
			}
			if( downloadIconLink.equals("0") == true ){
				ShowIcon3 = false;
			}else{
				ShowIcon3 = true;
				imgIcon3whiteImageName = "hd_download_white";
				imgIcon3GrayImageName = "hd_download_gray";
			}
					
			// setFavorite reads the icon 1 names and these selected names, so they must be
			// assigned before it runs. With changePosition false, it only paints the stored state
			// and writes nothing.
			imgFavoriteSelectedGrayName = "hd_favorate_gray_selected";
			imgFavoriteSelectedwhiteName = "hd_favorate_white_selected";
			setFavorite(productFavorite , false , G.productID , imgIcon1Gray , imgIcon1White);
		}else if(G.viewWhat.equals("ContactUs") == true){
			// Contact-us uses the same three global slider pictures as about-us.
			ImageViewerImagesName = G.publicAppFormatedSliderPicOne + "|" +G.publicAppFormatedSliderPicTwo + "|"+G.publicAppFormatedSliderPicThree;	
			PageHeaderName = G.ContactUsTitle;
			DatabaseHelper.copyDatabaseFromAssets("main.sqlite", G.DIR_DATABASE);
			linearLayoutContactUsInfoContainer.setVisibility(View.VISIBLE);
			G.databaseMain =  SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" +"main.sqlite" , null);
			// Type values start with a digit, "1mobile" to "7address", so the descending order
			// lists the address first and mobile last. Each row matches at most one of the
			// independent type checks below. A row with an unknown type adds no view.
			Cursor cursor = G.databaseMain.rawQuery("SELECT * FROM cotactus ORDER BY contactUsType DESC", null);
			while(cursor.moveToNext()){	
				if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("1mobile") == true){
				// Each contact row becomes a full-width CustomContactItem, added to the panel
				// before its info is set. "-" is passed as the code for types that have none.
				CustomContactItem ContactItem = new CustomContactItem(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ContactItem.setLayoutParams(params);
				linearLayoutContactUsInfoContainer.addView(ContactItem);
				ContactItem.SetInfo(cursor.getString(cursor.getColumnIndex("contactUsMobileTitle")), 
						cursor.getString(cursor.getColumnIndex("contactUsMobileNumber")), "-", CustomContactItem.CONTACT_MOBILE);
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("2tell") == true){
					CustomContactItem ContactItem = new CustomContactItem(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ContactItem.setLayoutParams(params);
					linearLayoutContactUsInfoContainer.addView(ContactItem);
					ContactItem.SetInfo(cursor.getString(cursor.getColumnIndex("contactUsTellTitle")), 
							cursor.getString(cursor.getColumnIndex("contactUsTellNumber")), cursor.getString(cursor.getColumnIndex("contactUsTellCode")), CustomContactItem.CONTACT_TELL);
				
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("3fax") == true){
					CustomContactItem ContactItem = new CustomContactItem(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ContactItem.setLayoutParams(params);
					linearLayoutContactUsInfoContainer.addView(ContactItem);
					ContactItem.SetInfo(cursor.getString(cursor.getColumnIndex("contactUsFaxTitle")), 
							cursor.getString(cursor.getColumnIndex("contactUsFaxNumber")), cursor.getString(cursor.getColumnIndex("contactUsFaxCode")), CustomContactItem.CONTACT_FAX);
				
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("4sms") == true){
					CustomContactItem ContactItem = new CustomContactItem(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ContactItem.setLayoutParams(params);
					linearLayoutContactUsInfoContainer.addView(ContactItem);
					ContactItem.SetInfo(cursor.getString(cursor.getColumnIndex("contactUsSmsTitle")), 
							cursor.getString(cursor.getColumnIndex("contactUsSmsNumber")), "-", CustomContactItem.CONTACT_SMS);
			
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("5site") == true){
					CustomContactItem ContactItem = new CustomContactItem(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ContactItem.setLayoutParams(params);
					linearLayoutContactUsInfoContainer.addView(ContactItem);
					ContactItem.SetInfo(cursor.getString(cursor.getColumnIndex("contactUsSiteTitle")), 
							cursor.getString(cursor.getColumnIndex("contactUsSiteAddress")), "-", CustomContactItem.CONTACT_SITE);
				
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("6mail") == true){
					CustomContactItem ContactItem = new CustomContactItem(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ContactItem.setLayoutParams(params);
					linearLayoutContactUsInfoContainer.addView(ContactItem);
					ContactItem.SetInfo(cursor.getString(cursor.getColumnIndex("contactUsEmailTitle")), 
							cursor.getString(cursor.getColumnIndex("contactUsEmailAddress")), "-", CustomContactItem.CONTACT_MAIL);
				
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("7address") == true){
					CustomContactItem ContactItem = new CustomContactItem(this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					ContactItem.setLayoutParams(params);
					linearLayoutContactUsInfoContainer.addView(ContactItem);
					ContactItem.SetInfo(cursor.getString(cursor.getColumnIndex("contactUsAddressTitle")), 
							cursor.getString(cursor.getColumnIndex("contactUsAddressDescription")), "-", CustomContactItem.CONTACT_ADDRESS);
					// Address rows also get two geo values from their own columns.
					ContactItem.SetGeoTags(cursor.getDouble(cursor.getColumnIndex("contactUsAddressGeoTagOne")), cursor.getDouble(cursor.getColumnIndex("contactUsAddressGeoTagTwo")));
				}
				
			}			
			cursor.close();	
			G.databaseMain.close();
			
			// Contact-us shows only the share icon. Its text is built from the table when
			// icon4Clicked runs.
			ShowViewPagerAutoScroll = true;
			ShowIcon1 = false;			
			ShowIcon2 = false;			
			ShowIcon3 = false;
			ShowIcon4 = true;
			imgIcon4whiteImageName = "hd_share_white";
			imgIcon4GrayImageName = "hd_share_gray";
		}
		// about us and contact us turn icon 1 off after it was set up
		if(ShowIcon1 == false){
			FrameLayoutIcon1.setVisibility(View.GONE);
		}
		FrameLayout FrameLayoutIcon2 =  (FrameLayout) findViewById(R.id.FrameLayoutIcon2);
		imgIcon2Gray = (ImageView) findViewById(R.id.imgIcon2Gray);
		imgIcon2White = (ImageView) findViewById(R.id.imgIcon2White);
		// Icons 2 to 4 are set up after the page branch, so their visibility and images follow the
		// flags and names that branch chose.
		if(ShowIcon2 == false){
			FrameLayoutIcon2.setVisibility(View.GONE);
		}else{
			
			imgIcon2Gray.setImageResource(G.context.getResources().getIdentifier(imgIcon2GrayImageName, "drawable", G.context.getPackageName()));
			imgIcon2White.setImageResource(G.context.getResources().getIdentifier(imgIcon2whiteImageName, "drawable", G.context.getPackageName()));
		}
		
		FrameLayout FrameLayoutIcon3 =  (FrameLayout) findViewById(R.id.FrameLayoutIcon3);
		imgIcon3Gray = (ImageView) findViewById(R.id.imgIcon3Gray);
		imgIcon3White = (ImageView) findViewById(R.id.imgIcon3White);
		if(ShowIcon3 == false){
			FrameLayoutIcon3.setVisibility(View.GONE);
		}else{
			imgIcon3Gray.setImageResource(G.context.getResources().getIdentifier(imgIcon3GrayImageName, "drawable", G.context.getPackageName()));
			imgIcon3White.setImageResource(G.context.getResources().getIdentifier(imgIcon3whiteImageName, "drawable", G.context.getPackageName()));
		}
		
		FrameLayout FrameLayoutIcon4 =  (FrameLayout) findViewById(R.id.FrameLayoutIcon4);
		final ImageView imgIcon4Gray = (ImageView) findViewById(R.id.imgIcon4Gray);
		final ImageView imgIcon4White = (ImageView) findViewById(R.id.imgIcon4White);
		if(ShowIcon4 == false){
			FrameLayoutIcon4.setVisibility(View.GONE);
		}else{
			imgIcon4Gray.setImageResource(G.context.getResources().getIdentifier(imgIcon4GrayImageName, "drawable", G.context.getPackageName()));
			imgIcon4White.setImageResource(G.context.getResources().getIdentifier(imgIcon4whiteImageName, "drawable", G.context.getPackageName()));
		}
		
		FrameLayoutBeautifulPageMenu = (FrameLayout)findViewById(R.id.FrameLayoutBeautifulPageMenu);
		final ImageView imgBeautifulPageMenuGray = (ImageView) findViewById(R.id.imgBeautifulPageMenuGray);		
		final ImageView imgBeautifulPageMenuWhite = (ImageView) findViewById(R.id.imgBeautifulPageMenuWhite);
		if(ShowMenu == false){
			FrameLayoutBeautifulPageMenu.setVisibility(View.GONE);
		}else{		
			FrameLayoutBeautifulPageMenu.setVisibility(View.VISIBLE);				
			imgBeautifulPageMenuGray.setImageResource(G.context.getResources().getIdentifier("hd_menu_gray" , "drawable", G.context.getPackageName()));
			imgBeautifulPageMenuWhite.setImageResource(G.context.getResources().getIdentifier("hd_menu_white" , "drawable", G.context.getPackageName()));
		}
		final ImageView imgPic = (ImageView)findViewById(R.id.imgPic);	
		// API 13 and later use getSize. Older versions use the deprecated getHeight. Either way
		// the screen height is the first value for the proportional sizes below.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			display.getSize(size);
			LinearLayoutMainHeight = size.y;
		}else{
			LinearLayoutMainHeight = display.getHeight(); // Deprecated
		}
		
		// Each of these three listeners removes itself on its first call, so it records sizes from
		// the first layout only. The logo sizes feed the margin math in onPageScrolled and stay 0
		// until that layout pass.
		ViewTreeObserver vto = LinearLayoutLogo.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    public void onGlobalLayout() { 
		        LinearLayoutLogo.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		          LinearLayoutLogoWidth  = LinearLayoutLogo.getMeasuredWidth(); 
		         LinearLayoutLogoHeight = LinearLayoutLogo.getMeasuredHeight(); 
		    } 
		}); 
		
		ViewTreeObserver vto1 = imgLogo.getViewTreeObserver(); 
		vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    public void onGlobalLayout() { 
		        imgLogo.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		         logoImageWidth = imgLogo.getMeasuredWidth(); 
		         logoImageHeight = imgLogo.getMeasuredHeight(); 
		    } 
		}); 

	
		ViewTreeObserver vto2 = LinearLayoutMain.getViewTreeObserver(); 
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    public void onGlobalLayout() { 
		        LinearLayoutMain.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		        LinearLayoutMainHeight = LinearLayoutMain.getMeasuredHeight(); 
		    } 
		}); 
		

		
		// Full-size logo params with zero margins are the start state that onPageScrolled shrinks
		// from.
		logoLayoutParams= new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		logoLayoutParams.setMargins(0, 0, 0, 0);
		LinearLayoutLogo.setLayoutParams(logoLayoutParams);
		
		// The header image gets 4/10 of the height, and each name bar gets 4/43. With 1920 px that
		// is 7680/10 = 768 px and 7680/43 = 178 px. Multiplying before dividing keeps integer
		// truncation to the final step.
		final LinearLayout.LayoutParams FrameLayoutImageHeadParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutMainHeight*4/10));
		FrameLayoutImageHead.setLayoutParams(FrameLayoutImageHeadParams);
		
		final LinearLayout.LayoutParams params1  = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutMainHeight*4/43));
		LinearLayoutNameTest.setLayoutParams(params1);
		
		FrameLayout.LayoutParams params2  = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutMainHeight*4/43));
		LinearLayoutHeader.setLayoutParams(params2);
		
		 // params is kept in a field because the scroll listener moves the title bar's top margin
		 // through it. linearLayoutHeaderHeight is still 0 here.
		 params  = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutMainHeight*4/43));
		params.setMargins(0, linearLayoutHeaderHeight, 0, 0);
		LinearLayoutHeaderText.setLayoutParams(params);
		
		// Below API 13 the header gets the opaque color once and the gray icons are hidden,
		// because the fading alpha path in the scroll listener runs only on newer versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			//set color
			LinearLayoutHeader.setBackgroundColor(Color.parseColor(HeaderColor));
			imgIcon1Gray.setVisibility(View.GONE);
			imgIcon2Gray.setVisibility(View.GONE);
			imgIcon3Gray.setVisibility(View.GONE);
			imgIcon4Gray.setVisibility(View.GONE);
			imgBeautifulPageMenuGray.setVisibility(View.GONE);
		}
		// The header title bar starts hidden. The scroll listener shows it once the name bar
		// scrolls under the header.
		LinearLayoutHeaderText.setVisibility(View.GONE);

		txtPageHeaderName.setText(PageHeaderName + "");
		txtPageHeaderNameUper.setText(PageHeaderName + "");
		
		/////////Image Slider///////////////////////////////////////////////////////////////////////
		final ViewPager pager = (ViewPager)findViewById(R.id.picViewerParticipant);	

	
		try {
			pageViewSlidesNumber = 0;
			// The split pattern escapes the pipe for the regex. "0" entries are skipped, entries
			// starting with "http" are kept as links with id 0, and any other name is looked up as
			// a drawable and dropped if the id is 0. For example, "pic_a|0|pic_missing" yields one
			// slide for pic_a.
			String[] parts = ImageViewerImagesName.split("\\|"); 
			for (int i = 0; i < parts.length; i++) {
				if( parts[i].equals("0") == false ){
					if(parts[i].startsWith("h") == true){
						if(parts[i].startsWith("http") == true){
							PicNumber.add(0);
							imageTitles.add(parts[i]);
						}else{
							int value=G.context.getResources().getIdentifier( parts[i] , "drawable", G.context.getPackageName());
							if(value != 0){
								PicNumber.add(value);
								imageTitles.add("0");
								
							}
						}
					}else{
						int value=G.context.getResources().getIdentifier( parts[i] , "drawable", G.context.getPackageName());
						if(value != 0){
							PicNumber.add(value);
							imageTitles.add("0");
						
						}	
					}
				}
			 }				
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// auto-scroll turns over the pages the adapter gets
		pageViewSlidesNumber = PicNumber.size();
		// With no slides, the slider frame disappears and imgPic falls back to a white background.
		if(PicNumber.size() <= 0){
			FrameLayoutImageHead.setVisibility(View.GONE);
			imgPic.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		
		// Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller, so the slide
		// animation takes ViewPagerAutoScrollAnimationTime ms. If the field cannot be reached, the
		// exceptions are ignored and the default scroller stays.
		if(ShowViewPagerAutoScroll == true){
			try {
			    Field mScroller;
			    mScroller = ViewPager.class.getDeclaredField("mScroller");
			    mScroller.setAccessible(true);
			    FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext());
			    scroller.setFixedDuration(ViewPagerAutoScrollAnimationTime);
			    mScroller.set(pager, scroller);
			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
			
			  Timer timer = new Timer();
			
			  // The Handler is created in onCreate on the main thread, so Update changes the pager
			  // there while the timer thread only posts to it.
			  final Handler handler = new Handler();
        		  final Runnable Update = new Runnable() { 
            	public void run() { 
        			// With 3 slides, currentPage is shown and then incremented: 0, 1, 2. When it
        			// reaches 3, it wraps back to 0 before the next move.
        			if(turnOffViewPagerAutoScroll == false){
                    	if (currentPage == pageViewSlidesNumber) 
        	            { 
                    		currentPage = 0; 
        	            } 
                    	pager.setCurrentItem(currentPage++, true); 
            		}
            	} 
        	}; 
		
		    swipeTimer = new Timer(); 
        	// The first tick comes after 500 ms, then one every
        	// ViewPagerAutoScrollTimeBetweenSlides ms (5000 by default).
        	swipeTimer.schedule(new TimerTask() { 
                @Override 
                public void run() { 
                    handler.post(Update); 
                } 
	        }, 500, ViewPagerAutoScrollTimeBetweenSlides);
		}
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				 // A manual swipe also sets where auto-scroll continues from: the page after it.
				 viewPagerIndex = position;
				 currentPage = viewPagerIndex + 1;
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				     
				// Swiping away from page 0 shrinks the logo to scale = 1 - offset, clamped at 0.6.
				// Offset 0.25 gives 0.75, so the top margin is (container height + logo height) *
				// 0.25, for example 300 * 0.25 = 75 px, and the right margin uses the widths the
				// same way. Older APIs scale through ViewHelper.
				if(G.publicAppFormatedSliderLogoIsShow != 0){			
					if(G.viewWhat.equals("Product") == false ){		
						if(position == 0){
							float scale;
							scale = 1.0f - positionOffset;
							if( scale < 0.6){
								scale = 0.6f;
							}
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
								imgLogo.setScaleX(scale);	
								imgLogo.setScaleY(scale);
							}else{
								ViewHelper.setScaleX(imgLogo, scale);	
								ViewHelper.setScaleY(imgLogo, scale);
							}
							logoLayoutParams= new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							logoLayoutParams.setMargins(0,(int)((LinearLayoutLogoHeight+logoImageHeight)*(1-scale)) ,
									(int) ((LinearLayoutLogoWidth+logoImageWidth)*(1-scale))  , 0);
							LinearLayoutLogo.setLayoutParams(logoLayoutParams);
						}
					}
				}
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		
		// About-us and contact-us slides fill the frame with CENTER_CROP. Product pictures use
		// FIT_CENTER so the whole image stays visible.
		if(G.viewWhat.equals("AboutUs") == true || G.viewWhat.equals("ContactUs") == true){
			ImagePagerAdapter adapter = new ImagePagerAdapter(PicNumber ,imageTitles,ImageView.ScaleType.CENTER_CROP);
			  pager.setAdapter(adapter);
		}else{
			  ImagePagerAdapter adapter = new ImagePagerAdapter(PicNumber ,imageTitles,ImageView.ScaleType.FIT_CENTER);
			  pager.setAdapter(adapter);
		}
		
	
	
		// scrollY is clamped to 0..255 and used as alpha. At scrollY 100 the header becomes "#64"
		// plus the color digits and the gray icons get alpha 155. At scrollY 8 colorIntToHex gives
		// "08", and from 255 on the header is fully opaque.
		final ScrollView scrollViewMain = (ScrollView) findViewById(R.id.scrollViewMain);
			final ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
			public void onScrollChanged() {
				int scrollY = scrollViewMain.getScrollY(); // For ScrollView
				int imgPicHeight = imgPic.getHeight();
				
				int LinearLayoutNameTestHeight = LinearLayoutNameTest.getHeight();
				scrollYAlpha = scrollY;
				if(scrollYAlpha > 255)
					scrollYAlpha = 255;
				else if(scrollYAlpha < 0)
					scrollYAlpha = 0;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					//set color
					LinearLayoutHeader.setBackgroundColor(Color.parseColor("#"+colorIntToHex(scrollYAlpha) + HeaderColor.replaceAll("\\#", "")));
				}else{
					LinearLayoutHeader.setBackgroundColor(Color.parseColor(HeaderColor));
				}
				imgIcon1Gray.setAlpha(255-scrollYAlpha);
				imgIcon2Gray.setAlpha(255-scrollYAlpha);
				imgIcon3Gray.setAlpha(255-scrollYAlpha);
				imgIcon4Gray.setAlpha(255-scrollYAlpha);
				imgBeautifulPageMenuGray.setAlpha(255-scrollYAlpha);
				// With image 768, header 178 and name bar 178, the title bar slides in while 590 <
				// scrollY < 768 with topMargin = 178 - (scrollY - 590), for example 118 at 650. At
				// or below 590 it is hidden, and above 768 it sits at margin 0. Exactly 768, or
				// any scrollY of 10 or less, leaves its state unchanged.
				if(scrollY > 10){
					linearLayoutHeaderHeight = LinearLayoutHeader.getHeight();
					if( scrollY > imgPicHeight - linearLayoutHeaderHeight && scrollY < imgPicHeight - linearLayoutHeaderHeight + LinearLayoutNameTestHeight) {
						int topMargin = linearLayoutHeaderHeight - (scrollY - (imgPicHeight - linearLayoutHeaderHeight ));
						params.setMargins(0, topMargin, 0, 0);
						LinearLayoutHeaderText.setLayoutParams(params);
						LinearLayoutHeaderText.setVisibility(View.VISIBLE);
					}else if(scrollY < imgPicHeight - linearLayoutHeaderHeight + LinearLayoutNameTestHeight)
					{
						LinearLayoutHeaderText.setVisibility(View.GONE);
							
					}else if( scrollY > imgPicHeight - linearLayoutHeaderHeight + LinearLayoutNameTestHeight){
							params.setMargins(0, linearLayoutHeaderHeight-LinearLayoutNameTestHeight, 0, 0);
							LinearLayoutHeaderText.setLayoutParams(params);
							LinearLayoutHeaderText.setVisibility(View.VISIBLE);
					}
				}
				// Auto-scroll pauses while the page is scrolled below the slider image, and
				// resumes when it comes back.
				if( ShowViewPagerAutoScroll == true){
					if(scrollY  > imgPicHeight ){
						turnOffViewPagerAutoScroll = true;
					}else{
						turnOffViewPagerAutoScroll = false;
					}
				}
			
				// On page 0 the logo scale is (gap - scrollY) / gap, where gap is the image height
				// minus the header height. With a gap of 590 and scrollY 295 that is 0.5. Scaling
				// only happens while scrollY is below the gap, so the scale stays positive.
				if(G.publicAppFormatedSliderLogoIsShow != 0){
					if(viewPagerIndex == 0){
						
						if(scrollY > 10){
							linearLayoutHeaderHeight = LinearLayoutHeader.getHeight();
							int all = -1* (imgPicHeight - linearLayoutHeaderHeight );
							int now = scrollY - (imgPicHeight - linearLayoutHeaderHeight );
										
							
							if( scrollY < imgPicHeight - linearLayoutHeaderHeight) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
									imgLogo.setScaleX((float)now /all);	
									imgLogo.setScaleY((float)now /all);
								}else{
									ViewHelper.setScaleX(imgLogo, (float)now /all);
									ViewHelper.setScaleY(imgLogo, (float)now /all);
								}
							}
						}
					}
				}
			}
		};
		
		// The scroll listener is attached on the first touch. Scrolling that happens before any
		// touch is not seen. The listener returns false so the ScrollView still handles the touch
		// itself.
		scrollViewMain.setOnTouchListener(new View.OnTouchListener() { 
			  private ViewTreeObserver observer; 
		 
			  @Override 
		  	  public boolean onTouch(View v, MotionEvent event) { 
			    if(observer == null) { 
			      observer = scrollViewMain.getViewTreeObserver(); 
			      observer.addOnScrollChangedListener(onScrollChangedListener); 
			    } 
			    else if(!observer.isAlive()) { 
			      // the dead observer's listeners have moved to the live one
			      scrollViewMain.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener); 
			      observer = scrollViewMain.getViewTreeObserver(); 
			      observer.addOnScrollChangedListener(onScrollChangedListener); 
			    } 
		 
			    return false; 
			  } 
			 
			});
	
	}
	
	/**
	 * Rotates the menu icon once and clears menuIconPosition, so onOpened does not rotate it a
	 * second time for a click-driven open. A click that closes the menu leaves both to onClose.
	 */
	public void beautifulPageMenuClicked(View view){
		
		if(menuIconPosition == true && menu.isMenuShowing() == false){
			menuIconPosition = false;
			Animation ani = AnimationUtils.loadAnimation(G.context, R.anim.menu_rotation_effect_normal);
			FrameLayoutBeautifulPageMenu.startAnimation(ani);
		}
		menu.toggle();
		
	}
	
	/**
	 * Builds the right-side sliding menu. The caller passes TOUCHMODE_NONE as the touch mode above
	 * the content.
	 */
	private void setSlidingMenuActions(int tuchMode){
		menu = new SlidingMenu(this);
		
		// The menu slides in from the right. The color string builds to "#FFFFFFFF", which is
		// opaque white.
		menu.setMode(SlidingMenu.RIGHT);
		menu.setBackgroundColor(Color.parseColor("#"+"FF" + "FFFFFF".replaceAll("\\#", "")));
		menu.setTouchModeAbove(tuchMode);
		// 150 px of content stays visible beside the open menu.
		menu.setBehindOffset(150);
		menu.setFadeDegree(0.3f);
		menu.attachToActivity(this,SlidingMenu.SLIDING_CONTENT);
		// Click handlers are bound on the inflated menu view before setMenu hands the view to the
		// menu.
		View view = G.layoutInflater.inflate(R.layout.sliding_menu , null);
		SlidingMenuActions.setClickEvents(view);
		
		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

				@Override
				public void onOpened() {
					// false means beautifulPageMenuClicked already rotated the icon for this open,
					// so the flag is only reset. true means the open came another way, so the
					// rotation runs here.
					if(menuIconPosition == false){
						menuIconPosition = true;
					}else{
						Animation ani = AnimationUtils.loadAnimation(G.context, R.anim.menu_rotation_effect_normal);
						FrameLayoutBeautifulPageMenu.startAnimation(ani);
					}
					
				}
				
			});
		
		menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			public void onClose() {
	
				// Every close plays the reverse rotation, whether it came from a click or from the
				// back button.
				Animation ani = AnimationUtils.loadAnimation(G.context, R.anim.menu_rotation_effect_clicked);
				FrameLayoutBeautifulPageMenu.startAnimation(ani);								
			}

		});

		menu.setMenu(view);
	}
	
   /**
    * Only product pages have a favorite. setFavorite with changePosition true flips the stored
    * state and repaints icon 1.
    */
   public void icon1Clicked(View view){				
		if(G.viewWhat.equals("Product") == true){
			int productID = G.productID;
			setFavorite(productFavorite , true , productID , imgIcon1Gray , imgIcon1White);		
		}
	}
	
	/**
	 * The save name decides the local file, G.DIR_VIDEOES/<videoIconSaveName>.mp4. Its existence
	 * sets itemDownloaded and the condition, and videoIconType then picks among streaming, the
	 * Aparat lookup, or a direct download. A file that is already present plays locally with type
	 * 1.
	 */
	public void icon2Clicked(View view){
		if(G.viewWhat.equals("Product")  || G.viewWhat.equals("ContactUs") || G.viewWhat.equals("AboutUs") == true){
			itemDownloading = 0;
			itemDownloaded = 0;
			File file = new File(G.DIR_VIDEOES + "/" +videoIconSaveName+ ".mp4");
			if(file.exists()){
				itemDownloaded = 1;
				videoIconVideoCondition = 1;
			}
			else{
				itemDownloaded = 0;
				videoIconVideoCondition = 2;
			}
			final ProgressBar prgressBarBeautifulVideoDownloading = (ProgressBar) findViewById(R.id.prgressBarBeautifulVideoDownloading);
			final Animation animationDownloadIcon = AnimationUtils.loadAnimation( G.context, R.anim.icon_download_effect);
			
			// Type 3 hands the stored link to the player as it is, with no download.
			if(videoIconType == 3){
				PlayVideo(videoIconLink, videoIconType);
			}
			if(videoIconType == 2){
				// An Aparat video that is set to download and already on disk plays from the local
				// file. Otherwise the video hash is looked up through the Aparat API and the reply
				// is handled in onDataReceive.
				if(videoIconAparatType == 1 && videoIconVideoCondition == 1){
					PlayVideo(videoIconSaveName+ ".mp4", 1);
				}else{
					if(checkOnlineState() == true){
						Toast.makeText(G.context, G.context.getText(R.string.get_info_from_aparat), Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(G.context, G.context.getText(R.string.no_internet_conection), Toast.LENGTH_SHORT).show();
					}
					GetAparatVideoInfo = new VideoC2D().key("").url("http://www.aparat.com//etc/api/videoshow/videohash/" + videoIconLink).interval(1000).repetition(1).network(VideoC2D.NETWORK_ALWAYS)
							.listener(new VideoC2D.Listener() {

								@Override
								public void onDataReceive(String data) {
									// The reply is parsed from its "videoshow" object's
									// "file_link". Type 2 streams that link, and type 1 downloads
									// it to the local .mp4 so later clicks play the file.
									GetAparatVideoInfo.disable();
									JSONObject videoshow = null;
									JSONObject jsonData = null;
									try {
										jsonData = new JSONObject(data);
										videoshow = jsonData.getJSONObject("videoshow");
										if(videoIconAparatType == 2){
											PlayVideo(videoshow.getString("file_link"), videoIconType);
										 }else if(videoIconAparatType == 1 ){													
												if(itemDownloaded == 0){
													if(checkOnlineState() == true){
														if(itemDownloading != 1){
															Toast.makeText(G.context, G.context.getText(R.string.video_downloading),
																	Toast.LENGTH_LONG).show();
															// While a download runs, icon 2 shows the animated
															// download images. The poller puts the video images
															// back when it stops.
															imgIcon2Gray.setImageResource(G.context.getResources().getIdentifier("hd_download_gray", "drawable", G.context.getPackageName()));
															imgIcon2White.setImageResource(G.context.getResources().getIdentifier("hd_download_white", "drawable", G.context.getPackageName()));
															imgIcon2Gray.startAnimation(animationDownloadIcon);
															imgIcon2White.startAnimation(animationDownloadIcon);
															final	DownloadRequest downloadRequest = new DownloadRequest().downloadPath(videoshow.getString("file_link")).filepath(G.DIR_VIDEOES + "/" +videoIconSaveName + ".mp4")
																		.simulate(false).download();
															
															// runOnUiThread puts the progress bar change on the
															// main thread, whatever thread delivers the reply.
															G.currentActivity.runOnUiThread(new Runnable() {
																public void run() {
																	prgressBarBeautifulVideoDownloading.setVisibility(View.VISIBLE);
																	prgressBarBeautifulVideoDownloading.setProgress(0);
																}
															});
					
															// Polls every 500 ms, reading the percentage on
															// G.HANDLER. Polling ends when a read returns 100 or
															// -1 (failed). At that point the icon goes back to
															// the video images, and at 100 the item counts as
															// downloaded.
															Thread thread = new Thread(new Runnable() {
																// volatile because the posted runnable clears the
																// flag while the loop thread reads it.
																volatile boolean polling = true ;
																public void run() {
																	while (polling) {
																		try {
																			Thread.sleep(500);  // Wait for half second
																				G.HANDLER.post(new Runnable() {
																				public void run() {	
																					DownloadRequest request = downloadRequest;
																					int percent = request.getPercent();
																					prgressBarBeautifulVideoDownloading.setProgress(percent);
																					// -1: the download failed, and the icon goes back
																					if(percent == 100 || percent < 0){
																						polling = false;
																						imgIcon2Gray.setImageResource(G.context.getResources().getIdentifier(imgIcon2GrayImageName, "drawable", G.context.getPackageName()));
																						imgIcon2White.setImageResource(G.context.getResources().getIdentifier(imgIcon2whiteImageName, "drawable", G.context.getPackageName()));
																						imgIcon2Gray.clearAnimation();
																						imgIcon2White.clearAnimation();
																						itemDownloaded = percent == 100 ? 1 : 0;
																					}									
																				}
																				
															
																			});
																		} catch (InterruptedException e) {
																			e.printStackTrace();
																		}
																	}
																}
															});				
															thread.start();
															// itemDownloading is set only after the poller
															// thread has started.
															itemDownloading = 1;
														}else{
															Toast.makeText(G.currentActivity, "downloading in progress", Toast.LENGTH_LONG).show();
														}
													}else{
														Toast.makeText(G.currentActivity, "No Network connection", Toast.LENGTH_LONG).show();
													}													
												}else{													
													PlayVideo( videoIconSaveName+ ".mp4", 1);
												}														
										}															
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								}).start();	
						}
			}
			// Type 1 downloads videoIconLink straight to the local .mp4 with the same icon swap
			// and polling, and plays the file with type 1 once it exists.
			if(videoIconType == 1){
				if(itemDownloaded == 0){
					if(checkOnlineState() == true){
						if(itemDownloading != 1){
							Toast.makeText(G.context, G.context.getText(R.string.video_downloading),
									Toast.LENGTH_LONG).show();
							imgIcon2Gray.setImageResource(G.context.getResources().getIdentifier("hd_download_gray", "drawable", G.context.getPackageName()));
							imgIcon2White.setImageResource(G.context.getResources().getIdentifier("hd_download_white", "drawable", G.context.getPackageName()));
							imgIcon2Gray.startAnimation(animationDownloadIcon);
							imgIcon2White.startAnimation(animationDownloadIcon);
							final	DownloadRequest downloadRequest = new DownloadRequest().downloadPath(videoIconLink).filepath(G.DIR_VIDEOES + "/" +videoIconSaveName + ".mp4")
										.simulate(false).download();
							prgressBarBeautifulVideoDownloading.setVisibility(View.VISIBLE);
							prgressBarBeautifulVideoDownloading.setProgress(0);
							// Same polling scheme as the Aparat download: every 500 ms until the
							// percentage reads 100 or -1.
							Thread thread = new Thread(new Runnable() {
								volatile boolean polling = true ;
									public void run() {
										while (polling) {
											try {
												Thread.sleep(500);  // Wait for half second
													G.HANDLER.post(new Runnable() {
													public void run() {	
														DownloadRequest request = downloadRequest;
														int percent = request.getPercent();
														prgressBarBeautifulVideoDownloading.setProgress(percent);
														// -1: the download failed, and the icon goes back
														if(percent == 100 || percent < 0){
															polling = false;
															imgIcon2Gray.setImageResource(G.context.getResources().getIdentifier(imgIcon2GrayImageName, "drawable", G.context.getPackageName()));
															imgIcon2White.setImageResource(G.context.getResources().getIdentifier(imgIcon2whiteImageName, "drawable", G.context.getPackageName()));
															imgIcon2Gray.clearAnimation();
															imgIcon2White.clearAnimation();
															itemDownloaded = percent == 100 ? 1 : 0;
														}																	
													}													
					
												});
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									}
								});						
						
								thread.start();
								itemDownloading = 1;
							}else{
								Toast.makeText(G.currentActivity, G.context.getText(R.string.video_downloading), Toast.LENGTH_LONG).show();								
							}
					}else {
						Toast.makeText(G.currentActivity, G.context.getText(R.string.no_internet_conection), Toast.LENGTH_LONG).show();	
					}									
				}else{
					
					PlayVideo(videoIconSaveName + ".mp4", 1);
				}
	
			}
			
		}	    
	}
	
	public void icon3Clicked(View view){
		if(G.viewWhat.equals("Product")  || G.viewWhat.equals("ContactUs") || G.viewWhat.equals("AboutUs") == true){
			// An about-us attachment of type 2 is opened as a link in a viewer app instead of
			// being downloaded.
			if(G.viewWhat.equals("AboutUs") == true  && downloadIconType == 2){
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(downloadIconLink));
				startActivity(i);
			}else{
				itemDownloading = 0;
				itemDownloaded = 0;

				// The attachment lives at G.DIR_DOWNLOADS/<downloadIconSaveName>. If it exists it
				// is opened, otherwise it is downloaded there.
				File file = new File(G.DIR_DOWNLOADS + "/" +downloadIconSaveName);
				if(file.exists()){
					itemDownloaded = 1;
				}
				else{
					itemDownloaded = 0;
				}
				final ProgressBar prgressBarBeautifulVideoDownloading = (ProgressBar) findViewById(R.id.prgressBarBeautifulVideoDownloading);
				final Animation animationDownloadIcon = AnimationUtils.loadAnimation( G.context, R.anim.icon_download_effect);
				
				if(itemDownloaded == 0){
					if(checkOnlineState() == true){
						if(itemDownloading != 1){
							Toast.makeText(G.context, G.context.getText(R.string.file_downloading),
									Toast.LENGTH_LONG).show();
							imgIcon3Gray.startAnimation(animationDownloadIcon);
							imgIcon3White.startAnimation(animationDownloadIcon);
							final	DownloadRequest downloadRequest = new DownloadRequest().downloadPath(downloadIconLink).filepath(G.DIR_DOWNLOADS + "/" +downloadIconSaveName )
										.simulate(false).download();
							prgressBarBeautifulVideoDownloading.setVisibility(View.VISIBLE);
							prgressBarBeautifulVideoDownloading.setProgress(0);
							// Same polling scheme, except it shows a "downloaded" toast at 100 or
							// more.
							Thread thread = new Thread(new Runnable() {
								volatile boolean polling = true ;
									public void run() {
										while (polling) {
											try {
												Thread.sleep(500);  // Wait for half second
													G.HANDLER.post(new Runnable() {
													public void run() {	
														DownloadRequest request = downloadRequest;
														int percent = request.getPercent();
														prgressBarBeautifulVideoDownloading.setProgress(percent);
														if(percent >= 100){
															polling = false;
															imgIcon3Gray.clearAnimation();
															imgIcon3White.clearAnimation();
															Toast.makeText(G.currentActivity, G.context.getText(R.string.file_downloaded), Toast.LENGTH_LONG).show();		
															itemDownloaded = 1;														
														}else if(percent < 0){
															// the download failed
															polling = false;
															imgIcon3Gray.clearAnimation();
															imgIcon3White.clearAnimation();
														}																	
													}													
					
												});
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									}
								});						
						
								thread.start();
								itemDownloading = 1;
							}else{
								Toast.makeText(G.currentActivity, G.context.getText(R.string.file_downloading), Toast.LENGTH_LONG).show();								
							}
					}else {
						Toast.makeText(G.currentActivity, G.context.getText(R.string.no_internet_conection), Toast.LENGTH_LONG).show();	
					}									
				}else{
					
					MimeTypeMap myMime = MimeTypeMap.getSingleton();
				    Intent newIntent = new Intent(Intent.ACTION_VIEW);
				    // The MIME type comes from the save name's extension: fileExt gives ".pdf",
				    // substring(1) gives "pdf", and MimeTypeMap turns that into the type the
				    // viewer intent carries.
				    String mimeType = myMime.getMimeTypeFromExtension(fileExt(downloadIconSaveName).substring(1));
				    newIntent.setDataAndType(Uri.fromFile(file),mimeType);
				    // FLAG_ACTIVITY_NEW_TASK lets the start work when G.context is not an
				    // Activity. If no app handles the type, ActivityNotFoundException is caught
				    // and a toast appears instead.
				    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    try {
				        G.context.startActivity(newIntent);
				    } catch (ActivityNotFoundException e) {
				        Toast.makeText(G.context, "No handler for this type of file.", Toast.LENGTH_LONG).show();
				    }
				}
			}	
			
		}
}
	/**
	 * Drops everything from the first "?", takes the text from the last "." inclusive, cuts it at
	 * a "%" or "/", and lowercases it. "Report.PDF?x=1" gives ".pdf", "a.b/c" gives ".b", and a
	 * name with no dot gives null.
	 */
	private String fileExt(String url) {
	    if (url.indexOf("?")>-1) {
	        url = url.substring(0,url.indexOf("?"));
	    }
	    if (url.lastIndexOf(".") == -1) {
	        return null;
	    } else {
	        String ext = url.substring(url.lastIndexOf("."));
	        if (ext.indexOf("%")>-1) {
	            ext = ext.substring(0,ext.indexOf("%"));
	        }
	        if (ext.indexOf("/")>-1) {
	            ext = ext.substring(0,ext.indexOf("/"));
	        }
	        return ext.toLowerCase();

	    }
	}

	public void icon4Clicked(View view){
		// Product and about-us share the text built in onCreate, with a leading space. Contact-us
		// rebuilds its text from the table on each click.
		if(G.viewWhat.equals("Product") == true || G.viewWhat.equals("AboutUs") == true){
			String shareBody = " " +  shareIconText;
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_page_text)));
		}else if(G.viewWhat.equals("ContactUs") == true){						
			shareIconText = "";
			G.databaseMain =  SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" +"main.sqlite" , null);
			Cursor cursor = G.databaseMain.rawQuery("SELECT * FROM cotactus ORDER BY contactUsType DESC", null);
			while(cursor.moveToNext()){	
				// Each row adds its title, a newline and its value. Phone and fax numbers are
				// followed directly by their code. The rows come in the same descending type order
				// as the contact panel.
				if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("1mobile") == true){
					shareIconText = shareIconText + cursor.getString(cursor.getColumnIndex("contactUsMobileTitle"))+
							"\n" + cursor.getString(cursor.getColumnIndex("contactUsMobileNumber"));
			       }
			       if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("2tell") == true){
			    	   shareIconText = shareIconText + cursor.getString(cursor.getColumnIndex("contactUsTellTitle"))+
								"\n" + cursor.getString(cursor.getColumnIndex("contactUsTellNumber")) +
										cursor.getString(cursor.getColumnIndex("contactUsTellCode"));
			
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("3fax") == true){
					shareIconText = shareIconText + cursor.getString(cursor.getColumnIndex("contactUsFaxTitle")) +
							"\n" + cursor.getString(cursor.getColumnIndex("contactUsFaxNumber")) +
							cursor.getString(cursor.getColumnIndex("contactUsFaxCode"));
				
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("4sms") == true){
					shareIconText = shareIconText +cursor.getString(cursor.getColumnIndex("contactUsSmsTitle")) +
							"\n" +  cursor.getString(cursor.getColumnIndex("contactUsSmsNumber"));
			
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("5site") == true){
					shareIconText = shareIconText + cursor.getString(cursor.getColumnIndex("contactUsSiteTitle"))+
							"\n" + cursor.getString(cursor.getColumnIndex("contactUsSiteAddress"));
				
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("6mail") == true){
					shareIconText = shareIconText + cursor.getString(cursor.getColumnIndex("contactUsEmailTitle"))+
							"\n" + cursor.getString(cursor.getColumnIndex("contactUsEmailAddress"));
				
				}if(cursor.getString(cursor.getColumnIndex("contactUsType")).equals("7address") == true){
					shareIconText = shareIconText + cursor.getString(cursor.getColumnIndex("contactUsAddressTitle")) +
							"\n" +cursor.getString(cursor.getColumnIndex("contactUsAddressDescription"));
				
				}
				// Every row ends with a newline, including rows whose type matches none of the
				// checks, which add only the newline.
				shareIconText = shareIconText + "\n";
			}			
			cursor.close();	
			G.databaseMain.close();
			String shareBody = " " +  shareIconText;
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_page_text)));
		}
	}
	
	/**
	 * Asks the ConnectivityManager through G.currentActivity. It returns false when there is no
	 * active network (null info), and true while a network is connected or still connecting.
	 */
	public static boolean checkOnlineState() {
		ConnectivityManager CManager =
				(ConnectivityManager) 	G.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo NInfo = CManager.getActiveNetworkInfo();
		if (NInfo != null && NInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Starts the shared player with two extras, VIDEO_PATH and VIDEO_TYPE. Callers pass a bare
	 * file name such as "pr12.mp4" with type 1, and a link with types 2 and 3.
	 */
	public static void PlayVideo(String videoName , int videoType){

		Intent intent = new Intent(G.currentActivity, ActivityVideoPlayerPublicView.class);	
		intent.putExtra("VIDEO_PATH", videoName);	
		intent.putExtra("VIDEO_TYPE", videoType);	
		G.currentActivity.startActivity(intent);
		
	}
	
	/**
	 * With changePosition false, it only paints icon 1 from current: 0 shows the plain images and
	 * 1 shows the selected ones. With true, it shows the opposite state, writes it to products by
	 * id, and mirrors it in productFavorite. Values other than 0 and 1 change nothing.
	 */
	private void setFavorite(int current , boolean changePosition , int productID , ImageView imageViewGray , ImageView imageViewWhite ){
		if(changePosition == false){
			if( current == 0){
				imageViewGray.setImageResource(G.context.getResources().getIdentifier( imgIcon1GrayImageName , "drawable", G.context.getPackageName()));
				imageViewWhite.setImageResource(G.context.getResources().getIdentifier( imgIcon1whiteImageName , "drawable", G.context.getPackageName()));	
			}else if( current == 1){
				imageViewGray.setImageResource(G.context.getResources().getIdentifier( imgFavoriteSelectedGrayName , "drawable", G.context.getPackageName()));
				imageViewWhite.setImageResource(G.context.getResources().getIdentifier( imgFavoriteSelectedwhiteName , "drawable", G.context.getPackageName()));	
			}
		}else{
			G.databaseMain =  SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" +"productions.sqlite" , null);
			if( current == 1){				
				imageViewGray.setImageResource(G.context.getResources().getIdentifier( imgIcon1GrayImageName , "drawable", G.context.getPackageName()));
				imageViewWhite.setImageResource(G.context.getResources().getIdentifier( imgIcon1whiteImageName , "drawable", G.context.getPackageName()));	
				G.databaseMain.execSQL("UPDATE products SET productFavorite='0' WHERE productID LIKE '" + productID +"'");
				productFavorite = 0;
			}else if( current == 0){
				imageViewGray.setImageResource(G.context.getResources().getIdentifier( imgFavoriteSelectedGrayName , "drawable", G.context.getPackageName()));
				imageViewWhite.setImageResource(G.context.getResources().getIdentifier( imgFavoriteSelectedwhiteName , "drawable", G.context.getPackageName()));
				G.databaseMain.execSQL("UPDATE products SET productFavorite='1' WHERE productID LIKE '" + productID +"'");
				productFavorite = 1;
			}	
			G.databaseMain.close();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops future timer ticks. An Update already posted to the handler can still
		// run once.
		if(swipeTimer != null){
			swipeTimer.cancel();
		}
	}
	
	@Override
	public void onBackPressed() {
     // When the menu is open, back only closes it.
     if(menu.isMenuShowing() == true){
    	 menu.toggle();
     }else{
    	 
    	 // Leaving a product page starts the products list with the general filter and the stored
    	 // category-button flag, finishes G.currentActivity, and then also runs the default back
    	 // handling.
    	 if(G.viewWhat.equals("Product"))
    	 {
    		    Intent intent = new Intent(G.currentActivity, ActivityProductsListMenu.class);
    		    intent.putExtra("PRODUCTS_FILLTER_TYPE", ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_GENERAL);
    		    intent.putExtra("SHOW_BTN_CATEGORY", G.showBtnCategory);
    		    G.currentActivity.startActivity(intent);
    		    G.currentActivity.finish();
    		    
         } 	
    	 super.onBackPressed();
     }
	}
	
	/**
	 * Returns at least two hex digits for the alpha prefix: 8 gives "08" and 200 gives "c8". The
	 * caller clamps to 0..255, so the result is always exactly two digits, and Color.parseColor
	 * accepts lowercase.
	 */
	private String colorIntToHex(int intNumber){
		
		 
		String color = "";
		if(intNumber >= 0 && intNumber < 16){ 
			color = "0" + Integer.toHexString(intNumber);
		}else{
			color = Integer.toHexString(intNumber);
		}
		return color;
		
	}
	
	
}
