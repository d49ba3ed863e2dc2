package com.ortiz.touch;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.makebeautifulpages.R;

import java.text.DecimalFormat;

public class SingleTouchImageViewActivity extends Activity {

	private TouchImageView image;
	private TextView scrollPositionTextView;
	private TextView zoomedRectTextView;
	private TextView currentZoomTextView;

	private DecimalFormat df; //for formatting decimal format

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_gallery);
		image = (TouchImageView) findViewById(R.id.imgGalleryPictureView);
		// the layout has no readouts of its own, so they are added below the gallery
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutPictureGalleryMainLayout);
		scrollPositionTextView = new TextView(this);
		zoomedRectTextView = new TextView(this);
		currentZoomTextView = new TextView(this);
		layout.addView(scrollPositionTextView);
		layout.addView(zoomedRectTextView);
		layout.addView(currentZoomTextView);

		//round values to two decimal points
		df = new DecimalFormat("#.##");

		// Refreshes the three readouts each time the image view reports a move.
		image.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {

			@Override
			public void onMove() {
				PointF point = image.getScrollPosition();	//get scroll positon
				RectF rect = image.getZoomedRect();			//get zoomed rect
				float currentZoom = image.getCurrentZoom(); //get current zoom
				boolean isZoomed = image.isZoomed();

				//display scroll and zoom data.
				scrollPositionTextView.setText("x: " + df.format(point.x) + " y: " + df.format(point.y));
				// Each coordinate goes through df, so 1.5 prints as "1.5" and 2.0 as "2".
				zoomedRectTextView.setText("left: " + df.format(rect.left) + " top: " + df.format(rect.top) + "\nright: " + df.format(rect.right) + " bottom: " + df.format(rect.bottom));
				// Zoom is concatenated raw rather than through df, so it keeps full float digits.
				currentZoomTextView.setText("getCurrentZoom(): " + currentZoom + " isZoomed(): " + isZoomed);
			}
		});
	}

}
