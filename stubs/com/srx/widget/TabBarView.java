// Stand-in for the tab bar library: a row of icon tabs and the main icon; a tap marks the tab and
// tells the listener its index.
package com.srx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TabBarView extends LinearLayout {
    private final ImageView mainView;
    private final int[] normalIcons = new int[8], selectedIcons = new int[8];
    private f listener;

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mainView = new ImageView(context);
        addView(mainView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnTabBarClickListener(f listener) {
        this.listener = listener;
    }

    public void setMainBitmap(int resId) {
        mainView.setImageResource(resId);
    }

    /** Sets tab index's icon, its icon when selected and when pressed (0: the normal icon). */
    public void a(final int index, int normalRes, int selectedRes, int pressedRes) {
        while (getChildCount() <= index + 1) {
            addView(new ImageView(getContext()), getChildCount() - 1, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        normalIcons[index] = normalRes;
        selectedIcons[index] = selectedRes != 0 ? selectedRes : normalRes;
        ImageView tab = (ImageView) getChildAt(index);
        tab.setImageResource(normalRes);
        tab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                a(index);
                if (listener != null)
                    listener.a(index);
            }
        });
    }

    /** Marks tab index as the selected one. */
    public void a(int index) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            ImageView tab = (ImageView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setImageResource(i == index ? selectedIcons[i] : normalIcons[i]);
            tab.setBackgroundColor(i == index ? 0x40FFFFFF : 0);
        }
    }
}
