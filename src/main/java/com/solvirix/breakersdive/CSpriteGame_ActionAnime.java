/*
 * A one-shot animated chip sprite: each frame it updates through the base class, then flags itself
 * for deletion once its animation stops, and the manager's sweep removes it.
 */
package com.solvirix.breakersdive;

//----------------------------------------------------------------
// アニメーションスプライト（一発のアニメーション後、消去されるスプライト）
//----------------------------------------------------------------

public class CSpriteGame_ActionAnime extends CSpriteChip
{
	//------------------------------
	//	リアルタイム処理（毎フレーム呼ばれ、ゲームスプライトの更新を行う）
	//------------------------------
	public void RealtimeJob( long StepTime )
	{
		if ( IsEnable() == false ) return;

		super.RealtimeJob(StepTime);

		// 再生されていなければ消滅
		if ( m_Animation.IsPlay() == false )
		{
			SetDelete();
		}
	}
}
