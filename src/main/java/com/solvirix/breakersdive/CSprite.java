/*
 * A sprite placed by its center that draws either through a Canvas with a bitmap drawable or
 * through OpenGL ES with a numbered texture. It carries a list of chained child sprites positioned
 * relative to it: Draw(Canvas) passes its screen center as their base, Draw(GL10) draws them
 * inside its matrix, and IsHit_ChainCheck shifts the point into its coordinates. With camera
 * linking on, the GLUty camera position is added when drawing and subtracted when hit testing.
 * RealtimeJob advances the animation and then each child.
 */
package com.solvirix.breakersdive;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.OpenGL.GLVector;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

// スプライト専用クラス
public class CSprite extends CSpriteBase
{
  /**
   * The sprite's center. The draw code puts the left edge at m_Sx minus half the scaled width. For
   * a chained child this is an offset from its parent.
   */
  float m_Sx,m_Sy;                   // スプライトの位置
  /**
   * Sprites drawn, hit-tested and updated together with this one.
   */
  public ArrayList<CSprite> m_nSpriteChain;   // スプライトが利用する別スプライト

  float	 m_Width;					 // 幅
  float	 m_Height;					 // 高さ
  
  float  m_Sz;
  /**
   * -1 means no texture, and IsHit then treats width and height as full sizes.
   */
  int	 m_nTexNo;					 // キャラチップ
  int	 m_nItemNo;					 // どの種類のスプライトか

  /**
   * Draw(Canvas) requires this to be set.
   */
  BitmapDrawable m_Image = null;			// Canvas描画用の画像
  
  // DrawRect利用用
  private Rect            m_rcDraw_temp = new Rect();     // 作業用
  /**
   * When null, Draw(Canvas) draws the whole drawable. Otherwise it picks the region of the bitmap
   * that is copied into the destination rectangle.
   */
  protected Rect          m_rcDraw_src = null;

  boolean		 m_bCameraLink = false;          // カメラ座標と連動するかどうか
  boolean	 	 m_bEnable;			// 生きているかどうか
  boolean		 m_bHitTarget;		// 当たり判定の対象かどうか
  boolean	     m_bDelete;
  boolean        m_bDeleteAnimeStop;
  float	     m_Angle;				// 角度
  float      m_Scale;               //  拡大率
  CSpriteAnimation m_Animation = new CSpriteAnimation(this);	                  // アニメーション用オブジェクト
  
  public void	SetCameraLink( boolean bFlag )
  {
    m_bCameraLink = bFlag;
  }
  
  public void SetImage( BitmapDrawable image )
  {
    m_Image = image;
  }
  
  public int GetTexNo()
  {
    return m_nTexNo;
  }
  
  /**
   * This sprite type keeps no chip number: the getter returns 0 and the setter ignores its
   * argument.
   */
  @Override
  public int GetChipNo()
  {
	  return 0;
  }

  @Override
  public void SetChipNo(int nNo)
  {
	  
  }
  
  public void	 AddChainSprite(CSprite pChainSprite)
  {
    // Does nothing if the public list has been set to null.
    if(m_nSpriteChain != null)
    {
      m_nSpriteChain.add(pChainSprite);
    }
  }
  void	 SetItemNo(int no){ m_nItemNo = no; }
  int		 GetItemNo(){ return m_nItemNo; }
  void	 SetEnable(boolean bFlag){ m_bEnable = bFlag; }
  boolean IsEnable(){ return m_bEnable; }
  void	 SetHitTarget(boolean bFlag){ m_bHitTarget = bFlag; }
  boolean IsHitTarget(){ return m_bHitTarget; }
  void	 SetDelete(){ m_bDelete = true; }
  void   SetDeleteAnimeStop(){ m_bDeleteAnimeStop = true; }

  public CSprite()
  { 
      m_bCameraLink = false;
	  m_Sx = 0;
	  m_Sy = 0;
	  m_nItemNo=-1;			// どの種類のスプライトか
	  // Stays -1, and so selects the full-size hit test, until SetTexNo or the texture Setup
	  // overload sets a texture.
	  m_nTexNo=-1;			// キャラチップ
	  m_Image = null;
	  m_bEnable = true;
	  m_bHitTarget = true;
	  m_Angle = 0;					// 角度
	  m_Scale = 1;
	  m_bDelete = false;
	  m_bDeleteAnimeStop = false;
	  m_nSpriteChain = new ArrayList<CSprite>();
      m_rcDraw_src = null;
  }
  
  public void	 SetPos(float sx,float sy){ m_Sx=sx; m_Sy=sy; }
  public void	 SetSize(float nWidth,float nHeight){ m_Width=nWidth; m_Height=nHeight; }
  public void	 SetTexNo(int no){ m_nTexNo = no; }
  public void	 SetAngle(float angle){ m_Angle = angle; }
  public void	 SetScale(float scale)
  { 
    // Negative scales are clamped to 0, which draws an empty rectangle.
    if(scale<0){scale=0;}
    m_Scale = scale; 
  }
  
  public void Setup(float sx,float sy,float nWidth,float nHeight, int  nTexNo )
  {
    SetPos(sx,sy);
    SetSize(nWidth,nHeight);
    SetAngle(0.0f);
    SetTexNo(nTexNo);
  }

  public void Setup(float sx,float sy,float nWidth,float nHeight, BitmapDrawable image )
  {
    SetPos(sx,sy);
    SetSize(nWidth,nHeight);
    SetAngle(0.0f);
    // m_nTexNo is left as it was, so a sprite built this way keeps the full-size hit test unless a
    // texture number was set.
    m_Image = image;
  }
  
  public void ImageUpdate(BitmapDrawable image)
  {
    m_Image = image;
  }
  

  // 自分と連結しているスプライトのヒット判定を行う
  public CSprite  IsHit_ChainCheck(float src_sx,float src_sy)
  {
     // Returns this sprite if the point hits it. Otherwise it returns the first child in list
     // order that is hit, or null. Only direct children are tested, not their own chains.
     if(IsHit(src_sx,src_sy)==false)
	 {
	   if(m_nSpriteChain != null)
	   {
	     // Child coordinates are relative to this sprite's drawn position, camera offset included.
	     GLVector	vct_cam = m_bCameraLink ? GLUty.GetCameraPos() : new GLVector();
	     int	  nCount = m_nSpriteChain.size();
		 for(int nIdx=0;nIdx<nCount;nIdx++)
		 {
		   CSprite pSprite  = m_nSpriteChain.get(nIdx);
		   if(pSprite != null)
		   {
		     // Example: with the parent at (100, 50), point (130, 60) and no camera link, the
		     // child is tested at (30, 10).
		     if(pSprite.IsHit(src_sx - m_Sx - vct_cam.x, src_sy - m_Sy - vct_cam.y)==true)
		     {
		       return pSprite;
		     }
		   }
		 }
	   }
	   return null;
	 }
	return this;
  }

  public boolean    IsHit(float src_sx,float src_sy)
  {
     // Honors the hit-target flag by default. Pass false to check only the enabled flag and the
     // bounds.
     return IsHit(src_sx,src_sy,true);
  }
  
  public boolean   IsHit(float src_sx,float src_sy,boolean bHitTargetCheck)
  {
    if(IsEnable()== false ){ return false; }
	if((bHitTargetCheck == true) && (IsHitTarget()==false )){ return false; }
	if( m_bCameraLink == true )
	{
		// Subtracting the camera offset turns a screen point into sprite coordinates, undoing the
		// addition made in Draw.
		GLVector	vct_cam = GLUty.GetCameraPos();
		src_sx -= vct_cam.x;
		src_sy -= vct_cam.y;
	}
	if(m_nTexNo != -1)
	{
	  // テクスチャ指定時は幅・高さを中心からの距離として判定
	  if(src_sx < m_Sx-m_Width){ return false; }
	  if(src_sx > m_Sx+m_Width){ return false; }
	  if(src_sy < m_Sy-m_Height){ return false; }
	  if(src_sy > m_Sy+m_Height){ return false; }
	  return true;
	}
    // Without a texture, width and height are full sizes. With m_Sx 100 and m_Width 20, x from 90
    // to 110 hits, while the texture branch above accepts 80 to 120.
    if(src_sx < m_Sx-m_Width/2){ return false; }
	if(src_sx > m_Sx+m_Width/2){ return false; }
	if(src_sy < m_Sy-m_Height/2){ return false; }
	if(src_sy > m_Sy+m_Height/2){ return false; }
	return true;
  }
  
  public void Draw(Canvas canvas)
  { 
    // Draws at the sprite's own position with no parent offset.
    Draw(canvas,0,0);
  }
  
  // Canvas描画
  public void Draw(Canvas canvas,float bx, float by)
  {
    int	  nCount;
	CSprite pSprite;
    if(IsEnable()==false){return;}

	// Scale affects drawing only, since IsHit uses the unscaled sizes.
	float	w = m_Width * m_Scale;
	float h = m_Height * m_Scale;
    
	// bx and by carry the parent's screen center for a chained child, and are 0 for a top-level
	// sprite.
	float	sx = bx + m_Sx;
	float sy = by + m_Sy;
	 
	if( m_bCameraLink == true )
	{
		GLVector	vct_cam = GLUty.GetCameraPos();
		sx += vct_cam.x;
		sy += vct_cam.y;
	}
	
    {
      // Example: center (100, 80) with w 40 and h 20 gives left 80, top 70, right 120 and bottom
      // 90.
      m_rcDraw_temp.left   = (int)( sx - w / 2 );
      m_rcDraw_temp.top  = (int)( sy - h / 2 );
      m_rcDraw_temp.bottom = (int)( m_rcDraw_temp.top + h );
      m_rcDraw_temp.right  = (int)( m_rcDraw_temp.left + w );
      
      // Imageで描画
      if(m_rcDraw_src == null)
      {
        m_Image.setBounds(m_rcDraw_temp);
        m_Image.draw(canvas);
      }
      else  
      {
		  // Bitmapで描画
          canvas.drawBitmap(m_Image.getBitmap() , m_rcDraw_src, m_rcDraw_temp, null);  		
      }

	  // チェインのスプライト描画
	  nCount = m_nSpriteChain.size();
	  for(int nIdx=0;nIdx<nCount;nIdx++)
	  {
	    pSprite  = m_nSpriteChain.get(nIdx);
	    // Children get this sprite's unscaled center as their base, so their offsets are not
	    // multiplied by this sprite's scale.
	    pSprite.Draw(canvas,sx,sy);
	  }
    }
  }
  
//　左右逆用処理
@Override
public FloatBuffer TexBuffer_Get()
{
// Draw(GL10) reads its texture coordinates from here, so a subclass can override this to supply
// different ones.
return GameUtyOpenGL.getBoxTriangleTextureBuffer();
}
  
  public void Draw(GL10 gl) 
  {
	int	  nCount;
	CSprite pSprite;
    // The push here and the pop at the end keep this sprite's transforms, and those of the
    // children drawn in between, from leaking into later drawing.
    gl.glPushMatrix();
	

    // 頂点バッファを設定する
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleVertexBuffer());
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TexBuffer_Get());

    // テクスチャ
  	GameUtyOpenGL.BindTexture( gl, m_nTexNo );
		  
    // No parent base is passed here, unlike in Draw(Canvas), because children inherit the parent's
    // transform from the matrix stack.
    float	sx = m_Sx;
    float sy = m_Sy;
	if( m_bCameraLink == true )
	{
		GLVector	vct_cam = GLUty.GetCameraPos();
		sx += vct_cam.x;
		sy += vct_cam.y;
	}
    // 位置調整
	gl.glTranslatef(sx,sy,0);
	// 回転
	gl.glRotatef(m_Angle,0,0,1);
	// 拡大率
    gl.glScalef( m_Width * m_Scale ,m_Height * m_Scale ,1);		
	
	// 描画
	gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
	
	// チェインのスプライト描画
	  nCount = m_nSpriteChain.size();
	  // Children are drawn before the pop, so their translate, rotate and scale build on this
	  // sprite's. A child's position is therefore in units of this sprite's scaled width and
	  // height, and the child rotates with it.
	  for(int nIdx=0;nIdx<nCount;nIdx++)
	  {
	    pSprite  = m_nSpriteChain.get(nIdx);
	    pSprite.Draw(gl);		
	  }	
	  
	gl.glPopMatrix();
  }	

  // アニメーションとチェインのスプライトを更新する
  public void RealtimeJob(long StepTime)
  {
    int	  nCount;
	CSprite pSprite;
      // Each child then gets the same step time and updates its own chain in turn.
      m_Animation.RealtimeJob(StepTime);
      
	  // チェインのスプライト更新
	  nCount = m_nSpriteChain.size();
	  for(int nIdx=0;nIdx<nCount;nIdx++)
	  {
	    pSprite  = m_nSpriteChain.get(nIdx);
	    pSprite.RealtimeJob(StepTime);		
	  }
  }
  
}
