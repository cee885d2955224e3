/*
 * Mode-select scene. It builds a ViewModeSelect as the scene's base view, adds it to the layout
 * with ADS_HEIGHT kept free for the banner, and then requests the banner ad. Its menu, message
 * box, list and destroy hooks do nothing.
 */
package com.solvirix.breakersdive;

import android.view.ViewGroup;

import com.solvirix.Libs.Adslib.GameAdsGlobal;
import com.solvirix.Libs.Adslib.GameAdsMgr;

//==============================================================================
// モードの選択
//==============================================================================
public class SceneModeSelect extends GameScene {

    public SceneModeSelect() {
        super();
    }

    public void Setup()
    {
        ViewModeSelect  view = new ViewModeSelect(GetContext());

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        SetViewBase(view);

        // 広告処理
        GetLayoutMgr().AddView_LastHeight(view, GameAdsGlobal.ADS_HEIGHT);
        // The AdMob banner, as in the other menu scenes.
        Global.m_Game.Ads_AddView(GameAdsMgr.TYPE_ADMOB);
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
