/*
 * Shows the pictures of the gallery whose id is in G.GalleryIdToOpen. It applies the background,
 * reads the matching row from main.sqlite and splits it into two lists: pics holds drawable
 * resource ids and links holds http URLs. A horizontal Gallery driven by ImageAdapter shows local
 * pictures first, then links. Tapping an item shows it in the large TouchImageView. getView and
 * the item click listener both depend on that same ordering, mapping positions past pics.size()
 * into links.
 */
package gallery.picture;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.makebeautifulpages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ortiz.touch.TouchImageView;

import java.util.ArrayList;

import publics.ActivityEnhanced;
import publics.CheckPackage;
import publics.G;

/**
 * this activity shows the pictures of the selected gallery
 * */
public class ActivityImageGalleryView extends ActivityEnhanced {
	
	/**
	 * Drawable resource ids of local pictures, in database order; these are strip positions 0 to
	 * pics.size()-1.
	 */
	ArrayList<Integer> pics = new ArrayList<Integer>();
	/**
	 * Picture URLs, placed in the strip after every local picture.
	 */
	ArrayList<String> links = new ArrayList<String>();
	/**
	 * Frame color drawn around each thumbnail; it is replaced with the header color before the
	 * adapter is created.
	 */
	private String GalleryBorderColor = "#FF0000";
	/**
	 * The large view, shared by onCreate and the item click listener.
	 */
	TouchImageView imageView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture_gallery);
		
			// When CheckPackage.checkPackegeName() returns false, all of the setup below is
			// skipped and only the bare layout shows.
			if(CheckPackage.checkPackegeName()){
				// The dash marks "no row found"; any matching row overwrites it.
				String buferPic = "-";
				
				LinearLayout LinearLayoutPictureGalleryMainLayout = (LinearLayout)findViewById(R.id.LinearLayoutPictureGalleryMainLayout);
				Gallery pictureGallery = (Gallery) findViewById(R.id.GalleryPicture);
				// This must be set before setAdapter, because getView reads the color for every
				// thumbnail.
				GalleryBorderColor=G.publicAppFormatedHeaderBackColor;
					if(G.publicAppFormatedBackGroundType==0){
						LinearLayoutPictureGalleryMainLayout.setBackgroundColor(Color.parseColor(G.publicAppFormatedBackGroundColor));
						pictureGallery.setBackgroundColor(Color.parseColor(G.publicAppFormatedBackGroundColor));
						
					}else if(G.publicAppFormatedBackGroundType==1){
						LinearLayoutPictureGalleryMainLayout.setBackgroundResource(G.context.getResources().getIdentifier("app_back_pictur", "drawable",G.context.getPackageName()));	
						// With type 1 the strip gets the header color rather than the page
						// background.
						pictureGallery.setBackgroundColor(Color.parseColor(G.publicAppFormatedHeaderBackColor));//set color of header
						
					}else if(G.publicAppFormatedBackGroundType==2){
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), G.context.getResources().getIdentifier("app_back_pictur", "drawable",G.context.getPackageName()));
						if(bmp!=null){
							BitmapDrawable bitmapDrawable = new BitmapDrawable(bmp);
							bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
							LinearLayoutPictureGalleryMainLayout.setBackgroundDrawable(bitmapDrawable);
						}
					}
				    	
				    Log.i("LOG", "GalleryIdToOpen:"+G.GalleryIdToOpen);
					// The database is opened just for this query and closed right after it, so
					// G.databaseMain is left closed.
					G.databaseMain = SQLiteDatabase.openOrCreateDatabase(G.DIR_DATABASE + "/" + "main.sqlite",null);
					// The id is concatenated into a LIKE pattern; if several rows match, the loop
					// keeps only the last one.
					Cursor cr = G.databaseMain.rawQuery("SELECT * FROM picgallery WHERE picGalleryID LIKE '" + G.GalleryIdToOpen + "'", null);
			    	while (cr.moveToNext()) {
			    		buferPic = cr.getString(cr.getColumnIndex("picGalleryPicturesName"));
			    		buferPic=buferPic+"|"+cr.getString(cr.getColumnIndex("picGalleryPicturesLinks"));
			    	}
					cr.close();
					G.databaseMain.close();
					
				// When no row matched, a toast names the missing id and the activity finishes.
				if(!buferPic.equals("-")){//if ok and picture fined
					
					try {
						// entries starting with "http" are links, the others are drawable names
						String[] PictureGalleryArray = buferPic.split("\\|");
						int ResId;
						for (int i = 0; i < PictureGalleryArray.length; i++) {
							try {
								// Every entry is first tried as a drawable name; getIdentifier
								// returns 0 when no drawable has that name.
								ResId = G.context.getResources().getIdentifier(PictureGalleryArray[i],"drawable", G.context.getPackageName());
								// An empty entry makes substring throw, and the inner catch skips
								// only that entry. A name that does not resolve to a drawable and
								// does not start with http is dropped.
								if(PictureGalleryArray[i].substring(0, 1).equals("h")){
									if(PictureGalleryArray[i].startsWith("http")){
										links.add(PictureGalleryArray[i]);
									}else{
										if (ResId != 0){
											pics.add(ResId);
										}
									}
								}else{
									if (ResId != 0){
										pics.add(ResId);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}				
						
					}catch (Exception e) {
						e.printStackTrace();
					}
				}else{//if gallery not fined
					Toast.makeText(G.context, G.context.getText(R.string.connot_fined_gallery)+"-"+G.GalleryIdToOpen, Toast.LENGTH_SHORT).show();
					// finish only schedules the close, so the lines below still run with both
					// lists empty.
					finish();
				}
				
				imageView = (TouchImageView) findViewById(R.id.imgGalleryPictureView);
				// Shows the first local picture. With no local pictures, get(0) throws and the
				// view stays empty even when links exist.
				try{imageView.setImageResource(pics.get(0));}catch (Exception e) {}
				imageView.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			            Toast.makeText(G.context, G.context.getString(R.string.zoom_description), Toast.LENGTH_LONG).show();
			        }
			    });
				
				// The adapter reads pics and links directly, so both must be filled before this
				// call.
				pictureGallery.setAdapter(new ImageAdapter(this));
				pictureGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// Example with 3 pictures and 2 links: position 1 shows pics.get(1), and
						// position 4 shows links.get(4-3) = links.get(1).
						if(position<pics.size()){
							// a link tapped before may still be loading into the same view
							ImageLoader.getInstance().cancelDisplayTask(imageView);
							imageView.setImageResource(pics.get(position));
						}else{
							// These are the same loading options the adapter uses, rebuilt on each
							// tap on a link.
							DisplayImageOptions options2 = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.ic_stub)
							.showImageForEmptyUri(R.drawable.ic_empty)
							.showImageOnFail(R.drawable.ic_error)
							.cacheInMemory(true)
							.cacheOnDisk(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build();
							ImageLoader.getInstance().displayImage(links.get(position-pics.size()),imageView,options2);
						}
					}
				});
				
				// Items are spaced 1 pixel apart, scrolling animates for 1000 ms, and unselected
				// items are drawn at 80% opacity.
				pictureGallery.setSpacing(1);
				pictureGallery.setAnimationDuration(1000);
				pictureGallery.setUnselectedAlpha(0.8f);
				
			}//end of pack name
		
	}
	
	/**
	 * Supplies the strip's thumbnails, local pictures then links, each framed by
	 * GalleryBorderColor.
	 */
	public class ImageAdapter extends BaseAdapter {
		int imageBackground;
		
		private Context ctx;
		
		private LayoutInflater inflater;

	    private DisplayImageOptions options;
		 
		 
		public ImageAdapter(Context context) {
			ctx = context;
			
			inflater = LayoutInflater.from(context);

	        // The options show ic_stub while loading, ic_empty for an empty URI and ic_error on
	        // failure. Images are cached in memory and on disk, and decoded as RGB_565, which uses
	        // 2 bytes per pixel instead of 4.
	        options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.ic_stub)
						.showImageForEmptyUri(R.drawable.ic_empty)
						.showImageOnFail(R.drawable.ic_error)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.build();
		}

		@Override
		public int getCount() {
			// The count of local pictures plus links, matching the index split used in getView and
			// the click listener.
			return (pics.size()+links.size());

		}

		@Override
		public Object getItem(int position) {
			// There is no backing object, so the position itself serves as both the item and its
			// id.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not used; every call builds a new frame and image view.
			ImageView galleryImageView = new ImageView(ctx);
			RelativeLayout borderImg = new RelativeLayout(ctx);
			// The 10-pixel padding is the visible border, filled by the layout's background color.
			borderImg.setPadding(10, 10, 10, 10);
			borderImg.setBackgroundColor(Color.parseColor(GalleryBorderColor));
			
			// local pictures come first, then the links
			if(position<pics.size()){
				galleryImageView.setImageResource(pics.get(position));	
			}else{
				ImageLoader.getInstance().displayImage(links.get(position-pics.size()), galleryImageView, options);
			}
			
			
			galleryImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Every thumbnail is 150 by 120 pixels, and FIT_XY stretches it to that size whatever
			// its aspect ratio.
			galleryImageView.setLayoutParams(new Gallery.LayoutParams(150, 120));
			borderImg.addView(galleryImageView);
			return borderImg;
		}

		
	}
	

}
