package com.solvirix.pz001.box2d;

/**
 * One body's state as NDKBox2D.GetBodyInfo fills it: centre, angle in radians, the half-extents
 * given at creation (the radius for circles) and the body type passed to Create*.
 */
public class BodyInfo implements Cloneable {
	public float x, y, angle, width, height;
	public int type;

	public float getX()			{ return x; }
	public float getY()			{ return y; }
	public float getAngle()		{ return angle; }
	public float getWidth()		{ return width; }
	public float getHeight()	{ return height; }
	public int getType()		{ return type; }

	/** 複製 */
	@Override
	public BodyInfo clone() {
		try {
			return ((BodyInfo)super.clone());
		} catch (CloneNotSupportedException e){
			throw new InternalError(e.toString());
		}
	}
}
