/*
 * Tracks a fixed number of touch pointers, keeping for each pointer id its current position and
 * the position it had before the last update. update has to be fed each MotionEvent in order; the
 * queries then give per-pointer movement, the centroid and its movement, and the vector between
 * two pointers. Slots are indexed by pointer id, so ids must be below the count given to the
 * constructor.
 */
package com.jalnevio.editor;

import android.view.MotionEvent;

public class MultiTouchTracker {

	private final int pointerCount;
	private final TouchVector[] currentPoints;
	private final TouchVector[] previousPoints;
	
	public MultiTouchTracker(int maxPointers) {
		pointerCount = maxPointers;
		currentPoints = new TouchVector[maxPointers];
		previousPoints = new TouchVector[maxPointers];
	}
	
	/**
	 * Returns b minus a, the vector from a to b. It throws if either point is null, so both
	 * pointers have to be down.
	 */
	private static TouchVector difference(TouchVector a, TouchVector b) {
		if(a==null||b==null)throw new RuntimeException("can't do this on nulls");
		return TouchVector.subtract(b, a);
	}
	
	public int countActivePointers() {
		int ret = 0;
		for(TouchVector p:currentPoints) if(p!=null) ret++;
		return ret;
	}
	
	/**
	 * Uses current positions only.
	 */
	public TouchVector getDifference(int a, int b) {
		return difference(currentPoints[a],currentPoints[b]);
	}
	
	public void update(MotionEvent event) {
		// ACTION_MASK strips the pointer index bits, leaving the plain action.
		int act = event.getAction() & MotionEvent.ACTION_MASK;
		if(act == MotionEvent.ACTION_POINTER_UP ||
				act == MotionEvent.ACTION_UP) {
			 // The shifted action carries a pointer index, whose pointer id names the slot.
			 int pointerId = event.getPointerId(event.getAction()
					 >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			 currentPoints[pointerId] = previousPoints[pointerId] = null;
		} else {
			// Every slot is visited, and one whose id the event doesn't hold is cleared.
			for(int i=0;i<pointerCount;i++) {
				if(i<event.getPointerCount()) {
					int pointerId = event.getPointerId(i);
					TouchVector newPoint = new TouchVector(event.getX(i),event.getY(i));
					// On first sight only current is filled, so previous stays null until the next
					// event for this pointer.
					if(currentPoints[pointerId]==null) {
						currentPoints[pointerId]=newPoint;
					} else {
						if(previousPoints[pointerId]!=null) {
							// The old current is copied into previous before anything is
							// overwritten, so getDelta reports only the last step.
							previousPoints[pointerId].assign(currentPoints[pointerId]);
						} else {
							previousPoints[pointerId] = new TouchVector(currentPoints[pointerId]);
						}
						// Only a nonzero move replaces current. previous was already updated, so a
						// pointer that stays still reports a zero delta.
						if(TouchVector.subtract(currentPoints[pointerId],newPoint).length()>0)
							currentPoints[pointerId].assign(newPoint);
					}
				} else if (event.findPointerIndex(i) == -1) {
					currentPoints[i] = previousPoints[i] = null;
				}
			}
		}
	}
	
	public boolean isPointerDown(int id) {
		return currentPoints[id]!=null;
	}
	
	/**
	 * Averages the start points of all down pointers (previous, or current when there is none) and
	 * subtracts that from the average of the current points. For previous (0,0),(10,0) and current
	 * (2,0),(12,0), the averages are 5 and 7, giving (2,0). With no pointer down both divide 0 by
	 * 0, so the result is NaN.
	 */
	public TouchVector getCentroidDelta() {
		TouchVector[] startPoints = new TouchVector[pointerCount];
		TouchVector prevPt = new TouchVector();
		for(int i=0;i<pointerCount;i++) {
			if(isPointerDown(i))
				startPoints[i] = previousPoints[i]!=null?previousPoints[i]:currentPoints[i];
		}
		float ar=0,ax=0,ay=0;
		for(int i=0;i<pointerCount;i++) {
			if(isPointerDown(i)) {
				ax += startPoints[i].getX();
				ay += startPoints[i].getY();
				ar++;
			}
		}
		prevPt.setXY(ax/ar, ay/ar);
		
		float r=0,x=0,y=0;
		for(int i=0;i<pointerCount;i++) {
			if(isPointerDown(i)) {
				x += currentPoints[i].getX();
				y += currentPoints[i].getY();
				r++;
			}
		}
		TouchVector pt=new TouchVector(x/r,y/r);
		
		return TouchVector.subtract(pt, prevPt);
	}
	
	public TouchVector getDelta(int id) {
		if(isPointerDown(id)) {
			TouchVector z = previousPoints[id]!=null?previousPoints[id]:currentPoints[id];
			return TouchVector.subtract(currentPoints[id], z);
		}
		return new TouchVector();
	}
	
	/**
	 * Uses previous points only when both pointers have one, otherwise current points; the result
	 * is b minus a.
	 */
	public TouchVector getPairDelta(int a, int b) {
		return previousPoints[a]!=null && previousPoints[b]!=null ?
			difference(previousPoints[a], previousPoints[b]) :
			difference(currentPoints[a], currentPoints[b]);
	}

	/**
	 * Returns NaN coordinates when no pointer is down, since r stays 0.
	 */
	public TouchVector getCentroid() {
		float x=0,y=0,r=0;
		for(int i=0;i<pointerCount;i++) {
			if(isPointerDown(i)) {
				x += currentPoints[i].getX();
				y += currentPoints[i].getY();
				r++;
			}
		}
		return new TouchVector(x/r,y/r);
	}

	/**
	 * An up pointer gives a new zero vector, not null.
	 */
	public TouchVector getPoint(int pointerId) {
		return currentPoints[pointerId]!=null?currentPoints[pointerId]:new TouchVector();
	}

	public TouchVector getPreviousPoint(int idx) {
		return previousPoints[idx]!=null?previousPoints[idx]:new TouchVector();
	}
}
