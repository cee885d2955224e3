/*
 * Hosts OpenGL rendering and hands every touch event to the current stage, returning that stage's
 * handled flag.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class ViewPhysics extends GLSurfaceView {

	public ViewPhysics(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		return Global.m_Game.m_NowStage.onTouchEvent(event);
	}

}
