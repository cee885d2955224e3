/*
 * Holds sprites in one list whose order sets drawing order and hit priority. Each frame
 * RealtimeJob updates every sprite, then sweeps out those flagged for deletion or waiting on a
 * finished animation; SetDelete_TexNo and the sprites themselves only set flags, so removal waits
 * for that sweep.
 */
package com.solvirix.breakersdive;

import android.graphics.Canvas;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/*!
 * 各種スプライトを管理する機能集
 */
public class CSpriteMgr
{
	public	ArrayList<CSprite> m_SpriteArray;	// スプライト管理配列

	public CSpriteMgr()
	{
		m_SpriteArray = new ArrayList<CSprite>();
	}

	// 初期化
	public void Init()
	{
		m_SpriteArray.clear();
	}

	// スプライト追加
	public void Add( CSprite sprite )
	{
		m_SpriteArray.add( sprite );
	}

	// スプライト全描画
	public void Draw( Canvas canvas )
	{
		for( int spIdx=0, count=m_SpriteArray.size(); spIdx < count; ++spIdx )
		{
			CSprite sprite = m_SpriteArray.get( spIdx );
			sprite.Draw( canvas );
		}
	}

	//---------------------------------------
	//	全スプライトを描画（OpenGL用）
	//---------------------------------------
	public void Draw( GL10 gl )
	{
		for( int spIdx=0, count=m_SpriteArray.size(); spIdx < count; ++spIdx )
		{
			// The count is taken once, so this guard skips indexes past the end if the list
			// shrinks while drawing.
			if ( spIdx >= m_SpriteArray.size() ) continue;
			CSprite sprite = m_SpriteArray.get( spIdx );
			sprite.Draw( gl );
		}
	}

	// スプライトのリアルタイム更新
	public void RealtimeJob( long StepTime )
	{
		Global.TRACE("☆☆☆SpriteMgr","RealtimeJob IN");
		// Size is re-read each pass, so sprites added during an update are also updated this
		// frame.
		for( int spIdx=0; spIdx < m_SpriteArray.size(); )
		{
			CSprite sprite = m_SpriteArray.get( spIdx );
			sprite.RealtimeJob( StepTime );
			spIdx++;
		}

		// 削除フラグがあるものを削除
		RealtimeJob_Delete();
		
		Global.TRACE("☆☆☆SpriteMgr","RealtimeJob OUT");
	}

	
	// スプライト削除
	void DeleteSprite( CSprite del_sprite )
	{
		// Removes only the first entry that is this exact object.
		for( int spIdx=0; spIdx < m_SpriteArray.size(); ++spIdx )
		{
			CSprite sprite = m_SpriteArray.get( spIdx );
			if ( sprite == del_sprite )
			{
				m_SpriteArray.remove( spIdx );
				break;
			}
		}
	}
	
	// 削除フラグがあるものを削除
	private void RealtimeJob_Delete()
	{
		for( int spIdx=0; spIdx < m_SpriteArray.size(); ++spIdx )
		{
			CSprite sprite = m_SpriteArray.get( spIdx );
			if ( sprite.m_bDelete )	// 削除フラグがあるものを削除
			{
				m_SpriteArray.remove( spIdx );
				// Stepping back makes the next pass check the element that shifted into this slot.
				spIdx--;	// remove()したのでずらす
				continue;	// 削除済みなので次へ
			}
			if ( sprite.m_bDeleteAnimeStop )	// アニメ停止で削除
			{
				if( sprite.m_Animation.IsPlay() == false )	// 再生終了で削除
				{
					m_SpriteArray.remove( spIdx );
					spIdx--;	// remove()したのでずらす
				}
			}
		}

	}

	// マウス範囲判定
	public CSprite GetHitSprite( float sx, float sy )
	{
		return GetHitSprite( sx, sy, null );
	}
	// ↑の派生（一個だけスルーデータ指定可）
	public CSprite GetHitSprite( float sx, float sy, CSprite skip_sprite )
	{
		for( int spIdx=0, count=m_SpriteArray.size(); spIdx < count; ++spIdx )
		{
			CSprite sprite = m_SpriteArray.get( spIdx );
			if ( sprite == null ) continue;
			if ( sprite == skip_sprite ) continue;
			// Returns what the chain check returns, which may differ from the list entry; the
			// first hit in list order wins.
			CSprite sprite_hitchek = sprite.IsHit_ChainCheck( sx, sy );
			if ( sprite_hitchek != null )
				 return sprite_hitchek;
		}
		return null;	// どこにもヒットしなかったらnullを返す
	}

	// 消去フラグ設定
	public void SetDelete_TexNo( int nTexNo )
	{
		for( int spIdx=0, count=m_SpriteArray.size(); spIdx < count; ++spIdx )
		{
			CSprite sprite = m_SpriteArray.get( spIdx );
			if ( sprite.GetTexNo() == nTexNo )
			{
				sprite.SetDelete();
			}
		}
	}

}
