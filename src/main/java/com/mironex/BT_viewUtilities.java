/*
 * Makes a rounded-corner copy of a bitmap without touching the source.
 */
package com.mironex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class BT_viewUtilities {

	//a copy of the image with rounded corners
	public static Bitmap getRoundedImage(Bitmap theImage, int cornerRadius) {
		Bitmap output = Bitmap.createBitmap(theImage.getWidth(), theImage.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rounded rectangle is drawn first as a mask; SRC_IN then paints the image only where
		// the mask is, so each corner outside the radius stays transparent.
		canvas.drawRoundRect(new RectF(0, 0, theImage.getWidth(), theImage.getHeight()), cornerRadius, cornerRadius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(theImage, 0, 0, paint);
		return output;
	}

}
