/*
 * Mutable 2D float vector for touch math; the static helpers return new vectors, while setXY, add
 * and assign change this one and return it for chaining.
 */
package com.jalnevio.editor;

public class TouchVector {
	private float posX;
	private float posY;
	
	/**
	 * Starts at (0, 0), the default float values.
	 */
	public TouchVector() {
	}
	
	public TouchVector(float x, float y) {
		posX=x;
		posY=y;
	}
	
	public TouchVector(TouchVector c) {
		posX = c.posX;
		posY = c.posY;
	}
	
	/**
	 * Signed angle in radians from a to b, found as the difference of their atan2 headings, so it
	 * lies between -2π and 2π. Normalizing first keeps the headings unchanged.
	 */
	public static float angleBetween(TouchVector a, TouchVector b) {
		TouchVector c=normalize(a);
		TouchVector d=normalize(b);
		return (float) (Math.atan2(d.posY, d.posX) -
				Math.atan2(c.posY, c.posX));
	}
	
	public static TouchVector normalize(TouchVector p) {
		float len = p.length();
		// A zero-length vector comes back as (0, 0) instead of being divided by zero.
		return len==0?new TouchVector():new TouchVector(p.posX/len,p.posY/len);
	}
	
	public static TouchVector subtract(TouchVector a, TouchVector b) {
		return new TouchVector(a.posX-b.posX,a.posY-b.posY);
	}
	
	public float length() {
		return (float)Math.sqrt(posX*posX + posY*posY);
	}

	public TouchVector setXY(float x, float y) {
		posX = x;
		posY = y;
		return this;
	}

	public float getX() {
		return posX;
	}

	public TouchVector add(TouchVector p) {
		posX += p.getX();
		posY += p.getY();
		return this;
	}

	public float getY() {
		return posY;
	}

	public TouchVector assign(TouchVector tv) {
		posX = tv.getX();
		posY = tv.getY();
		return this;
	}

	@Override
	public String toString() {
		return String.format("(%.4f, %.4f)", posX, posY);
	}
}
