/*
 * Shows a product's pictures as swipeable pages. onCreate splits productPictures on '|', looks up
 * each piece by name as a drawable resource ID, and pairs each ID with the title "0". Both lists
 * go to ImagePagerAdapter, which fills the ViewPager with one FIT_CENTER page per picture.
 */
package image.viewer.normal;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.example.makebeautifulpages.R;

import java.util.ArrayList;

import publics.G;

public class ActivityProductViewerNormal extends Activity {
	public int productID = G.currentParticipantID;
	int i = 0;
	public int productBrandID;
	public String productShortDiscription;
	public String productDiscription;
	public int productCategoryID;
	public String productOrtherCode;
	public int productFavorite;
	public String productPictures;
	public int productTitleID;
	public String productTitle;
	public String categoryTitle;
	public String brandTitle;
	
	ArrayList<Integer> PicNumber = new ArrayList<Integer>();
	ArrayList<String> imageTitles = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or the request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_participant_main);
		String[] Links = null;
		// If productPictures is null or any step throws, the empty catch keeps whatever pairs were
		// added before the failure, so the pager may show fewer pages or none.
		try {
		// split takes a regex, so the pipe is escaped; "shoe1|shoe2" gives two names.
		Links = productPictures.split("\\|"); 
		int imageResource;
		for (int i=0 ; i < Links.length ; i++) {
	        // getIdentifier returns 0 for a name with no matching drawable, and that 0 is still
	        // added as a page.
	        imageResource = G.context.getResources().getIdentifier(Links[i], "drawable", G.context.getPackageName());
			PicNumber.add(imageResource);
			// "0" tells ImagePagerAdapter to show the drawable, not to load a link
			imageTitles.add("0");
		}	
		}catch (Exception e){}
		ViewPager viewPaerParticipant = (ViewPager) findViewById(R.id.picViewerParticipant);
		viewPaerParticipant.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {            
	        @Override
	        public void onPageSelected(int position) {
	 
	        }
	         
	        @Override
	        public void onPageScrolled(int arg0, float arg1, int arg2) {
	            Log.i("LOG", "Percent: " + arg0 + ", " + arg1);
	        }
	         
	        @Override
	        public void onPageScrollStateChanged(int arg0) {
	             
	        }
	    });
		ImagePagerAdapter adapter = new ImagePagerAdapter(PicNumber, imageTitles, ImageView.ScaleType.FIT_CENTER);
		viewPaerParticipant.setAdapter(adapter);	
	}
}
