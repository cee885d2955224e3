/*
 * Base for every game screen: constructing a subclass runs InitScene, which clears the shared
 * layout's views, paints its background grey, reinitialises the sprite manager and plays the
 * scene-change sound except on the game's first start. Every accessor reaches the activity,
 * layout, Box2D, player data or sprite manager through Global.m_Game, so the Game must exist
 * before any scene is built. Subclasses supply Setup and the message-box, menu and list-view
 * handlers.
 */
package com.solvirix.breakersdive;

import android.content.Context;
import android.graphics.Color;

import com.solvirix.pz001.box2d.NDKBox2D;

/* ゲームで使用しているView共通のベースclass */
public abstract class GameScene{
	protected Context		m_Context;
	private ViewBase		m_ViewBase = null;
	/**
	 * Stays -1 until a subclass or caller assigns a scene code.
	 */
	public int				m_nSceneCode = -1;
	
	/**
	 * Returns the game's activity from Global.m_Game rather than m_Context.
	 */
	public Context GetContext() 					{	return Global.m_Game.m_MainActivity;	}
	public GameLayoutMgr GetLayoutMgr() 			{	return Global.m_Game.m_LayoutMgr;		}
	public NDKBox2D Box2DControler() 				{	return Global.m_Game.m_Box2D;			}
	public DataPlayer DataPlayer() 					{	return Global.m_Game.m_DataPlayer;		}
	public CSpriteMgr SpriteMgr() 					{	return Global.m_Game.m_SpriteMgr;		}

	public void SetViewBase( ViewBase v ) 			
	{	
		m_ViewBase = v;	
	}
	
	public ViewBase GetViewBase() 					{	return m_ViewBase;	}

	/**
	 *  Constructor
	 */
	public GameScene()
	{
		// 各Viewが共通で使う初期化をする
		InitScene();
	}
	
	/**
	 * Destroys only the attached ViewBase; with none set this does nothing.
	 */
	public void Destroy()
	{
		if( m_ViewBase != null )
		{
			m_ViewBase.Destroy();
		}
	}
	
	void InitScene()
	{					
		Global.TRACE("☆☆☆GameScene.InitScene ", "start");
		// Runs from the base constructor, so it happens before any subclass field initialisers or
		// Setup.
		GetLayoutMgr().CrearViews();
		GetLayoutMgr().m_Layout.setBackgroundColor( Color.rgb(192, 192, 192) );

		SpriteMgr().Init();

		Global.TRACE("☆☆☆GameScene.InitScene ", "end");

		// 初回起動以外はシーン切り替え音を鳴らす
		if( !Global.m_Game.m_bFirstStart )
		{
			Global.m_Game.m_SoundMgr.PlaySE( Global.SNDID_SE_CHANGE );
		}
		// Cleared after the check so only the first scene built skips the change sound.
		Global.m_Game.m_bFirstStart = false;
	}
	
	//------------------------------------------------------------------------------------------------
	// 実装
	//------------------------------------------------------------------------------------------------
	public abstract void Setup();
	public abstract void MessageBoxEvent( int nbutton );
	public abstract void MenuEvent( int nMenuID );
	public abstract void SelectListView( int viewID );
}
