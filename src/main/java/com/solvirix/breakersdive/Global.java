/*
 * Holds static constants and shared state for the whole game: build flags, menu and scene IDs,
 * body-type numbers, Box2D collision categories and masks, sound slot numbers, and the single Game
 * that other classes reach through m_Game. It also provides a spin-wait lock flag and a logging
 * helper that is active only when DEBUG is true.
 */
package com.solvirix.breakersdive;

public class Global {
	public static final boolean TYPE_TRIAL	 		= false;					// トライアル版フラグ true:trial
	public static final boolean USE_ADS				= true;
	public static final boolean DEBUG               = false;
	static final int			MENU_BACK 			= -999;						// メニューID:戻る / メイン画面に戻る
	static final int			MENU_PLAY 			= -998;						// メニューID:ゲームスタート
	
	static final int			SCENE_PLAY			= 0;						// シーン:ゲーム画面
	static final int			SCENE_SCORE			= 1;						// シーン:スコア画面

	static final int			SCENE_STAGE_SELECT	= 10;						// シーン:ステージ選択
	static final int			SCENE_MODE_SELECT	= 11;						// シーン:モード選択
	static final int			SCENE_SETTINGS		= 12;						// シーン:設定
	static final int			SCENE_SHOP			= 13;						// シーン:ショップ

	static final int			BTYPE_BACK			= -1;						// 背景
	static final int			BTYPE_GROUND		= 0;
	static final int			BTYPE_MY_BALL		= 1;
	static final int			BTYPE_PLAYER_BAR	= 7;
	
	/**
	 * Object and enemy body types take the ranges 2000 to 2100 and 3000 to 3064, apart from the
	 * small fixed types above.
	 */
	static final int			BTYPE_OBJECT_TOP	= 2000;
	static final int			BTYPE_OBJECT_MAX	= 2100;
	static final int			BTYPE_ENEMY_TOP		= 3000;
	static final int			BTYPE_ENEMY_MAX		= 3064;
	
	// マーケット種類
	static final int 			MARKET_GOOGLE		= 0;
	static final int 			MARKET_AMAZON		= 1;
	public static final int 	MARKET_TYPE			= MARKET_GOOGLE;
	
	/**
	 * Categories are single bits (1, 2, 4, 8, 16), so they can be combined, and a mask lists the
	 * categories a body may collide with.
	 */
	static final int 			BOX2D_CTG_NON		= 0;
	static final int			BOX2D_CTG_DEFAULT	= 1;
	static final int			BOX2D_CTG_PLAYER_BAR= 2;
	static final int			BOX2D_CTG_ENEMY		= 4;
	static final int			BOX2D_CTG_BALL		= 8;
	static final int			BOX2D_CTG_OBJECT	= 16;
	/**
	 * 65535 sets all sixteen low bits, so a ball mask built from it matches every category.
	 */
	static final int			BOX2D_CTG_ALL		= 65535;

	static final int			BOX2D_MASK_ENEMY	= BOX2D_CTG_BALL;						// 敵 ＝＝ 衝突属性
	static final int			BOX2D_MASK_ENEMY_NONCONTACT
													= BOX2D_CTG_OBJECT;	// 敵　＝＝　接触ナシ
	static final int			BOX2D_MASK_BALL		= BOX2D_CTG_ALL;						// 玉 ＝＝ 衝突属性
	static final int			BOX2D_MASK_PLAYER_BAR
													= BOX2D_CTG_BALL;				// BAR ＝＝ 衝突属性
	static final int			BOX2D_MASK_MOVEBOX	= BOX2D_CTG_BALL;
	static final int			BOX2D_MASK_STAGE_OBJ= BOX2D_CTG_BALL;				// ステージ障害物
	/**
	 * The bits are distinct, so the sum equals an OR: 1 + 8 + 4 = 13, meaning default, ball and
	 * enemy bodies.
	 */
	static final int			BOX2D_MASK_OBJ_STONE= BOX2D_CTG_DEFAULT+BOX2D_CTG_BALL+BOX2D_CTG_ENEMY;
	
	static final int			SNDID_SE_FLIP		= 0;							// サウンド:フリップ
	static final int			SNDID_SE_ENEMY_HIT	= 1;						// サウンド:ダメージヒット(敵)
	static final int			SNDID_SE_ENEMY_DOWN	= 2;						// サウンド:敵ダウン
	static final int			SNDID_SE_THROW		= 3;						// サウンド:投げ
	static final int			SNDID_SE_START		= 4;						// サウンド:スタート
	static final int			SNDID_SE_MISS		= 5;						// サウンド:ミス
	static final int			SNDID_SE_CHANGE		= 6;						// サウンド:切り替え
	static final int			SNDID_SE_SLIDE		= 7;						// サウンド:スライド
	
	static final int			SNDID_SE_POWUP		= 8;							// サウンド:パワーアップ
	static final int			SNDID_SE_GETBOX		= 9;							// サウンド:BOXゲット
	static final int			SNDID_SE_RING_HIT	= 10;							// サウンド
	static final int			SNDID_SE_NEXT_WAVE	= 11;							// サウンド
	static final int			SNDID_SE_AWARD_01	= 12;							// サウンド
	static final int			SNDID_SE_AWARD_02	= 13;							// サウンド
	static final int			SNDID_SE_BOUND_01	= 14;							// サウンド
	static final int			SNDID_BGM_PLAY_00	= 15;							// サウンド
	
	/**
	 * Sizes the sound player table, so every SNDID must be below 16.
	 */
	static final int			SND_MAX				= 16;							// サウンド数

	// Game
	public static Game			m_Game;

	
	/**
	 * Volatile so that a thread spinning in WaitLock sees another thread's Lock(false).
	 */
	static volatile boolean	m_bLock = false;

	static void	Lock( boolean bLock )
	{
		m_bLock = bLock;
	}

	/**
	 * Spins on the calling thread until m_bLock is false; it is synchronized, so a second waiter
	 * blocks on the class monitor instead of spinning too.
	 */
	static synchronized void WaitLock()
	{
		while( m_bLock );
	}
	
	/**
	 * Writes to the debug log only when DEBUG is true; with DEBUG false every call does nothing.
	 */
	public static void TRACE( String string, String fmt )
	{
		if( DEBUG )
		{
			android.util.Log.d( string, fmt );
		}
	}
}
