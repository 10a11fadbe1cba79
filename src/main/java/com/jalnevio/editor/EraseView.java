/*
 * Shows a bitmap that the user erases in one of two ways, chosen by drawMode. When drawMode is
 * true, a tap starts an EraseTask that replaces currentBitmap with a copy whose similar-gray
 * pixels are cleared; those copies stack in undoBitmaps, and getUndo and getRedo step through
 * them. When it is false, finger strokes become Paths drawn with a CLEAR paint over the bitmap,
 * each placed offset pixels above the finger and shown with a cursor ring and a magnifier lens.
 * These paths keep their own undo and redo lists, separate from the bitmap stacks. onDraw repaints
 * everything from this state on each invalidate.
 */
package com.jalnevio.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.jalnevio.autobackgrounderager.R;

import java.util.ArrayList;
import java.util.List;

public class EraseView extends View
{
    /**
     * Evaluates to 255, the top value of an 8-bit channel; EraseTask inverts gray levels against
     * it.
     */
    final int maxChannel = (int) Math.pow(2, 8) - 1;
    private Path currentPath;
    private Paint bitmapPaint;
    private Canvas bitmapCanvas;
    private Paint strokePaint;
    private float lastX;
    private float lastY;
    private float touchX;
    private float touchY;
    int width;
    int height;
    /**
     * Read and replaced by EraseTask, swapped by undo and redo, and painted by onDraw.
     */
    Bitmap currentBitmap;
    /**
     * The bitmap getUndo falls back to once the bitmap undo stack is empty.
     */
    private Bitmap originalBitmap;
    private List redoBitmaps = new ArrayList();
    /**
     * Bitmaps produced by tap erasing, newest last; EraseTask appends to it, and getUndo moves its
     * top to redoBitmaps.
     */
    List undoBitmaps = new ArrayList();
    private Paint cursorPaint;
    /**
     * Vertical gap in pixels between the finger and the point a stroke erases, so the finger does
     * not cover it; setDiff changes it.
     */
    float offset = 140.0F;
    /**
     * True selects tap erasing and false selects stroke erasing; onTouchEvent and onDraw branch on
     * it.
     */
    Boolean drawMode = Boolean.valueOf(true);
    boolean touchEnabled = false;

    /**
     * Stroke paths, oldest first, kept index for index with undoStrokeWidths because onDraw pairs
     * the two lists by position.
     */
    private ArrayList undoPaths = new ArrayList();
    int cursorRadius = 25;
    int strokeWidth = 50;
    private ArrayList undoStrokeWidths = new ArrayList();
    private ArrayList redoPaths = new ArrayList();
    private ArrayList redoStrokeWidths = new ArrayList();

    String doneText = "Done";
    /**
     * When false, onTouchEvent returns false at once, so touches pass on without erasing.
     */
    boolean interactive = true;
    /**
     * Kept for EraseTask, which builds its progress dialog from it.
     */
    Context context;
    
    /**
     * Both currentBitmap and originalBitmap end up as the passed bitmap, while the blank
     * view-sized bitmap only backs bitmapCanvas. The cursor stroke is 5 pixels wide for views up
     * to 320 wide and 10 pixels above that.
     */
    @SuppressLint("NewApi")
	public EraseView(Context context, Bitmap bitmap, int viewWidth, int viewHeight)
    {
        super(context);
        this.context = context;
        this.currentPath = new Path();
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setDither(true);

        this.strokePaint = new Paint();
        // Under PorterDuff CLEAR the colour has no effect, because covered pixels become
        // transparent whatever it is.
        this.strokePaint.setColor(255);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.strokePaint.setStrokeWidth(this.strokeWidth);

        this.width = viewWidth;
        this.height = viewHeight;
        this.currentBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas = new Canvas(this.currentBitmap);
        this.currentBitmap = bitmap;
        this.originalBitmap = bitmap;
        this.cursorPaint = new Paint();
        this.cursorPaint.setColor(Color.BLUE);
        if (viewWidth <= 320) this.cursorPaint.setStrokeWidth(5.0F);
        else this.cursorPaint.setStrokeWidth(10.0F);
        this.cursorPaint.setAntiAlias(true);
        // A software layer is used here. The CLEAR strokes in onDraw rely on it to punch
        // holes in this view's pixels rather than the window's.
        setLayerType(View.LAYER_TYPE_SOFTWARE, this.bitmapPaint);
    }
    /**
     * The output is height x height and the circle's radius is half the input width, so the result
     * is only a full circle for square input. The scaled crops passed in are always square.
     */
    public static Bitmap toCircle(Bitmap input){
    	Bitmap result=Bitmap.createBitmap(input.getHeight(), input.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas output=new Canvas(result);
    	Paint paint=new Paint();
    	Rect rect=new Rect(0,0,input.getWidth(),input.getHeight());
    	float roundPX=input.getWidth()/2.0F;
    	paint.setAntiAlias(true);
    	// The transparent fill plus the opaque gray circle form a mask, and SRC_IN then keeps the
    	// input's pixels only inside the circle, so the gray itself never shows.
    	output.drawARGB(0, 0, 0, 0);
    	paint.setColor(0xff424242);
    	output.drawCircle(roundPX, roundPX, roundPX, paint);
    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    	output.drawBitmap(input, rect, rect, paint);
    	return result;
    	}
    

    /**
     * Adds a segment only once the finger has moved at least 4 pixels on either axis. Smaller
     * moves are dropped without moving the anchor, so they add up until one passes. The previous
     * point is the control point and the midpoint is the end: from (10, 10) to (20, 14) the curve
     * ends at (15, 12), and endStroke later closes the gap to the last point.
     */
    private void smoothLineTo(float x, float y)
    {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        if (dx >= 4.0F || dy >= 4.0F)
        {
            this.currentPath.quadTo(this.lastX, this.lastY, (this.lastX + x) / 2.0F, (this.lastY + y) / 2.0F);
            this.lastX = x;
            this.lastY = y;
        }
    }

    /**
     * Draws a round zoomed lens around the erase point, which is the touch point shifted up by
     * offset, and covers it with the center drawable. The image is first copied onto a white
     * canvas padded on every side, so crops near the image edges read white. The lens is placed
     * diagonally away from the finger, flipping side near the left or top edge.
     */
    private void drawMagnifier(Canvas viewCanvas)
    {
        int k;
        
        Bitmap smallcanvasbm;
        int j;
        Canvas smallcanvas;
        Bitmap smallmaskbm;
        // Views up to 320 wide use a 70-pixel lens made from a 40-pixel crop. When the point fails
        // the range check, drawing falls through to the larger lenses below.
        if (this.width <= 320)
        {
            smallcanvasbm = Bitmap.createBitmap(this.currentBitmap.getWidth() + 70, this.currentBitmap.getHeight() + 70, Bitmap.Config.ARGB_4444);
            smallmaskbm = BitmapFactory.decodeResource(getResources(), R.drawable.center);
            smallcanvas = new Canvas(smallcanvasbm);
            smallcanvas.drawColor(Color.WHITE);
            smallcanvas.drawBitmap(this.currentBitmap, 35.0F, 35.0F, null);
            
            j = (int)this.touchX + 10;
            k = (int)(this.touchY - this.offset) + 10;
            
            // Since j is at least -5 here, the +10 below puts the crop origin at 5 or more, inside
            // the 35-pixel padding.
            if ((k < this.height) && (j >= -5) && (k >= 0))
            {
                // Both coordinates under 100 put the lens below-right, x alone above-right, y
                // alone below-left, and neither above-left. Offsets of +60, and -100 or -120, keep
                // the 70-pixel lens clear of the finger.
                if (this.touchX < 100.0F && this.touchY < 100.0F)
                {
                    //down-right crop
                    j+=10;
                    k+=10;
                    
                    Bitmap bm = Bitmap.createBitmap(smallcanvasbm, j, k,  40,  40);
                    
                    viewCanvas.drawBitmap(toCircle( Bitmap.createScaledBitmap(bm, 70, 70, true)), (int)touchX + 60, (int)touchY + 60, null);
                    viewCanvas.drawBitmap(Bitmap.createScaledBitmap(smallmaskbm, 70, 70, true), (int)touchX + 60, (int)touchY + 60, null);
                    return;
                }
                else if (this.touchX < 100.0F)
                {
                	//up-right crop
                	j+=10;
                    k+=10;
                	
                	Bitmap bm = Bitmap.createBitmap(smallcanvasbm, j, k,  40,  40);
                    viewCanvas.drawBitmap(toCircle( Bitmap.createScaledBitmap(bm, 70, 70, true)), (int)touchX + 60, (int)touchY - 120, null);
                    viewCanvas.drawBitmap(Bitmap.createScaledBitmap(smallmaskbm, 70, 70, true), (int)touchX + 60, (int)touchY - 120, null);
                    return;
                }
                else if (this.touchY < 100.0F)
                {
                	//down-left crop
                	j+=10;
                    k+=10;

                    Bitmap bm = Bitmap.createBitmap(smallcanvasbm, j, k,  40,  40);
                    viewCanvas.drawBitmap(toCircle( Bitmap.createScaledBitmap(bm, 70, 70, true)), (int)touchX - 100, (int)touchY + 60, null);
                    viewCanvas.drawBitmap(Bitmap.createScaledBitmap(smallmaskbm, 70, 70, true), (int)touchX - 100, (int)touchY + 60, null);
                    return;
                }
                else
                {
                	//up-left crop
                	j+=10;
                    k+=10;
                    
                    Bitmap bm = Bitmap.createBitmap(smallcanvasbm, j, k,  40,  40);
                    viewCanvas.drawBitmap(toCircle( Bitmap.createScaledBitmap(bm, 70, 70, true)), (int)touchX - 100, (int)touchY - 120, null);
                    viewCanvas.drawBitmap(Bitmap.createScaledBitmap(smallmaskbm, 70, 70, true), (int)touchX - 100, (int)touchY - 120, null);
                    return;
                }
            }
        }



        Bitmap canvasbm = Bitmap.createBitmap(this.currentBitmap.getWidth() + 100, this.currentBitmap.getHeight() + 100, Bitmap.Config.ARGB_4444);
        Bitmap maskbm = BitmapFactory.decodeResource(getResources(), R.drawable.center);

        Canvas canvas = new Canvas(canvasbm);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(this.currentBitmap, 50.0F, 50.0F, null);

        int i = (int)this.touchX;
        
        j = (int)(this.touchY - this.offset);
        
        // When the shifted point is above the view, or at or below its bottom, no lens is drawn.
        if (!((j < this.height) && (i >= -10) && (j >= 0)))
        {
            return;
        }
        
        
    	Bitmap canvasbm1 = Bitmap.createBitmap(this.currentBitmap.getWidth() + 80, this.currentBitmap.getHeight() + 80, Bitmap.Config.ARGB_4444);
        Bitmap maskbm1 = BitmapFactory.decodeResource(getResources(), R.drawable.center);

        Canvas canvas1 = new Canvas(canvasbm1);
        canvas1.drawColor(Color.WHITE);
        canvas1.drawBitmap(this.currentBitmap, 40.0F, 40.0F, null);
        
        int k1 = (int)this.touchX + 10;
        int j1 = (int)(this.touchY - this.offset) + 10;
        
        // The large magnifier is used while the shifted point is inside the image, the medium one otherwise
        if ((j1 < this.height) && (k1 >= -5) && (j1 >= 0))
        {
            // The large lens takes a 70-pixel crop at the shifted point in the 50-padded copy and
            // scales it to 150. It sits 150 right or below, or 250 left or above, so its far edge
            // stays 100 from the finger.
            if (this.touchX < 250.0F && this.touchY < 250.0F)
            {
            	Bitmap bm = Bitmap.createBitmap(canvasbm, i, j,  70,  70);
            	Bitmap tempbit= toCircle(Bitmap.createScaledBitmap(bm, 150, 150, true));
                viewCanvas.drawBitmap(tempbit, (int)touchX + 150, (int)touchY + 150, null);
                viewCanvas.drawBitmap(Bitmap.createScaledBitmap(maskbm, 150, 150, true), (int)touchX + 150, (int)touchY + 150, null);
            }
            else if (this.touchX < 250.0F)
            {
            	Bitmap bm = Bitmap.createBitmap(canvasbm, i, j,  70,  70);
            	Bitmap tempbit= toCircle(Bitmap.createScaledBitmap(bm, 150, 150, true));
                viewCanvas.drawBitmap(tempbit, (int)touchX + 150, (int)touchY - 250, null);
                viewCanvas.drawBitmap(Bitmap.createScaledBitmap(maskbm, 150, 150, true), (int)touchX + 150, (int)touchY - 250, null);
            }
            else if (this.touchY < 250.0F)
            {
            	Bitmap bm = Bitmap.createBitmap(canvasbm, i, j,  70,  70);
            	Bitmap tempbit= toCircle(Bitmap.createScaledBitmap(bm, 150, 150, true));
                viewCanvas.drawBitmap(tempbit, (int)touchX - 250, (int)touchY + 150, null);
                viewCanvas.drawBitmap(Bitmap.createScaledBitmap(maskbm, 150, 150, true), (int)touchX - 250, (int)touchY + 150, null);
            }
            else
            {
            	//up-left crop
            	i += 15;
                j += 15;
                
                Bitmap bm = Bitmap.createBitmap(canvasbm, i, j,  70,  70);
            	Bitmap tempbit= toCircle(Bitmap.createScaledBitmap(bm, 150, 150, true));

                viewCanvas.drawBitmap(tempbit, (int)touchX - 250, (int)touchY - 250, null);
                viewCanvas.drawBitmap(Bitmap.createScaledBitmap(maskbm, 150, 150, true), (int)touchX - 250, (int)touchY - 250, null);
            }
        }
        else if (this.touchX < 150.0F && this.touchY < 150.0F)
        {
            //down-right crop
        	Bitmap bm = Bitmap.createBitmap(canvasbm1, k1, j1, 50, 50);
        	Bitmap tempbit= toCircle(Bitmap.createScaledBitmap(bm, 100, 100, true));
    		
            viewCanvas.drawBitmap(tempbit, (int)touchX + 75, (int)touchY + 75, null);
            viewCanvas.drawBitmap(Bitmap.createScaledBitmap(maskbm1, 100, 100, true), (int)touchX + 75, (int)touchY + 75, null);
        }
        else if (this.touchX < 150.0F)
        {
            //up_right crop
        	Bitmap bm = Bitmap.createBitmap(canvasbm1, k1, j1, 50, 50);
        	Bitmap tempbit= toCircle(Bitmap.createScaledBitmap(bm, 100, 100, true));
    		
            viewCanvas.drawBitmap(tempbit, (int)touchX + 75, (int)touchY - 150, null);
            viewCanvas.drawBitmap(Bitmap.createScaledBitmap(maskbm1, 100, 100, true), (int)touchX + 75, (int)touchY - 150, null);
        }
        else if (this.touchY < 150.0F)
        {
        	Bitmap bm = Bitmap.createBitmap(canvasbm1, k1, j1, 50, 50);
        	Bitmap tempbit= toCircle(Bitmap.createScaledBitmap(bm, 100, 100, true));
    		
            viewCanvas.drawBitmap(tempbit, (int)touchX - 150, (int)touchY + 75, null);
            viewCanvas.drawBitmap(Bitmap.createScaledBitmap(maskbm1, 100, 100, true), (int)touchX - 150, (int)touchY + 75, null);
        }
        else
        {
        	//up_left crop
        	Bitmap bm = Bitmap.createBitmap(canvasbm1, k1, j1, 50, 50);
        	Bitmap tempbit= toCircle(Bitmap.createScaledBitmap(bm, 100, 100, true));
    		
            viewCanvas.drawBitmap(tempbit, (int)touchX - 150, (int)touchY - 150, null);
            viewCanvas.drawBitmap(Bitmap.createScaledBitmap(maskbm1, 100, 100, true), (int)touchX - 150, (int)touchY - 150, null);
        }
       
    }

    /**
     * In stroke mode, starts a new stroke at the given point by clearing currentPath and setting
     * the smoothing anchor.
     */
    private void startStroke(float x, float y)
    {
        if (!this.drawMode.booleanValue())
        {
            this.currentPath.reset();
            this.currentPath.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
            this.touchEnabled = true;
        }
        else
        {
            this.originalBitmap = this.currentBitmap;
            this.touchEnabled = true;

        }
    }

    /**
     * Closes the path to the last accepted point, since the final quadTo stopped at a midpoint.
     * The fresh Path matters: the finished object stays intact in undoPaths, because the next
     * startStroke resets whatever currentPath refers to.
     */
    private void endStroke()
    {
        this.currentPath.lineTo(this.lastX, this.lastY);
        this.currentPath = new Path();
    }

    /**
     * Moves the latest undone stroke and its width back together, keeping both lists aligned; it
     * does nothing if no stroke is waiting to be redone.
     */
    public void redoStroke()
    {
        if (this.redoPaths.size() > 0)
        {
            this.undoPaths.add(this.redoPaths.remove(this.redoPaths.size() - 1));
            this.undoStrokeWidths.add(this.redoStrokeWidths.remove(this.redoStrokeWidths.size() - 1));
            invalidate();
        }
    }

    /**
     * The new size is recorded for each stroke on ACTION_DOWN and onDraw applies the recorded
     * width, so only strokes begun afterwards change; radius sizes the cursor ring.
     */
    public void setBrushSize(int size, int radius)
    {
        this.strokeWidth = size;
        this.cursorRadius = radius;
        this.strokePaint.setStrokeWidth(size);
        invalidate();
    }

    public void setDrawMode(Boolean drawMode)
    {
        this.drawMode = drawMode;
    }

    /**
     * Moves the newest stroke and its width to the redo lists, so onDraw no longer paints it.
     */
    public void undoStroke()
    {
        if (this.undoPaths.size() > 0)
        {
            this.redoPaths.add(this.undoPaths.remove(this.undoPaths.size() - 1));
            this.redoStrokeWidths.add(this.undoStrokeWidths.remove(this.undoStrokeWidths.size() - 1));
            invalidate();
        }
    }

    // undo and redo call functions

    public void getRedo()
    {
        // Moves the newest undone bitmap back onto the undo stack. The undo top is then shown;
        // when that stack is empty, get(-1) throws, the catch swallows it, and the view keeps its
        // bitmap without redrawing.
        if (this.redoBitmaps.size() > 0)
        {
            this.undoBitmaps.add(this.redoBitmaps.get(-1 + this.redoBitmaps.size()));
            this.redoBitmaps.remove(-1 + this.redoBitmaps.size());
            this.currentBitmap = ((Bitmap)this.undoBitmaps.get(-1 + this.undoBitmaps.size()));
        }
        try
        {
            this.currentBitmap = ((Bitmap)this.undoBitmaps.get(-1 + this.undoBitmaps.size()));

            invalidate();
        }
        catch (Exception localException)
        {
        }
    }

    /**
     * If two taps produced A and then B, the first call shows A and the second shows the original;
     * with an empty stack it simply shows the original.
     */
    public void getUndo()
    {
        int i = this.undoBitmaps.size();
        if (i >= 1)
        {
            // The top bitmap moves to redo; the new top shows, or the original picture when none
            // is left.
            this.redoBitmaps.add(this.undoBitmaps.remove(-1 + this.undoBitmaps.size()));

            if (this.undoBitmaps.size() == 0)
                this.currentBitmap = this.originalBitmap;
            else
                this.currentBitmap = ((Bitmap)this.undoBitmaps.get(-1 + this.undoBitmaps.size()));
            invalidate();
        }
        else
        {
            this.currentBitmap = this.originalBitmap;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        try
        {
            // The bitmap is drawn unscaled at the origin, which lets EraseTask read pixels at raw
            // touch coordinates. Each stored path is drawn at its own recorded width, then the
            // active path.
            canvas.drawBitmap(this.currentBitmap, 0.0F, 0.0F, this.bitmapPaint);
            for (int i = 0; i < this.undoPaths.size(); i++)
            {
                this.strokePaint.setStrokeWidth(((Integer)this.undoStrokeWidths.get(i)).intValue());
                canvas.drawPath((Path)this.undoPaths.get(i), this.strokePaint);
            }
            canvas.drawPath(this.currentPath, this.strokePaint);
            // Stroke mode adds a ring of cursorRadius at the erase point, a 10-pixel dot under the
            // finger, and the magnifier. An exception from any of these quietly ends drawing for
            // this frame.
            if (!this.drawMode.booleanValue())
            {
                this.cursorPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle((int)this.touchX, (int)this.touchY - this.offset, this.cursorRadius, this.cursorPaint);
                this.cursorPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle((int)this.touchX, (int)this.touchY, 10.0F, this.cursorPaint);
                drawMagnifier(canvas);
            }
        }
        catch (Exception localException)
        {
            localException.toString();
        }
    }

    @Override
    @SuppressLint({ "ClickableViewAccessibility" })
    public boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            if (!this.interactive)
                return false;
            if (!this.drawMode.booleanValue())
            {
                this.touchX = event.getX();
                this.touchY = event.getY();
                // Every action is consumed in stroke mode; actions other than DOWN, MOVE and UP
                // only update the cursor position.
                switch (event.getAction())
                {
                default:
                    return true;
                case MotionEvent.ACTION_DOWN:
                    // DOWN records the width, starts a path and pushes it, so undoPaths and
                    // undoStrokeWidths grow together; strokes undone before it can't be redone.
                    this.redoPaths.clear();
                    this.redoStrokeWidths.clear();
                    this.undoStrokeWidths.add(Integer.valueOf(this.strokeWidth));
                    startStroke(this.touchX, this.touchY - this.offset);
                    this.undoPaths.add(this.currentPath);
                    invalidate();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // Uses the same offset-shifted y as DOWN, so the erased line runs offset
                    // pixels above the finger.
                    smoothLineTo(this.touchX, this.touchY - this.offset);
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    endStroke();
                    invalidate();
                    return true;
                }
            }
            else
            {
                switch (event.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                    // Tap mode sends raw, unshifted coordinates, and each DOWN starts its own
                    // EraseTask.
                    Integer[] arrayOfInteger = { Integer.valueOf((int)event.getX()), Integer.valueOf((int)event.getY()) };
                    EraseTask localEraseTask = new EraseTask(this);
                    localEraseTask.execute(arrayOfInteger);
                    return true;
                default:
                    break;
                }
            }
        }
        catch (Exception localException)
        {
            localException.toString();
            // Any exception while handling the event reports it as not consumed.
            return false;
        }
        // Reached only in tap mode for actions other than DOWN, and returns true so the view keeps
        // consuming them.
        return this.drawMode.booleanValue();
    }

    public void setDiff(int offset)
    {
        // The cursor ring moves at once, and strokes use the new gap from their next point on.
        this.offset = offset;
        invalidate();
    }

    public void setTouch(boolean enabled)
    {
        this.touchEnabled = enabled;
        invalidate();
    }
}
