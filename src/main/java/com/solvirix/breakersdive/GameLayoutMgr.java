/*
 * Makes a vertical LinearLayout the activity's content and stacks views into it from top to
 * bottom. Each AddView adds the view's layout height to a running total. AddView_LastHeight uses
 * that total to give a view the display height still left after reserving space for views added
 * later. ViewBase views are also kept in a list so that CrearViews can call Destroy on each before
 * emptying the layout and resetting the total.
 */
package com.solvirix.breakersdive;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GameLayoutMgr {
	//ラインレイアウトViewの登録
	public int		m_nDisplayWidth;
	public int		m_nDisplayHeight;
	public LinearLayout			m_Layout;
	public Activity				m_MainActivity;
	/**
	 * Sum of the layout heights of the views added since the last CrearViews.
	 */
	public	int 	m_nLayoutViewTotalHeight;

	public int GetDisplayWidth() { return m_nDisplayWidth; }
	public int GetDisplayHeight(){ return m_nDisplayHeight;}

	/**
	 * Only views added through the ViewBase overload are listed here; plain Views are removed but
	 * not destroyed.
	 */
	public ArrayList<ViewBase> m_ViewBaseArray = new ArrayList<ViewBase>();

	//-----------------------------------------------------------------------------
	//コンストラクタ
	//-----------------------------------------------------------------------------
	public GameLayoutMgr(Activity act) {
		//アプリ情報を登録
		m_MainActivity = act;
		//画面タテヨコの登録
		m_nDisplayWidth = m_MainActivity.getWindowManager().getDefaultDisplay().getWidth();
		m_nDisplayHeight = m_MainActivity.getWindowManager().getDefaultDisplay().getHeight();

		m_nLayoutViewTotalHeight = 0;

		//Viewの登録準備
		m_Layout = new LinearLayout(m_MainActivity);
		m_Layout.setOrientation(LinearLayout.VERTICAL);
		//Viewのセットアップ
		m_MainActivity.setContentView(m_Layout);
	}

	//-----------------------------------------------------------------------------
	//ビューの全削除
	//-----------------------------------------------------------------------------
	public void CrearViews(){
		Global.TRACE("☆☆☆GameLayoutMgr.removeAllViews ", "start");
		// Each ViewBase is destroyed before the list is cleared and the layout is emptied.
		for(int nIdx = 0,nMax = m_ViewBaseArray.size();nIdx < nMax;nIdx++){
			ViewBase view = m_ViewBaseArray.get(nIdx);
			view.Destroy();
		}
		m_ViewBaseArray.clear();
		//
		m_Layout.removeAllViews();
		Global.TRACE("☆☆☆GameLayoutMgr.removeAllViews ", "end");
		m_nLayoutViewTotalHeight = 0;
	}

	//-----------------------------------------------------------------------------
	//ビューの登録
	//-----------------------------------------------------------------------------
	public void AddView(View addview){
		// The view must already carry layout params, because their height is read before the view
		// is added.
		m_nLayoutViewTotalHeight += addview.getLayoutParams().height;
		m_Layout.addView(addview);
	}
	//-----------------------------------------------------------------------------
	//ビューベースの登録
	//	m_ViewBaseArrayに登録され、次の初期化の際にView情報がアンロックされます
	//-----------------------------------------------------------------------------
	public void AddView(ViewBase addview){
		m_nLayoutViewTotalHeight += addview.getLayoutParams().height;
		m_Layout.addView(addview);
		//リストに登録する
		m_ViewBaseArray.add(addview);
	}
	//-----------------------------------------------------------------------------
	//ビューの登録（残りの高さを割り当て）
	//-----------------------------------------------------------------------------
	public void AddView_LastHeight(View addview,int nLastHeight){
		// Reserves nLastHeight for views added afterwards; for example, a display height of 800
		// with 100 already used and 50 reserved gives 650.
		int		nSetHeight = m_nDisplayHeight - (m_nLayoutViewTotalHeight + nLastHeight);
		addview.setLayoutParams(new ViewGroup.LayoutParams(m_nDisplayWidth, nSetHeight));		//サイズ指定
		//
		AddView(addview);
	}
	//-----------------------------------------------------------------------------
	//ビューベースの登録（残りの高さを割り当て）
	//-----------------------------------------------------------------------------
	public void AddView_LastHeight(ViewBase addview,int nLastHeight){
		// Same calculation as the View overload, but the view also joins the destroy list.
		int		nSetHeight = m_nDisplayHeight - (m_nLayoutViewTotalHeight + nLastHeight);
		addview.setLayoutParams(new ViewGroup.LayoutParams(m_nDisplayWidth, nSetHeight));		//サイズ指定
		//
		AddView(addview);
	}
	//-----------------------------------------------------------------------------
	//メニュー描画領域の作成
	//-----------------------------------------------------------------------------
	public ViewMenu SetupMenu(int nHeight) {
		//描画用のViewの作成
		ViewMenu menu = new ViewMenu(m_MainActivity);
		menu.Init();
		//サイズ指定
		menu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,nHeight));			//サイズ指定
		menu.SetCountX(1);
		menu.SetBlank(16, 16);
		//レイアウトに登録
		AddView(menu);
		//メニューのインスタンスを戻す
		return menu;
	}
}
