/*
 * Draws the view's bitmap drawable as a square with rounded corners, sized to the view's shorter
 * side and centered along the longer one. onDraw copies the bitmap into a mutable ARGB_8888 bitmap
 * on every draw and passes it to getCroppedBitmap. It then draws the result offset by half the
 * difference between the sides. getCroppedBitmap stretches its input to size×size without keeping
 * the aspect ratio, then masks it.
 */
package gallery.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectImageViewBasic extends ImageView
{

	public RectImageViewBasic(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RectImageViewBasic(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RectImageViewBasic(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int sourceDim;

		Drawable drawable = getDrawable();

		if (drawable == null)
		{
			return;
		}

		// A zero-sized view has nothing to draw, and a size of 0 would make
		// Bitmap.createScaledBitmap throw.
		if (getWidth() == 0 || getHeight() == 0)
		{
			return;
		}

		if (getHeight() < getWidth())
		{
			sourceDim = getHeight();
		}
		else
		{
			sourceDim = getWidth();
		}

		// The cast assumes the drawable is a BitmapDrawable; any other drawable type throws
		// ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap roundBitmap = getCroppedBitmap(bitmap, sourceDim);

		// Center the square image along the longer side
		if (getHeight() < getWidth())
		{
			// Example: a 300×200 view gives a 200×200 bitmap drawn at x = (300 - 200) / 2 = 50, y
			// = 0.
			canvas.drawBitmap(roundBitmap, (getWidth() - getHeight()) / 2, 0, null);
		}
		else
		{
			canvas.drawBitmap(roundBitmap, 0, (getHeight() - getWidth()) / 2, null);
		}

	}

	public static Bitmap getCroppedBitmap(Bitmap bitmap, int size)
	{

		if (bitmap.getWidth() != size || bitmap.getHeight() != size) { bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false); }

		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, size, size);

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);

		// Draw a rounded-rect mask, then paint the bitmap only inside it
		RectF rect2 = new RectF(0, 0, size, size);
		// This fills the rounded-rect area with opaque pixels that act as the mask, with a corner
		// radius of 10 pixels on each axis.
		canvas.drawRoundRect(rect2, 10, 10, paint);

		// SRC_IN keeps source pixels only where the destination is already painted, so the bitmap
		// shows only inside the rounded rectangle and the corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

}
