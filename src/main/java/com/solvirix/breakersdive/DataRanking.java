/*
 * Keeps, per stage, a local and a world ranking, each a list of score entries sorted from highest
 * score down. DataPlayer adds to the local list through Add and searches the world list for the
 * player's own entry. Each entry also records the power-ups equipped for the run and the date it
 * was created.
 */
package com.solvirix.breakersdive;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DataRanking implements Serializable {
	
	public class TypeRanking implements Serializable {
		// 最大100位まで
		static final int RANKING_REC_MAX = 100;
		ArrayList<DataRanking.TypeScore> m_Ranking; // ランキングデータ
		public TypeScore GetScore(int nRank)
		{
			// Rank 0 is the best; ranks past the end give null.
			if( 0<=nRank && nRank<m_Ranking.size() )
			{
				return m_Ranking.get(nRank);
			}
			return null;
		}
		
		public TypeScore GetHighScore() {
			// 最高スコアを返す
			TypeScore score = new TypeScore();
			// An empty list gives a new entry with score 0 and an empty name; otherwise the stored
			// top entry itself.
			if ( m_Ranking.size()>=1 ) {
				score = m_Ranking.get(0);
			}
			return score;
		}
		
		public TypeRanking() {
			m_Ranking = new ArrayList<DataRanking.TypeScore>();
		}
		
		int Add(TypeScore score) {
			int i;
			
			int nSize = m_Ranking.size();
			int nAddIdx=-1;
			
			boolean bAdd = false;
			// Inserts before the first entry with a strictly lower score, so ties go after
			// existing equals: in 500, 300, 300 a new 300 lands at index 3 and a new 400 at index
			// 1.
			for ( i=0; i<nSize; i++ ) {
				TypeScore temp_score = m_Ranking.get(i);
				// スコア比較
				if ( score.m_nScore > temp_score.m_nScore ) {				
					m_Ranking.add(i, score);
					bAdd = true;
					nAddIdx=i;
					break;	
				}
			}
							
			if ( !bAdd ) {
				nAddIdx=nSize;
				m_Ranking.add( score ); // ランキング登録
			}
				
			// 規定数を越えた場合、未ランクデータを削除
			if ( m_Ranking.size() > RANKING_REC_MAX ) {
				// Only one entry is added per call, so dropping the last one keeps the list at
				// 100.
				m_Ranking.remove(m_Ranking.size() - 1 );
			}
			// A new score placed at index 100 was the one just dropped, so -1 reports it as
			// unranked.
			if( nAddIdx >= RANKING_REC_MAX )
			{
				nAddIdx=-1;
			}
			
			return nAddIdx;
		}
		
	};

	public DataRanking.TypeRanking m_Local; // ﾛｰｶﾙﾗﾝｷﾝｸﾞ
	public DataRanking.TypeRanking m_World; // ﾜｰﾙﾄﾞﾋﾞｯｸﾗﾝｷﾝｸﾞ データ
	public DataRanking() {
		m_Local = new TypeRanking();
		m_World = new TypeRanking();
	}
	
	public static class TypeScore implements Serializable {
		public String m_Name;
		public int     m_nScore;
		public int     m_nWave;
		public String m_Date; // 記録日付
		ArrayList<Integer> m_EquipPowup;
		
		public TypeScore() {
			m_Name = "";
			m_nScore = 0;
			m_nWave = 0;
			m_EquipPowup = new ArrayList<Integer>();			
			// Stamped with the current date as year.month.day when the entry is created.
			m_Date=(new SimpleDateFormat("yyyy.MM.dd")).format(new Date());
		}
	}
}
