/*
 * Abstract contract for a sprite: it supplies a FloatBuffer of texture data, and it lets callers
 * set and read the current chip number.
 */
package com.solvirix.breakersdive;

import java.nio.FloatBuffer;

public abstract class CSpriteBase
{
	// ####################################################################################################
	// ## テクスチャバッファ					
	// ####################################################################################################
	public abstract FloatBuffer TexBuffer_Get();

	// ####################################################################################################
	// ## チップ番号					
	// ####################################################################################################
	public abstract void   	SetChipNo(int ChipNo);
	public abstract int 	GetChipNo();
}
