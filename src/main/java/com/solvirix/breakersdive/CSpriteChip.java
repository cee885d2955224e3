/*
 * Maps a chip number to one cell of a texture split into an even grid, keeping a pixel source
 * rectangle for bitmap drawing and a buffer of UV pairs for OpenGL; SetChipStep sets the grid,
 * SetChipNo picks the cell and rebuilds both, and TexBuffer_Get builds the buffer on first use.
 */
package com.solvirix.breakersdive;

import android.graphics.Rect;

import java.nio.FloatBuffer;

//---------------------------------------------------------------------
// スプライト（テクスチャーが分割形式のスプライト）
//---------------------------------------------------------------------

public class CSpriteChip extends CSprite
{
	protected int	m_TexChipNo;	// ｷｬﾗｸﾃｰﾌﾞﾙを分割して使うときのﾁｯﾌﾟNo
	
	protected int	m_TexChipMaxStepX;	// ﾁｯﾌﾟX軸Max
	protected int	m_TexChipMaxStepY;	// ﾁｯﾌﾟY軸Max
	
	private FloatBuffer	m_TextureBuffer;// OpenGLデータ

	//------------------------------
	//	初期値設定
	//------------------------------
	public CSpriteChip()
	{
		// Because -1 is the starting number, the first SetChipNo call with any other number goes
		// through.
		m_TexChipNo = -1;
		m_TexChipMaxStepX = 1;
		m_TexChipMaxStepY = 1;
		m_TextureBuffer = null;
	}

	public void SetChipStep( int nStepX, int nStepY )
	{
		m_TexChipMaxStepX = nStepX;	// ﾁｯﾌﾟX軸Max
		m_TexChipMaxStepY = nStepY;	// ﾁｯﾌﾟY軸Max
	}

	//------------------------------
	//	画像No変更
	//------------------------------
	public void SetChipNo( int nChipNo )
	{
		// An unchanged number skips all rebuilding, so a new grid from SetChipStep takes effect
		// only on a different chip number or a direct TexBuffer_Create call.
		if ( nChipNo == m_TexChipNo )	return;	// 同じNo
		m_TexChipNo = nChipNo;

		if ( m_Image != null && m_TexChipMaxStepX > 0 && m_TexChipMaxStepY > 0 )
		{
			m_rcDraw_src = new Rect();
			final int nImgChipW = m_Image.getBitmap().getWidth() / m_TexChipMaxStepX;		// 1チップ分画像サイズW
			final int nImgChipH = m_Image.getBitmap().getHeight() / m_TexChipMaxStepY;	// 1チップ分画像サイズH
			// Chips run row by row, so column is number % stepX and row is number / stepX: chip 5
			// in a 4x2 grid on a 256x128 bitmap gives the rectangle 64,64 to 128,128.
			m_rcDraw_src.left = (m_TexChipNo % m_TexChipMaxStepX) * nImgChipW;	// ﾁｯﾌﾟNoから転送元を計算
			m_rcDraw_src.top = (m_TexChipNo / m_TexChipMaxStepX) * nImgChipH;
			m_rcDraw_src.right = m_rcDraw_src.left + nImgChipW;
			m_rcDraw_src.bottom = m_rcDraw_src.top + nImgChipH;
		}
		
		TexBuffer_Create();
	}
	public int GetChipNo()
	{
		return m_TexChipNo;
	}
	public int GetChipNoMax()
	{
		return m_TexChipMaxStepX * m_TexChipMaxStepY - 1;
	}
	
	//------------------------------
	//	テクスチャーバッファ作成
	//------------------------------
	public void TexBuffer_Create()
	{
		// ﾁｯﾌﾟNoからUV位置を算出
		float ChipSizeX = 1.0f / m_TexChipMaxStepX;
		// Same column and row as the source rectangle but in 0..1 units: chip 5 of 4x2 gives sx
		// 0.25, ex 0.5, sy 0.5, ey 1.0.
		float sx = ChipSizeX * (m_TexChipNo % m_TexChipMaxStepX);
		float ex = sx + ChipSizeX;
		float ChipSizeY = 1.0f / m_TexChipMaxStepY;
		float sy = ChipSizeY * (m_TexChipNo / m_TexChipMaxStepX);
		float ey = sy + ChipSizeY;

		if ( m_TextureBuffer != null ) m_TextureBuffer.clear();
		m_TextureBuffer = GameUtyOpenGL.allocateFloatBuffer(48);
		// Six pairs make two triangles covering the cell.
		GameUtyOpenGL.addCoord2f( m_TextureBuffer, sx, ey );
		GameUtyOpenGL.addCoord2f( m_TextureBuffer, sx, sy );
		GameUtyOpenGL.addCoord2f( m_TextureBuffer, ex, ey );
		GameUtyOpenGL.addCoord2f( m_TextureBuffer, ex, ey );
		GameUtyOpenGL.addCoord2f( m_TextureBuffer, ex, sy );
		GameUtyOpenGL.addCoord2f( m_TextureBuffer, sx, sy );
		// Rewinds so the reader starts from the first pair.
		m_TextureBuffer.position(0);
	}
	public FloatBuffer TexBuffer_Get()
	{
		if ( m_TextureBuffer == null ) TexBuffer_Create();
		return m_TextureBuffer;
	}
}
