/*
 * Shows the productions screen; onCreate only calls the superclass and inflates
 * activity_productions.
 */
package info.alls.makebeautifulpages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.makebeautifulpages.R;

import java.util.ArrayList;

public class ProductionsActivity extends Activity {
	
	int Height = 0;
	int scrollYAlpha = 17;
	ArrayList<Integer> PicNumber = new ArrayList<Integer>();
	ArrayList<String> imageTitles = new ArrayList<String>();
	public String productPictures;

	boolean checkedHeight = false;

	int viewPagerIndex = 0;

	LinearLayout.LayoutParams params;
	FrameLayout.LayoutParams logoLayoutParams;
	int logoImageHeight;
	int logoImageWidth;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productions);
		
		
	}
}
