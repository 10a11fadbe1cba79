package com.jalnevio.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap that can be moved with one finger, and scaled, rotated and moved with two.
 */
public class RotateScaleView extends View implements View.OnTouchListener
{

	private Bitmap bitmap;
	private int bitmapWidth, bitmapHeight;  
	private Matrix matrix;
	private TouchVector center;
	private float scale, rotation;
	private MultiTouchTracker touchTracker;
	private boolean initialized;
	private TouchVector fingerOne, fingerTwo;
	private TouchVector lineStart, lineEnd;
	private TouchVector pivot;



	public RotateScaleView(Context context, Bitmap bitmap)
	{
		super(context);
		matrix = new Matrix();
		center = new TouchVector();
		scale = 1.0f;
		rotation = 0.0f;
		touchTracker = new MultiTouchTracker(2);
		initialized = false;
		fingerOne = null;
		fingerTwo = null;
		lineStart = null;
		lineEnd = null;
		pivot = null;
		this.setBitmap(bitmap);
		this.setOnTouchListener(this);
	}


	private static float toDegrees(float a)
	{
		return (float)(a * 180.0 / Math.PI);
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		//On first paint, initialize center over canvas
		if (!initialized)
		{
			int width = this.getWidth();
			int height = this.getHeight();
			center.setXY(width / 2, height / 2);
			initialized = true;
		}

		Paint paint = new Paint();

		//Build bitmap's transformation matrix using accumulated values
		matrix.reset();
		// Translating by half the size first puts the bitmap's middle at the origin, so rotation
		// and scale happen about that point.
		matrix.postTranslate(-bitmapWidth / 2.0f, -bitmapHeight / 2.0f);
		if (pivot != null)
		{
			Matrix inverseMatrix = new Matrix();
			// The pivot is mapped into bitmap space but never used. Rotation still happens about
			// the origin.
			matrix.invert(inverseMatrix);

			//Map the pivot to the reference frame
			float[] pivotTemp = { pivot.getX(), pivot.getY() };
			inverseMatrix.mapPoints(pivotTemp);

			//Rotate around the origin
			matrix.postRotate(toDegrees(rotation), 0, 0);

			//Mark the center
			paint.setColor(0xFF00007F);
			canvas.drawCircle(center.getX(), center.getY(), 64.0f, paint);
		}
		else
			matrix.postRotate(toDegrees(rotation));		
		matrix.postScale(scale, scale);
		matrix.postTranslate(center.getX(), center.getY());

		//Render bitmap to canvas using transformation matrix
		canvas.drawBitmap(bitmap, matrix, paint);

		//Draw touch points and lines between touch points
		try
		{
			paint.setColor(0xFF007F00);
			canvas.drawCircle(fingerOne.getX(), fingerOne.getY(), 64.0f, paint);
			paint.setColor(0xFF7F0000);
			canvas.drawCircle(fingerTwo.getX(), fingerTwo.getY(), 64.0f, paint);
			paint.setColor(0xFF00007F);
			canvas.drawCircle(center.getX(), center.getY(), 64.0f, paint);

			paint.setColor(0xFFFF0000);
			canvas.drawLine(lineStart.getX(), lineStart.getY(), lineEnd.getX(), lineEnd.getY(), paint);
			paint.setColor(0xFF00FF00);
			canvas.drawLine(fingerOne.getX(), fingerOne.getY(), fingerTwo.getX(), fingerTwo.getY(), paint);
		}
		catch (NullPointerException e)
		{
			//Do nothing.
		}
	}

	//Handle one- and two-finger drag gestures that translate, rotate and scale the bitmap
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Marker state is cleared on every event, so markers vanish once fingers lift.
		fingerOne = null;
		fingerTwo = null;
		lineStart = null;
		lineEnd = null;
		pivot = null;

		try
		{
			touchTracker.update(event);
			if (touchTracker.countActivePointers() == 1)
			{
				fingerOne = touchTracker.getPoint(0);
				lineStart = touchTracker.getPreviousPoint(0);
				// With one finger, dragging moves the center by that finger's movement.
				center.add(touchTracker.getDelta(0));
			}
			else if (touchTracker.countActivePointers() == 2)
			{
				fingerOne = touchTracker.getPoint(0);
				lineStart = touchTracker.getPreviousPoint(0);
				fingerTwo = touchTracker.getPoint(1);
				lineEnd = touchTracker.getPreviousPoint(1);

				//Translation gesture is change in centroid
				center.add(touchTracker.getCentroidDelta());

				TouchVector difference = touchTracker.getDifference(0, 1), pairDelta = touchTracker.getPairDelta(0, 1);

				//Compute change in scale using a / a' where a = distance(fingerOne, fingerTwo) and a' = distance(fingerOneLast, fingerTwoLast)
				float a = difference.length();
				float b = pairDelta.length();
				// This skips the scale update when the previous finger distance was zero, which
				// avoids dividing by zero. For example, a=200 and b=100 doubles the scale.
				if (b != 0.0f)
				scale *= a / b;

				//Compute absolute center of rotation and change in radians using atan2(y-component and x-component)
				pivot = touchTracker.getCentroid();
				// Rotation is stored in radians and converted to degrees by toDegrees in onDraw.
				rotation -= TouchVector.angleBetween(difference, pairDelta);
				
			}
			invalidate();
		}
		catch (Throwable t)
		{
			//Something went wrong.
		}
		return true;
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
	}
	/**
	 * Unlike setBitmap, this leaves bitmapWidth/bitmapHeight unchanged. A new bitmap of another
	 * size would therefore be centered using the old size.
	 */
	public void setbitmap(Bitmap bmap)
	{
		this.bitmap = bmap;
	}
}
