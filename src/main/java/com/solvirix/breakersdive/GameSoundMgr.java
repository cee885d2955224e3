/*
 * Keeps one MediaPlayer per sound number in a table sized by nSoundMax: Load fills a slot from a
 * resource, Play, PlaySE and PlayBGM start slots, and Destroy stops and releases each filled slot.
 * Nothing plays while the player's sound option is off. One slot is remembered as the current BGM
 * so StopBGM can pause and rewind it and PlayNowBGM can restart it from the beginning, as the
 * activity does on pause and resume.
 */
package com.solvirix.breakersdive;

import android.app.Activity;
import android.media.MediaPlayer;

public class GameSoundMgr {

	public Activity 			m_MainActivity;
	private MediaPlayer 		m_MediaPlayer[];				// 再生用ClassTBL
	/**
	 * Slot of the current BGM; -1 means none has been chosen, and StopBGM and PlayNowBGM then do
	 * nothing.
	 */
	private int					m_NowBGMSoundID = -1;
	private int					m_Sound_Max;
	
	public GameSoundMgr( Activity act, int nSoundMax )
	{
		m_MainActivity = act;
		m_Sound_Max	= nSoundMax;
		Init();
	}
	
	// 初期化
	// in effect	:	起動時
	// in  pho		:	なし
	public void Init()
	{
		m_MediaPlayer = new MediaPlayer[m_Sound_Max];
		for( int nIdx=0; nIdx<m_Sound_Max; nIdx++ )
		{
			m_MediaPlayer[nIdx] 	= null;
		}
	}	
	
	// 解放
	// in effect	:	終了時
	// in  pho		:	なし
	public void Destroy()
	{
		for( int nIdx=0; nIdx<m_Sound_Max; nIdx++ )
		{
			if( m_MediaPlayer[nIdx]!=null )
			{
				if( m_MediaPlayer[nIdx].isPlaying() )
				{
					m_MediaPlayer[nIdx].stop();
				}
				m_MediaPlayer[nIdx].release();
				m_MediaPlayer[nIdx] 	= null;		// これしないと次回読み込みでゴミが残る
			}
		}
		m_NowBGMSoundID = -1;
	}

	// ﾛｰﾄﾞ
	// in effect	:	サウンドﾛｰﾄﾞ
	// in  pho		:	nSoundID 	: ｻｳﾝﾄﾞNo
	// 				:	nResID		: ﾘｿｰｽID
	public void Load( int nSoundID, int nResID )
	{
		// Out-of-range sound numbers are ignored and leave the table unchanged.
		if( nSoundID>=0 && nSoundID<m_Sound_Max )
		{
			m_MediaPlayer[nSoundID] = MediaPlayer.create( m_MainActivity, nResID );
		}
	}
	
	
	// 再生
	// in effect	:	サウンド再生
	// in  pho		:	nSoundID 	: ｻｳﾝﾄﾞNo
	// 				:	bLoop		: ループするか true:ループ
	public void Play( int nSoundID, boolean bLoop )
	{
		if( !Global.m_Game.m_DataPlayer.m_Opt_Sound ){ return; }
		
		if( nSoundID>=0 && nSoundID<m_Sound_Max )
		{
			if( m_MediaPlayer[nSoundID]!=null )
			{
				// 再生中ですか
				if( m_MediaPlayer[nSoundID].isPlaying() )
				{
					// A sound that is already playing is rewound and restarted instead of
					// overlapping; its looping flag keeps its earlier setting.
					m_MediaPlayer[nSoundID].pause();	// 再生中
					m_MediaPlayer[nSoundID].seekTo(0);
					m_MediaPlayer[nSoundID].start();
				}
				else
				{
					m_MediaPlayer[nSoundID].setLooping( bLoop );
					m_MediaPlayer[nSoundID].start();
				}
			}
		}
	}
	
	// 再生 BGM
	public void PlayNowBGM()
	{
		StopBGM();
		if( m_NowBGMSoundID != -1 )
		{
			Play( m_NowBGMSoundID, true );
		}
	}
	
	public void PlayBGM( int nSoundID )
	{
		// Switches only when no BGM is remembered or the remembered one is silent; while another
		// BGM is playing a new request is ignored.
		if( m_NowBGMSoundID == -1 || ! m_MediaPlayer[m_NowBGMSoundID].isPlaying() )
		{
			StopBGM();
			m_NowBGMSoundID = nSoundID;
			Play( nSoundID, true );
		}
	}
	
	public void StopBGM()
	{
		// BGM停止
		if( m_NowBGMSoundID != -1 && m_MediaPlayer[m_NowBGMSoundID].isPlaying() )
		{
			m_MediaPlayer[m_NowBGMSoundID].pause();	// 再生中
			m_MediaPlayer[m_NowBGMSoundID].seekTo(0);
		}
	}
	
	// 再生 SE
	public void PlaySE( int nSoundID )
	{
		Play( nSoundID, false );
	}
}
