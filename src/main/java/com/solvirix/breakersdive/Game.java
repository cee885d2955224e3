/*
 * Holds the app's shared game state and its lifecycle. The constructor builds the managers that
 * need no Android context. Init then binds billing, builds layout and sounds, loads power-up data
 * and the save file, unlocks stages 0 and 10, and starts ads; Init must run before Start,
 * ChangeScene or any save, because the save path and dialogs use the stored activity. ChangeScene
 * destroys the current scene, saves, then sets up the next one. The player data round-trips
 * through a file as a version int followed by a serialized DataPlayer. The support-data methods
 * fetch a grant over HTTP, apply a jewel grant to the player, and report the before and after
 * counts back.
 */
package com.solvirix.breakersdive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.solvirix.Libs.Adslib.GameAdsMgr;
import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.box2d.NDKBox2D;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Game
{
	/**
	 * Written as the first int of every save; DataLoad ignores a file whose leading int differs,
	 * so changing this value makes existing saves be skipped and the player keeps a fresh
	 * DataPlayer.
	 */
	public final int m_nFileVer = 20120820;	//セーブするときに頭につけます
	/**
	 * Only the file name; GetSaveFilePath appends it to the app's data directory.
	 */
	public final String m_strSaveFileName = "Data.dat";	//セーブするときに頭につけます
	//
	public AssetManager	m_AssetMgr;
	/**
	 * Stays null until Init creates and binds it; Destroy sets it back to null after unbinding.
	 */
	public GameBillingService m_BillingService = null;
	public GameLayoutMgr	m_LayoutMgr;
	public boolean		m_bFirstStart;
	public String		m_strLibText;
	public CSpriteMgr	m_SpriteMgr;
	public GameSoundMgr	m_SoundMgr;
	public GameScene	m_NowScene;
	public DataPlayer	m_DataPlayer;	//プレイヤーデータ
	public PowupMgr		m_PowupMgr;
	public DataPowup	m_DataPowup;
	public Ggs_AchievementMgr m_AchievementMgr;
	public NDKBox2D		m_Box2D;
	public Stage_Base	m_NowStage;
	MediaPlayer			m_MediaPlayer;
	//壁・花火等の
	static public final int ENEMY_TBL_MAX = 50;
	/**
	 * All ENEMY_TBL_MAX slots start empty, with m_nEnemyCount at 0.
	 */
	public CSpriteBox2D_Enemy[] m_EnemyTbl;
	public int			m_nEnemyCount;
	//
	public DataGameSupport m_SupportData;
	/**
	 * Static, so the count is shared by every Game instance and keeps counting if Game is rebuilt
	 * within the same process.
	 */
	static int	m_ReloadCounter = 0;
	//-----------------------------------------------------------------------------
	//入り口
	//-----------------------------------------------------------------------------
	public MainActivity	m_MainActivity;

	//-----------------------------------------------------------------------------
	//広告用
	//-----------------------------------------------------------------------------
	public GameAdsMgr	m_AdsMgr = null;

	/**
	 * Stores a pending stage number; ChangeScene clears it back to -1 on every scene switch.
	 */
	public void SetStageChangeNo(int nStageNo){
		m_nStageChangeNo = nStageNo;
	}
	/**
	 * Holds -1 after construction and after every ChangeScene.
	 */
	public int m_nStageChangeNo;
	//-----------------------------------------------------------------------------
	//更新情報表示用
	//-----------------------------------------------------------------------------
	public int		m_MessageBox_Event;
	//-----------------------------------------------------------------------------
	//コンストラクター
	//-----------------------------------------------------------------------------
	public Game(){
		// These static setups run first, ahead of the manager objects created below.
		GameUty.Init();
		GameUtyOpenGL.Init();
		GLUty.Init();
		//
		m_LayoutMgr = null;
		//
		m_bFirstStart = true;
		m_SpriteMgr = null;
		m_SoundMgr = null;
		m_NowScene = null;
		//
		m_Box2D		= new NDKBox2D();
		m_NowStage	= new Stage_A();
		m_SpriteMgr = new CSpriteMgr();
		// This fresh DataPlayer is the default; DataLoad replaces it only when a save with a
		// matching version is read.
		m_DataPlayer = new DataPlayer();
		m_PowupMgr = new PowupMgr();
		m_AchievementMgr = new Ggs_AchievementMgr();
		//花火、壁等
		m_EnemyTbl	= new CSpriteBox2D_Enemy[ENEMY_TBL_MAX];
		m_nEnemyCount = 0;
		//サポートデータ
		m_SupportData = new DataGameSupport();
		//
		m_nStageChangeNo = -1;
		//
	}

	//-----------------------------------------------------------------------------
	//初期化
	//-----------------------------------------------------------------------------
	public void Init(MainActivity act, AssetManager am, WindowManager wm) {
		//アプリのActivityの登録
		m_MainActivity = act;
		//アセットマネージャの登録
		m_AssetMgr = am;
		//インアプリのセットアップ
		m_BillingService = new GameBillingService(m_MainActivity);
		// Binding completes asynchronously; the purchase check runs later from the connection
		// callback, and the boolean result of the bind is not used here.
		m_BillingService.ServiceStart();
		//データの初期か
		m_LayoutMgr = new GameLayoutMgr(m_MainActivity);
		//サウンド設定
		m_SoundMgr = new GameSoundMgr(m_MainActivity, Global.SND_MAX);
		// LoadSound needs the sound manager created on the line above.
		LoadSound();
		//パワーアップデータのロード
		m_DataPowup = new DataPowup();
		// Read through the AssetManager stored earlier in this method.
		m_DataPowup.LoadData("data_Powup.dat", m_AssetMgr);
		//
		DataLoad();
		//タイトルはロックされないの
		Global.m_Game.m_DataPlayer.SetOpenStage(0, true);
		// Done after DataLoad so that a loaded save cannot relock them. These calls go through
		// Global.m_Game rather than this, so they reach the freshly loaded data only when that
		// reference is this instance.
		Global.m_Game.m_DataPlayer.SetOpenStage(10, true);
		//広告の設定開始
		Ads_SetUp();
	}
	//-----------------------------------------------------------------------------
	//サウンドの初期登録
	//-----------------------------------------------------------------------------
	public void LoadSound() {
		// Each call maps a Global sound id to a raw resource; the manager was sized with
		// Global.SND_MAX.
		m_SoundMgr.Load(Global.SNDID_SE_FLIP, R.raw.flip_3);
		m_SoundMgr.Load(Global.SNDID_SE_ENEMY_HIT, R.raw.enemy_hit_0);
		m_SoundMgr.Load(Global.SNDID_SE_ENEMY_DOWN, R.raw.enemy_down_0);
		m_SoundMgr.Load(Global.SNDID_SE_POWUP, R.raw.powup_0);
		m_SoundMgr.Load(Global.SNDID_SE_GETBOX, R.raw.getbox_01);
		m_SoundMgr.Load(Global.SNDID_SE_RING_HIT, R.raw.ring_hit_0);
		m_SoundMgr.Load(Global.SNDID_SE_NEXT_WAVE, R.raw.nextwave_00);

		m_SoundMgr.Load(Global.SNDID_SE_START, R.raw.se_02_start2);
		m_SoundMgr.Load(Global.SNDID_SE_THROW, R.raw.se_03_throw);
		m_SoundMgr.Load(Global.SNDID_SE_MISS, R.raw.se_05_miss);
		m_SoundMgr.Load(Global.SNDID_SE_CHANGE, R.raw.change_0);
		m_SoundMgr.Load(Global.SNDID_SE_SLIDE, R.raw.slide_0);

		m_SoundMgr.Load(Global.SNDID_SE_AWARD_01, R.raw.award_01);
		m_SoundMgr.Load(Global.SNDID_SE_AWARD_02, R.raw.award_02);
		m_SoundMgr.Load(Global.SNDID_SE_BOUND_01, R.raw.se_04_bound);
		// The play BGM goes through the same sound manager as the effects.
		m_SoundMgr.Load(Global.SNDID_BGM_PLAY_00, R.raw.play_01);
	}

	//-----------------------------------------------------------------------------
	//ゲームスタート
	//-----------------------------------------------------------------------------
	public void Start() {
		// Does nothing once a scene exists, so calling Start again keeps the current scene.
		if(m_NowScene == null) ChangeScene(Global.SCENE_MODE_SELECT);
	}

	//-----------------------------------------------------------------------------
	//ゲーム破棄
	//-----------------------------------------------------------------------------
	public void Destroy(){
		//
		Ads_End();
		//
		if(m_SoundMgr != null) m_SoundMgr.Destroy();
		//ゲームシーンの破棄
		if(m_NowScene != null) m_NowScene.Destroy();
		//
		if(m_LayoutMgr != null){
			// Destroys every registered ViewBase and empties the layout before the manager is
			// dropped.
			m_LayoutMgr.CrearViews();
			m_LayoutMgr = null;
		}
		//インアプリの解除
		if(m_BillingService != null){
			m_BillingService.ServiceEnd();
			m_BillingService = null;
		}

	}

	//-----------------------------------------------------------------------------
	//各種
	//-----------------------------------------------------------------------------
	public boolean onTouch(View v, MotionEvent event){
		// Always returns false, so touches are never consumed here.
		return false;
	}

	//-----------------------------------------------------------------------------
	//各種
	//-----------------------------------------------------------------------------
	public void ChangeScene(int nSceneID){
		//ゲームのシーン変更
		SetStageChangeNo(-1);
		//
		if(m_NowScene != null) m_NowScene.Destroy();
		//セーブしますます
		Global.m_Game.DataSave();
		//
		switch (nSceneID) {
		// Every case creates the scene and runs Setup before the scene code is stored below; by
		// this point the old scene has been destroyed and the data saved, in that order.
		case Global.SCENE_PLAY:
			m_NowScene = new ScenePlay();
			m_NowScene.Setup();
			break;
		case Global.SCENE_SCORE:
			m_NowScene = new SceneScore();
			m_NowScene.Setup();
			break;
		case Global.SCENE_STAGE_SELECT:
			m_NowScene = new SceneStageSelect();
			m_NowScene.Setup();
			break;
		case Global.SCENE_MODE_SELECT:
			m_NowScene = new SceneModeSelect();
			m_NowScene.Setup();
			break;
		case Global.SCENE_SETTINGS:
			m_NowScene = new SceneSettings();
			m_NowScene.Setup();
			break;
		case Global.SCENE_SHOP:
			m_NowScene = new SceneShop();
			m_NowScene.Setup();
			break;
		default:
			break;
		}
		// Tags the current scene with the id it was created for.
		if(m_NowScene != null) m_NowScene.m_nSceneCode = nSceneID;

	}
	//-----------------------------------------------------------------------------
	//各種　ステージのスタート
	//-----------------------------------------------------------------------------
	public void StartStage(int nStageNo) {
		// Stage_Start runs before m_nStageNo is updated, so it still sees the previous stage
		// number in that field.
		Global.m_Game.m_DataPlayer.Stage_Start(nStageNo);
		Global.m_Game.m_DataPlayer.m_nStageNo = nStageNo;
	}
	//-----------------------------------------------------------------------------
	//OKのみのメッセージボックス
	//-----------------------------------------------------------------------------
	public void Select_MesageBox_Ok(CharSequence Msg){
		//
		AlertDialog.Builder	dlg = new AlertDialog.Builder(m_MainActivity);
		dlg.setMessage(Msg);
		// The Ok handler does nothing; the dialog only closes.
		dlg.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		// Back and outside taps do not dismiss it, so only the button closes the box.
		dlg.setCancelable(false);
		dlg.show();
	}
	//-----------------------------------------------------------------------------
	//Yes/Noのメッセージボックス（Yesで現在のシーンにイベントを通知）
	//-----------------------------------------------------------------------------
	public void Select_MesageBox_YesNo(int nEvent, CharSequence Msg){
		//
		m_MessageBox_Event = nEvent;
		//
		AlertDialog.Builder	dlg = new AlertDialog.Builder(m_MainActivity);
		dlg.setMessage(Msg);
		dlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Reads the field at press time, not at creation. If another Yes/No box is opened
				// before this one is answered, the later event is delivered, to whichever scene is
				// current at the press.
				m_NowScene.MessageBoxEvent(m_MessageBox_Event);
			}
		});
		dlg.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		dlg.setCancelable(false);
		dlg.show();
	}

	//-----------------------------------------------------------------------------
	//セーブパス名
	//-----------------------------------------------------------------------------
	public String GetSaveFilePath() {
		// Built from the package name, so m_MainActivity must already be set by Init.
		return "/data/data/" + m_MainActivity.getPackageName() +"/" + m_strSaveFileName;
	}

	//-----------------------------------------------------------------------------
	//データーセーブ
	//-----------------------------------------------------------------------------
	public void DataSave(){
		// Writes the version int, then the whole DataPlayer by Java serialization. Any failure is
		// swallowed silently, and the caller is not told whether the save happened.
		try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(GetSaveFilePath()));
			oos.writeInt(m_nFileVer);
            oos.writeObject(m_DataPlayer);
            oos.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
	//-----------------------------------------------------------------------------
	//データーロード
	//-----------------------------------------------------------------------------
	public void DataLoad() {
		try {
			String strFileName = GetSaveFilePath();
			FileInputStream fis = new FileInputStream(strFileName);
			ObjectInputStream	ois = new ObjectInputStream(fis);
			try {
				int		nVer = ois.readInt();
				// A version mismatch leaves the current m_DataPlayer untouched, so old-format
				// saves fall back to default data.
				if(nVer == m_nFileVer){
					m_DataPlayer = (DataPlayer)ois.readObject();
				}
			} catch (ClassNotFoundException e) {
			} finally {
				// Closes the stream whether the read succeeded, hit a mismatch or failed on an
				// unknown class.
				ois.close();
			}
		} catch (StreamCorruptedException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			// A missing file, as on first launch, or a corrupt header is ignored silently; only
			// other I/O errors are printed, and in each case the default player data stays.
			e.printStackTrace();
		}

	}
	//-----------------------------------------------------------------------------
	//広告設定
	//-----------------------------------------------------------------------------
	public void Ads_SetUp() {
		//作成
		m_AdsMgr = new GameAdsMgr();
		// Setup receives the activity before Start begins showing ads.
		m_AdsMgr.Setup(m_MainActivity);
		m_AdsMgr.Start();
	}
	//-----------------------------------------------------------------------------
	//広告Viewの追加
	//-----------------------------------------------------------------------------
	public void Ads_AddView(int nType)
	{
		if(m_AdsMgr != null){
			// Goes through AddView(View), so the ad view's layout height is added to the layout's
			// running total used by AddView_LastHeight.
			m_LayoutMgr.AddView(m_AdsMgr.GetView(nType));		//操作ビュー
		}
	}
	//-----------------------------------------------------------------------------
	//広告の再開
	//-----------------------------------------------------------------------------
	public void Ads_Start(){
		if(m_AdsMgr != null) m_AdsMgr.Start();
	}
	//-----------------------------------------------------------------------------
	//広告の停止
	//-----------------------------------------------------------------------------
	public void Ads_End(){
		if(m_AdsMgr != null) m_AdsMgr.End();
	}
	//-----------------------------------------------------------------------------
	//広告の再更新（3回に1回）
	//-----------------------------------------------------------------------------
	public void Ads_Reload(){
		m_ReloadCounter++;
		// Reload happens only on every third call: calls 1 and 2 do nothing, call 3 reloads, and
		// the next reload is at call 6.
		if((m_ReloadCounter % 3) == 0) m_AdsMgr.Reload();
	}
	//-----------------------------------------------------------------------------
	//サポートデータの取得
	//-----------------------------------------------------------------------------
	public boolean HTTP_GetSupportData() {
		//
		boolean bRet = false;
		//
		ArrayList<NameValuePair> post_params = new ArrayList<NameValuePair>();
		// The player code is sent as its string form under the key usercode.
		post_params.add(
			new BasicNameValuePair("usercode", "" + Global.m_Game.m_DataPlayer.m_PlayerCode));
		//
		String	strRet = HTTP_Mgr.Post("http://support-server.example/php/db_support_get.php", post_params);
		// With no reply, the message is set and false is returned without touching the other
		// fields.
		if(strRet == null) m_SupportData.m_InfoMsg ="Support Data not found.";
		else {
			// The reply must be comma-separated fields in this order: user code, type, data,
			// state, date, temp0, temp1; the type, data, state, temp0 and temp1 fields must be
			// integers.
			StringTokenizer st = new StringTokenizer(strRet,",");
			//
			if(st.countTokens() > 0){
				try {
				m_SupportData.m_UserCode = st.nextToken();
				m_SupportData.m_nType = Integer.parseInt(st.nextToken());
				m_SupportData.m_nData = Integer.parseInt(st.nextToken());
				m_SupportData.m_nState = Integer.parseInt(st.nextToken());
				m_SupportData.m_nDate = st.nextToken();
				m_SupportData.m_nTemp0 = Integer.parseInt(st.nextToken());
				m_SupportData.m_nTemp1 = Integer.parseInt(st.nextToken());
				// True only when all seven fields parsed. A short or non-numeric reply leaves the
				// fields read before the failure already overwritten with the new values.
				bRet = true;
				} catch (NoSuchElementException | NumberFormatException e) {
					m_SupportData.m_InfoMsg ="Support Data not found.";	// a short or non-numeric reply
				}
			} else m_SupportData.m_InfoMsg ="Support Data not found.";
		}
		//
        return bRet;
    }
	//-----------------------------------------------------------------------------
	//サポートデータの使用
	//-----------------------------------------------------------------------------
	public boolean HTTP_SetUsedSupportData() {
		//
		boolean bRet = false;
		//
		if(m_SupportData != null) {
			// Only the jewel-add type changes player data; for any other type the server is still
			// told the current temp values.
			if(m_SupportData.m_nType == DataGameSupport.TYPE_JEWEL_ADD){
				// temp0 and temp1 become the counts before and after AddHaveJewelCount; they are
				// what gets sent back and shown in the info message.
				m_SupportData.m_nTemp0 = Global.m_Game.m_DataPlayer.m_nJewelCount;	//使用前の所持宝石数
				Global.m_Game.m_DataPlayer.AddHaveJewelCount(m_SupportData.m_nData);
				m_SupportData.m_nTemp1 = Global.m_Game.m_DataPlayer.m_nJewelCount;	//使用後の所持宝石数
				//INFO
				m_SupportData.m_InfoMsg = "Jewel : " + m_SupportData.m_nTemp0 + "->" + m_SupportData.m_nTemp1 + "!";
				//
				DataSave();
			}
			//
			ArrayList<NameValuePair> post_params = new ArrayList<NameValuePair>();
			// The server is sent the user code taken from the fetched support data, not the local
			// player's code.
			post_params.add(
				new BasicNameValuePair("usercode", "" + m_SupportData.m_UserCode));
			post_params.add(
				new BasicNameValuePair("temp0", "" + m_SupportData.m_nTemp0));
			post_params.add(
				new BasicNameValuePair("temp1", "" + m_SupportData.m_nTemp1));
			//
			String	strRet = HTTP_Mgr.Post("http://support-server.example/php/db_support_set.php", post_params);
			// Any non-null reply marks the grant used, and its content is not examined. The jewels
			// were already added and saved above, so a failed report leaves the grant applied but
			// the state unchanged.
			if(strRet != null) {
				//使用済みにする
				m_SupportData.m_nState = DataGameSupport.STATE_USED;
				bRet = true;
			}
		}
		//
        return bRet;
    }

}
