package com.solvirix.breakersdive;

import java.util.Calendar;
import java.util.Random;

public class GameUty {

	private static Random m_Rand;
	
	/**
	 * 初期化
	 */
	public static void Init()
	{
		// ここで乱数のシードを初期化しておく
		m_Rand = new Random();
		Calendar cal = Calendar.getInstance();
		long Seed = cal.getTimeInMillis();
		m_Rand.setSeed( Seed );				// アプリ開始時にランダムシードを作る
	}

	/**
	 * 乱数を生成する
	 * @param nMax
	 * @return
	 */
	static int Rand( int nMax )
	{
		if( nMax <= 0 ) return 0;

		return m_Rand.nextInt( nMax );
	}

	static int Rand( int nMin, int nMax )
	{
		// Both bounds inclusive: Rand(3, 5) adds Rand(3), giving 3 to 5.
		return nMin + Rand( (nMax+1)-nMin );
	}

	/**
	 * 確率に従った結果を求める
	 * @param nPer
	 * @return
	 */
	static boolean Kakuritu( int nPer )
	{
		// nVal is 0 to 99, so nPer of 100 or more always passes and 0 never does.
		int nVal = Rand( 100 );
		if( nPer > nVal )
		{
			return true;
		}
		return false;
	}
	
	// 配列選択
	// in effect	:	配列インデックス選択
	// in  pho		:	 0: tab		: 	配列TBL
	// out pho		: 			   	無し
	// return		:			   int	選択されたインデックス
	static int SelectTab( int[] tab )
	{
		// tab is weight/ID pairs, so its length must be even. With {30,5,70,9} a draw under 30
		// gives 5, else 9.
		int nTblCount = tab.length;			// 配列のサイズ
		
		// 確率リスト作成
		int nIdx;
		int nMax = 0;
		for( nIdx =0; nIdx < nTblCount; )
		{
			nMax += tab[nIdx];
			nIdx += 2;		// ID飛ばす
		}
		
		int nRandVal = Rand( nMax );
		int nSelectValue = 0;
		int nCheckBase = 0;

		for( nIdx =0; nIdx < nTblCount; )
		{	// 全要素分繰り返す
			nCheckBase = nCheckBase + tab[nIdx];
			nSelectValue = tab[nIdx+1];
			if( nCheckBase > nRandVal )
 			{	// 該当はここ
				break;
			}
			// 一旦、自分の行を保管。これで最後が選択される
			// loopは続いてokie
			nIdx += 2;		// ID飛ばす
		}
				
		// 該当なしの場合は、配列最後が選択される
		return nSelectValue;
	}
	
	// object2D位置計算用情報
	static class CSpritePos 
	{
		float m_Sx;
		float m_Sy;
		float m_Width;
		float m_Height;
	}
}
