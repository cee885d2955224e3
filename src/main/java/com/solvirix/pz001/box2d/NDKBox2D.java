/*
 * Declares the Java entry points of a native physics library named "box2d": the static block loads
 * that library when the class is initialized, and every other method is a native call whose work
 * happens outside Java. Callers pass plain ints and floats and get back ints, or a BodyInfo for
 * GetBodyInfo. Bodies and joints are addressed by integer ids. Each method is an instance method,
 * so callers need an NDKBox2D object, and creating one already runs InitLib.
 */
package com.solvirix.pz001.box2d;

public class NDKBox2D {
	public final static int BODY_MAX = 150;
	
    /**
     * The static initializer runs before any constructor, so the library is loaded by the time
     * InitLib is called here. Each new instance calls InitLib again.
     */
    public NDKBox2D()
    {
    	InitLib();
    }
    
    public native void InitLib();
    
    //BodyInfo
    public native BodyInfo GetBodyInfo(BodyInfo info, int index);
    public native int GetContactObject(int num);
    public native void Step(float dt, int VelocityIterations, int PositionIterations);
    public native void CreateWorld(float lowerX, float lowerY, float upperX, float upperY, float gravityX, float gravityY);
    public native int CreateBox(int id, float x, float y, float w, float h);
    public native int CreateGearObject(int id, float x, float y, float radius, float density, float restituition);
    public native int CreateGearObject6(int id, float x, float y, float radius, float density, float restituition);
    public native int CreateGoalObject(int id, float x, float y, float radius, float density, float restituition);
    public native int CreateCircle(int id, float x, float y, float radius, float density, float restituition);
    public native int CreateBox2(int id, float x, float y, float halfWidth, float halfHeight, float density, float restitution, float friction);
    public native void ReleaseWorld();
    public native void BodyDestroy(int id);
    public native int ApplyForce(int id, float x, float y);
    public native int ApplyTorque(int id, float t);
    public native void BodySetPos(int id, float x, float y);
    public native void BodySetLinearVelocity(int id, float x, float y);
    public native void BodySetAngularVelocity(int id, float w);
    public native void BodySetAngle(int id, float r);
    public native int SetFilterData(int id, int category, int mask, int group);
    
    //joint
    public native int DistanceJointCreate(int id1, float anchorx1, float anchory1, int id2, float anchorx2, float anchory2, float frequencyHz, float dampingRatio);
    
    /**
     * Unlike DistanceJointCreate, which takes two body ids with an anchor for each, this method
     * and PrismaticJointCreate take one body id and a single anchor.
     */
    public native int RevoluteJointCreate(int id1,
    		float anchor_x, float anchor_y,
    		float lower, float upper, 
    		float motorSpeed,
    		float maxMotorTorque);
    
    public native int PrismaticJointCreate(int id1,
    		float anchor_x, float anchor_y,
    		float axis_x, float axis_y,
    		float lower, float upper, 
    		float motorSpeed,
    		float maxMotorForce);
    public native void JointDestroy(int id);
    
    public native void JointMotorReturnAll();

    public native int MouseJointCreate(int id, float x, float y, float MaxForce, float frequencyHz, float dampingRatio);
    /**
     * This method and MouseJointSetTarget take no id, unlike MouseJointCreate, so Java callers
     * cannot pick which mouse joint they act on.
     */
    public native void MouseJointDestroy();
    public native void MouseJointSetTarget(float x, float y);
	
	// Load native library
	static {
		// If the library cannot be found, loadLibrary throws UnsatisfiedLinkError while the class
		// is being initialized, and no method of this class can be used.
		System.loadLibrary("box2d");
	}	
}
