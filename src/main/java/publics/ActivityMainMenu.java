/*
 * Builds the app's main screen from the "mainpage" row of main.sqlite: a header, an optional
 * picture slider with a shrinking logo, and up to six buttons that open the other sections.
 * onCreate first compares digits of a manifest meta-data value with characters of the package name
 * and stops early on a mismatch. It then sizes the layout, reads the settings, fills the buttons
 * and starts a background thread that copies "publicinfo" settings into G. The slider's timer,
 * page listener and logo scaling share the page counters and measured sizes kept in fields. Each
 * button's click handler branches on its image name, and onBackPressed either closes the header
 * menu or shows an exit splash.
 */
package publics;

import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.makebeautifulpages.R;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import comments.ActivityCommentsSimple;

import gallery.picture.ActivityImageGalleriesMenu;
import gallery.picture.ActivityImageGalleryView;
import gallery.picture.StructImageGalleryList;
import gallery.video.ActivityVideoGalleryMenu;

import helper.DatabaseHelper;

import image.viewer.normal.ImagePagerAdapter;

import info.alls.makebeautifulpages.BeautifulPageActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import productions.ActivityProductsCategoryMenu;
import productions.ActivityProductsCategoryPageToPage;
import productions.ActivityProductsListMenu;

import splashes.ActivitySplashScreen;

/**
 * Fields carry state from onCreate into the slider timer, the page listener and the click
 * handlers, which all run later on the main thread; readGalleryIsFinished is also written by the
 * background reader.
 */
public class ActivityMainMenu extends ActivityEnhanced {
	/**
	 * Kept as a field because onBackPressed asks it whether its menu is open.
	 */
	CustomHeader customHeaderMainPageOne ;
	/**
	 * Rebuilt on each scroll step out of the first slide and applied to the slider frame, shifting
	 * the frame as the logo shrinks.
	 */
	FrameLayout.LayoutParams logoLayoutParams ;


	//for image slider
	//======================================
	private DisplayImageOptions options;
	/**
	 * Set true when the background publicinfo reader finishes, and again by the picture-gallery
	 * click before it opens a gallery screen.
	 */
	boolean readGalleryIsFinished = false ;
	/**
	 * Count of active picture galleries from the last gallery click: more than one opens the
	 * galleries menu, exactly one opens that gallery directly, zero opens nothing.
	 */
	int imageGalleryNumbers = 0 ;
	//----------------------------------------


	//user setting viewpager
	//===================================
	private boolean ShowViewPagerAutoScroll = true ; 
	/**
	 * Milliseconds between timer ticks; the first tick comes 500 ms after setup, so with 5000 the
	 * slides change at 0.5 s, 5.5 s, 10.5 s and so on.
	 */
	private int ViewPagerAutoScrollTimeBetweenSlides = 5000;
	/**
	 * Duration in milliseconds given to the replacement scroller that is put into the pager.
	 */
	private int ViewPagerAutoScrollAnimationTime = 1000 ; 
	//-----------------------------------

	//pager
	boolean turnOffViewPagerAutoScroll = false ;
	/**
	 * Last index reported by onPageSelected.
	 */
	int viewPagerIndex = 0; 
	/**
	 * Index the next timer tick will show; reset to 0 once it equals pageViewSlidesNumber, and
	 * moved by onPageSelected so manual swipes are followed.
	 */
	int currentPage = 0;
	/**
	 * Number of slider pictures found in resources, 0 to 3, and the wrap point for currentPage.
	 */
	int pageViewSlidesNumber = 0 ; 
	/**
	 * Drives the slider's auto-scroll; cancelled when the screen is destroyed.
	 */
	Timer swipeTimer;
	
	
	
	
	
	
	/**
	 * Measured size of the slider frame, taken once after the first layout pass; both stay 0 until
	 * then, which makes the logo offsets 0.
	 */
	int LinearLayoutLogoHeight = 0 ;
	int LinearLayoutLogoWidth = 0 ;


	/**
	 * Measured size of the slider logo view, captured the same way and added to the frame size
	 * when the frame is offset.
	 */
	int logoImageWidth = 0 ;
	int logoImageHeight = 0 ;
	/**
	 * Copied from the database so the page listener can tell whether to animate the logo; 0 also
	 * hides the logo view.
	 */
	int mainPageSliderLogoIsShow = 0;
	private boolean ShowMenu = true ;
	
	/**
	 * The steps run in a fixed order: layout sizing and measuring listeners, settings read, header
	 * and background, slider, buttons, then the background thread. An early return from the
	 * package check skips all of them and leaves the inflated layout unconfigured.
	 */
	@SuppressLint({ "NewApi", "InlinedApi" }) @Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_main_menu); 
		G.mainMenuIsOpen = true ;
		
		//check for fakeLib
		String packageName = getApplicationContext().getPackageName() ; 
			//check package name
		try {
			// The "package.token" value is read inside a loop over every meta-data key, so the
			// same three comparisons repeat once per key and are skipped when the bundle has no
			// keys; a null metaData makes keySet throw, and the caught NullPointerException lets
			// onCreate continue.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(G.context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			Set<String> aSet =  aBundle.keySet() ;
			for (String A:aSet) {
				// Concatenating with "" turns an absent key's null into the text "null", which the
				// loop below then pads like any other value.
				String readPackageName = ""+aBundle.getString("package.token");
				
				//adjust 11char
				while (readPackageName.length() < 11) {
					readPackageName = "0"+ readPackageName ; 
				}
				
				// charAt returns a char, so % 10 works on its character code and yields one digit;
				// for a character 'e' (code 101) that is "1". That digit as text must equal the
				// single character at index 2 of the padded value.
				if (!readPackageName.substring(2, 3).equals(""+ packageName.charAt(11)%10 ) ) {
					Log.i("log", "fake:mm1");
					// Returning here leaves onCreate after setContentView but before any sizing,
					// data reading or listeners, while G.mainMenuIsOpen is already true.
					return ;
				}
				if (!readPackageName.substring(6,7).equals(""+ packageName.charAt(13)%10 ) ) {
					Log.i("log", "fake:mm2");
					return ;
				}
				if (!readPackageName.substring(8,9).equals(""+ packageName.charAt(7)%10 ) ) {
					Log.i("log", "fake:mm3");
					return ;
				}
				
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}


		// Header and slider heights are fifteenths of the screen height, divided before
		// multiplying: for 1920 px the header gets 1920/15 = 128 and the slider 128*6 = 768; for
		// 800 px they get 53 and 318, losing the remainder.
		int LinearLayoutMainHeight = phoneHeight() ;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutMainHeight/15 * 1 ));
		LinearLayout LinearLayoutMainPageHeaderContainer = (LinearLayout) findViewById(R.id.LinLayMainPageOneHeaderContainer) ;
		LinearLayoutMainPageHeaderContainer.setLayoutParams(layoutParams);


		LinearLayout LinearLayoutMainPageSliderContainer = (LinearLayout) findViewById(R.id.LinLayMainPageOneSliderContainer) ;
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutMainHeight/15 * 6 ));
		LinearLayoutMainPageSliderContainer.setLayoutParams(layoutParams1);


		LinearLayout LinearLayoutMainPageButtonsContainer = (LinearLayout) findViewById(R.id.LinLayMainPageOneButtonsContainer) ;

		LinearLayout LinLayMainPageOneButtonsContainerThree = (LinearLayout) findViewById(R.id.LinLayMainPageOneButtonsContainerThree) ;
		LinearLayout linLayCustomMainPageButtom02 = (LinearLayout) findViewById(R.id.linLayCustomMainPageButtom02) ;
		LinearLayout linLayCustomMainPageButtom11 = (LinearLayout) findViewById(R.id.linLayCustomMainPageButtom11) ;
		LinearLayout linLayCustomMainPageButtom12 = (LinearLayout) findViewById(R.id.linLayCustomMainPageButtom12) ;
		LinearLayout linLayCustomMainPageButtom21 = (LinearLayout) findViewById(R.id.linLayCustomMainPageButtom21) ;
		LinearLayout linLayCustomMainPageButtom22 = (LinearLayout) findViewById(R.id.linLayCustomMainPageButtom22) ;


		// Eight button views exist; which of them are used depends on the item count and on
		// whether the slider shows, both decided after the database read.
		CustomMainPageButtom CustomMainPageButtom02 = (CustomMainPageButtom) findViewById(R.id.CustomMainPageButtom02);
		CustomMainPageButtom CustomMainPageButtom01 = (CustomMainPageButtom) findViewById(R.id.CustomMainPageButtom01);
		CustomMainPageButtom CustomMainPageButtom00 = (CustomMainPageButtom) findViewById(R.id.CustomMainPageButtom00);
		CustomMainPageButtom CustomMainPageButtom12 = (CustomMainPageButtom) findViewById(R.id.CustomMainPageButtom12);
		CustomMainPageButtom CustomMainPageButtom11 = (CustomMainPageButtom) findViewById(R.id.CustomMainPageButtom11);
		CustomMainPageButtom CustomMainPageButtom10 = (CustomMainPageButtom) findViewById(R.id.CustomMainPageButtom10);
		CustomMainPageButtom CustomMainPageButtom21 = (CustomMainPageButtom) findViewById(R.id.CustomMainPageButtom21);
		CustomMainPageButtom CustomMainPageButtom20 = (CustomMainPageButtom) findViewById(R.id.CustomMainPageButtom20);

		final FrameLayout frmLayMainPageSliderContainer = (FrameLayout) findViewById(R.id.frmLayMainPageSliderContainer) ;

		// The listener removes itself on its first call so the size is taken once; measured sizes
		// are 0 before the first layout pass, which is why they are not read directly here.
		ViewTreeObserver vto = frmLayMainPageSliderContainer.getViewTreeObserver(); 
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			public void onGlobalLayout() { 
				frmLayMainPageSliderContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
				LinearLayoutLogoWidth  =  frmLayMainPageSliderContainer.getMeasuredWidth();
				LinearLayoutLogoHeight =  frmLayMainPageSliderContainer.getMeasuredHeight(); 
			} 
		});

		final ImageView imgMainPageSliderLogo = (ImageView) findViewById(R.id.imgMainPageSliderLogo) ;

		ViewTreeObserver vto2 = imgMainPageSliderLogo.getViewTreeObserver(); 
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			public void onGlobalLayout() { 
				imgMainPageSliderLogo.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
				logoImageWidth  =  imgMainPageSliderLogo.getMeasuredWidth();
				logoImageHeight =  imgMainPageSliderLogo.getMeasuredHeight(); 
			} 
		});


		// Defaults used when the query returns no row; the header and slider flags then stay 0, so
		// those parts are hidden.
		String mainPageHeaderColor = "0";
		String mainPageHeaderTitle = "0";
		String mainPageHeaderTitleColor = "0"; 
		int mainPageHeaderLogoIsShow = 0 ; 
		int mainPageHeaderMenuColor = 0;
		int mainPageHeaderIsShow = 0;
		String mainPageSliderPicOne ="0";
		String mainPageSliderPicTwo = "0";
		String mainPageSliderPicThree = "0";
		int mainPageSliderIsShow = 0 ;
		int mainPageBackType = 0 ; 
		String mainPageBackColor = "0";
		String mainPageButtomsTitlesColor = "#000000";

		// Filled in the fixed order productions, about us, contact us, favorites, picture gallery,
		// video gallery, comments; that order decides which button each item lands on.
		ArrayList<StructMainPageButtoms> buttomItems = new ArrayList<StructMainPageButtoms>() ;
		buttomItems.clear();
		StructMainPageButtoms item0 = new StructMainPageButtoms() ;
		StructMainPageButtoms item1 = new StructMainPageButtoms() ;
		StructMainPageButtoms item2 = new StructMainPageButtoms() ;
		StructMainPageButtoms item3 = new StructMainPageButtoms() ;
		StructMainPageButtoms item4 = new StructMainPageButtoms() ;
		StructMainPageButtoms item5 = new StructMainPageButtoms() ;
		StructMainPageButtoms item6 = new StructMainPageButtoms() ;

		// G.databaseMain is one shared static handle: it is opened here and closed right after the
		// read, and the click handlers and onBackPressed reopen it the same way before each use.
		G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);
		// mainPageID is matched with LIKE '1'; with several matching rows the scalar settings come
		// from the last row, and each row whose flag is 1 adds the same item object to buttomItems
		// again.
		Cursor cursor = G.databaseMain.rawQuery("SELECT * FROM mainpage WHERE mainPageID LIKE '1'" , null);

		while(cursor.moveToNext()){

			// Each section flag equal to 1 adds its item and also stores the section title in a G
			// field.
			if (cursor.getInt(cursor.getColumnIndex("productionsIsShow"))== 1) {
				item0.ButtomImageName = "mp_prductions" ;
				item0.ButtomTitle = cursor.getString(cursor.getColumnIndex("mainPageProductionsTitle"));
				buttomItems.add(item0) ;
				G.ProductionsTitle = cursor.getString(cursor.getColumnIndex("mainPageProductionsTitle"));
			}

			if (cursor.getInt(cursor.getColumnIndex("aboutUsIsShow"))== 1) {
				item1.ButtomImageName = "mp_aboutus" ;
				item1.ButtomTitle = cursor.getString(cursor.getColumnIndex("mainPageAboutUsTitle"));
				buttomItems.add(item1) ;
				G.AboutUsTitle = cursor.getString(cursor.getColumnIndex("mainPageAboutUsTitle"));
			}

			if (cursor.getInt(cursor.getColumnIndex("contactUsIsShow"))== 1) {
				item2.ButtomImageName = "mp_contactus" ;
				item2.ButtomTitle = cursor.getString(cursor.getColumnIndex("mainPageContactUsUsTitle"));
				buttomItems.add(item2) ;
				G.ContactUsTitle = cursor.getString(cursor.getColumnIndex("mainPageContactUsUsTitle"));
			}

			if (cursor.getInt(cursor.getColumnIndex("favoritsIsShow"))== 1) {
				item3.ButtomImageName = "mp_favorits" ;
				item3.ButtomTitle = cursor.getString(cursor.getColumnIndex("mainPageFavoritsTitle"));
				buttomItems.add(item3) ;
				G.FavoritsTitle = cursor.getString(cursor.getColumnIndex("mainPageFavoritsTitle"));
			}

			if (cursor.getInt(cursor.getColumnIndex("picGalleryIsShow"))== 1) {
				item4.ButtomImageName = "mp_picgallery" ;
				item4.ButtomTitle = cursor.getString(cursor.getColumnIndex("mainPagePicGalleryTitle"));
				buttomItems.add(item4) ;
				G.PicGalleryTitle = cursor.getString(cursor.getColumnIndex("mainPagePicGalleryTitle"));
			}

			if (cursor.getInt(cursor.getColumnIndex("videoGalleryIsShow"))== 1) {
				item5.ButtomImageName = "mp_videogallery" ;
				item5.ButtomTitle = cursor.getString(cursor.getColumnIndex("mainPageVideoGalleryTitle"));
				buttomItems.add(item5) ;
				G.VideoGalleryTitle = cursor.getString(cursor.getColumnIndex("mainPageVideoGalleryTitle"));
			}

			if (cursor.getInt(cursor.getColumnIndex("commentsIsShow"))== 1) {
				item6.ButtomImageName = "mp_comments" ;
				item6.ButtomTitle = cursor.getString(cursor.getColumnIndex("mainPageCommentsTitle"));
				buttomItems.add(item6) ;
				G.CommentsTitle = cursor.getString(cursor.getColumnIndex("mainPageCommentsTitle"));
			}

			mainPageSliderLogoIsShow = cursor.getInt(cursor.getColumnIndex("mainPageSliderLogoIsShow"));


			mainPageSliderIsShow = cursor.getInt(cursor.getColumnIndex("mainPageSliderIsShow"));

			mainPageHeaderLogoIsShow = cursor.getInt(cursor.getColumnIndex("mainPageHeaderLogoIsShow"));
			mainPageHeaderIsShow     = cursor.getInt(cursor.getColumnIndex("mainPageHeaderIsShow"));
			mainPageBackType         = cursor.getInt(cursor.getColumnIndex("mainPageBackType"));

			mainPageHeaderColor = cursor.getString(cursor.getColumnIndex("mainPageHeaderColor"));
			mainPageHeaderTitle = cursor.getString(cursor.getColumnIndex("mainPageHeaderTitle"));
			mainPageHeaderTitleColor = cursor.getString(cursor.getColumnIndex("mainPageHeaderTitleColor"));
			mainPageHeaderMenuColor = cursor.getInt(cursor.getColumnIndex("mainPageHeaderMenuColor"));


			mainPageSliderPicOne = cursor.getString(cursor.getColumnIndex("mainPageSliderPicOne"));
			mainPageSliderPicTwo = cursor.getString(cursor.getColumnIndex("mainPageSliderPicTwo"));
			mainPageSliderPicThree = cursor.getString(cursor.getColumnIndex("mainPageSliderPicThree"));

			mainPageBackColor = cursor.getString(cursor.getColumnIndex("mainPageBackColor"));

			mainPageButtomsTitlesColor = cursor.getString(cursor.getColumnIndex("mainPageButtomsTitlesColor"));
		}//while cursor.move....

		// The cursor is closed before the database it reads from.
		cursor.close();
		G.databaseMain.close();

		//settings for header of main page==================
		customHeaderMainPageOne = (CustomHeader) findViewById(R.id.customHeaderMainPageOne) ;
		if (mainPageHeaderIsShow == 1) {
			// Any nonzero logo flag shows the header logo.
			customHeaderMainPageOne.SetLogoVisibility((mainPageHeaderLogoIsShow==0)?View.GONE:View.VISIBLE);
			customHeaderMainPageOne.SetMenuBackColor(mainPageHeaderColor);
			customHeaderMainPageOne.SetTitle(mainPageHeaderTitle);
			customHeaderMainPageOne.SetTitleColor(mainPageHeaderTitleColor);
			customHeaderMainPageOne.SetMenuIconColor(mainPageHeaderMenuColor);
			customHeaderMainPageOne.SetMenuVisibility(View.VISIBLE);
			customHeaderMainPageOne.SetTypeFace(G.tf_fa_y);
			customHeaderMainPageOne.SetActivity(ActivityMainMenu.this);
		}else{
			customHeaderMainPageOne.setVisibility(View.GONE);
		}
		//------------------------------------------------------------------------



		if (mainPageBackType == 0) {
			// Type 0 parses the stored color text, such as "#FFFFFF"; type 1 below stretches the
			// drawable named mainpage_back_pictur, type 2 tiles it, and any other value leaves the
			// layout's own background.
			LinearLayoutMainPageButtonsContainer.setBackgroundColor(Color.parseColor(mainPageBackColor));
		}else if (mainPageBackType == 1) {
			LinearLayoutMainPageButtonsContainer.setBackgroundResource(G.context.getResources().getIdentifier("mainpage_back_pictur", "drawable", G.context.getPackageName()));
		}else if (mainPageBackType == 2) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					G.context.getResources().getIdentifier("mainpage_back_pictur", "drawable", G.context.getPackageName())); 
			// decodeResource returns null when the bitmap cannot be decoded, and the background is
			// then left unchanged.
			if(bmp != null)
			{
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				// REPEAT on both axes tiles the bitmap across the container instead of stretching
				// it.
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				LinearLayoutMainPageButtonsContainer.setBackgroundDrawable(bitmapDrawable);
			}
		}

		CustomMainPageButtom00.SetTitleColor(mainPageButtomsTitlesColor);
		CustomMainPageButtom01.SetTitleColor(mainPageButtomsTitlesColor);
		CustomMainPageButtom02.SetTitleColor(mainPageButtomsTitlesColor);
		CustomMainPageButtom11.SetTitleColor(mainPageButtomsTitlesColor);
		CustomMainPageButtom12.SetTitleColor(mainPageButtomsTitlesColor);
		CustomMainPageButtom10.SetTitleColor(mainPageButtomsTitlesColor);
		CustomMainPageButtom21.SetTitleColor(mainPageButtomsTitlesColor);
		CustomMainPageButtom20.SetTitleColor(mainPageButtomsTitlesColor);


		// Any value other than 0 keeps the logo visible, but only 1 lets the page listener scale
		// it.
		if (mainPageSliderLogoIsShow == 0) { 		
			imgMainPageSliderLogo.setVisibility(View.GONE);
		}

		final ViewPager pager = (ViewPager) findViewById(R.id.SliderMainPageOne);



		if (mainPageSliderIsShow == 1) { 
			ArrayList<Integer> PicNumber = new ArrayList<Integer>() ;
			ArrayList<String>  imageTitles = new ArrayList<String>() ;

			try {

				// Each column acts only as a switch: any value other than "0" or empty loads the
				// drawable with a fixed name, not the stored text, and an id of 0 (no such
				// drawable) skips that slide. A null column throws inside the try, so that picture
				// and the ones after it are skipped.
				if (!mainPageSliderPicOne.equals("0") && !mainPageSliderPicOne.equals("")) {
					int id = G.context.getResources().getIdentifier("mainpage_slider_pic_one", "drawable", G.context.getPackageName()); 

					if (id != 0) {
						PicNumber.add(id);
						// imageTitles runs parallel to PicNumber, with one "0" title per picture,
						// because the pager adapter takes both lists.
						imageTitles.add("0") ;	
					}
				}

				if (!mainPageSliderPicTwo.equals("0") && !mainPageSliderPicTwo.equals("")) {
					int id = G.context.getResources().getIdentifier("mainpage_slider_pic_two", "drawable", G.context.getPackageName()); 

					if (id != 0) {
						PicNumber.add(id);
						imageTitles.add("0") ;	
					}
				}

				if (!mainPageSliderPicThree.equals("0") && !mainPageSliderPicThree.equals("")) {
					int id = G.context.getResources().getIdentifier("mainpage_slider_pic_three", "drawable", G.context.getPackageName()); 

					if (id != 0) {
						PicNumber.add(id);
						imageTitles.add("0") ;	
					}
				}


			} catch (Exception e) {
				e.printStackTrace();
			}

			// With no pictures the slider is hidden and the flag reset to 0, which later switches
			// the buttons to the arrangement used without a slider; the adapter is still set, with
			// empty lists.
			if (PicNumber.size() <=0) {
				LinearLayoutMainPageSliderContainer.setVisibility(View.GONE);
				mainPageSliderIsShow = 0 ; 
			}
			// auto scroll wraps back to the first slide after the last one
			pageViewSlidesNumber = PicNumber.size() ;
			if (ShowViewPagerAutoScroll) {

				try {
					// Replaces ViewPager's private mScroller field by reflection with a
					// FixedSpeedScroller configured with ViewPagerAutoScrollAnimationTime; if the
					// field is absent or inaccessible the exceptions are swallowed and the pager
					// keeps its own scroller.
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

				// The TimerTask runs on the timer's own thread, so it only posts Update to a
				// Handler created here on the main thread, where the ViewPager may be touched.
				swipeTimer = new Timer();
				final Handler handler = new Handler();
				final Runnable Update = new Runnable() {
					public void run() {
						if (!turnOffViewPagerAutoScroll) { 
							// With three slides the ticks show pages 0, 1 and 2; currentPage then
							// reaches 3, is reset, and page 0 is shown again. The true argument
							// animates the change.
							if (currentPage == pageViewSlidesNumber) {
								currentPage = 0;
							} 
							pager.setCurrentItem(currentPage++, true);
						}
					}
				};


				swipeTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						handler.post(Update);
					}
				}, 500, ViewPagerAutoScrollTimeBetweenSlides);
			}

			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {                
					viewPagerIndex=index;
					// Auto-scroll goes on from the page after the one shown, including after a
					// manual swipe.
					currentPage = viewPagerIndex + 1 ;
				}    
				@SuppressLint("NewApi")
				@Override
				public void onPageScrolled(int startIndex, float endPercent,
						int oldPagerScrollPixel) { 
					// Only scrolling out of the first slide changes the logo: the scale falls from
					// 1 as the offset grows and stops at 0.6, so at offset 0.25 it is 0.75, and
					// from offset 0.4 on it stays 0.6.
					if (mainPageSliderLogoIsShow == 1) { 	
						if (startIndex == 0) {
							float scale = 1 - endPercent ;
							if (scale < 0.6) {
								scale = 0.6f ;
							}
							// View.setScaleX is used from API 13 on; older platforms go through
							// the nineoldandroids helper instead.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
								imgMainPageSliderLogo.setScaleX(scale);
								imgMainPageSliderLogo.setScaleY(scale);
							} else {
								ViewHelper.setScaleX(imgMainPageSliderLogo, scale);
								ViewHelper.setScaleY(imgMainPageSliderLogo, scale); 					
							}

							// The frame's top and right margins grow as the logo shrinks: with a
							// 400 px frame height and a 100 px logo height at scale 0.75, the top
							// margin is (400 + 100) * 0.25 = 125 px; the right margin uses the two
							// widths the same way.
							logoLayoutParams = new FrameLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) ;
							logoLayoutParams.setMargins(0, (int)((LinearLayoutLogoHeight + logoImageHeight ) * (1 - scale) ), (int)((LinearLayoutLogoWidth + logoImageWidth ) * (1 - scale) ), 0);
							frmLayMainPageSliderContainer.setLayoutParams(logoLayoutParams);

						}
					}
				}


				@Override
				public void onPageScrollStateChanged(int arg0) { 

				}
			});   




			ImagePagerAdapter adapter = new ImagePagerAdapter(PicNumber,imageTitles,ImageView.ScaleType.CENTER_CROP);
			pager.setAdapter(adapter);
		} else {

			LinearLayoutMainPageSliderContainer.setVisibility(View.GONE);
		}



		// Buttons left over when there are fewer than three items stay empty and invisible.
		int sum = buttomItems.size() ;


		// Lists the views to fill in order; the loop below gives item n to button n.
		ArrayList<CustomMainPageButtom> buttons = new ArrayList<CustomMainPageButtom>() ;
		buttons.clear() ;



		buttons.add(CustomMainPageButtom00) ;
		buttons.add(CustomMainPageButtom01) ;

		// Five or more items: with the slider, 02, 10, 11 and, for six or more, 12 are used;
		// without it the containers of 02, 12 and 22 are removed and 10, 11, 20 and, for six or
		// more, 21 are used. Either way six buttons at most, so a seventh item gets no button.
		if (sum >= 5) {
			if (mainPageSliderIsShow == 1) {
				LinLayMainPageOneButtonsContainerThree.setVisibility(View.GONE);
				buttons.add(CustomMainPageButtom02) ;

				buttons.add(CustomMainPageButtom10) ;
				buttons.add(CustomMainPageButtom11) ;		


				if (sum >= 6) {
					buttons.add(CustomMainPageButtom12) ;
				}else{
					// INVISIBLE keeps the empty slot's space in the layout, unlike GONE, which
					// removes it.
					linLayCustomMainPageButtom12.setVisibility(View.INVISIBLE);
				}

			} else {
				linLayCustomMainPageButtom02.setVisibility(View.GONE);
				linLayCustomMainPageButtom12.setVisibility(View.GONE);
				linLayCustomMainPageButtom22.setVisibility(View.GONE);

				buttons.add(CustomMainPageButtom10) ;
				buttons.add(CustomMainPageButtom11) ;	
				buttons.add(CustomMainPageButtom20) ;


				if (sum >= 6) {
					buttons.add(CustomMainPageButtom21) ;
				}else{
					linLayCustomMainPageButtom21.setVisibility(View.INVISIBLE);				
				}

			}

		}else{
			// Fewer than five items: buttons 00, 01, 10 and, unless there are exactly three, 11.
			// With 4 items all four are filled; with 3, 00, 01 and 10 are filled and 11's
			// container is hidden; with 2, the loop hides 10 and 11.
			LinLayMainPageOneButtonsContainerThree.setVisibility(View.GONE);
			linLayCustomMainPageButtom02.setVisibility(View.GONE);
			linLayCustomMainPageButtom12.setVisibility(View.GONE);

			buttons.add(CustomMainPageButtom10) ;

			if (sum == 3) {
				linLayCustomMainPageButtom11.setVisibility(View.INVISIBLE);
			}else{
				buttons.add(CustomMainPageButtom11) ;	

			}
		}

		// sum can exceed buttons.size() (seven items, six buttons); the loop walks only the
		// buttons, so extra items are ignored and never indexed out of range.
		int position = 0 ;
		for (CustomMainPageButtom buttom : buttons) {
			if (position < sum) {
				doJobForButtom(buttom,buttomItems.get(position).ButtomTitle,buttomItems.get(position).ButtomImageName);
			} else {
				buttom.setVisibility(View.INVISIBLE);
			}
			position++;
		}


		//write data from main in a temp for appFormated
		//============================================
		new Thread(new Runnable() {
			// Reads the publicinfo row off the main thread, stores its values in G fields, and
			// then sets readGalleryIsFinished.
			public void run() { 
				// its own handle, so a tap meanwhile cannot close it or have its own closed
				SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);
				Cursor cursor = database.rawQuery("SELECT * FROM publicinfo WHERE publicID LIKE '1'" , null);
				while (cursor.moveToNext()) {
					G.publicAppFormatedBackGroundType = cursor.getInt(cursor.getColumnIndex("publicAppFormatedBackGroundType")) ;
					G.publicAppFormatedSliderInserFromMainPage = cursor.getInt(cursor.getColumnIndex("publicAppFormatedSliderInserFromMainPage")) ;

					G.publicAppFormatedBackGroundColor = cursor.getString(cursor.getColumnIndex("publicAppFormatedBackGroundColor")) ;
					G.publicAppFormatedHeaderBackColor = cursor.getString(cursor.getColumnIndex("publicAppFormatedHeaderBackColor")) ;
					G.publicAppFormatedHeaderTitleColor = cursor.getString(cursor.getColumnIndex("publicAppFormatedHeaderTitleColor")) ;

					// Each slider picture becomes one of two fixed drawable names: a stored value
					// containing "mainpage" reuses the main page's slider drawable, and any other
					// value uses the appformated one.
					if (cursor.getString(cursor.getColumnIndex("publicAppFormatedSliderPicOne")).contains("mainpage")) {
						G.publicAppFormatedSliderPicOne = "mainpage_slider_pic_one" ;
					}else{
						G.publicAppFormatedSliderPicOne = "appformated_slider_pic_one" ;
					}

					if (cursor.getString(cursor.getColumnIndex("publicAppFormatedSliderPicTwo")).contains("mainpage")) {
						G.publicAppFormatedSliderPicTwo = "mainpage_slider_pic_two" ;
					}else{
						G.publicAppFormatedSliderPicTwo = "appformated_slider_pic_two" ;
					} 

					if (cursor.getString(cursor.getColumnIndex("publicAppFormatedSliderPicThree")).contains("mainpage")) {
						G.publicAppFormatedSliderPicThree = "mainpage_slider_pic_three" ;
					}else{
						G.publicAppFormatedSliderPicThree = "appformated_slider_pic_three" ;
					}

					G.publicAppFormatedSliderLogoIsShow = cursor.getInt(cursor.getColumnIndex("publicAppFormatedSliderLogoIsShow")) ;
				}
				cursor.close();
				database.close();			
				readGalleryIsFinished = true ;
			};											
		}).start();	

	}





	/**
	 * get height of phone screen
	 */
	@SuppressLint("NewApi") private int phoneHeight(){
		Display display = getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
		int phoneHeight = 0 ;
		// Display.getSize is used from API 13 on; older versions use the deprecated getHeight.
		// Either way the result is the display height in pixels that the header and slider sizes
		// are based on.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			display.getSize(size);
			phoneHeight = size.y;
		} else {
			phoneHeight = display.getHeight();
		}
		return  phoneHeight ;
	}

	/**
	 * Opens BeautifulPageActivity from G.currentActivity and finishes that activity; G.viewWhat is
	 * not set here, so the page shown depends on the value it last held.
	 */
	public void item1Clicked(View v){
		Intent intent = new Intent(G.currentActivity , BeautifulPageActivity.class); 
		G.currentActivity.startActivity(intent);
		G.currentActivity.finish();
	}

	/**
	 * Sets the title and image, and the click handler then branches on imageName, so the image
	 * name doubles as the section key; a name that matches no branch, or mp_setting, makes the
	 * click do nothing.
	 */
	private void doJobForButtom(CustomMainPageButtom buttom ,final String title , final String imageName)	{
		buttom.SetTitle(title);
		buttom.SetImage(imageName);
		buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (imageName.equals("mp_prductions")) {
					DatabaseHelper.copyDatabaseFromAssets("productions.sqlite", G.DIR_DATABASE);
					boolean publicFirstShowCategory = false ;
					G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "productions.sqlite", null);
					Cursor cursorPublic =  G.databaseMain.rawQuery("SELECT * FROM public WHERE publicID=1" , null); 
					while (cursorPublic.moveToNext()) { 
						// publicFirstShowCategory becomes true if any matching row has 1; with no
						// public row the full product list opens.
						if (cursorPublic.getInt(cursorPublic.getColumnIndex("publicFirstShowCategory")) == 1) {
							publicFirstShowCategory = true ;
						}
					}
					cursorPublic.close();



					if (publicFirstShowCategory) {
						int maxLevel = 0 ;

						// Only the deepest category level matters: fewer than 3 levels, including
						// an empty table (maxLevel 0), open the category menu; 3 or more open the
						// page-to-page category screen.
						Cursor publicCursor =  G.databaseMain.rawQuery("SELECT * FROM nlcategory ORDER BY nlCategoryLevel DESC LIMIT 1" , null); 
						while (publicCursor.moveToNext()) {
							maxLevel = publicCursor.getInt(publicCursor.getColumnIndex("nlCategoryLevel")) ;
						}

						publicCursor.close(); 

						if (maxLevel < 3) {
							Intent intent = new Intent(G.currentActivity,ActivityProductsCategoryMenu.class) ;
							G.currentActivity.startActivity(intent);

						}else {
							Intent intent = new Intent(G.currentActivity,ActivityProductsCategoryPageToPage.class) ;
							G.currentActivity.startActivity(intent);

						}
					} else {
						// The filters are quoted SQL LIKE patterns, and '%%' matches any category;
						// the favorites branch uses the same patterns with FavoriteFillter "1" and
						// no category button.
						G.categoryFillter = "'%%'";
						G.subCategoryFillter = "'%%'";

						G.FavoriteFillter = "";
						G.viewWhat = "Product";

						Intent intent = new Intent(G.currentActivity,ActivityProductsListMenu.class) ;
						intent.putExtra("PRODUCTS_FILLTER_TYPE", ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_GENERAL) ;
						intent.putExtra("SHOW_BTN_CATEGORY", true) ;
						G.currentActivity.startActivity(intent);	
					}
					G.databaseMain.close();

				}else if(imageName.equals("mp_aboutus")){
					G.viewWhat = "AboutUs";
					Intent intent = new Intent(G.currentActivity , BeautifulPageActivity.class); 
					G.currentActivity.startActivity(intent);
				} else if(imageName.equals("mp_contactus")){
					G.viewWhat = "ContactUs";
					Intent intent = new Intent(G.currentActivity , BeautifulPageActivity.class); 
					G.currentActivity.startActivity(intent);
				} else if(imageName.equals("mp_favorits")){
					G.categoryFillter = "'%%'";
					G.subCategoryFillter = "'%%'";
					G.FavoriteFillter = "1";
					G.viewWhat = "Product";

					Intent intent = new Intent(G.currentActivity,ActivityProductsListMenu.class) ;
					intent.putExtra("PRODUCTS_FILLTER_TYPE", ActivityProductsListMenu.PRODUCTS_FILLTER_TYPE_GENERAL) ;
					intent.putExtra("SHOW_BTN_CATEGORY", false) ;
					G.currentActivity.startActivity(intent);
				} else if(imageName.equals("mp_picgallery")){	
					G.imageGalleryArrayList.clear();
					if (G.imageGalleryArrayList.size() == 0) { 

						//clear and read again
						//================================

						imageGalleryNumbers = 0 ;
						// Rebuilds the gallery list from every active picgallery row each time the
						// button is tapped, counting each row in imageGalleryNumbers.
						G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);
						Cursor cursorPic = G.databaseMain.rawQuery("SELECT * FROM picgallery WHERE picGalleryIsActive LIKE '1'" , null);
						while (cursorPic.moveToNext()) {  
							imageGalleryNumbers ++ ;
							StructImageGalleryList galleryItem = new StructImageGalleryList() ;
							galleryItem.galleryID    = cursorPic.getInt(cursorPic.getColumnIndex("picGalleryID")) ;
							galleryItem.galleryTitle = cursorPic.getString(cursorPic.getColumnIndex("picGalleryTitle"));
							// Names and links are joined with "|" and split on it, escaped because
							// split takes a regex: for names "a|b" and links "x|y" the parts are
							// a, b, x, y, so picture one is drawable a and picture two is drawable
							// b.
							String bufer = cursorPic.getString(cursorPic.getColumnIndex("picGalleryPicturesName")); 
							bufer = bufer +"|" + cursorPic.getString(cursorPic.getColumnIndex("picGalleryPicturesLinks")) ;
							if (!bufer.equals("0")) {
								try {
									String[] parts = bufer.split("\\|");
									// getIdentifier returns 0 for an unknown name instead of
									// throwing, so the catches only handle a parts array that is
									// too short for the index.
									galleryItem.galleryPicOneID = G.context.getResources().getIdentifier(parts[0], "drawable", G.context.getPackageName());
								} catch (Exception e) {

									try {
										String[] parts = bufer.split("\\|");
										galleryItem.galleryPicOneID = G.context.getResources().getIdentifier(parts[2], "drawable", G.context.getPackageName());
									} catch (Exception e2) {
										galleryItem.galleryPicOneID = G.context.getResources().getIdentifier("logo", "drawable", G.context.getPackageName()); ;
										e2.printStackTrace();
									}


									e.printStackTrace();
								} 

								try {
									String[] parts = bufer.split("\\|");
									// Picture two needs at least two parts; names "a" with empty
									// links give "a|", which splits to just a, so index 1 throws
									// and the nested fallbacks end at the drawable logo.
									galleryItem.galleryPicTwoID = G.context.getResources().getIdentifier(parts[1], "drawable", G.context.getPackageName());
								} catch (Exception e) {

									try {
										String[] parts = bufer.split("\\|");
										galleryItem.galleryPicTwoID = G.context.getResources().getIdentifier(parts[3], "drawable", G.context.getPackageName());
									} catch (Exception e2) {
										galleryItem.galleryPicTwoID = G.context.getResources().getIdentifier("logo", "drawable", G.context.getPackageName()); ;
										e2.printStackTrace();
									}


									e.printStackTrace();
								} 
								// If neither name resolves, picture one falls back to logo so the
								// gallery entry still has an image.
								if (galleryItem.galleryPicTwoID == 0  && galleryItem.galleryPicOneID == 0 ) {
									galleryItem.galleryPicOneID = G.context.getResources().getIdentifier("logo", "drawable", G.context.getPackageName()); 
								}
								G.imageGalleryArrayList.add(galleryItem) ;
							}
						}
						cursorPic.close(); 
						G.databaseMain.close();
					} else {
						imageGalleryNumbers = G.imageGalleryArrayList.size();
					}
					readGalleryIsFinished = true ;
					if (readGalleryIsFinished) {
						// More than one gallery opens the galleries menu; exactly one opens its
						// view directly, passing its id through G.GalleryIdToOpen; none does
						// nothing.
						if (imageGalleryNumbers > 1) {
							Intent intent = new Intent(G.currentActivity, ActivityImageGalleriesMenu.class);
							G.currentActivity.startActivity(intent);						
						}else if (imageGalleryNumbers == 1) {
							try {
								G.GalleryIdToOpen = G.imageGalleryArrayList.get(0).galleryID;
								Intent intent = new Intent(G.currentActivity, ActivityImageGalleryView.class);
								G.currentActivity.startActivity(intent);	
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(G.context, G.context.getText(R.string.connot_fined_gallery)+"-"+imageGalleryNumbers, Toast.LENGTH_SHORT).show();
							}
	
						}
					}
				} else if(imageName.equals("mp_videogallery")){
					Intent intent = new Intent(G.currentActivity,ActivityVideoGalleryMenu.class) ;
					G.currentActivity.startActivity(intent);
				} else if(imageName.equals("mp_comments")){
					Intent intent = new Intent(G.currentActivity , ActivityCommentsSimple.class); 
					G.currentActivity.startActivity(intent);
				} else if(imageName.equals("mp_setting")){


				}

			}
		}); 
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the timer thread from posting more page changes to this screen's pager;
		// swipeTimer is null when auto-scroll was never set up, for example when the slider flag
		// is off.
		if (swipeTimer != null) {
			swipeTimer.cancel();
		}
	}

	@Override
	public void onBackPressed(){
		// Back first closes an open header menu and stays on this screen; only a later back press
		// reaches the exit logic.
		if(customHeaderMainPageOne.isMenuOpen()){ 
			customHeaderMainPageOne.closeMenu();
		} else { 
			
			TextView txtAboutUsDescription = null ;
			int splashExitEnabled = 0;
			// The splash row is read on every back press that gets this far, opening and closing
			// the shared handle.
			G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite", null);
			Cursor cursor = G.databaseMain.rawQuery("SELECT * FROM splash WHERE splashID LIKE '1'" , null); 

			while (cursor.moveToNext()) {  
				txtAboutUsDescription = (TextView) findViewById(R.id.txtAboutUsDescription) ;
				splashExitEnabled = cursor.getInt(cursor.getColumnIndex("splashExitEnabled")) ;
			}
			cursor.close();
			G.databaseMain.close();

			// With the exit splash enabled, the splash screen is started in exit mode and this
			// activity finished, replacing the default back handling.
			if (splashExitEnabled == 1) {  
				G.SplashType = ActivitySplashScreen.SPLASH_TYPE_EXET; 
				Intent i = new Intent(G.context,ActivitySplashScreen.class);
				startActivity(i);
				finish();

			}else{
				super.onBackPressed();
			}
	
		} 
}



}
