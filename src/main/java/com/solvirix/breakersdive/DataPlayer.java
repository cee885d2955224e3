/*
 * Holds one player's saved and in-play state: the generated name and code, which stages are open,
 * power-up levels and the equipped list, a ranking pair per stage, and the running score, gold,
 * jewel and bonus counters. A play begins with Stage_Start or Setup_ScoreAttack, which reset the
 * per-play counters and then let Setup_ScoreAndItems apply equipped power-ups through the table in
 * Global.m_Game.m_DataPowup. During play, bonus points build up in m_nBonusScore and
 * BonusScoreToPlayScore moves them into the play score, while the UpdateDisp methods step the
 * shown figures toward the real ones. At the end, ScoreToLocalRanking files the score in the
 * current stage's local ranking.
 */
package com.solvirix.breakersdive;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Public instance fields are what serialization stores; the static block and chain scores are not
 * written and are rebuilt by the constructor or Setup_ScoreAndItems.
 */
public class DataPlayer implements Serializable{
	private static final long serialVersionUID = 20141026L;
	// プレイヤー名の最大長
	static public final int PLAYER_NAME_LEN = 14;
	// プレイ中のｽｺｱ最大
	static public final int PLAYSCORE_MAX = 99999999;
	// 今回取得した所持アイテム数の最大
	static public final int GET_STAR_MAX = 999;
	// 所持ｽﾀｰ最大
	static public final int HAVE_STAR_MAX = 99999999;
	// ﾌﾟﾚｲ中の所持ｺｲﾝ
	static public final int PLAYGOLD_MAX = 99999999;
	// ﾊﾟﾜｰｱｯﾌﾟ 道具のMAXLV
	static public final int POW_UP_LV_MAX = 32;
	// 装備ﾊﾟﾜｰｱｯﾌﾟ道具
	static public final int EQUIP_POW_UP_MAX = 3;
	// ｽﾃｰｼﾞﾃﾞｰﾀｻｲｽﾞ
	static public final int DATA_STAGE_MAX = 100;
	// 通常全クリーンステージ
	static public final int DATA_STAGE_STANDARD_MAX = 40;
	/**
	 * Values stored in m_DataStage_StageState; only DATA_STAGE_OPEN counts as open in IsOpenStage.
	 */
	static public final int DATA_STAGE_CLOSE = 0;
	static public final int DATA_STAGE_OPEN = 1;
	
	// プレイモード
	// 通常ステージモード
	static public final int MODE_STAGE_A = 0; // ステージA
	
	// ワールドカップ用 ステージモード
	static public final int MODE_STAGE_B = 1; // ステージB
	static public final int MODE_STAGE_C = 2; // ステージC
	static public final int MODE_STAGE_D = 3; // ステージD
		
	// スコアアタック
	static public final int MODE_SCOREATTACK = 4;
	
	// ステージ名
	static private final String[] m_StageName = 
	{
		"A",
		"M", "G", "H", "F"
	};
	
	
	/**
	 * Points per block before scaling; Setup_ScoreAndItems scales it by the JOKER record's m_Pow
	 * as a percentage.
	 */
	static public final int SCOREBLOCK_DEFAULT = 100;
	/**
	 * Base multiplier for bonus points; Setup_ScoreAndItems scales it by the KNIGHT record's m_Pow
	 * as a percentage.
	 */
	static public final int SCORECHAIN_DEFAULT = 30;  // ベーススコアチェインルール
	/**
	 * Stage 90 counts as open once stages 0 to 39 are all open, and GetBuyStageJewels prices it at
	 * 3000.
	 */
	static public final int DATA_STAGE_WC_TOP = 90;
	
	// パワーアップアイテムのLV
	public int[] m_PowupLV;
	// 装備しているパワーアップアイテム
	public ArrayList<Integer> m_EquipPowup;

	// ステージクリアデータ
	public int[] m_DataStage_StageState;
	
	// プレイ中のステージテクスチャID
	public int m_nPlayStageTexID;
	
	// プレイモード
	public int m_nPlayMode;
	public void SetPlayMode(int nMode)
	{
		m_nPlayMode = nMode;
	}
	public int GetPlayMode()
	{
		return m_nPlayMode;
	}
	
	
	//--------------------------------------------------------------------
	// ● 装備ﾊﾟﾜｰｱｯﾌﾟ道具に追加！
	//--------------------------------------------------------------------
	public void AddEquipPowup(int nPowupID)
	{
		// At most three entries are kept and further IDs are dropped; the constructor fills all
		// three slots, so an add only takes effect after entries are taken out of the public list.
		if( m_EquipPowup.size() < EQUIP_POW_UP_MAX )
		{
			m_EquipPowup.add( nPowupID );
		}		
	}
	

	//--------------------------------------------------------------------
	// ● スコアデータ
	//--------------------------------------------------------------------
	// ステージ別ランキングデータ
	public  DataRanking[] m_RankingData;
	//--------------------------------------------------------------------
	// ● ランキングデータ取得
	//--------------------------------------------------------------------
	public DataRanking GetRankingData(int nStageNo)
	{
		// Out-of-range numbers give null, and every caller here checks for that.
		if( 0<=nStageNo && nStageNo<DATA_STAGE_MAX )
		{
			return m_RankingData[nStageNo];
		}
		return null;
	}
	
	//--------------------------------------------------------------------
	// ● ﾜｰﾙﾄﾞﾗﾝｷﾝｸﾞを取得した場合
	//--------------------------------------------------------------------
	public int GetWorldRankingDataIdx(int nStageNo)
	{
		int i;
		// Stays -1 when the stage number is out of range or no entry matches.
		int nIdx=-1;
		DataRanking rdata= GetRankingData(nStageNo);
		if( rdata != null )
		{
			int nSize = rdata.m_World.m_Ranking.size();
			for( i=0;i<nSize;i++ )
			{
				DataRanking.TypeScore score = rdata.m_World.m_Ranking.get(i);
				// An entry matches when its name equals this player's code, its score equals the
				// current play score, and every power-up it lists is equipped now; the first match
				// wins.
				if( score.m_Name.equals(m_PlayerCode) )
				{
					if( score.m_nScore == m_nPlayScore )
					{	// 装備しているPowup も全て一緒か
						boolean bEqCheck=true;
						int nEqSize=score.m_EquipPowup.size();
						int nEqIdx;
						for( nEqIdx=0;nEqIdx<nEqSize;nEqIdx++ )
						{
							int nItemType=score.m_EquipPowup.get(nEqIdx);
							// Checks only that the entry's power-ups are a subset of the current
							// equip list, so an entry that lists none passes.
							if( !Powup_IsEquip(nItemType) )
							{	
								bEqCheck=false;
							}
						}
						if( bEqCheck )
						{
							nIdx=i;
							break;
						}
					}
				}
			}
		}
		return nIdx;
	}
	
	//--------------------------------------------------------------------
	// ● ｽｺｱをﾛｰｶﾙﾗﾝｷﾝｸﾞ登録
	//--------------------------------------------------------------------
	public void ScoreToLocalRanking()
	{
		// Stays -1 when the stage number is out of range, so m_nNowScore_RankIdx then says "not
		// ranked".
		int nAddIdx=-1;
		int i;
		DataRanking.TypeScore score = new DataRanking.TypeScore();
		score.m_Name     = m_PlayerCode;
		score.m_nScore   = m_nPlayScore;
		// The IDs are copied into the entry's own list, so later changes to m_EquipPowup leave the
		// stored record as it was.
		int nSize = m_EquipPowup.size();
		for( i=0;i<nSize;i++ )
		{
			score.m_EquipPowup.add(m_EquipPowup.get(i));
		}
		DataRanking dr = GetRankingData(m_nStageNo);
		if( dr != null )
		{
			// Add gives the entry's place from 0, or -1 when it ends up beyond the kept 100
			// entries.
			nAddIdx=dr.m_Local.Add(score);
		}
		m_nNowScore_RankIdx = nAddIdx;
	}
	
	//--------------------------------------------------------------------
	// ● アイテム取得
	//--------------------------------------------------------------------
	public int Powup_GetLV(int nType)
	{
		// -1 marks an unknown type; Powup_IsHave then reports it as not owned.
		if( 0<=nType && nType<m_PowupLV.length )
		{
			return m_PowupLV[nType];
		}
		return -1;
	}
	//--------------------------------------------------------------------
	// ● アイテムセット
	//--------------------------------------------------------------------
	public void Powup_SetLV(int nType, int nLv)
	{
		// Types outside the array are ignored without error.
		if( 0<=nType && nType<m_PowupLV.length )
		{
			m_PowupLV[nType] = nLv;
		}
	}
	//--------------------------------------------------------------------
	// ● アイテム所持チェック
	//--------------------------------------------------------------------
	public boolean Powup_IsHave(int nPowupType)
	{
		int nLv = Powup_GetLV( nPowupType );
		// A level of 0 or the -1 error value both mean "not owned".
		return 0 < nLv;
	}
	//--------------------------------------------------------------------
	// ● アイテム装備チェック
	//--------------------------------------------------------------------
	public boolean Powup_IsEquip(int nPowupType)
	{
		int		nIdx;
		int		nSize;
		// Linear scan of at most three entries.
		nSize=m_EquipPowup.size();
		for( nIdx=0;nIdx<nSize;nIdx++ )
		{
			int nID=m_EquipPowup.get(nIdx);
			if( nID == nPowupType )
			{
				return true;
			}
		}
		return false;
	}
	//--------------------------------------------------------------------
	// ● 装備アイテム取得
	//--------------------------------------------------------------------
	public int Powup_GetEquip(int nIdx)
	{
		// -1 marks an empty or invalid slot.
		if( 0<=nIdx && nIdx<m_EquipPowup.size() )
		{
			return m_EquipPowup.get( nIdx );
		}
		return -1;
	}
	
	//--------------------------------------------------------------------
	// ● 全ｱｲﾃﾑ所持
	//--------------------------------------------------------------------
	public void SetAllItemHave()
	{
		int nIdx;
		// Sets every one of the 32 slots to level 1, so any higher level is lowered to 1.
		for( nIdx=0;nIdx<m_PowupLV.length;nIdx++ )
		{
			m_PowupLV[nIdx] = 1;
		}	
	}
	
	/**
	 * Static, so every DataPlayer instance shares one block score and one chain multiplier, and
	 * the latest SetScore call wins.
	 */
	static int m_nScoreBlock = 0;
	static int m_nScoreChain = 0;	
	void SetScore_Block(int score)
	{
		m_nScoreBlock = score;		
	}
	void SetScore_Chain(int score)
	{
		m_nScoreChain = score;		
	}
	
	int GetScore_Block()
	{
		return m_nScoreBlock;	
	}
	int GetScore_Chain()
	{
		return m_nScoreChain;
	}
	
	
	//---------------------------------------------------
	// ● コンストラクター
	//---------------------------------------------------
	public DataPlayer()
	{

		// Runs after the field initializer, so the generated name replaces "Player Name".
		SetRandomPlayerName();// ﾌﾟﾚｲﾔｰﾈｰﾑ
		// ﾕﾆｰｸｺｰﾄﾞ
		m_UniqueCode          = GameUty.Rand(65536);
		m_nPlayMode           = MODE_STAGE_A;
		m_nStageNo            = 1;
		m_nBallStock          = 2; // 初期ﾎﾞｰﾙｽﾄｯｸ	
		m_nSelectStageSlide   = 2;
		m_nSelectShopSlide    = 0;
		m_nNowCombo           = 0;
		m_Opt_Sound 		  = true;	//オプション効果音
		m_Opt_MultiTouch 	  = true;	//オプション マルチタッチ
		m_Opt_02 	  		  = 0;		//オプション 予備１
		m_Opt_03 	  		  = 0;		//オプション 予備２	
		m_nPlayScore          = 0;		
		m_nPlayGold           = 0;		// ﾌﾟﾚｲ中の所持ｺｲﾝ		
		// Starting jewel stock that GetBuyStageJewels prices are paid from.
		m_nJewelCount		  = 1000;
		m_nTouchCounter       = 0;
		m_nGetJewelCount 	  = 0;	
		m_nPlayChainCount 	  = 0;
		
		m_nNowScore_RankIdx=-1;
		
		m_nPlayStageTexID=0; // デフォルト
		
		// ｽﾃｰｼﾞｸﾘｱｰﾃﾞｰﾀ
		m_DataStage_StageState = new int[DATA_STAGE_MAX];
		for( int nIdx=0;nIdx<m_DataStage_StageState.length;nIdx++ )
		{
			m_DataStage_StageState[nIdx]= DATA_STAGE_CLOSE;
		}
		// Only stages 0 and 10 start open.
		m_DataStage_StageState[0] = DATA_STAGE_OPEN;
		m_DataStage_StageState[10] = DATA_STAGE_OPEN;
		
		// ﾊﾟﾜｰｱｯﾌﾟ道具の所持ﾌﾗｸﾞ/LV ｾｯﾄ
		m_PowupLV=new int[POW_UP_LV_MAX];
		for( int nIdx=0;nIdx<m_PowupLV.length;nIdx++ )
		{
			m_PowupLV[nIdx]=0;
		}
		
		// Resets the shared static scores to their defaults.
		SetScore_Block(SCOREBLOCK_DEFAULT);
		SetScore_Chain(SCORECHAIN_DEFAULT);

		// 装備セット		
		m_PowupLV[DataPowup.TYPE_FLASH] = 1;
		m_PowupLV[DataPowup.TYPE_LASER] = 1;
		m_PowupLV[DataPowup.TYPE_LONG] = 1;

		// The same three start equipped, filling all EQUIP_POW_UP_MAX slots.
		m_EquipPowup = new ArrayList<Integer>();
		m_EquipPowup.add(DataPowup.TYPE_FLASH);
		m_EquipPowup.add(DataPowup.TYPE_LASER);
		m_EquipPowup.add(DataPowup.TYPE_LONG);
		
		
		// ランキングデータ
		m_RankingData = new DataRanking[DATA_STAGE_MAX];
		// Each stage gets its own local and world ranking, so GetRankingData never returns null
		// inside the range.
		for( int nIdx=0;nIdx<DATA_STAGE_MAX;nIdx++ )
		{
			m_RankingData[nIdx] = new DataRanking();
		}
	}

	/** タッチされた回数を加算*/
	void TouchCounter_Add()
	{
		m_nTouchCounter++;
	}
	
	/** タッチされた回数を取得*/
	int TouchCounter_Get()
	{
		return m_nTouchCounter;
	}
	
	/** ボーナスカウンター更新フラグを設定*/
	void BonusCounterUpdate_Set(boolean bUpdate)
	{
		m_bBonusCounterUpdate = bUpdate;
	}
	
	/** ボーナスカウンター更新フラグを取得*/
	boolean BonusCounterUpdate_Is()
	{
		return m_bBonusCounterUpdate;
	}
		
	/** チェイン数を加算*/
	public void AddPlayChainCount(int nCount)
	{
		// Not clamped; the bonus-count logic adds 2 when the counter first reaches 2 and the added
		// amount after that.
		m_nPlayChainCount = m_nPlayChainCount + nCount;	
	}
	
	public int GetPlayChainCount()
	{
		return m_nPlayChainCount;
	}

	/** 初期化*/
	void Wave_InitData()
	{
		m_nTouchCounter = 0;	
	}
	
	/** ｽｺｱ加算表示用*/
	void UpdateDispScore()
	{
		// Moves the shown score toward the real score by 100 while the gap exceeds 100, then by 10
		// while it exceeds 10, then closes it: from 1000 to 1234 it goes 1100, 1200, 1210, 1220,
		// 1230, 1234. A negative gap is left alone.
		int nScoreWidth = m_nPlayScore - m_nDispPlayScore;
				
		if ( nScoreWidth > 0 ) {
			if ( nScoreWidth > 100 ) {
				m_nDispPlayScore += 100;
			} else if ( nScoreWidth > 10 ) {
				m_nDispPlayScore += 10;
			} else {
				m_nDispPlayScore += nScoreWidth;
			}
		}
	}
	
	/** ｺｲﾝ加算表示用*/
	void UpdateDispGold()
	{
		int nScoreWidth = m_nPlayGold - m_nDispPlayGold;

		if ( nScoreWidth > 0 ) {
			if ( nScoreWidth > 100 ) {
				m_nDispPlayGold += 100;
			} else if ( nScoreWidth > 10 ) {
				m_nDispPlayGold += 10;
			} else {
				m_nDispPlayGold += nScoreWidth;
			}
		} else {
			// Unlike the score, a gap of zero or less snaps the shown gold straight to the real
			// value, so a drop in gold shows at once.
			m_nDispPlayGold = m_nPlayGold;
		}
	}

	/** ﾎﾞｰﾅｽｾｰｷﾞｸﾞﾒﾝﾄｽｺｱ 加算表示用*/
	void UpdateBonusScore()
	{
		// Same stepping as UpdateDispScore, for the bonus figure.
		int nScoreWidth = m_nBonusScore - m_nDispBonusScore;
				
		if ( nScoreWidth > 0 ) {
			if ( nScoreWidth > 100 ) {
				m_nDispBonusScore += 100;
			} else if ( nScoreWidth > 10 ) {
				m_nDispBonusScore += 10;
			} else {
				m_nDispBonusScore += nScoreWidth;				
			}
					
		}
	}
	
	/** 現在のスコアを直接加算*/
	void AddPlayScore(int nPoint) 
	{
		// Clamped to 0 through PLAYSCORE_MAX after adding, so negative points can lower the score
		// but not below 0.
		m_nPlayScore += nPoint;
		if( m_nPlayScore > PLAYSCORE_MAX )
		{
			m_nPlayScore = PLAYSCORE_MAX;
		}
		if( m_nPlayScore < 0 )
		{
			m_nPlayScore = 0;
		}
	}
	/** 現在のゴールドを加算*/
	void AddPlayGold(int nPoint) 
	{
		m_nPlayGold += nPoint;
		if( m_nPlayGold > PLAYGOLD_MAX )
		{
			m_nPlayGold = PLAYGOLD_MAX;
		}
		if( m_nPlayGold < 0 )
		{
			m_nPlayGold = 0;
		}
	}

	/** コンボカウントを加算*/
	void AddBonusCount( int nAdd ) 
	{
		// ﾎﾞｰﾅｽｶｳﾝﾄを加算
		m_nBonusCounter += nAdd;
		
		// ﾎﾞｰﾅｽｶｳﾝﾄ2以上でｺﾝﾎﾞ発生
		if ( m_nBonusCounter > 1 ) {
			// ｺﾝﾎﾞ演出を表示
			BonusCounterUpdate_Set(true);
			// ｺﾝﾎﾞによるﾎﾞｰﾅｽﾎﾟｲﾝﾄ
			int BonusPoint = m_nBonusCounter * m_nScoreChain;
			// ﾎﾞｰﾅｽﾎﾟｲﾝﾄを加算
			AddBonusScore( BonusPoint );
			// チェイン数加算
			AddPlayChainCount( m_nBonusCounter==2 ? 2:nAdd );
		}
	}
	
	/** 現在のﾎﾞｰﾅｽｽｺｱを加算*/
	void AddBonusScore(int nPoint) 
	{
		// Kept within 0 to PLAYSCORE_MAX like the play score.
		m_nBonusScore += nPoint;
		if( m_nBonusScore > PLAYSCORE_MAX )
		{
			m_nBonusScore = PLAYSCORE_MAX;
		}
		if( m_nBonusScore < 0 )
		{
			m_nBonusScore = 0;
		}
	}

	/** ボーナススコアをﾌﾟﾚｲｽｺｱに加算*/
	void BonusScoreToPlayScore() 
	{
		// The bonus is added first and only then cleared; clearing the counter also restarts the
		// 2-or-more combo threshold.
		AddPlayScore( m_nBonusScore );
		m_nBonusCounter = 0;
		m_nBonusScore = 0;
		m_nDispBonusScore = 0;
	}

	/** 現在の アイテムｶｳﾝﾄ を加算*/
	void AddHaveJewelCount(int nAdd) 
	{
		// The total is clamped with PLAYGOLD_MAX, and the same amount, spending included, also
		// goes to the per-play count, which has its own 0 to 999 range.
		m_nJewelCount += nAdd;
		if( m_nJewelCount < 0 )
		{
			m_nJewelCount = 0;
		}
		if( m_nJewelCount > PLAYGOLD_MAX )
		{
			m_nJewelCount = PLAYGOLD_MAX;
		}
		
		// 今回取得した所持アイテム数の加算
		AddGetJewelCount(nAdd);
		
	}
	
	/** 現在の アイテムｶｳﾝﾄ を取得*/
	int GetHaveJewelCount() 
	{
		return m_nJewelCount;
	}
	
	/** 今回取得した所持アイテム数の加算*/
	void AddGetJewelCount(int nAdd) 
	{
		m_nGetJewelCount += nAdd;
		if( m_nGetJewelCount < 0 )
		{
			m_nGetJewelCount = 0;
		}
		if( m_nGetJewelCount > GET_STAR_MAX )
		{
			m_nGetJewelCount = GET_STAR_MAX;
		}
	}
	
	/** ボールのストック数*/
	public int m_nBallStock;
	/** ボールのストック*/
	public int GetBallStockCount()
	{
		return m_nBallStock;
	}
	/** ボールのストックを追加*/
	public void BallStockAdd(int nAdd)
	{ 
		m_nBallStock += nAdd; 
		// Floored at 0 with no upper limit.
		if( m_nBallStock<0 )m_nBallStock=0;
	}
		
	//-------------------------------------------------
	// ● ﾌﾟﾚｲﾔｰｺｰﾄﾞ(名前)
	//-------------------------------------------------
	public String m_PlayerCode = "Player Name";
	
	//-------------------------------------------------
	// ● ﾌﾟﾚｲﾔｰｺｰﾄﾞ(確認用ﾕﾆｸﾞｺｰﾄﾞ)
	//-------------------------------------------------
	public int m_UniqueCode;
	
	//-------------------------------------------------
	// ● 現在のステージ番号
	//-------------------------------------------------
	public int m_nStageNo;
	
	//-------------------------------------------------
	// ● 現在のステージ名を返す
	//-------------------------------------------------
	public static final String GetStageName(int nStageNo)
	{
		// Indexes outside the five names give an empty string, not an exception.
		if( 0<=nStageNo && nStageNo< m_StageName.length )
		{
			return m_StageName[nStageNo];
		}
		return "";
	}
	
	
	//-------------------------------------------------
	// ● 最終LVか
	//-------------------------------------------------
	public boolean IsFinalLV()
	{
		// No level counts as final.
		return false;
	
	}
	
	//-------------------------------------------------
	// ● ランダムﾌﾟﾚｲﾔｰ名作り
	//-------------------------------------------------
	void SetRandomPlayerName()
	{
		String word_s[] = {
				"0","1","2","3","4","5","6","7","8","9"
		};
		String word_b[] = {
				"A","B","C","D","E","F","G","H","K","M",
				"N","P","R","S","T","U","V","W","X","Y","Z"
		};
		int nRand;
		m_PlayerCode ="";
		// The name is a letter, four digits, a letter, four digits, a letter, then a run of digits
		// whose length comes from GameUty.Rand(3)+2.
		m_PlayerCode += word_b[GameUty.Rand(word_b.length)];
		nRand=4;
		int nIdx;
		for( nIdx=0;nIdx<nRand;nIdx++ )
		{
			m_PlayerCode += word_s[GameUty.Rand(word_s.length)];
		}
		m_PlayerCode += word_b[GameUty.Rand(word_b.length)];
		nRand=4;
		for( nIdx=0;nIdx<nRand;nIdx++ )
		{
			m_PlayerCode += word_s[GameUty.Rand(word_s.length)];
		}
		m_PlayerCode += word_b[GameUty.Rand(word_b.length)];
		
		nRand=GameUty.Rand(3)+2;
		for( nIdx=0;nIdx<nRand;nIdx++ )
		{
			m_PlayerCode += word_s[GameUty.Rand(word_s.length)];
		}
	}
	
	//-------------------------------------------------
	// ● ステージが開放されているか
	//-------------------------------------------------
	public boolean IsOpenStage(int nStageNo)
	{
		// A stage is open when its state is OPEN; stage 90 is also open when stages 0 to 39 all
		// are, even if its own state is CLOSE.
		if( 0<=nStageNo && nStageNo<m_DataStage_StageState.length )
		{
			if( m_DataStage_StageState[nStageNo] == DATA_STAGE_OPEN )
			{
				return true;
			}
			// ワールドカップステージは通常ステージを全て開放していれば開放
			if( nStageNo == DATA_STAGE_WC_TOP )
			{
				// Any closed stage among the first 40 keeps stage 90 shut.
				for( int nIdx=0;nIdx<DATA_STAGE_STANDARD_MAX;nIdx++ )
				{
					if( m_DataStage_StageState[nIdx] != DATA_STAGE_OPEN )
					{
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}
	
	//-------------------------------------------------
	// ● ステージの開放状態をセット
	//-------------------------------------------------
	public void SetOpenStage(int nStageNo, boolean bOpen)
	{
		// Out-of-range numbers are ignored.
		if( 0<=nStageNo && nStageNo<m_DataStage_StageState.length )
		{
			if( bOpen )
			{
				m_DataStage_StageState[nStageNo] = DATA_STAGE_OPEN;
			}
			else
			{
				m_DataStage_StageState[nStageNo] = DATA_STAGE_CLOSE;
			}
		}
	}
	
	//-------------------------------------------------
	// ● ステージ開始
	//-------------------------------------------------
	public void Stage_Start(int nStageNo)
	{
		// Resets every per-play counter for a normal stage run; ball stock returns to 2 before
		// equipment adjusts it.
		m_nStageNo         = nStageNo;
		m_nBallStock       = 2;
		m_nPlayScore       = 0;
		m_nDispPlayScore   = 0;
		m_nTouchCounter    = 0;
		m_nPlayGold        = 0;
		m_nDispPlayGold    = 0;
		m_nPlayGold        = 1000;
		m_nBonusCounter    = 0;
		m_nBonusScore      = 0;
		m_nDispBonusScore  = 0;
		m_nGetJewelCount   = 0;
		m_nPlayChainCount  = 0;
		// Must run after the ball stock reset, because equipped JOKER and KNIGHT each take one
		// ball from that fresh value.
		Setup_ScoreAndItems();
	}
	
	//-------------------------------------------------
	// ● 次のステージへ
	//-------------------------------------------------
	public void Stage_Next()
	{
		// Stage_Set checks the range, so from stage 99 the next number is ignored and the stage
		// stays the same.
		Stage_Set(m_nStageNo + 1);
	}
	
	//-------------------------------------------------
	// ● ステージ番号セット(スコアアタック以外は開放)
	//-------------------------------------------------
	public void Stage_Set(int nStageNo)
	{
		if( 0<=nStageNo && nStageNo<DATA_STAGE_MAX )
		{
			m_nStageNo = nStageNo;
			// In score-attack mode, reaching a stage does not open it for later.
			if( GetPlayMode() != MODE_SCOREATTACK )
			{
				SetOpenStage(m_nStageNo, true);
			}
		}
	}
	
	//-------------------------------------------------
	// ● スコアアタック開始
	//-------------------------------------------------
	public void Setup_ScoreAttack()
	{
		// Same resets as Stage_Start, but play always starts from stage 0.
		m_nStageNo         = 0;
		m_nBallStock       = 2;
		m_nPlayScore       = 0;
		m_nDispPlayScore   = 0;
		m_nTouchCounter    = 0;
		m_nPlayGold        = 0;
		m_nDispPlayGold    = 0;
		m_nPlayGold        = 1000;
		m_nBonusCounter    = 0;
		m_nBonusScore      = 0;
		m_nDispBonusScore  = 0;
		m_nGetJewelCount   = 0;
		m_nPlayChainCount  = 0;
		Setup_ScoreAndItems();
	}
	
	//-------------------------------------------------
	// ● 装備アイテムによるスコア設定
	//-------------------------------------------------
	void Setup_ScoreAndItems()
	{
		// Starts from the defaults each time, so bonuses from an earlier play do not pile up.
		SetScore_Block(SCOREBLOCK_DEFAULT);
		SetScore_Chain(SCORECHAIN_DEFAULT);
		// 装備するとボールストックが1減る
		if( Powup_IsEquip(DataPowup.TYPE_JOKER) )
		{
			// Looks up the record for the owned level; this needs the power-up table in
			// Global.m_Game to be loaded first.
			DataPowup.TypePowup typeinfo = Global.m_Game.m_DataPowup.FindRecord(DataPowup.TYPE_JOKER, Powup_GetLV(DataPowup.TYPE_JOKER));
			if( typeinfo != null )
			{
				// m_Pow is a percentage of the base block score: m_Pow 150 gives 150 * 100 / 100 =
				// 150 points per block.
				SetScore_Block(typeinfo.m_Pow * SCOREBLOCK_DEFAULT / 100);
			}
			// The ball is taken even when no record matches and the score stays at the default.
			m_nBallStock--;
		}
		if( Powup_IsEquip(DataPowup.TYPE_KNIGHT) )
		{
			DataPowup.TypePowup typeinfo = Global.m_Game.m_DataPowup.FindRecord(DataPowup.TYPE_KNIGHT, Powup_GetLV(DataPowup.TYPE_KNIGHT));
			if( typeinfo != null )
			{
				// Integer math on the base of 30: m_Pow 150 gives 4500 / 100 = 45, and m_Pow 133
				// gives 3990 / 100 = 39.
				SetScore_Chain(typeinfo.m_Pow * SCORECHAIN_DEFAULT / 100);
			}
			m_nBallStock--;
		}
	}
	
	//-------------------------------------------------
	// ● ステージ購入に必要なアイテム数
	//-------------------------------------------------
	int GetBuyStageJewels(int nStageNo)
	{
		// Stages cost 1000 jewels by default, 750 for stage 20, 1500 for stage 30 and 3000 for
		// stage 90.
		int nJewels = 1000;
		if( nStageNo == 20 )
		{
			nJewels = 750;
		}
		if( nStageNo == 30 )
		{
			nJewels = 1500;
		}
		if( nStageNo == DATA_STAGE_WC_TOP )
		{
			nJewels = 3000;
		}
		return nJewels;
	}
	
	public int m_nSelectStageSlide;
	public int m_nSelectShopSlide;
	public int m_nNowCombo;

	// オプション
	public boolean m_Opt_Sound;
	public boolean m_Opt_MultiTouch;
	public int m_Opt_02;
	public int m_Opt_03;

	/**
	 * Running score, clamped by AddPlayScore to 0 through PLAYSCORE_MAX.
	 */
	public int m_nPlayScore;

	// 表示用スコア
	public int m_nDispPlayScore; 
	// 現在の所持金 
	public int m_nPlayGold;
	// 表示用所持金 
	public int m_nDispPlayGold; 
	// 現在の所持アイテムカウント 
	public int m_nJewelCount;
	
	// タッチをした回数
	public int m_nTouchCounter;
	
	// ゲットした宝石の数
	public int m_nGetJewelCount;
	
	// ｺﾝﾎﾞ がﾌﾟﾚｲ中に何回発生したか？
	public int m_nPlayChainCount;
	
	// 現時点のｽｺｱのﾗﾝｷﾝｸﾞindex(ﾛｰｶﾙﾗﾝｷﾝｸﾞ登録時のもの)
	public int m_nNowScore_RankIdx;
	
	// --- フィーバーボーナス --------------//
	// ボーナススコア
	public int m_nBonusScore;
	// 現在のボーナスカウンター 
	public int m_nBonusCounter;
	/**
	 * Set when the bonus counter reaches 2 or more; read through BonusCounterUpdate_Is.
	 */
	public boolean m_bBonusCounterUpdate = false;
	public int m_nDispBonusScore;	
}
