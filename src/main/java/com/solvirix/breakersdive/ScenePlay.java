/*
 * Play scene. It picks a stage object from the player's mode and stage number, creates the OpenGL
 * surface view and its renderer, links the renderer to the stage and sets the stage up. Setup then
 * starts a Handler loop that calls the stage's RealtimeJob every 16 ms, turns on the renderer's
 * job and starts the play music. Destroy undoes these in order: music, renderer job (switched off
 * and waited on), timer loop, and last the stage.
 */
package com.solvirix.breakersdive;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.solvirix.Libs.Adslib.GameAdsGlobal;
import com.solvirix.Libs.gamelib.WgLib_Time;

//==============================================================================
// ゲーム
//==============================================================================
public class ScenePlay extends GameScene {

    public ScenePlay() {
        super();
    }

    private ViewPhysics    mGLSurfaceView  = null;
    TimerHandler        m_TimerHandler = null;

    // データクラスのアクセス
    public DataPlayer DataPlayer() {
        return Global.m_Game.m_DataPlayer;
    }

    // ステージのセットアップ
    public void SetupStage() {
        // ステージの作成
        if ( Global.m_Game.m_DataPlayer.GetPlayMode() != DataPlayer.MODE_SCOREATTACK ) {

            // Score attack always uses Stage_SA_A and the world-player achievement. Other modes add
            // the beginner achievement and pick the stage by blocks of ten.
            Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_beginner, 1);

            // Stage numbers 0–9 give Stage_A, 10–19 give Stage_B, 20–29 give Stage_C and 30–39
            // give Stage_D; e.g. 25 gives Stage_C. Negative numbers and numbers of 40 or more fall
            // back to Stage_A.
            if (Global.m_Game.m_DataPlayer.m_nStageNo>=0 && Global.m_Game.m_DataPlayer.m_nStageNo<=9) {
                Global.m_Game.m_NowStage = new Stage_A();
            }
            else
                if (Global.m_Game.m_DataPlayer.m_nStageNo>=10 && Global.m_Game.m_DataPlayer.m_nStageNo<=19) {
                    Global.m_Game.m_NowStage = new Stage_B();
                }
            else
                if (Global.m_Game.m_DataPlayer.m_nStageNo>=20 && Global.m_Game.m_DataPlayer.m_nStageNo<=29) {
                    Global.m_Game.m_NowStage = new Stage_C();
                }
            else
                if (Global.m_Game.m_DataPlayer.m_nStageNo>=30 && Global.m_Game.m_DataPlayer.m_nStageNo<=39) {
                    Global.m_Game.m_NowStage = new Stage_D();
                }
            else {
                Global.m_Game.m_NowStage = new Stage_A();
            }
        }
        else {
            Global.m_Game.m_NowStage = new Stage_SA_A();
            Global.m_Game.m_AchievementMgr.AddData(Ggs_AchievementMgr.achievement_world_player, 1);
        }





        //////////////////////////////////////////////////////////////////////
        // OpenGLの生成
        //////////////////////////////////////////////////////////////////////

        mGLSurfaceView = new ViewPhysics(GetContext());

        //OpenGLSurfaceViewからView生成
        ViewPhysicsRenderer  lpRender = new ViewPhysicsRenderer();
        // GLSurfaceView needs its renderer set before it is shown, so this comes before the view
        // is added to the layout.
        mGLSurfaceView.setRenderer(lpRender);
        mGLSurfaceView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Added without reserving the ad height, unlike the trial setup.
        GetLayoutMgr().AddView(mGLSurfaceView);

        // Physicsの環境にステージを設定
        Global.m_Game.m_NowStage.m_ViewPhysicsRenderer = lpRender;
        // The renderer is linked before SetupStage runs. Setup and Destroy later reach the
        // renderer only through the stage.
        Global.m_Game.m_NowStage.SetupStage(DataPlayer().m_nStageNo);
    }

    // ステージのセットアップ(トライアル)
    public void SetupStage_Trial() {

        //////////////////////////////////////////////////////////////////////
        // 変数の設定
        //////////////////////////////////////////////////////////////////////
        int nStageNo = Global.m_Game.m_DataPlayer.m_nStageNo;


        //////////////////////////////////////////////////////////////////////
        // ステージの生成
        //////////////////////////////////////////////////////////////////////

        // ステージオブジェクトの作成
        Global.m_Game.m_NowStage = new Stage_A();

        //////////////////////////////////////////////////////////////////////
        // OpenGLの生成
        //////////////////////////////////////////////////////////////////////

        mGLSurfaceView = new ViewPhysics(GetContext());

        //OpenGLSurfaceViewからView生成
        ViewPhysicsRenderer  lpRender = new ViewPhysicsRenderer();
        mGLSurfaceView.setRenderer(lpRender);
        // Reserves ADS_HEIGHT for the banner requested at the end of this method.
        GetLayoutMgr().AddView_LastHeight(mGLSurfaceView, GameAdsGlobal.ADS_HEIGHT);

        // Physicsの環境にステージを設定
        Global.m_Game.m_NowStage.m_ViewPhysicsRenderer = lpRender;
        // Always uses Stage_A, but builds it with the player's current stage number.
        Global.m_Game.m_NowStage.SetupStage(nStageNo);

        // 広告処理
        Global.m_Game.Ads_AddView(2);
    }

    // セットアップ
    public void Setup() {

        Global.TRACE("☆☆☆ScenePlay().Setup ", "start");

        // ステージのセットアップ
        SetupStage();

        // リアルタイム処理
        m_TimerHandler = new TimerHandler(60);
        m_TimerHandler.start();

        // Turned on after the timer loop has started. Destroy turns it off before anything is
        // released.
        Global.m_Game.m_NowStage.m_ViewPhysicsRenderer.SetRenderJob(true);

        // プレイ中のBGM
        Global.m_Game.m_SoundMgr.PlayBGM(Global.SNDID_BGM_PLAY_00);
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

        // ＢＧＭの停止
        Global.m_Game.m_SoundMgr.StopBGM();

        Global.TRACE("★★★　ScenePlay", "onDestroy");

        // マスター処理の停止
        Global.m_Game.m_NowStage.m_ViewPhysicsRenderer.SetRenderJob(false);
        // Turning the renderer job off and waiting on it both happen before the stage is released
        // below.
        Global.m_Game.m_NowStage.m_ViewPhysicsRenderer.WaitRenderJob();

        // ハンドラ停止
        if (m_TimerHandler!=null) {
            // stop only zeroes the delay. A message already queued still runs RealtimeJob once and
            // is then not posted again.
            m_TimerHandler.stop();
        }

        // ステージ解放
        Global.m_Game.m_NowStage.ReleaseStage();

    }

    // フレームレートの管理
    class TimerHandler extends Handler {

        /**
         * m_delayTime also acts as the running flag: zero means the loop has stopped.
         */
        private long    m_frameRate;
        private long    m_delayTime;
        private long    m_LastInTime;
        private boolean m_bNowAction   = false;
        WgLib_Time      m_MasterTime   = new WgLib_Time();
        private float   m_Box2dStepTime;

        public TimerHandler(int frameRate) {
            m_frameRate     = frameRate;
            // frameRate must be nonzero. 60 gives 1000/60 = 16 ms by integer division. The physics
            // step stays 1/60 s whatever the frame rate.
            m_delayTime     = (1000 / m_frameRate);
            m_Box2dStepTime = 1f / 60f;
            m_LastInTime    = 0;
        }

        public void start() {
            m_bNowAction = false;

            // 呼び出しをサブスクライブします。
            m_LastInTime = SystemClock.elapsedRealtime();
            // Posts the first tick. Each later tick is posted by handleMessage.
            sendMessageDelayed(obtainMessage(0), m_delayTime);
        }

        public void stop() {
            m_delayTime = 0;
        }

        public void handleMessage(Message msg) {
            // Passes the step time from WgLib_Time and the fixed physics step. The loop goes on
            // only while RealtimeJob returns true and stop has not been called. A false return
            // ends the loop, since only start posts a new message.
            boolean bRet = Global.m_Game.m_NowStage.RealtimeJob(m_MasterTime.GetStepTime(), m_Box2dStepTime);

            // 実行した
            if (bRet && m_delayTime!=0) {
                // 呼び出しを繰り返します。
                sendMessageDelayed(obtainMessage(0), m_delayTime);
            }
        }
    }

}
