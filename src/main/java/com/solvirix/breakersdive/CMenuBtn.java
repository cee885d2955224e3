/*
 * A rectangular menu button with a label, an integer payload and enabled and selected flags.
 * SetBtn places it by its top-left corner and size. IsHit tests a touch point against the
 * rectangle. Draw fills a rounded rectangle whose color reflects the enabled and selected state,
 * then centers the label inside it.
 */
package com.solvirix.breakersdive;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

public class CMenuBtn
{
  public String	m_strText = "";        // 表示文字
  public RectF	m_Rect = new RectF(0,0,0,0);       // ボタンサイズ
  public int  	m_nData;                           // 任意データ
  public boolean	m_bEnable = true;				  // ボタン無効か有効か
  public boolean    m_bSelect = false;            // 選択状態か
  
  public boolean IsHit(int nSx, int nSy)
  {
    // Edges count as hits. With left 10 and width 100, x values of 10 and 110 hit, but 111 does
    // not.
    if( nSx < m_Rect.left ){ return false; }
    if( m_Rect.right < nSx ){ return false; }
    if( nSy < m_Rect.top ){ return false; }
	if( m_Rect.bottom < nSy ){ return false; }
	return true;
  }
  
  public void	SetBtn( String str, int nSx, int nSy,int nWidth,int nHeight, int nData )
  {
	m_strText = str;
    m_Rect.set(nSx,nSy,nSx+nWidth,nSy+nHeight);
	m_nData = nData;
	// Setting a button again also re-enables it, so call SetEnable(false) after SetBtn.
	m_bEnable = true;
  }

  public void	SetEnable( boolean bFlag )
  {
	m_bEnable = bFlag;
  }
  
  public void	SetSelect( boolean bFlag )
  {
    m_bSelect = bFlag;
  }

  
  public boolean	IsEnable()
  {
    return m_bEnable;
  }

  void	UpdateRect(int nSx,int nSy,int nWidth,int nHeight)
  {
    m_Rect.set(nSx,nSy,nSx+nWidth,nSy+nHeight);
  }
  
  public void Draw(Canvas canvas)
  {
    // ボタン枠表示
    Paint mainPaint = new Paint();
	mainPaint.setStyle(Paint.Style.STROKE);
	if( m_bEnable == true )
	{
	  if(m_bSelect == true )
	  {
	    mainPaint.setARGB(255,207,164,117);
	  }
      else
	  {
	    mainPaint.setARGB(255,107,61,2);
	  }
	}
	else
	{
	  mainPaint.setARGB(255,128,128,128);
	}
	mainPaint.setStyle(Paint.Style.FILL);
	canvas.drawRoundRect(m_Rect, 10.0f, 10.0f, mainPaint);
	
	// 文字表示
    Paint  TextPaint = new Paint();
   	// The text size is a fixed 28 pixels regardless of the rectangle size.
   	TextPaint.setTextSize(28);
    TextPaint.setTypeface(Typeface.MONOSPACE);
	if( m_bEnable == true )
	{
      TextPaint.setARGB(255, 255,255,255);
	}
	else
	{
      TextPaint.setARGB(255, 192,192,192);
	}
	TextPaint.setAntiAlias(true);
    Paint.FontMetrics fontMetrics = TextPaint.getFontMetrics();
    float	fWidth = TextPaint.measureText(m_strText);
    float	fDx =  m_Rect.centerX() - (fWidth / 2);   // 中央寄せのＸ位置
    // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline down to
    // center the glyphs. With ascent -26 and descent 7, the baseline sits 9.5 below the
    // rectangle's center.
    float	fDY = m_Rect.centerY() - ((fontMetrics.ascent + fontMetrics.descent) / 2);
    canvas.drawText(m_strText, fDx, fDY, TextPaint);		
    
  }
}
