/*
 * Serves as the Android entry activity: onCreate builds and starts the single Game, BGM is paused
 * in onPause and restarted in onResume, activity results go to the billing service, and onDestroy
 * signs out and destroys the game. Through the base game activity it exposes Google Play Games
 * leaderboards and achievements, and each of these calls does nothing while the player is not
 * signed in. GetSupportData runs the game's HTTP support-data fetch on a worker thread behind a
 * spinner dialog; a Handler then switches to the shop scene on the main thread and closes the
 * dialog.
 */
package com.solvirix.breakersdive;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class MainActivity extends BaseGameActivity
implements Runnable
{
	// リクエストコード
	private static final int RC_SIGN_IN 	= 9001;
	private static final int RC_UNUSED 		= 5001;
	private static final int RC_RESOLVE 	= 5000;

	/**
	 * Static fields are shared across activity instances; run only acts on ACT_GET.
	 */
	private static int				ACT_GET = 0;
	private static int				ACT_SET = 1;
	private static int				m_ActionType = ACT_GET;
	private static int				m_StageNo = 0;
	private static ProgressDialog	waitDialog;
	/**
	 * Blocks a second GetSupportData while a worker thread is still running.
	 */
	private static boolean 			m_bHttpAction = false;	// true:ネット通信中
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The billing service may not exist, so results are forwarded only when it is set.
		if(Global.m_Game.m_BillingService != null){
			Global.m_Game.m_BillingService.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// タイトル(ステータスバー)を非表示に
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		// The no-title feature is requested before super.onCreate and setContentView, as Android
		// requires window features to be set before content is added.
		super.onCreate(savedInstanceState);
		
		// フルスクリーンにし、画面ブラックアウトしないようにする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// 画面方向の設定
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		// 縦画面固定
	
		// レイアウトの設定
		setContentView(R.layout.main);
		
		// Gameの初期化
		Global.m_Game = new Game();
		// Global.m_Game must be assigned before Init and Start, since scenes and managers reach
		// the game through Global.
		Global.m_Game.Init( this, getAssets(), getWindowManager() );
		
		// ゲーム開始
		Global.m_Game.Start();
	}
	
    @Override
    protected void onStart() {
        super.onStart();
    }
	
	/**************************************
	 * バックグラウンドに移る時に呼ばれる
	 * 
	 */
	@Override
	protected void onPause(){
		if( Global.m_Game != null )
		{
			// BGM is paused in the background and restarted from its start by PlayNowBGM in
			// onResume.
			Global.m_Game.m_SoundMgr.StopBGM();
		}
		super.onPause();
	}
	
	/**************************************
	 * onStopの後、再び表示状態に戻った時:onStart()の前に呼ばれる
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	// 終了処理
	// in effect	:	Activity破棄直前に呼ばれる
	// in  pho		: 	なし
	@Override
	protected void onDestroy(){
		Global.TRACE("★★★　Activity", "onDestroy");
		
		// サインアウト
		signOut();
		
		// signOut runs first, while the game and its managers still exist.
		if( Global.m_Game != null )
		{
			Global.m_Game.Destroy();
		}
		super.onDestroy();
	}
	
	// 操作イベント
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		return super.onKeyDown( keyCode, event );
	}
	
	@Override
	protected void onResume()
	{
	    super.onResume();
		// On the first resume after onCreate no BGM has been chosen yet, so PlayNowBGM does
		// nothing.
		if( Global.m_Game != null )
		{
			Global.m_Game.m_SoundMgr.PlayNowBGM();
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// google play games
	////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onSignInFailed() {
    	Global.TRACE("★★★　Activity", "onSignInFailed");
    }
    
    @Override
    public void onSignInSucceeded() {
    	Global.TRACE("★★★　Activity", "onSignInSucceeded");
    }
	
	// リーダーボード表示リクエスト
	public void ShowLeaderboardsRequested()
	{
    	if( isSignedIn() )
    	{
	        startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
	        		getApiClient()), RC_UNUSED);
    	}
	}

	// リーダーボードスコア登録
	public void SubmitLeaderboards(int nScore)
	{
    	if( isSignedIn() )
    	{
    		// Selects the leaderboard from the current play mode; modes not listed submit nothing.
    		int nPlayMode = Global.m_Game.m_DataPlayer.m_nPlayMode;
    		switch( nPlayMode )
    		{
    		case DataPlayer.MODE_STAGE_A:
    			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_crystal_stage), nScore);
    			break;
    		case DataPlayer.MODE_STAGE_B:
    			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_saturn_stage), nScore);
    			break;
    		case DataPlayer.MODE_STAGE_C:
    			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_uranus_stage), nScore);
    			break;
    		case DataPlayer.MODE_STAGE_D:
    			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_warehouse_stage), nScore);
    			break;
    		case DataPlayer.MODE_SCOREATTACK:
    			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_world_championship), nScore);
    			break;
    		}
    	}
	}
	
	// アチーブメント表示リクエスト
	public void ShowAchievementRequested()
	{
    	if( isSignedIn() )
    	{
	        startActivityForResult(Games.Achievements.getAchievementsIntent(
	    		getApiClient()), RC_UNUSED);
    	}
	}
	
	// アチーブメント登録
	public void SubmitAchievement()
	{
    	if( isSignedIn() )
    	{
    		// Sends and then clears the collected achievement counts.
    		Global.m_Game.m_AchievementMgr.SubmitData(this, getApiClient());
    	}
	}
	
	// サーバの支援データを取得
	public void GetSupportData()
	{
		if( ! m_bHttpAction )
		{
			// Set before the dialog and thread start so repeated taps cannot launch a second
			// fetch.
			m_bHttpAction = true;
			
			// ダイアログを作成する
			waitDialog = new ProgressDialog(this);
			waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			waitDialog.setIndeterminate(false);
			waitDialog.setTitle("Check Support Data");
			waitDialog.setMessage("Connecting ...");
			waitDialog.show();

			// サブスレッドを起動
			m_ActionType = ACT_GET;
			// The activity itself is the Runnable, so the worker thread runs run() below.
			Thread thread = new Thread(this);
			thread.start();
		}
	}

	// 非同期処理
	private Handler handler = new Handler(){
		// The Handler is created with the activity on the main thread, so scene changes and dialog
		// dismissal run on the UI thread and not on the worker.
		@Override
		public void handleMessage(Message msg) {
			Global.m_Game.ChangeScene(Global.SCENE_SHOP);
			waitDialog.dismiss();
		}
	};

	// 非同期データ処理
	@Override
	public void run() {
		if( m_ActionType == ACT_GET )
		{
			// The used mark is sent only when the fetch reports success; the shop scene opens
			// either way.
			if( Global.m_Game.HTTP_GetSupportData() )
			{
				Global.m_Game.HTTP_SetUsedSupportData();
			}
		}

		// Hands control back to the main thread to change scene and close the dialog.
		handler.sendEmptyMessage(0);
		
		// Cleared after posting the message, which allows the next fetch request.
		m_bHttpAction = false;
	}

}
