/*
 * Stage-select scene. It requests the banner ad, then shows a ViewModeSelect as its base view, the
 * same view class the mode-select scene uses. Its menu, message box, list and destroy hooks do
 * nothing.
 */
package com.solvirix.breakersdive;

import android.view.ViewGroup;

import com.solvirix.Libs.Adslib.GameAdsMgr;

//==============================================================================
// ステージ選択
//==============================================================================
public class SceneStageSelect extends GameScene {

    public SceneStageSelect() {
        super();
    }

    public void Setup()
    {

        // 広告処理
        Global.m_Game.Ads_AddView(GameAdsMgr.TYPE_ADMOB);

        // The banner is requested first. The view is added without space kept for the banner.
        ViewModeSelect  view = new ViewModeSelect(GetContext());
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
