/*
 * A compound menu view that inflates custom_gallery_icon_simple and shows a title plus three
 * pictures chosen by drawable name. The title uses the shared G.tf_fa_y typeface. Each picture
 * starts its own rotation animation when the view is built. A click listener is attached to the
 * main layout.
 */
package gallery.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import publics.G;

/**
 * this custom control for menu with pictures gallery
 * 
 * 
 */
public class CustomGalleryIconSimple extends LinearLayout{
	
	LinearLayout linLayCustomGalleryIconContainerOne;
	LinearLayout linLayCustomGalleryIconContainerTwo;
	LinearLayout linLayCustomGalleryIconContainerThree;
	
	/**
	 * The three pictures, filled by SetImages from drawable names.
	 */
	ImageView imgCustomGalleryIconSimpleImageOne;
	ImageView imgCustomGalleryIconSimpleImageTwo;
	ImageView imgCustomGalleryIconSimpleImageThree;
	
	TextView txtCustomGalleryIconSimpleTitle;
	public CustomGalleryIconSimple(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializer(context);
	}
	
	public CustomGalleryIconSimple(Context context) {
		super(context);
		initializer(context);
	}
	public void SetTitle(String title){
		 txtCustomGalleryIconSimpleTitle.setText(title);
	}
	
	
	public void setSize(int menuSize){
	}
	
	/**
	 * Each name is resolved in the app package, so SetImages("a", "b", "c") shows the drawables
	 * named a, b and c; an unknown name resolves to id 0.
	 */
	public void SetImages(String PicOne, String PicTwo, String PicThree){
		 imgCustomGalleryIconSimpleImageOne.setImageResource(G.context.getResources().getIdentifier(PicOne, "drawable",G.context.getPackageName()));
		 imgCustomGalleryIconSimpleImageTwo.setImageResource(G.context.getResources().getIdentifier(PicTwo, "drawable",G.context.getPackageName()));
		 imgCustomGalleryIconSimpleImageThree.setImageResource(G.context.getResources().getIdentifier(PicThree, "drawable",G.context.getPackageName()));
	}
	/**
	 * Delegates to setRotationToImages with the same angle.
	 */
	public void SetRotationAngle(float angle){
		setRotationToImages(angle);
	}
	
	private void initializer(Context context) {
		// In the layout editor nothing is inflated, so the view fields stay null there.
		if (!isInEditMode()) {
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v_ = li.inflate(R.layout.custom_gallery_icon_simple, this);
			txtCustomGalleryIconSimpleTitle = (TextView) v_.findViewById(R.id.txtCustomGalleryIconSimpleTitle);
			imgCustomGalleryIconSimpleImageOne   = (ImageView)v_.findViewById(R.id.imgCustomGalleryIconSimpleImageOne);
			imgCustomGalleryIconSimpleImageTwo = (ImageView)v_.findViewById(R.id.imgCustomGalleryIconSimpleImageTwo);
			imgCustomGalleryIconSimpleImageThree = (ImageView)v_.findViewById(R.id.imgCustomGalleryIconSimpleImageThree);
			
			LinearLayout LinearLayoutCustomGalleryIconSimpleMain = (LinearLayout)v_.findViewById(R.id.LinearLayoutCustomGalleryIconSimpleMain);
			// G.tf_fa_y is read when the view is built, so it must already be loaded before the
			// first instance is created.
			txtCustomGalleryIconSimpleTitle.setTypeface(G.tf_fa_y);
			
			Animation myRotationOne = AnimationUtils.loadAnimation(context, R.anim.gallery_icon_rotation_one);
	      	Animation myRotationTwo = AnimationUtils.loadAnimation(context, R.anim.gallery_icon_rotation_two);
			Animation myRotationThree = AnimationUtils.loadAnimation(context, R.anim.gallery_icon_rotation_three);

	      	// The animations are assigned in reverse order: the first image gets rotation three
	      	// and the third gets rotation one.
	      	imgCustomGalleryIconSimpleImageOne.startAnimation(myRotationThree);
	      	imgCustomGalleryIconSimpleImageTwo.startAnimation(myRotationTwo);
	      	imgCustomGalleryIconSimpleImageThree.startAnimation(myRotationOne);
			// The listener is attached to the inflated main layout.
			LinearLayoutCustomGalleryIconSimpleMain.setOnClickListener(new OnClickListener() {	
		       	 @Override
			        public void onClick(View v) {				   	
		       	}
		    });
		}
	}
		
	@SuppressLint("NewApi")
	private void setRotationToImages(float angle){
	}
	
}
