/*
 * Scales the animated view about the stored tab coordinates, growing linearly from 1 to the
 * activity's scaleFactor, and at the end calls a on tabClickListener with selectedTab.
 * tabPositions must hold at least two entries before the animation runs.
 */
package com.jalnevio.autobackgrounderager;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ZoomAnimation extends Animation {
   final FinalImage activity;
   
   ZoomAnimation(FinalImage activity) {
      this.activity = activity;
   }
   
   protected void applyTransformation(float interpolatedTime, Transformation t) {
      // For example, scaleFactor 3 at interpolatedTime 0.5 gives (3 - 1) * 0.5 + 1 = 2.
      float factor = (this.activity.scaleFactor - 1.0f) * interpolatedTime + 1.0f;
      t.getMatrix().postScale(factor, factor, this.activity.tabPositions[0], this.activity.tabPositions[1]);
      if (interpolatedTime == 1.0f) {
         this.activity.tabClickListener.a(this.activity.selectedTab);
      }
   }
}
