/*
 * Supplies ViewPager pages that each show either a drawable resource or a remote image. imageIds
 * and imageTitles are parallel lists indexed by page position: a title of "0" selects the resource
 * ID, and any other title is used as the image URI. Tapping a page, when G.viewWhat passes the
 * "Product" check, opens ActivityImageViewWithZoom with extras that describe that same choice.
 */
package image.viewer.normal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.makebeautifulpages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gallery.picture.ActivityImageViewWithZoom;

import java.util.ArrayList;

import publics.G;

public class ImagePagerAdapter extends PagerAdapter{
	
	public ArrayList<Integer> imageIds;
	public ArrayList<String> imageTitles;
	public ScaleType scaleType = ScaleType.CENTER_CROP;
	
	/**
	 * Universal Image Loader options for remote pages: placeholder drawables while loading, for an
	 * empty URI and on failure, memory and disk caching, EXIF orientation honoured, and RGB_565
	 * bitmaps at two bytes per pixel instead of four.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public ImagePagerAdapter(ArrayList<Integer> images,ArrayList<String> imagesLink , ScaleType scaleType) {
		this.imageIds=images;
		this.imageTitles=imagesLink;
		this.scaleType = scaleType;
	}
	
	/**
	 * Older View-based overload; like the ViewGroup one below, it removes the page view that the
	 * pager hands back as o.
	 */
	@Override
	public void destroyItem(View collection, int position, Object o) {
		View view = (View)o;
		((ViewPager) collection).removeView(view);
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public int getCount() {
		// The page count comes from imageIds alone, so imageTitles must be at least as long, or
		// get(position) fails in instantiateItem.
		return imageIds.size();
	}
	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so the key matches
		// only its own view.
		return view.equals(object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = G.layoutInflater.inflate(R.layout.image_viewer_item, null);
		TextView txtTitle = (TextView) view.findViewById(R.id.text);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		imageView.setScaleType(scaleType);
		imageView.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(G.viewWhat=="Product"){
					Log.i("log", "clicked");
					Log.i("log", "IMAGE_ID" + String.valueOf(imageIds.get(position)));
					Log.i("log", "IMAGE_LINK" + imageTitles.get(position));
					Intent intentActivityImageViewWithZoom = new Intent(G.currentActivity , ActivityImageViewWithZoom.class);
					// A drawable page sends the resource ID with an empty link; a link page sends
					// the link with ID 0.
					if(imageTitles.get(position).equals("0")){
					intentActivityImageViewWithZoom.putExtra("IMAGE_IS_LINK", false);
					intentActivityImageViewWithZoom.putExtra("IMAGE_ID",imageIds.get(position));
					intentActivityImageViewWithZoom.putExtra("IMAGE_LINK","");
					}else{
						intentActivityImageViewWithZoom.putExtra("IMAGE_IS_LINK",true);
						intentActivityImageViewWithZoom.putExtra("IMAGE_LINK",""+imageTitles.get(position));
						intentActivityImageViewWithZoom.putExtra("IMAGE_ID", 0);
					}
					G.currentActivity.startActivity(intentActivityImageViewWithZoom);
				}
			}
		});
		if(imageTitles.get(position).equals("0")){
			imageView.setImageResource(imageIds.get(position));
		}
		else{
			// This loads asynchronously, and the stub drawable shows until the bitmap arrives.
			ImageLoader.getInstance().displayImage(imageTitles.get(position), imageView, options);
		}
		container.addView(view);
		return view;
	}
	
}
