/*
 * Renders each frame of the Box2D game scene as a GLSurfaceView renderer. onSurfaceCreated binds
 * the textures and sets the camera, and onSurfaceChanged sets the viewport and the perspective
 * projection. Each drawn frame runs in order: a stretched background quad, every body from the
 * native Box2D controller with enemies drawn last, the sprite and power-up managers, then the
 * score, jewel, bonus and wave numbers. Frames run under the Global lock and only while the
 * render-job flag is on; DrawBody also keeps a short history of ball positions to draw a fading
 * trail.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.solvirix.Libs.gamelib.WgLib_Time;
import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.OpenGL.GLVector;
import com.solvirix.pz001.box2d.BodyInfo;
import com.solvirix.pz001.box2d.NDKBox2D;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ViewPhysicsRenderer  implements GLSurfaceView.Renderer {

	/**
	 * Counts the spins of the WaitRenderJob busy loop; nothing else reads it here.
	 */
	public int m_nTempLoopCounter = 0;
	
	private long m_LastInTime = SystemClock.elapsedRealtime();
	private WgLib_Time	m_WorkTime = new WgLib_Time();
	
	/**
	 * Gate set through SetRenderJob; while false, onDrawFrame takes and releases the lock but
	 * neither clears nor draws.
	 */
	public boolean m_bRenderJob = false;
	/**
	 * True from the start of a drawn frame until its last HUD draw, so another thread can wait on
	 * it.
	 */
	public boolean m_bNowRenderJob = false;
	
	public void SetRenderJob( boolean bRender ){
		m_bRenderJob = bRender;
	}
	
	/**
	 * Spins on the calling thread without sleeping until the current frame clears m_bNowRenderJob.
	 */
	public void WaitRenderJob(){
		while( m_bNowRenderJob ){
			m_nTempLoopCounter++;
		}
	}
	
	
	public NDKBox2D		Box2DControler(){
		return Global.m_Game.m_Box2D;
	}
	public Context		GetContext(){
		return Global.m_Game.m_MainActivity;
	}
	
	
	/**
	 * Only set and read through SetGoalStar and IsGoalStar in this class.
	 */
	private boolean		m_bGoalObjStar = false;
	public void SetGoalStar( boolean bStar ){
		m_bGoalObjStar = bStar;
	}
	
	public boolean		IsGoalStar(){
		return m_bGoalObjStar;
	}
	

	
	/**
	 * Ball positions for the trail, oldest first, capped at 32 entries by DrawBody; clearing it
	 * restarts the trail.
	 */
	protected ArrayList<BodyInfo>  m_BodyInfoTbl	= new ArrayList<BodyInfo>();
	public void Init_MyBallBodyInfo() {
		m_BodyInfoTbl.clear();
	}
	/**
	 * Scratch BodyInfo refilled by GetBodyInfo for every slot each frame, so DrawBody must clone
	 * it before keeping it.
	 */
	private BodyInfo m_bodyinfo_temp = new BodyInfo();

	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config) {

		// Stores gl in GLUty for other drawing code; the view looks from z = 17 toward the origin
		// with y up.
		GameUtyOpenGL.BindTexture_All( gl );
		GLUty.m_OpenGL = gl;
		
		GLUty.SetMatrix_LookAt(
				GLUty.m_MatrixView,
				0.0f, 0.0f,  17.0f,
				0.0f, 0.0f, 0.0f,
				0.0f, 1.0f, 0.0f
				);
		GLUty.SetCameraPos( 0,0, -1 );
    }

  @Override
	public void onSurfaceChanged(GL10 gl, int nWidth, int nHeight) {

    	 // Aspect is width over height, for example 1080x1920 gives 0.5625, with a 60 degree field
    	 // of view and clip planes at 0.1 and 100.
    	 gl.glViewport( 0, 0, nWidth, nHeight);
    	 gl.glMatrixMode(GL10.GL_PROJECTION);
    	 
    	 GLUty.Set_Viewport( nWidth, nHeight );
    	 GLUty.SetMatrix_Perspective(GLUty.m_MatrixProjection, 60.0f, (float)nWidth/nHeight, 0.1f , 100.0f );
		 
    	 gl.glLoadMatrixf( GLUty.m_MatrixProjection.m, 0 );
    	 
    	 // The stage is told the new size only when one is loaded.
    	 if( Global.m_Game.m_NowStage != null ){
    		 Global.m_Game.m_NowStage.onSurfaceChanged(nWidth, nHeight);
    	 }
	}



  	@Override
	public void onDrawFrame( GL10 gl ) {

    	// Every exit from this method, early or at the end, releases the lock taken here.
    	Global.WaitLock();
    	Global.Lock(true);
    	// Draws only while the render job is on, and holds m_bNowRenderJob while drawing so that
    	// WaitRenderJob waits for the frame.
    	if( !m_bRenderJob ){
    		Global.Lock(false);
    		return;
    	}
    	m_bNowRenderJob = true;
    	
    	GameUtyOpenGL.Texture_Update_Do( gl );
		
    	    
    	// Flat 2D state: no depth test, alpha blending, and MODULATE so glColor4f alpha fades
    	// textures, which the ball trail depends on.
    	gl.glDisable(GL10.GL_DEPTH_TEST);
	 	gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glEnable(GL10.GL_BLEND);
	    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glColor4f( 1.f, 1.f, 1.f, 1.f );
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
   
		
		// World drawing from here.
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Modelview becomes the view matrix times the camera movement matrix, so world drawing
		// follows the camera.
		gl.glLoadMatrixf( GLUty.m_MatrixView.m, 0);  // camera setting  from view matrix
		gl.glMultMatrixf( GLUty.m_MatrixCameraMove.m, 0);
		 		 
		    
		    gl.glClearColor( 0.f ,0.f,1.0f, 1.f);

		    gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		    
		    // background-drawing
		   
	    {
	    	gl.glPushMatrix();
	    
	    	
	    	gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleVertexBuffer() );		
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleTextureBuffer());

			
			// With a height scale of 3, fTranceSy is 1 and the quad moves up 9 while fHeightScale
			// is 2, so it becomes 10 by 20; at scale 1 it stays 10 by 10 at the origin.
			float fTranceSy = ( Global.m_Game.m_NowStage.m_nStageHeightScale - 1.0f )/2.0f;
			gl.glTranslatef( 0.0f, 9.0f*fTranceSy , 0.0f );
			
			
		    float fXScale = 10.0f;
		    float fYScale = 10.0f;
		    float fHeightScale = ( Global.m_Game.m_NowStage.m_nStageHeightScale - 1.0f );
		               fHeightScale = 1.0f +  fHeightScale/2.0f;
		    gl.glScalef( fXScale, fYScale*fHeightScale , 1.0f );

			GameUtyOpenGL.BindTexture(gl , 0 );
			
			// Six vertices make the two triangles of the shared box quad.
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);	
		    
			gl.glPopMatrix();
	    }
	    
	    int i;
	    // draw the bodies other than enemies first
	    for(  i = 0;i < NDKBox2D.BODY_MAX;i++  ){
	    	// A null from GetBodyInfo marks an empty slot, which is skipped.
	    	if( Box2DControler().GetBodyInfo( m_bodyinfo_temp, i ) == null ){
	    		continue;
	    	}
	    	
	    	// Enemies are skipped in this pass so the second loop draws them over everything else.
	    	if( m_bodyinfo_temp.type >= Global.BTYPE_ENEMY_TOP ){
	    		continue;
	    	}
	    	DrawBody(gl, m_bodyinfo_temp);
	    }
	    
	    // draw the enemies in front of them
	    for( i = 0;i < NDKBox2D.BODY_MAX;i++  ){
	    	if( Box2DControler().GetBodyInfo( m_bodyinfo_temp , i ) == null ){
	    		continue;
	    	}
	    	if( m_bodyinfo_temp.type >= Global.BTYPE_ENEMY_TOP ){
	    		DrawBody(gl, m_bodyinfo_temp);
	    	}
	    }
	    
	    
	    // sprites and power-ups draw themselves
	    {
	        Global.m_Game.m_SpriteMgr.Draw( gl );
	        Global.m_Game.m_PowupMgr.Draw( gl );
	    }

	    //  move the vision to the camera vision temporarily  
        {
            // The HUD is shifted by the camera y so it stays on screen as the camera moves
            // vertically.
            GLVector vct_cam = GLUty.GetCameraPos();
            gl.glPushMatrix();
            gl.glTranslatef( 0, vct_cam.y, 0);
            
            DrawPlayScore( gl );
            DrawPlayJewel( gl );
            
            DrawBonusScore( gl );
            DrawWaveLV( gl );
            
            gl.glPopMatrix();
          
        }
          
	   
		    
		// OpenGL end
	   	m_bNowRenderJob = false;
	   	Global.Lock(false);
	   
	 }
   
	 
	 
	 
	//------------------------------------
	// Connection area: Body-drawing
	//------------------------------------
  	public void DrawBody(GL10 gl, BodyInfo info ){

		
		// Negative body types are not drawn.
		int type = info.getType();
		if( type < 0 ) {
			return;
		}
		
		int texno_new;
		gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleVertexBuffer() );		
		 
		// Enemy types skip the box texture coordinates here; their drawing is left to the enemy
		// object's Draw.
		if( type < Global.BTYPE_ENEMY_TOP ){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleTextureBuffer());
		}
		
		
		//   change the texture following by body type ( type 0 keeps the bound one )
		if ( type != Global.BTYPE_GROUND ){ 
			// Ground bodies bind nothing here and are drawn with whatever texture was bound last.
			if( type == Global.BTYPE_MY_BALL ){
				// ball: invincible texture while the power-up lasts
				if( Global.m_Game.m_PowupMgr.GetTypeCounter( DataPowup.TYPE_LASER ) > 0 ){
					texno_new = 71;
				}
				else{
					texno_new = 1;
				}
				GameUtyOpenGL.BindTexture( gl, texno_new );
			}
			else  if( type == Global.BTYPE_PLAYER_BAR ){
				GameUtyOpenGL.BindTexture( gl, 4 );
			}
			else if( Global.BTYPE_OBJECT_TOP <= type && type <= Global.BTYPE_OBJECT_MAX  ){
				// Object types map to an index in the stage's object list, for example OBJECT_TOP
				// + 2 gives entry 2; an out-of-range index draws nothing, and the item draws
				// itself.
				int nItemID = type-Global.BTYPE_OBJECT_TOP;
				if( nItemID >= 0 && nItemID < Global.m_Game.m_NowStage.m_ObjectObjIdxArray.size() ){
					CSpriteBox2D_Obj item = Global.m_Game.m_NowStage.m_ObjectObjIdxArray.get( nItemID );
					
					 texno_new = item.m_nTexNo;
					 GameUtyOpenGL.BindTexture( gl, texno_new );
					   
					 item.Draw( gl );
				}
			}
			else if( type < Global.BTYPE_ENEMY_TOP ){
				// Remaining non-enemy types share texture 4 with the player bar.
				GameUtyOpenGL.BindTexture( gl, 4 );
			}
		}
		
		if( type == Global.BTYPE_MY_BALL )
		{
			// keep the last positions of the ball for its trail
			if( m_BodyInfoTbl.size() >= 32  ){
				m_BodyInfoTbl.remove( 0 );
			}
			m_BodyInfoTbl.add( info.clone() );  
			

			
			// Every second entry is drawn, with alpha 0.01*i and scale 0.4 + 0.02*i, so a full
			// list runs from i = 0 (transparent, 0.4 size) to i = 30 (alpha 0.3, full size); newer
			// entries are larger and more opaque.
			for( int  i = 0;i < m_BodyInfoTbl.size();i+=2 ){
				gl.glColor4f( 1.f, 1.f, 1.f, 0.01f*i );
				BodyInfo prev_info = m_BodyInfoTbl.get( i );
				
				gl.glPushMatrix();
				gl.glTranslatef( prev_info.getX(), prev_info.getY(), 0);
				gl.glRotatef( GLUty.radToDeg( prev_info.getAngle()), 0, 0, 1);

				gl.glScalef( prev_info.getWidth()*(0.4f+(0.02f*i)), prev_info.getHeight()*(0.4f+(0.02f*i)), 1.0f );
				gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
				gl.glPopMatrix();
			}

			// Opaque white is restored so later bodies are not faded by the last trail alpha.
			gl.glColor4f( 1.f, 1.f, 1.f, 1.f );
			// ball
			if( Global.m_Game.m_PowupMgr.GetTypeCounter( DataPowup.TYPE_LASER ) > 0 ){
				texno_new = 71;
			}
			else{
				texno_new = 1;
			}
			GameUtyOpenGL.BindTexture( gl, texno_new );
		}
		
		
		// The ball itself is drawn at full size and opacity on top of its trail.
		if( type == Global.BTYPE_MY_BALL  ) {
		    
			// ball
			gl.glPushMatrix();
		    gl.glTranslatef( info.getX(), info.getY(), 0);
			gl.glRotatef( GLUty.radToDeg( info.getAngle()), 0, 0, 1 );

			gl.glScalef( info.getWidth(), info.getHeight(), 1.0f );
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
			gl.glPopMatrix();
		}
		else if( type >= Global.BTYPE_ENEMY_TOP )   // enemy
		{
			// The enemy table index is type minus ENEMY_TOP; an empty or disabled entry draws
			// nothing.
			int EnemyIdx = type-Global.BTYPE_ENEMY_TOP;
			CSpriteBox2D_Enemy enemy = Global.m_Game.m_EnemyTbl[ EnemyIdx ];
			if( enemy != null ){
				if( enemy.IsEnable() ){
					enemy.Draw( gl );
				}
			}
			
		}
		else if( type < Global.BTYPE_OBJECT_TOP || type > Global.BTYPE_OBJECT_MAX )
		{
			// stationary  Stand or   draw  the boxes 
			 gl.glPushMatrix();
			 gl.glTranslatef( info.getX(), info.getY(), 0);
			 gl.glRotatef( GLUty.radToDeg( info.getAngle()), 0, 0, 1 );
			 gl.glScalef( info.getWidth(), info.getHeight(), 1.0f );
			 gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
			 gl.glPopMatrix();
		}
	}

  	
    /**
     * Draws stage number plus one behind a double-width label at (-4, 8.5), digits right to left
     * from a computed units position.
     */
    private void DrawWaveLV( GL10 gl ){
        
        
        int WaveLV = Global.m_Game.m_DataPlayer.m_nStageNo+1;
        
        int	 nDispStep        = 8;
        
        float num_width   = 0.4f;
        float num_height  = 0.4f;
        float num_dispstep = 0.55f;
        
        float Bx = -4.0f;
        float By = 8.5f;
        
        // draw the numbers
        {
            gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleVertexBuffer() );
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleTextureBuffer());
            
            
            // text
            {
                float Dx = Bx;
                float Dy = By;
                GameUtyOpenGL.BindTexture( gl, 50 );
            
                gl.glPushMatrix();
                
                gl.glTranslatef( Dx, Dy, 0);
                gl.glRotatef(0, 0, 0, 1 );
                
                gl.glScalef( num_width*2.0f, num_height, 1.0f );
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
                
                gl.glPopMatrix();
            }
            

            
            // WaveDispStep is the digit count plus one, so 1 to 9 gives 2 and 10 to 99 gives 3; it
            // pushes the units digit far enough right to clear the label.
            int WaveDispStep = 2;
            
            if( WaveLV >= 10 ){
            	WaveDispStep++;
            }
            if( WaveLV >= 100 ){
            	WaveDispStep++;
            }
            if( WaveLV >= 1000 ){
            	WaveDispStep++;
            }
            if( WaveLV >= 10000 ){
            	WaveDispStep++;
            }
            
            // For wave 12 the step is 3, so Bx is -4 + 0.1 + 1.65 = -2.25: the 2 draws at -2.25
            // and the 1 at -2.8.
            Bx +=(0.1f + WaveDispStep*num_dispstep);
            
            for (int nIdx  = 0; nIdx < nDispStep ; nIdx++ ) {
            
            	// The digit is taken before the break test, so a value of 0 still shows one "0";
            	// at most eight digits are drawn.
            	int nDispChips = WaveLV % 10;
            	if (nIdx > 0 && WaveLV <= 0) {
                	break;
            	}
            	WaveLV /= 10;
            
            	float Dx = Bx - (nIdx*num_dispstep);
            	float Dy = By;
                
                GameUtyOpenGL.BindTexture( gl, 40+nDispChips );  // number sprite
                
                gl.glPushMatrix();
                
                gl.glTranslatef( Dx, Dy, 0);
                gl.glRotatef(0, 0, 0, 1 );
                
                gl.glScalef( num_width, num_height, 1.0f );
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
                
             
                gl.glPopMatrix();
            }
            
        }
    }
    
    
  	
  	/**
  	 * Draws the displayed score; UpdateDispScore runs first so m_nDispPlayScore is current.
  	 */
  	private void DrawPlayScore( GL10 gl ){
  		
  		Global.m_Game.m_DataPlayer.UpdateDispScore();// update the value to display
  		
  		
  		int Score = Global.m_Game.m_DataPlayer.m_nDispPlayScore;   
  		
  		int	 nDispStep        = 8;
  		
  		float num_width   = 0.4f;
  		float num_height  = 0.4f;
  		float num_dispstep = 0.55f;
  		
  		// Units digit sits at 1.7 + 0.55*8/2 = 3.9, with the label one step to its right at 4.45.
  		float Bx = 1.7f+ (num_dispstep*nDispStep)/2.0f;
  		float By = 8.5f;
  		
  		// draw the numbers
  		{
  			gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleVertexBuffer() );
  			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleTextureBuffer());
  			
  			
  			// text
  			{
  				float Dx = Bx+ 1.0f*num_dispstep;
                float Dy = By;
                GameUtyOpenGL.BindTexture( gl, 26 );
            
                gl.glPushMatrix();
                
                gl.glTranslatef( Dx, Dy, 0);
                gl.glRotatef(0, 0, 0, 1 );
                
                gl.glScalef( num_width, num_height, 1.0f );
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
                
                gl.glPopMatrix();
  			}
  			
  			
  			
  			// Digits go right to left, for example 305 draws 5 at 3.9, 0 at 3.35 and 3 at 2.8,
  			// then stops when the value reaches 0.
  			for (int nIdx  = 0; nIdx < nDispStep ; nIdx++ ) {
  				
  				int nDispChips = Score % 10;
	        	if (nIdx > 0 && Score <= 0) {
	            	break;
	        	}
	        	Score /= 10;
	        
	        	float Dx = Bx - (nIdx*num_dispstep);
	        	float Dy = By;
  				

                
                GameUtyOpenGL.BindTexture( gl, 29+nDispChips );  // number sprite
                
                gl.glPushMatrix();
                
                gl.glTranslatef( Dx, Dy, 0);
                gl.glRotatef(0, 0, 0, 1 );
                
                gl.glScalef( num_width, num_height, 1.0f );
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
         
                gl.glPopMatrix();
  			}
  		}

  	}
  	
  	
  	/**
  	 * Same layout as the score, one row lower at y 7.8, with the jewel icon at 80 percent size to
  	 * the right of the digits.
  	 */
  	private void DrawPlayJewel( GL10 gl ){
  		
  		int Score = Global.m_Game.m_DataPlayer.m_nGetJewelCount;
  		
  		int	 nDispStep        = 8;
  		
  		float num_width   = 0.4f;
  		float num_height  = 0.4f;
  		float num_dispstep = 0.55f;
  		
  		float Bx = 1.7f+ (num_dispstep*nDispStep)/2.0f;
  		float By = 7.8f;
  		 
  		//  standard image of crystal drawing
  		{
  			gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleVertexBuffer() );
  			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleTextureBuffer());
  			
  			
  			// text
  			{
  				float Dx = Bx+ 1.1f*num_dispstep;
                float Dy = By;
                GameUtyOpenGL.BindTexture( gl, 51 );
            
                gl.glPushMatrix();
                
                gl.glTranslatef( Dx, Dy, 0);
                gl.glRotatef(0, 0, 0, 1 );
                
                gl.glScalef( num_width*0.8f, num_height*0.8f, 1.0f );
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
                
                gl.glPopMatrix();
  			}
  			
  			
  			
  			for (int nIdx  = 0; nIdx < nDispStep ; nIdx++ ) {
  				
  				int nDispChips = Score % 10;
	        	if (nIdx > 0 && Score <= 0) {
	            	break;
	        	}
	        	Score /= 10;
	        
	        	float Dx = Bx - (nIdx*num_dispstep);
	        	float Dy = By;
  				

                
                // Digits share textures 40 to 49 with the wave number.
                GameUtyOpenGL.BindTexture( gl, 40+nDispChips );  // number sprite
                
                gl.glPushMatrix();
                
                gl.glTranslatef( Dx, Dy, 0);
                gl.glRotatef(0, 0, 0, 1 );
                
                gl.glScalef( num_width, num_height, 1.0f );
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
                
                gl.glPopMatrix();
  			}
  		}

  	}
  	
  	
  	
  	/**
  	 * Draws the bonus row at y 7.1 and draws nothing at all while the displayed bonus is 0.
  	 */
  	private void DrawBonusScore( GL10 gl ){
  		
  		Global.m_Game.m_DataPlayer.UpdateBonusScore();// update the value to display
  		
  		
  		int Score = Global.m_Game.m_DataPlayer.m_nDispBonusScore;
  		if( Score == 0 ){
  			return;
  		}
  		int	 nDispStep        = 8;
  		
  		float num_width   = 0.4f;
  		float num_height  = 0.4f;
  		float num_dispstep = 0.55f;
  		
  		float Bx = 1.7f+ (num_dispstep*nDispStep)/2.0f;
  		float By = 7.1f;
  		
  		// draw the numbers
  		{
  			gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleVertexBuffer() );
  			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleTextureBuffer());
  			
  			// Counts the digits drawn so the X icon can go one step left of the highest digit.
  			int nDispCount = 0;
  			for (int nIdx  = 0; nIdx < nDispStep ; nIdx++ ) {
  				
  				int nDispChips = Score % 10;
	        	if (nIdx > 0 && Score <= 0) {
	            	break;
	        	}
	        	Score /= 10;
	        
	        	float Dx = Bx - (nIdx*num_dispstep);
	        	float Dy = By;
  				

                
                GameUtyOpenGL.BindTexture( gl, 16+nDispChips );  // icon of number image  
                
                gl.glPushMatrix();
                
                gl.glTranslatef( Dx, Dy, 0);
                gl.glRotatef(0, 0, 0, 1 );
                
                gl.glScalef( num_width, num_height, 1.0f );
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
                
                gl.glPopMatrix();
                
                nDispCount++;  
  			}
  			
  			// For a bonus of 25 the digits sit at 3.9 and 3.35, so nDispCount is 2 and the X icon
  			// lands at 2.8.
  			float Dx = Bx - (nDispCount*num_dispstep);
        	float Dy = By;
  			
			
            
            GameUtyOpenGL.BindTexture( gl, 27 );  // X icon
            
            gl.glPushMatrix();
            
            gl.glTranslatef( Dx, Dy, 0);
            gl.glRotatef(0, 0, 0, 1 );
            
            gl.glScalef( num_width, num_height, 1.0f );
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
            
            gl.glPopMatrix();
  		}

  	} 
 
}
