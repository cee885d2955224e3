/*
 * Result scene. It shows the score view with ADS_HEIGHT kept for the banner ad, then records the
 * finished play. It adds this play's jewels to the held total, sends the displayed score to the
 * leaderboard, grants score and chain achievements and submits them. The data is saved last, so
 * the save includes all of these changes.
 */
package com.solvirix.breakersdive;

import android.view.ViewGroup;

import com.solvirix.Libs.Adslib.GameAdsGlobal;
import com.solvirix.Libs.Adslib.GameAdsMgr;

//==============================================================================
// スコア
//==============================================================================
public class SceneScore extends GameScene {

    public SceneScore() {
        super();
    }

    public void Setup() {

        // リザルト表示
        ViewScore  view = new ViewScore(GetContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        SetViewBase(view);

        // 広告処理
        GetLayoutMgr().AddView_LastHeight(view, GameAdsGlobal.ADS_HEIGHT);
        Global.m_Game.Ads_AddView(GameAdsMgr.TYPE_ADMOB);

        // 獲得した宝石の加算
        Global.m_Game.m_DataPlayer.AddHaveJewelCount(Global.m_Game.m_DataPlayer.m_nGetJewelCount);

        // 得点をリーダーボードに送信
        int Score = Global.m_Game.m_DataPlayer.m_nDispPlayScore;
        // The same displayed score is checked against the achievement thresholds below.
        Global.m_Game.m_MainActivity.SubmitLeaderboards(Score);

        // 得点のアチーブメント
        if ( Score >= 20000 )  Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_20000_pt_over,1);
        // The thresholds add up. For example, 60000 adds the 20000 and 50000 achievements but not
        // the 100000 one.
        if ( Score >= 50000 )  Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_50000_pt_over,1);
        if ( Score >= 100000 ) Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_100000_pt_over,1);

        // チェインカウントのアチーブメント
        Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_chain_master,Global.m_Game.m_DataPlayer.m_nPlayChainCount);

        // ネットに送信
        Global.m_Game.m_MainActivity.SubmitAchievement();

        // データの保存
        Global.m_Game.DataSave();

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
