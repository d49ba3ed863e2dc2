/*
 * Shows one image in a TouchImageView, with the source chosen by intent extras. When IMAGE_IS_LINK
 * is true, the URL in IMAGE_LINK is loaded through Universal Image Loader; otherwise the drawable
 * id in IMAGE_ID is set. Missing extras default to false, an empty string and 0.
 */
package gallery.picture;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.example.makebeautifulpages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ortiz.touch.TouchImageView;

import publics.ActivityEnhanced;
import publics.G;

/**
 * this activity contains image can zoom
 * */
public class ActivityImageViewWithZoom extends ActivityEnhanced{
	/**
	 * The options show a stub while loading and an error image on failure, cache in memory and on
	 * disk, and decode as RGB_565.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ic_stub)
	.showImageForEmptyUri(R.drawable.ic_empty)
	.showImageOnFail(R.drawable.ic_error)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_show_image_with_zoom);
	    
	    
	     Bundle extras = getIntent().getExtras();
	     boolean imageIsLink = false;
		 String ImageLink = "";
		 int ImageID = 0;
		 // Each key is read only if present, so an absent extra keeps its default.
		 if (extras != null) {
			 try {
				if(extras.containsKey("IMAGE_IS_LINK")){imageIsLink = extras.getBoolean("IMAGE_IS_LINK");}
				if(extras.containsKey("IMAGE_LINK")){ImageLink = extras.getString("IMAGE_LINK");}
				if(extras.containsKey("IMAGE_ID")){ImageID = extras.getInt("IMAGE_ID");}
			} catch (Exception e) {
			}
			 
          }

		 Log.i("log", "imageIsLink:"+imageIsLink);
		 Log.i("log", "IMAGE_ID2:"+ImageID);
		 Log.i("log", "IMAGE_LINK2:"+ImageLink);
		 
	    TouchImageView imageView = (TouchImageView)findViewById(R.id.imgPictureViewInImageViewWithZoom);
        // A tap shows only the zoom hint toast; it does not change the image.
        imageView.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Toast.makeText(G.context, G.context.getString(R.string.zoom_description), Toast.LENGTH_LONG).show();
	        }
	    });
        
	    // Any exception while loading is printed and the view is left as it is.
	    try{
	    	if(imageIsLink){
	    		ImageLoader.getInstance().displayImage(ImageLink,imageView,options);
	    	}else{
	    		
	    		imageView.setImageResource(ImageID);	
	    	} 	
	  	}catch (Exception e) {
	  		e.printStackTrace();
		}
	    
	    
	 }

}
