/*
 * Shop list row that paints its own content over a TextView: a grey rounded frame, a square icon
 * half the row height on the left, and four coloured text lines to its right taken from
 * ShopItemData. Setup must be called before the first draw, because onDraw reads both the data and
 * the icon that Setup loads.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

public class ViewListItem_Shop extends TextView {

	ShopItemData m_Data;							// アイテムデータ
	BitmapDrawable m_Image;	// 画像

	/**
	 * Plain holder for one shop entry; the constructor fills empty strings, level 1 and zero cost.
	 */
	public static class ShopItemData implements Cloneable {

		public int    m_nTexID;			// 画像ID

		public String m_strName;		// アイテム名称
		public String m_strInfo;		// 情報
		public int    m_nNowLv;			// 現在のレベル
		public String m_nNowLv_Info;	// 現在のレベルの情報
		public int    m_nUpgradeCost;	// アップグレードコスト

		public ShopItemData() {
			m_nTexID = 0;
			m_strName = "";
			m_strInfo = "";
			m_nNowLv = 1;
			m_nNowLv_Info = "";
			m_nUpgradeCost = 0;
		}

	}

	public ViewListItem_Shop( Context context ) {
		super( context );
	}
    
    public void Setup( ShopItemData data )	{
    	m_Data = data;
    	// m_nTexID must be a valid drawable id; the result is cast to BitmapDrawable.
    	m_Image = (BitmapDrawable) Global.m_Game.m_MainActivity.getResources().getDrawable( m_Data.m_nTexID );
    }
	
    @Override
	protected void onDraw( Canvas canvas )
	{
    	super.onDraw( canvas );
    	
    	Paint WakuPaint;
    	int nDx, nDy;
    	int nIconHeight;
    	int nIconX, nIconY;
    	
    	// 枠の表示
    	WakuPaint = new Paint();
    	WakuPaint.setStyle(Paint.Style.STROKE);
    	WakuPaint.setARGB( 255, 128, 128, 128 );
    	// Inset by one pixel so the stroke stays inside the view's bounds, with a corner radius of
    	// 8.
    	canvas.drawRoundRect( new RectF( 0, 0, getWidth() - 1, getHeight() - 1 ), 8, 8, WakuPaint );

    	nIconHeight = getHeight() / 2;
    	nIconX = 2;
    	// Centres the icon vertically: for a 100-pixel row the side is 50 and the top is 25,
    	// giving bounds 2,25 to 52,75.
    	nIconY = (getHeight() - nIconHeight) / 2;
		m_Image.setBounds(    nIconX,					// 表示する横方向の開始位置
				nIconY,					// 表示する縦方向の開始位置
				nIconX + nIconHeight,	// 表示する横方向の終了位置(この終了位置になるように開始位置からスケーリングされる)
				nIconY + nIconHeight);	// 表示する縦方向の終了位置(この終了位置になるように開始位置からスケーリングされる)
		m_Image.draw(canvas);
		
		// アイテム名称
		nDx = nIconHeight + 4;
		nDy = 2;
    	Paint TextPaint = new Paint();
    	TextPaint.setTextSize( getTextSize() );
    	TextPaint.setAntiAlias( true  );
		Paint.FontMetrics fontMetrics = TextPaint.getFontMetrics();
		int nCharWidth = (int)(TextPaint.measureText( "A" ) );
		// Line height is measured once at the full text size and reused for the smaller lines
		// below, so each baseline sits one full-size line below the last.
		int nCharHeight = (int)(Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent));
		nDy += nCharHeight;
    	TextPaint.setARGB( 255, 255, 255, 0 );
    	canvas.drawText( m_Data.m_strName, nDx, nDy, TextPaint );
    	
		// アイテムの情報
		nDy += nCharHeight;
    	// getTextSize is in pixels, so the detail lines are two pixels smaller than the name.
    	TextPaint.setTextSize( getTextSize() - 2 );
    	TextPaint.setARGB( 255, 255, 255, 255 );
    	canvas.drawText( m_Data.m_strInfo, nDx, nDy, TextPaint );

    	// アイテムレベル情報
		nDy += nCharHeight;
    	TextPaint.setTextSize( getTextSize() - 2 );
    	TextPaint.setARGB( 255, 255, 164, 164 );
    	canvas.drawText( "LV " + m_Data.m_nNowLv + " : Upgrade " + m_Data.m_nUpgradeCost + " Stars.", nDx, nDy, TextPaint );		
		
    	// アイテムレベル情報 選択中のもの
		nDy += nCharHeight;
    	TextPaint.setTextSize( getTextSize() - 2 );
    	TextPaint.setARGB( 255, 192, 255, 192 );
    	canvas.drawText( m_Data.m_nNowLv_Info, nDx, nDy, TextPaint );		

	}

}
