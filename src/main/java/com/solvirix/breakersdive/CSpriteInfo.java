package com.solvirix.breakersdive;

//------------------------------------------------------
//	インフォメーションスプライト
//------------------------------------------------------

public class CSpriteInfo extends CSpriteChip
{
}
