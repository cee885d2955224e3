package com.solvirix.breakersdive;

import android.view.ViewGroup;

import com.solvirix.Libs.Adslib.GameAdsMgr;

//==============================================================================
// 設定
//==============================================================================
public class SceneSettings extends GameScene {

    public SceneSettings() {
        super();
    }

    public void Setup()
    {

        // 広告処理
        Global.m_Game.Ads_AddView(GameAdsMgr.TYPE_ADMOB);

        // The banner is requested before the view is built. The view is added without space kept
        // for the banner.
        ViewSettings  view = new ViewSettings(GetContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        SetViewBase(view);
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
