/*
 * Builds the gallery menu screen by filling a scroll container with rows of CustomGalleryIcon
 * views, two per row, from G.imageGalleryArrayList. It first applies the app-wide background
 * chosen by G.publicAppFormatedBackGroundType. It then reads the display size into two fields that
 * set the row height and cell width. Each icon keeps its gallery id, and a tap on it opens
 * ActivityImageGalleryView for that gallery.
 */
package gallery.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import com.example.makebeautifulpages.R;

import publics.G;

/**
 * this activity contans list of galleries
 * */
public class ActivityImageGalleriesMenu extends Activity {
	
	/**
	 * Display width in pixels, read once in onCreate; the left cell of each row is fixed at half
	 * of it.
	 */
	int LinearLayoutMainWidth;
	/**
	 * Display height in pixels; each row's height is derived from it.
	 */
	int LinearLayoutMainHeight;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_galleries_menu);
		
		LinearLayout LinearLayoutActivityGalleriesMainMenu = (LinearLayout)findViewById(R.id.LinearLayoutActivityGalleriesMainMenu);
		// Type 0 parses a color string, and Color.parseColor throws IllegalArgumentException for
		// an unparseable value. Type 1 sets the drawable named app_back_pictur, and type 2 tiles
		// it. Any other value keeps the background defined in the layout.
		if(G.publicAppFormatedBackGroundType==0){
			LinearLayoutActivityGalleriesMainMenu.setBackgroundColor(Color.parseColor(G.publicAppFormatedBackGroundColor));
		}else if(G.publicAppFormatedBackGroundType==1){
			LinearLayoutActivityGalleriesMainMenu.setBackgroundResource(G.context.getResources().getIdentifier("app_back_pictur", "drawable",G.context.getPackageName()));	
		}else if(G.publicAppFormatedBackGroundType==2){
			// If the name lookup returns 0 or decoding fails, bmp is null and the background is
			// left unchanged.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), G.context.getResources().getIdentifier("app_back_pictur", "drawable",G.context.getPackageName()));
			if(bmp!=null){
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
				bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				LinearLayoutActivityGalleriesMainMenu.setBackgroundDrawable(bitmapDrawable);
			}
		}
		
		/*************************************************************	
		 * set layouts properties
		 * **********************************************************/
		Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		Point size = new Point();
			// Display.getSize needs API 13 or later; older devices use the deprecated getters,
			// which give the same whole-display size.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				display.getSize(size);
				LinearLayoutMainWidth = size.x;
				LinearLayoutMainHeight = size.y;

			} else {
				LinearLayoutMainWidth = display.getWidth(); // deprecated
				LinearLayoutMainHeight = display.getHeight(); // deprecated
			}
			
			// With zero galleries the loop below never runs and the scroll container stays empty.
			int GalleryNumber = G.imageGalleryArrayList.size();
			
			LinearLayout LinearLayoutActivityGalleriesMainMenuScroll = (LinearLayout)findViewById(R.id.LinearLayoutActivityGalleriesMainMenuScroll);
				
			
				// two galleries per row, the last row may hold only one
				for(int i=0; i<=GalleryNumber-1;i=i+2){
					// The index steps by 2, so this branch handles a pair whenever item i+1
					// exists. For example, 5 galleries give i=0 and i=2 here, and i=4 in the
					// single-icon branch below.
					if(i<GalleryNumber-1){
						//LinearLayout for row
						LinearLayout insideLayout = new LinearLayout(this);
						// Row height is a third of the display minus a small gap, using integer
						// division: on a 1920-pixel display, 1920/3 - 1920/85 = 640 - 22 = 618
						// pixels.
						LinearLayout.LayoutParams insideLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (LinearLayoutMainHeight/3)-(LinearLayoutMainHeight/85));
						insideLayout.setLayoutParams(insideLayoutParams); 
						insideLayout.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayoutActivityGalleriesMainMenuScroll.addView(insideLayout);		
						
						//LinearLayout for first Gallery
						LinearLayout subLayOne = new LinearLayout(this);
						// Wrapping the first icon in a half-width sublayout leaves the rest of the
						// row to the second icon.
						LinearLayout.LayoutParams subLayOneLayoutParams = new LinearLayout.LayoutParams((LinearLayoutMainWidth/2), LayoutParams.FILL_PARENT);
						subLayOne.setLayoutParams(subLayOneLayoutParams); 
						insideLayout.addView(subLayOne);	 
					
						CustomGalleryIcon CreateCustomGalleryElement1 = new	CustomGalleryIcon(this);
						CreateCustomGalleryElement1.setGravity(Gravity.CENTER);	
						// The third argument is ignored by SetImages.
						CreateCustomGalleryElement1.SetImages(G.imageGalleryArrayList.get(i).galleryPicOneID, G.imageGalleryArrayList.get(i).galleryPicTwoID, 0);
						CreateCustomGalleryElement1.SetTitle(G.imageGalleryArrayList.get(i).galleryTitle);
						// The icon's click listener copies this id into G.GalleryIdToOpen before
						// opening the picture view.
						CreateCustomGalleryElement1.SetGalleryID(G.imageGalleryArrayList.get(i).galleryID);
						subLayOne.addView(CreateCustomGalleryElement1);
						
						
						//second gallery goes directly into the row
						CustomGalleryIcon CreateCustomGalleryElement2 = new	CustomGalleryIcon(this);
						CreateCustomGalleryElement2.setGravity(Gravity.CENTER);	
						CreateCustomGalleryElement2.SetImages(G.imageGalleryArrayList.get(i+1).galleryPicOneID, G.imageGalleryArrayList.get(i+1).galleryPicTwoID, 0);
						CreateCustomGalleryElement2.SetTitle(G.imageGalleryArrayList.get(i+1).galleryTitle);
						CreateCustomGalleryElement2.SetGalleryID(G.imageGalleryArrayList.get(i+1).galleryID);
						insideLayout.addView(CreateCustomGalleryElement2);
						
					}
					
					// Because i is always even, this holds only for the last item of an odd count;
					// it builds the same row with a single icon in the left half.
					if(i==GalleryNumber-1){
						//LinearLayout for row
						LinearLayout insideLayout = new LinearLayout(this);
						LinearLayout.LayoutParams insideLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (LinearLayoutMainHeight/3)-(LinearLayoutMainHeight/85));
						insideLayout.setLayoutParams(insideLayoutParams); 
						insideLayout.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayoutActivityGalleriesMainMenuScroll.addView(insideLayout);		
						
						//LinearLayout for first Gallery
						LinearLayout subLayOne = new LinearLayout(this);
						LinearLayout.LayoutParams subLayOneLayoutParams = new LinearLayout.LayoutParams((LinearLayoutMainWidth/2), LayoutParams.FILL_PARENT);
						subLayOne.setLayoutParams(subLayOneLayoutParams); 
						insideLayout.addView(subLayOne);	
						
						CustomGalleryIcon CreateCustomGalleryElement1 = new	CustomGalleryIcon(this);
						CreateCustomGalleryElement1.setGravity(Gravity.CENTER);	
						CreateCustomGalleryElement1.SetImages(G.imageGalleryArrayList.get(i).galleryPicOneID, G.imageGalleryArrayList.get(i).galleryPicTwoID, 0);
						CreateCustomGalleryElement1.SetTitle(G.imageGalleryArrayList.get(i).galleryTitle);
						CreateCustomGalleryElement1.SetGalleryID(G.imageGalleryArrayList.get(i).galleryID);
						subLayOne.addView(CreateCustomGalleryElement1);
					}
				}
		
			
		
	}

	


}
