/*
 * Plays timed keyframe tracks on one CSprite: chip number, linear move, angle, eased scale and
 * curved Hermite move. Each track is filled through its own Set calls. A caller starts it with
 * Play and then calls RealtimeJob with elapsed time each frame. That time is added into
 * m_TotalStepTime, and every enabled track is evaluated at the running total and writes straight
 * into the sprite. A track reports true once it sits on its last key; the first such report loops
 * or stops the whole animation, and a set delay holds all tracks until it has passed.
 */
package com.solvirix.breakersdive;

import android.os.SystemClock;

import java.util.ArrayList;

public class CSpriteAnimation
{
	/**
	 * Only these two states exist; RealtimeJob does nothing unless the state is STATE_PLAY.
	 */
	static final int STATE_STOP 				= 0;
	static final int STATE_PLAY					= 1;

	int							m_nState;
	public CSprite 				m_TargetSprite;
	/**
	 * Set by Play to SystemClock.elapsedRealtime(), and by LoopDo to that clock minus m_LoopTime;
	 * track timing itself reads only m_TotalStepTime.
	 */
	public long 				m_StartTime;
	public long 				m_DelayTime;
	/**
	 * Offset that LoopDo restarts from; 0 restarts at the first key, 500 restarts 500 ms into
	 * every track.
	 */
	public long 				m_LoopTime;
	/**
	 * Running sum of the StepTime values passed to RealtimeJob since Play or LoopDo; every track
	 * is evaluated at this value.
	 */
	public long 				m_TotalStepTime;
	boolean 					m_bLoop;

	public CSpAnmChipNo 		m_AnmChipNo;
    public CSpAnmMove 			m_AnmMove;
    public CSpAnmAngle 			m_AnmAngle;
    public CSpAnmScale 			m_AnmScale;
    public CSpAnmMoveHermite	m_AnmMoveHermite;

	/**
	 * The null assignments are replaced right away by Init, which builds fresh, disabled tracks,
	 * so Set calls on the tracks must come after construction.
	 */
	public CSpriteAnimation(CSprite TargetSprite)
	{
		m_AnmChipNo			= null;
		m_AnmMove			= null;
		m_AnmAngle			= null;
		m_AnmScale			= null;
		m_AnmMoveHermite	= null;

		m_TargetSprite		= TargetSprite;

		Init();
	}
	public void SetLoop(boolean bLoop)
	{
		m_bLoop 			= bLoop;
	}
	/**
	 * Unlike the one-argument overload, this also sets the restart offset; the other overload
	 * keeps whatever m_LoopTime already holds.
	 */
	public void SetLoop(boolean bLoop, long LoopTime)
	{
		m_bLoop 			= bLoop;
		m_LoopTime 			= LoopTime;
	}
	/**
	 * The delay is counted in RealtimeJob's accumulated time and is cleared once used, so a
	 * looping animation waits only before its first pass.
	 */
	public void SetDelay(long DelayTime)
	{
		m_DelayTime 		= DelayTime;
	}
	public boolean IsPlay()
	{
		if(m_nState == STATE_PLAY)
		{
			return true;
		}
		return false;
	}
	/**
	 * Resets timing and replaces all five tracks with new empty ones, so calling it again discards
	 * every key added so far.
	 */
	void Init()
	{
		m_nState 			= STATE_STOP;
		m_StartTime 		= 0;
		m_DelayTime 		= 0;
		m_LoopTime 			= 0;
		m_TotalStepTime 	= 0;
		m_bLoop				= false;

		m_AnmChipNo 		= new CSpAnmChipNo();			// アニメーションチップ番号
		m_AnmMove 			= new CSpAnmMove();				// アニメーション移動
		m_AnmAngle 			= new CSpAnmAngle();			// アニメーション回転
		m_AnmScale 			= new CSpAnmScale();			// アニメーション拡大縮小
        m_AnmMoveHermite 	= new CSpAnmMoveHermite();	 	// アニメーション移動エルミート
	}
	/**
	 * Resets the clock to zero and applies time 0 to each enabled track, so the sprite shows its
	 * first key at once; the tracks' finished flags are ignored here.
	 */
	public void Play()
	{
		m_nState 			= STATE_PLAY;
		m_StartTime 		= SystemClock.elapsedRealtime();
		m_TotalStepTime 	= 0;

		if(m_AnmChipNo.m_bEnable) 		{ m_AnmChipNo.RealtimeJob(0); }
		if(m_AnmAngle.m_bEnable) 		{ m_AnmAngle.RealtimeJob(0); }
		if(m_AnmScale.m_bEnable) 		{ m_AnmScale.RealtimeJob(0); }
		if(m_AnmMove.m_bEnable) 		{ m_AnmMove.RealtimeJob(0); }
		if(m_AnmMoveHermite.m_bEnable) 	{ m_AnmMoveHermite.RealtimeJob(0); }

	}
	public void Stop()
	{
		m_nState 			= STATE_STOP;
	}
	/**
	 * Continues playing from m_LoopTime instead of 0; the tracks are not evaluated here, so the
	 * sprite keeps its last pose until the next RealtimeJob.
	 */
	public void LoopDo()
	{
		m_nState 			= STATE_PLAY;
		m_StartTime 		= SystemClock.elapsedRealtime() - m_LoopTime;
		m_TotalStepTime 	= m_LoopTime;
	}

	/**
	 * StepTime is the time since the previous call, in the same unit as the key times (ms); it is
	 * added to the total before any track is evaluated.
	 */
	public void RealtimeJob(long StepTime)
	{
		if(m_nState != STATE_PLAY)
		{
			return;
		}

		// ＃ディレイ
		m_TotalStepTime += StepTime;

		if(m_DelayTime > 0)
		{
			// ＃ディレイチェック
			if(m_TotalStepTime >= m_DelayTime)
			{
				// Play zeroes m_TotalStepTime again, so the tracks start from their first key even
				// when the step overshot the delay.
				m_DelayTime = 0;
				Play();
			}
		}
		else
		{
			// The results are ORed, so the first track to reach its last key ends the pass: a 300
			// ms move paired with a 500 ms angle ends at 300 ms. With no enabled track this stays
			// false and play never ends.
			boolean bLast = false;
			if(m_AnmChipNo.m_bEnable) 		{ bLast |= m_AnmChipNo.RealtimeJob(m_TotalStepTime); }
			if(m_AnmAngle.m_bEnable) 		{ bLast |= m_AnmAngle.RealtimeJob(m_TotalStepTime); }
			if(m_AnmScale.m_bEnable) 		{ bLast |= m_AnmScale.RealtimeJob(m_TotalStepTime); }
			if(m_AnmMove.m_bEnable) 		{ bLast |= m_AnmMove.RealtimeJob(m_TotalStepTime); }
			if(m_AnmMoveHermite.m_bEnable) 	{ bLast |= m_AnmMoveHermite.RealtimeJob(m_TotalStepTime); }

			if(bLast)
			{
				if(m_bLoop)
				{
					// ＃リトライ
					LoopDo();
				}
				else
				{
					// ＃終了
					Stop();
				}
			}
		}
	}

	// ####################################################################################################
	// ### チップ番号					
	// ####################################################################################################
	public class CSpAnmChipNo
	{
		public class CChipNoData
		{
			public long 		m_WorkTime;			// [ms]
			public int 			m_nChipNo;
		}

		boolean m_bEnable;
		public ArrayList<CChipNoData> m_DataArray;
        CSpAnmChipNo()
        {
        	m_bEnable 		= false;
        	m_DataArray 	= new ArrayList<CChipNoData>();
        }
		void Init()
		{
        	m_bEnable 		= false;
			m_DataArray.clear();
		}
		/**
		 * Enables the track and appends a key; keys must be added in ascending time order, because
		 * the index search stops at the first later key.
		 */
		public void Set(int chipno, long time)
		{
        	m_bEnable 		= true;

    		CChipNoData data 	= new CChipNoData();
			data.m_nChipNo 		= chipno;
			data.m_WorkTime 	= time;
			m_DataArray.add(data);
		}

		// ####################################################################################################
		// ＃実行					
		// ####################################################################################################
		private int GetTimeRecIdx(long StepTime)
		{
			// Returns the index of the last key whose time is at or before StepTime, or 0 when no
			// key qualifies; with keys at 0, 100, 200 ms, a StepTime of 150 gives 1.
			int nRecIdx = 0;
			for(int nIdx=0, nDataCount = m_DataArray.size(); nIdx < nDataCount; ++nIdx)
			{
				CChipNoData data = m_DataArray.get(nIdx);

				// ＃時間チェック
				if(data.m_WorkTime > StepTime)
				{
					break;
				}

				nRecIdx = nIdx;
			}
			return nRecIdx;
		}
		/**
		 * Shows the chip of the latest key reached with no blending; both branches set the same
		 * chip. With keys (chip 0, 0 ms), (1, 100), (2, 200), time 150 shows chip 1, and from 200
		 * on it shows chip 2 and returns true. A track with a single key returns true on its first
		 * call.
		 */
		public boolean RealtimeJob(long StepTime)
		{
			int PrevIdx = GetTimeRecIdx(StepTime);
			int NextIdx = PrevIdx + 1;
			if(NextIdx >= m_DataArray.size())
			{
				NextIdx = PrevIdx;
			}

			CChipNoData prev_data = m_DataArray.get(PrevIdx);
			CChipNoData next_data = m_DataArray.get(NextIdx);

			// ＃時間
			float fTimeWidth = next_data.m_WorkTime - prev_data.m_WorkTime;

			// ＃移動OK
			if(fTimeWidth > 0)
			{
				m_TargetSprite.SetChipNo(prev_data.m_nChipNo);
			}
			// ＃移動無し
			else
			{
				m_TargetSprite.SetChipNo(prev_data.m_nChipNo);
			}

			if(NextIdx == PrevIdx)
			{
				return true;
			}
			return false;
		}
	}

	// ####################################################################################################
	// ### 移動
	// ####################################################################################################
	public class CSpAnmMove
	{
		boolean m_bEnable;
		public float m_Sx;
		public float m_Sy;
		public float m_Ex;
		public float m_Ey;
		public long m_WorkTime;					// [ms]
        CSpAnmMove()
        {
        	m_bEnable 		= false;
        }
		void Init()
		{
			m_bEnable 		= false;
		}
		/**
		 * Sets one straight move from (sx, sy) to (ex, ey) lasting time ms, replacing any earlier
		 * move on this track.
		 */
		public void Set(float sx, float sy, float ex, float ey, long time)
		{
        	m_bEnable 		= true;
			m_Sx 			= sx;
			m_Sy 			= sy;
			m_Ex 			= ex;
			m_Ey 			= ey;
			m_WorkTime 		= time;
		}
		/**
		 * Linear blend clamped to the end points: from x 0 to 100 over 400 ms, a total of 100
		 * gives StepPos 0.25 and x 25. It reports finished once the total reaches m_WorkTime.
		 */
		public boolean RealtimeJob(long StepTime)
		{
			float StepPos = (float)StepTime/(float)m_WorkTime;
			if(StepPos < 0) StepPos = 0;
			if(StepPos > 1) StepPos = 1;

			m_TargetSprite.m_Sx = m_Sx + (m_Ex - m_Sx)*StepPos;
			m_TargetSprite.m_Sy = m_Sy + (m_Ey - m_Sy)*StepPos;
			
			if(StepPos >= 1.0f)
			{
				return true;
			}
			return false;
		}
	}

	// ####################################################################################################
	// ### 回転
	// ####################################################################################################
	public class CSpAnmAngle
	{
		public class CAngleData
		{
			public float m_Angle;
			public long m_WorkTime;					// [ms]
		}

		boolean m_bEnable;
		public ArrayList<CAngleData> m_DataArray;
        CSpAnmAngle()
        {
        	m_bEnable = false;
        	m_DataArray = new ArrayList<CAngleData>();
        }
		void Init()
		{
        	m_bEnable = false;
			m_DataArray.clear();
		}
		/**
		 * Appends an angle key; as with chip keys, keys must be added in ascending time order.
		 */
		public void Set(float angle, long time)
		{
        	m_bEnable 		= true;

    		CAngleData data 	= new CAngleData();
			data.m_Angle 		= angle;
			data.m_WorkTime 	= time;
			m_DataArray.add(data);
		}

		// ####################################################################################################
		// ＃実行					
		// ####################################################################################################
		private int GetTimeRecIdx(long StepTime)
		{
			int nRecIdx = 0;
			for(int nIdx=0, nDataCount = m_DataArray.size(); nIdx < nDataCount; ++nIdx)
			{
				CAngleData data = m_DataArray.get(nIdx);

				// ＃時間チェック
				if(data.m_WorkTime > StepTime)
				{
					break;
				}

				nRecIdx = nIdx;
			}
			return nRecIdx;
		}
		public boolean RealtimeJob(long StepTime)
		{
			int PrevIdx = GetTimeRecIdx(StepTime);
			int NextIdx = PrevIdx + 1;
			if(NextIdx >= m_DataArray.size())
			{
				NextIdx = PrevIdx;
			}

			CAngleData prev_data = m_DataArray.get(PrevIdx);
			CAngleData next_data = m_DataArray.get(NextIdx);

			// ＃時間
			float fTimeWidth = next_data.m_WorkTime - prev_data.m_WorkTime;
			float fTimePos = (float)StepTime - (float)prev_data.m_WorkTime;
			// Capping the offset at the segment width holds the last key's value once time passes
			// it; StepPos is clamped below 0 afterwards, which holds the first value before the
			// first key's time.
			if(fTimePos > fTimeWidth)
			{
				fTimePos = fTimeWidth;
			}

			// ＃移動OK
			if(fTimeWidth > 0)
			{
				// Linear blend between neighbouring keys: keys (0°, 0 ms) and (90°, 200 ms) at a
				// total of 50 give StepPos 0.25 and 22.5°.
				float StepPos = fTimePos/fTimeWidth;
				if(StepPos < 0) StepPos = 0;
				if(StepPos > 1) StepPos = 1;

				float Angle = prev_data.m_Angle + (next_data.m_Angle - prev_data.m_Angle)*StepPos;
				m_TargetSprite.m_Angle = Angle;
			}
			// ＃移動無し
			else
			{
				// The width is zero only when both indexes point to the same key, so the angle is
				// held at that key.
				m_TargetSprite.m_Angle = next_data.m_Angle;
			}

			if(NextIdx == PrevIdx)
			{
				return true;
			}
			return false;
		}
	}

	// ####################################################################################################
	// ### 拡大縮小
	// ####################################################################################################
	public class CSpAnmScale
	{
		public class CScaleData
		{
			public float m_Scale;
			public long m_WorkTime;					// [ms]
		}

		boolean m_bEnable;
		public ArrayList<CScaleData> m_DataArray;
        CSpAnmScale()
        {
        	m_bEnable 		= false;
        	m_DataArray 	= new ArrayList<CScaleData>();
        }
		void Init()
		{
        	m_bEnable 		= false;
			m_DataArray.clear();
		}
		public void Set(float scale, long time)
		{
        	m_bEnable 		= true;

    		CScaleData data 	= new CScaleData();
			data.m_Scale 		= scale;
			data.m_WorkTime 	= time;
			m_DataArray.add(data);
		}

		// ####################################################################################################
		// ＃実行					
		// ####################################################################################################
		private int GetTimeRecIdx(long StepTime)
		{
			int nRecIdx = 0;
			for(int nIdx=0, nDataCount = m_DataArray.size(); nIdx < nDataCount; ++nIdx)
			{
				CScaleData data = m_DataArray.get(nIdx);

				// ＃時間チェック
				if(data.m_WorkTime > StepTime)
				{
					break;
				}

				nRecIdx = nIdx;
			}
			return nRecIdx;
		}
		public boolean RealtimeJob(long StepTime)
		{
			int PrevIdx = GetTimeRecIdx(StepTime);
			int NextIdx = PrevIdx + 1;
			if(NextIdx >= m_DataArray.size())
			{
				NextIdx = PrevIdx;
			}

			CScaleData prev_data = m_DataArray.get(PrevIdx);
			CScaleData next_data = m_DataArray.get(NextIdx);

			// ＃時間
			float fTimeWidth = next_data.m_WorkTime - prev_data.m_WorkTime;
			float fTimePos = (float)StepTime - (float)prev_data.m_WorkTime;
			if(fTimePos > fTimeWidth)
			{
				fTimePos = fTimeWidth;
			}

			// ＃移動OK
			if(fTimeWidth > 0)
			{
				// Uses the Hermite end-point weights with zero tangents, giving an
				// ease-in/ease-out curve: u 0.25 gives B0 0.84375 and B1 0.15625, so scaling from
				// 1 to 2 yields 1.15625, and u 0.5 gives exactly halfway. Unlike the angle track,
				// u is not clamped here.
				float u = fTimePos/fTimeWidth;
				float u2 = u*u;
				float u3 = u*u*u;
		        float B0 = ( 2.0f*u3) - ( 3.0f*u2) + 1.0f;
		        float B1 = (-2.0f*u3) + ( 3.0f*u2);

		        float Scale = prev_data.m_Scale*B0 + next_data.m_Scale*B1;

				m_TargetSprite.SetScale(Scale);
			}
			// ＃移動無し
			else
			{
				m_TargetSprite.SetScale(next_data.m_Scale);
			}

			if(NextIdx == PrevIdx)
			{
				return true;
			}
			return false;
		}
	}

	// ####################################################################################################
	// ### 移動　(Hermite)
	// ####################################################################################################
	public class CSpAnmMoveHermite
	{
		public class CHermiteData
		{
			public float m_Sx;
			public float m_Sy;
			public float m_Nx;
			public float m_Ny;
			public long m_WorkTime;					// [ms]
		}

		/**
		 * When true, each key added after the first gets as its tangent its offset from the
		 * previous key; the first key's tangent is always zero.
		 */
		boolean 					m_bNormal;		// 法線から自動計算		
		boolean 					m_bEnable;
		public ArrayList<CHermiteData> m_DataArray;
        CSpAnmMoveHermite()
        {
        	m_bNormal 	= true;
        	m_bEnable 	= false;
        	m_DataArray = new ArrayList<CHermiteData>();
        }
		/**
		 * Takes effect only for keys added after the call, since tangents are fixed inside Set;
		 * Init turns it back on.
		 */
		public void EnableNormal(boolean bEnable)
		{
			m_bNormal 			= bEnable;
		}
		void Init()
		{
        	m_bNormal 			= true;
        	m_bEnable 			= false;
			m_DataArray.clear();
		}
		/**
		 * Appends a position key; the tangent is computed here from the key added just before, so
		 * keys must be added in time order.
		 */
		public void Set(float sx, float sy, long time)
		{
        	m_bEnable 			= true;

    		CHermiteData data 	= new CHermiteData();
			data.m_Sx 			= sx;
			data.m_Sy 			= sy;
			data.m_Nx 			= 0;
			data.m_Ny 			= 0;
			data.m_WorkTime 	= time;

			// ＃法線を設定
			int nDataCount 		= m_DataArray.size();
			if(nDataCount > 0)
			{
				CHermiteData prev_data = m_DataArray.get(nDataCount-1);
				float x = data.m_Sx - prev_data.m_Sx;
				float y = data.m_Sy - prev_data.m_Sy;

				// ＃法線：自動
				if(m_bNormal)
				{
					data.m_Nx 	= x;
					data.m_Ny 	= y;
				}
				// ＃法線：無効
				else
				{
					data.m_Nx 	= 0;
					data.m_Ny 	= 0;
				}
			}

			// ＃設定
			m_DataArray.add(data);
		}

		// ####################################################################################################
		// ＃実行					
		// ####################################################################################################
		private int GetTimeRecIdx(long StepTime)
		{
			int nRecIdx = 0;
			for(int nIdx=0, nDataCount = m_DataArray.size(); nIdx < nDataCount; ++nIdx)
			{
				CHermiteData data = m_DataArray.get(nIdx);

				// ＃時間チェック
				if(data.m_WorkTime > StepTime)
				{
					break;
				}

				nRecIdx = nIdx;
			}
			return nRecIdx;
		}
		public boolean RealtimeJob(long StepTime)
		{
			int PrevIdx = GetTimeRecIdx(StepTime);
			int NextIdx = PrevIdx + 1;
			if(NextIdx >= m_DataArray.size())
			{
				NextIdx = PrevIdx;
			}

			CHermiteData prev_data = m_DataArray.get(PrevIdx);
			CHermiteData next_data = m_DataArray.get(NextIdx);

			// ＃時間
			float fTimeWidth = next_data.m_WorkTime - prev_data.m_WorkTime;
			float fTimePos = (float)StepTime - (float)prev_data.m_WorkTime;
			if(fTimePos > fTimeWidth)
			{
				fTimePos = fTimeWidth;
			}

			// ＃移動OK
			if(fTimeWidth > 0)
			{
				// ＃エルミート
		        // Hermite curves are defined by 4 control points; 2 locations & 2 tangents in terms of x and y
				float u = fTimePos/fTimeWidth;
	            float u2 = u * u;
	            float u3 = u * u * u;

	            // The four Hermite basis weights for the two end points and their two tangents.
	            // With keys (0, 0) at 0 ms and (100, 0) at 1000 ms and automatic tangents (0, 0)
	            // and (100, 0), u 0.5 gives weights 0.5, 0.5, 0.125 and -0.125, so x = 50 - 12.5 =
	            // 37.5.
	            float B0 = ( 2 * u3) - ( 3 * u2) + 1;
	            float B1 = (-2 * u3) + ( 3 * u2);
	            float B2 = (     u3) - ( 2 * u2) + u;
	            float B3 = (     u3) - u2;

	            float fSxPos = prev_data.m_Sx*B0 + next_data.m_Sx*B1 + prev_data.m_Nx*B2 + next_data.m_Nx*B3;
	            float fSyPos = prev_data.m_Sy*B0 + next_data.m_Sy*B1 + prev_data.m_Ny*B2 + next_data.m_Ny*B3;

	            m_TargetSprite.m_Sx = fSxPos;
	            m_TargetSprite.m_Sy = fSyPos;
			}
			// ＃移動無し
			else
			{
				// A zero width means the track sits on one key, so the sprite is placed exactly on
				// it.
				m_TargetSprite.m_Sx = next_data.m_Sx;
				m_TargetSprite.m_Sy = next_data.m_Sy;
			}

			if(NextIdx == PrevIdx)
			{
				return true;
			}
			return false;
		}
	}

}
