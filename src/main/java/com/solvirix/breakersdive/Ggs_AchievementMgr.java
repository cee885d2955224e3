/*
 * Counts achievement progress in an array indexed by the achievement constants and pushes it to
 * Google Play Games in SubmitData. Progress is added with AddData and capped at DATA_COUNT_MAX.
 * SubmitData unlocks flag-style achievements whose count is above zero, unlocks stage and item
 * achievements from the player's stage and power-up data, and sends the counter achievements as
 * increments of the counts gathered since the last submit. It then zeroes every count, so each
 * submit reports only new progress.
 */
package com.solvirix.breakersdive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class Ggs_AchievementMgr {

	// アチーブメントID
	final static int achievement_beginner					= 0;
	final static int achievement_world_player				= 1;
	final static int achievement_cleared_the_crystal_stage	= 2;
	final static int achievement_cleared_the_saturn_stage	= 3;
	final static int achievement_cleared_the_uranus_stage	= 4;
	final static int achievement_cleared_the_warehouse_stage= 5;
	final static int achievement_cleared_the_world_stage	= 6;
	final static int achievement_get_all_items				= 7;
	final static int achievement_item_master				= 8;
	final static int achievement_20000_pt_over 				= 9;
	final static int achievement_50000_pt_over 				= 10;
	final static int achievement_100000_pt_over 			= 11;
	final static int achievement_chain_master 				= 12;
	final static int achievement_break_master 				= 13;
	final static int achievement_spin_master				= 14;
	final static int achievement_super_diver				= 15;
	final static int achievement_zeus						= 16;
	final static int achievement_bomber						= 17;
	final static int achievement_keeper						= 18;
	final static int achievement_space_soldier				= 19;
	final static int achievement_juggler					= 20;
	final static int achievement_magician					= 21;
	final static int achievement_scientist					= 22;
	final static int achievement_superstar					= 23;
	/**
	 * Number of achievement constants; sizes m_Data, so any new achievement ID must stay below it.
	 */
	final static int achievement_max						= 24;

	// ひとつのアチーブメントにつき、集計上の一時的な最大値
	final static int DATA_COUNT_MAX							= 9999999;

	public MainActivity			m_MainActivity = null;
	public GoogleApiClient		m_ApiClient = null;
	/**
	 * Counts collected since the last SubmitData, one per achievement constant.
	 */
	public int					m_Data[] = new int[achievement_max];

	public Ggs_AchievementMgr()
	{
		InitData();
	}
	
	/**
	 * Returns -1 for an unknown ID, which fails every "> 0" check in SubmitData, so nothing is
	 * sent for it.
	 */
	public int GetData( int nID )
	{
		if( nID>=0 && nID<m_Data.length )
		{
			return m_Data[nID];
		}
		return -1;
	}
	
	/**
	 * Unknown IDs are silently ignored.
	 */
	public void AddData( int nID, int nCount )
	{
		if( nID>=0 && nID<m_Data.length )
		{
			m_Data[nID] += nCount;
			// Caps the count, e.g. 9999990 + 20 = 10000010 is stored as 9999999.
			if( m_Data[nID] >= DATA_COUNT_MAX )
			{
				m_Data[nID] = DATA_COUNT_MAX;
			}
		}
	}
	
	public void InitData()
	{
		for( int nIdx=0; nIdx<achievement_max; nIdx++ )
		{
			m_Data[nIdx] = 0;
		}
	}
	
	/**
	 * Requires a signed-in client; the caller checks isSignedIn first. Unlocks for cleared stages
	 * come from DataPlayer.IsOpenStage with 10, 20, 30 and 40, and the two item achievements from
	 * the helpers below, not from m_Data. Each counter achievement is incremented by its full
	 * collected count, and the order of the calls does not change the result.
	 */
	public void SubmitData( MainActivity activity, GoogleApiClient apiClient )
	{
		// 0	achievement_beginner
		if( GetData(achievement_beginner)>0 )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_beginner));
		}
		// 1	achievement_world_player
		if( GetData(achievement_world_player)>0 )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_world_player));
		}
		// 2	achievement_cleared_the_crystal_stage
		if( Global.m_Game.m_DataPlayer.IsOpenStage( 10 ) )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_cleared_the_crystal_stage));
		}
		// 3	achievement_cleared_the_saturn_stage
		if( Global.m_Game.m_DataPlayer.IsOpenStage( 20 ) )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_cleared_the_saturn_stage));
		}
		// 4	achievement_cleared_the_uranus_stage
		if( Global.m_Game.m_DataPlayer.IsOpenStage( 30 ) )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_cleared_the_uranus_stage));
		}
		// 5	achievement_cleared_the_warehouse_stage
		if( Global.m_Game.m_DataPlayer.IsOpenStage( 40 ) )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_cleared_the_warehouse_stage));
		}
		// 6	achievement_cleared_the_world_stage
		if( GetData(achievement_cleared_the_world_stage)>0 )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_cleared_the_world_stage));
		}
		// 7	achievement_get_all_items
		if( IshaveAllItems() )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_get_all_items));
		}
		// 8	achievement_item_master
		if( IsMaxAllItems() )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_item_master));
		}
		// 9	achievement_20000_pt_over
		if( GetData(achievement_20000_pt_over)>0 )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_20000_pt_over));
		}
		// 10	achievement_50000_pt_over
		if( GetData(achievement_50000_pt_over)>0 )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_50000_pt_over));
		}
		// 11	achievement_100000_pt_over
		if( GetData(achievement_100000_pt_over)>0 )
		{
			Games.Achievements.unlock(apiClient, activity.getString(R.string.achievement_100000_pt_over));
		}
		// 12	achievement_chain_master
		if( GetData(achievement_chain_master)>0 )
		{
			// Increments by the whole amount gathered since the last submit, which is why the
			// counts are zeroed afterwards.
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_chain_master), GetData(achievement_chain_master));
		}
		// 13	achievement_break_master
		if( GetData(achievement_break_master)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_break_master), GetData(achievement_break_master));
		}
		// 14	achievement_spin_master
		if( GetData(achievement_spin_master)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_spin_master), GetData(achievement_spin_master));
		}
		// 15	achievement_super_diver
		if( GetData(achievement_super_diver)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_super_diver), GetData(achievement_super_diver));
		}
		// 23	achievement_superstar
		if( GetData(achievement_superstar)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_superstar), GetData(achievement_superstar));
		}
		// 16	achievement_zeus
		if( GetData(achievement_zeus)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_zeus), GetData(achievement_zeus));
		}
		// 17	achievement_bomber
		if( GetData(achievement_bomber)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_bomber), GetData(achievement_bomber));
		}
		// 18	achievement_keeper
		if( GetData(achievement_keeper)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_keeper), GetData(achievement_keeper));
		}
		// 19	achievement_space_soldier
		if( GetData(achievement_space_soldier)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_space_soldier), GetData(achievement_space_soldier));
		}
		// 20	achievement_juggler
		if( GetData(achievement_juggler)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_juggler), GetData(achievement_juggler));
		}
		// 21	achievement_magician
		if( GetData(achievement_magician)>0 )
		{
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_magician), GetData(achievement_magician));
		}
		// 22	achievement_scientist
		if( GetData(achievement_scientist)>0 )
		{
			// After this the counts are reset by InitData; calling SubmitData twice without new
			// AddData sends nothing the second time.
			Games.Achievements.increment(apiClient, activity.getString(R.string.achievement_scientist), GetData(achievement_scientist));
		}
		
		// 送信が終わったので集計を初期化する
		InitData();
	}
	
	/**
	 * True only when the player owns every power-up type from 0 to DataPowup.TYPE_MAX - 1; the
	 * first type not owned returns false.
	 */
	protected boolean IshaveAllItems()
	{
		for( int nIdx=0; nIdx<DataPowup.TYPE_MAX; nIdx++ )
		{
			if( ! Global.m_Game.m_DataPlayer.Powup_IsHave( nIdx ) )
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * A type counts as maxed when its level is above zero and no record exists for the next level;
	 * every type must pass.
	 */
	protected boolean IsMaxAllItems()
	{
		for( int nIdx=0; nIdx<DataPowup.TYPE_MAX; nIdx++ )
		{
			int nNowLV = Global.m_Game.m_DataPlayer.Powup_GetLV(nIdx);
			// Level 0 or below means the item is not owned, so it cannot be at its maximum.
			if( nNowLV <= 0 )
			{
				return false;
			}
			
			// 次のレベルが存在すれば最大ではない
			DataPowup.TypePowup pow = Global.m_Game.m_DataPowup.FindRecord( nIdx, nNowLV+1 );
			// For example, a type at level 3 that has a level 4 record is not maxed, and the check
			// returns false.
			if( pow != null )
			{
				return false;
			}
		}

		return true;
	}
}
