/*
 * Runs a tap-to-erase pass off the UI thread. onPreExecute shows a blocking spinner, and
 * doInBackground hands the tapped point to eraseSimilar. eraseSimilar clears every pixel whose
 * gray level falls in the same 16-step band as the tapped pixel, then makes the result the owner
 * view's currentBitmap and pushes it onto undoBitmaps. onPostExecute redraws the view and
 * dismisses the spinner.
 */
package com.jalnevio.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

class EraseTask extends AsyncTask
{
    /**
     * Set in onPreExecute, which AsyncTask runs before doInBackground, so finishErase always has a
     * dialog to dismiss.
     */
    private ProgressDialog progressDialog;
	final EraseView owner;
	
	EraseTask(EraseView eraseview)
    {
        super();
        owner = eraseview;
    }

    /**
     * tapPoint holds x then y in bitmap pixels, and getPixel throws if either lies outside
     * currentBitmap. Only the low byte of each pixel is read, on the grayscale premise the asserts
     * state; they check it only when assertions are enabled.
     */
    protected Bitmap eraseSimilar(Integer[] tapPoint)
    {
    	int width = this.owner.currentBitmap.getWidth();
        int height = this.owner.currentBitmap.getHeight();
        
        int sampledColor = this.owner.currentBitmap.getPixel(tapPoint[0],tapPoint[1]);
        int redValue = 0xFF & (sampledColor >> 0);
        assert ((0xFF & (sampledColor >> 16)) == redValue)
                && ((0xFF & (sampledColor >> 8)) == redValue);
        // The level is inverted against 255, so white gives 0; a tapped value of 200 gives 55.
        long srcValue = owner.maxChannel - redValue;
        
        int[] pixelPixels = new int[width * height];
        this.owner.currentBitmap.getPixels(pixelPixels, 0, width, 0, 0, width, height);
        
        // The loop has no exit condition of its own and ends only through this return, once every
        // pixel has been tested.
        for (int i = 0; ; i++)
        {
            if (i >= pixelPixels.length)
            {
                this.owner.currentBitmap = Bitmap.createBitmap(pixelPixels, this.owner.currentBitmap.getWidth(),
                                this.owner.currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                // add current Image to Undo bitmaps list.
                
                this.owner.undoBitmaps.add(owner.currentBitmap);
                
                return this.owner.currentBitmap;
            }
            
            redValue = 0xFF & (pixelPixels[i] >> 16);
            int blueValue = 0xFF & (pixelPixels[i] >> 0);
            int greenValue = 0xFF & (pixelPixels[i] >> 8);
            assert (redValue == blueValue) && (greenValue == blueValue);
            long destValue = owner.maxChannel - blueValue;
            
            // The sixteen tests amount to srcValue / 16 == destValue / 16, and a match clears the
            // pixel to fully transparent. With src 55 (band 48 to 63), a pixel of value 195 gives
            // dest 60 and is cleared, while 190 gives 65 and stays.
            if(srcValue >=  0 && srcValue <= 15 && destValue >=  0 && destValue <= 15 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  16 && srcValue <= 31 && destValue >=  16 && destValue <= 31 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  32 && srcValue <= 47 && destValue >=  32 && destValue <= 47 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  48 && srcValue <= 63 && destValue >=  48 && destValue <= 63 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  64 && srcValue <= 79 && destValue >=  64 && destValue <= 79 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  80 && srcValue <= 95 && destValue >=  80 && destValue <= 95 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  96 && srcValue <= 111 && destValue >=  96 && destValue <= 111 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  112 && srcValue <= 127 && destValue >=  112 && destValue <= 127 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  128 && srcValue <= 143 && destValue >=  128 && destValue <= 143 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  144 && srcValue <= 159 && destValue >=  144 && destValue <= 159 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  160 && srcValue <= 175 && destValue >=  160 && destValue <= 175 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  176 && srcValue <= 191 && destValue >=  176 && destValue <= 191 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  192 && srcValue <= 207 && destValue >=  192 && destValue <= 207 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  208 && srcValue <= 223 && destValue >=  208 && destValue <= 223 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  224 && srcValue <= 239 && destValue >=  224 && destValue <= 239 ){pixelPixels[i] = 0;continue;}
            if(srcValue >=  240 && srcValue <= 255 && destValue >=  240 && destValue <= 255 ){pixelPixels[i] = 0;continue;}
        }
        
    }

    /**
     * Runs on the UI thread; invalidate makes onDraw paint the new currentBitmap.
     */
    protected void finishErase(Bitmap result)
    {
        this.owner.invalidate();
        this.progressDialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The raw execute call receives EraseView's Integer[] as the varargs array itself, so this
        // cast holds.
        return eraseSimilar((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        finishErase((Bitmap) result);
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(this.owner.context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Applying Magic Erase tool ..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        super.onPreExecute();
    }
}
