/*
 * Backs MyCreation's grid with two parallel arrays, one of file paths and one of names. A position
 * indexes both arrays, and the item at a position is its path. Each cell is a square ImageView
 * that shows a downsampled decode of that file.
 */
package com.jalnevio.autobackgrounderager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One thumbnail per saved image of MyCreation's grid.
 */
class FileGridAdapter extends BaseAdapter {
    final MyCreation activity;
    private final String[] paths;
    /**
     * Must be at least as long as paths, because getCount counts paths only while getView reads
     * names at the same position.
     */
    private final String[] names;

    FileGridAdapter(MyCreation activity, String[] paths, String[] names) {
        this.activity = activity;
        this.paths = paths;
        this.names = names;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A recycled cell keeps its size and scale type, so only a new ImageView needs them set.
        if (imageView == null) {
            imageView = new ImageView(activity);
            // 100 dp in pixels: at density 2.0 a cell is 200 by 200.
            int size = (int) (100 * activity.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each side is decoded at a quarter, so a 1200 by 1600 file gives a 300 by 400 bitmap.
        // decodeFile returns null for an unreadable file, which leaves the cell without an image.
        options.inSampleSize = 4;
        Bitmap thumbnail = BitmapFactory.decodeFile(paths[position], options);
        imageView.setImageBitmap(thumbnail);
        imageView.setContentDescription(names[position]);
        return imageView;
    }
}
