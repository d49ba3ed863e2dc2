/*
 * A compound view used on the gallery menu. It inflates custom_gallery_icon into itself, shows two
 * pictures and a title, and starts a rotation animation on each picture. The caller sets images,
 * title and gallery id after construction. A tap copies the id into G.GalleryIdToOpen and starts
 * ActivityImageGalleryView from G.currentActivity, which then reads that global.
 */
package gallery.picture;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import publics.G;

/**
 * custome gallery element for ActivityImageGalleriesMenu
 * 
 */
public class CustomGalleryIcon extends LinearLayout{
	
	RectImageViewBasic imgGalleryIconPic1;
	RectImageViewBasic imgGalleryIconPic2;
	TextView txtGalleryIconName;
	/**
	 * Set by SetGalleryID and read only when the view is tapped, so it can be set any time after
	 * construction.
	 */
	int  galleryID;
	public CustomGalleryIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializer(context);
	}
	
	public CustomGalleryIcon(Context context) {
		super(context);
		initializer(context);
	}

	
	/**
	 * PicThree is ignored; the layout holds only two pictures.
	 */
	public void SetImages(int PicOne, int PicTwo, int PicThree){
		imgGalleryIconPic1.setImageResource(PicOne);
		imgGalleryIconPic2.setImageResource(PicTwo);
	}
	
	public void SetTitle(String title){
		 txtGalleryIconName.setText(title);
	}
	
	
	public void SetGalleryID(int id){
		 galleryID = id;
	}
	
	private void initializer(Context context) {
		// In the layout editor nothing is inflated, so the view fields stay null there.
		if (!isInEditMode()) {
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v_ = li.inflate(R.layout.custom_gallery_icon, this);
			imgGalleryIconPic1 = (RectImageViewBasic) v_.findViewById(R.id.imgGalleryIconPic1);
			imgGalleryIconPic2 = (RectImageViewBasic) v_.findViewById(R.id.imgGalleryIconPic2);
			txtGalleryIconName = (TextView)v_.findViewById(R.id.txtGalleryIconName);
			
	      	// The first picture gets rotation three and the second gets rotation two.
	      	Animation myRotationTwo = AnimationUtils.loadAnimation(context, R.anim.gallery_icon_rotation_two);
	      	Animation myRotationThree = AnimationUtils.loadAnimation(context, R.anim.gallery_icon_rotation_three);
	      	imgGalleryIconPic1.startAnimation(myRotationThree);
	      	imgGalleryIconPic2.startAnimation(myRotationTwo);
			LinearLayout LinearLayoutCustomGalleryIconMain =  (LinearLayout)findViewById(R.id.LinearLayoutCustomGalleryIconMain);
			LinearLayoutCustomGalleryIconMain.setOnClickListener(new OnClickListener() {	
		       	 @Override
			        public void onClick(View v) {				   	
					Log.i("LOG", "galleryID: "+galleryID);
		       		 // The id is passed through global state, not intent extras; the target
		       		 // activity reads G.GalleryIdToOpen in its onCreate.
		       		 G.GalleryIdToOpen = galleryID;
		       		 Intent myIntent = new Intent(G.currentActivity, ActivityImageGalleryView.class); 
		       		 G.currentActivity.startActivity(myIntent);
				}
		    });
		}
	}
	
}
