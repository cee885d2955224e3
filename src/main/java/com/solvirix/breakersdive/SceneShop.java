/*
 * Shop scene. It builds a ViewShop as the base view, requests the banner ad and then adds the view
 * to the layout. Its menu, message box, list and destroy hooks do nothing.
 */
package com.solvirix.breakersdive;

import android.view.ViewGroup;

import com.solvirix.Libs.Adslib.GameAdsMgr;

//==============================================================================
// ショップ
//==============================================================================
public class SceneShop extends GameScene {

    public SceneShop() {
        super();
    }

    public void Setup()
    {

        // ショップの表示
        ViewShop  view = new ViewShop(GetContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        SetViewBase(view);


        // 広告処理
        Global.m_Game.Ads_AddView(GameAdsMgr.TYPE_ADMOB);

        // Added after the ad request with no ADS_HEIGHT reserved, unlike the score and mode-select
        // scenes.
        GetLayoutMgr().AddView(view);
    }

    // メニューイベント
    public void MenuEvent(int nEventCode) {
    }

    // メッセージボックスイベント
    public void MessageBoxEvent(int nEventCode) {
    }

    // リスト選択イベント
    public void SelectListView(int nPosition) {
    }

    // 解放時の処理
    public void Destroy() {
    }

}
