package com.solvirix.breakersdive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL helpers shared by the play screen: a table of texture slots (SetupTexture names the
 * drawable of a slot, BindTexture_All loads them all when the surface is created, Texture_Update
 * marks a slot whose drawable changed and Texture_Update_Do reloads the marked slots on the GL
 * thread) and the unit quad (two triangles spanning -1..1) that every sprite is drawn with.
 */
public class GameUtyOpenGL {
	public static final int TEXTURE_MAX = 80;

	private static int[]		m_TexResID;		// スロットごとのdrawable ID (0:未設定)
	private static int[]		m_TexGLName;	// スロットごとのOpenGLテクスチャ名
	private static boolean[]	m_TexUpdate;	// 再読み込み待ち
	private static FloatBuffer	m_BoxVertexBuffer;
	private static FloatBuffer	m_BoxTextureBuffer;

	// 初期化
	public static void Init(){
		m_TexResID = new int[TEXTURE_MAX];
		m_TexGLName = new int[TEXTURE_MAX];
		m_TexUpdate = new boolean[TEXTURE_MAX];
		// CSpriteChipと同じ順番の頂点とUV
		m_BoxVertexBuffer = allocateFloatBuffer( 6 * 3 * 4 );
		float[] v = { -1,-1,0,  -1,1,0,  1,-1,0,  1,-1,0,  1,1,0,  -1,1,0 };
		m_BoxVertexBuffer.put( v ).position( 0 );
		m_BoxTextureBuffer = allocateFloatBuffer( 6 * 2 * 4 );
		addCoord2f( m_BoxTextureBuffer, 0, 1 );
		addCoord2f( m_BoxTextureBuffer, 0, 0 );
		addCoord2f( m_BoxTextureBuffer, 1, 1 );
		addCoord2f( m_BoxTextureBuffer, 1, 1 );
		addCoord2f( m_BoxTextureBuffer, 1, 0 );
		addCoord2f( m_BoxTextureBuffer, 0, 0 );
		m_BoxTextureBuffer.position( 0 );
	}

	// テクスチャの登録
	public static void SetupTexture( int nTexNo, int nResID ){
		m_TexResID[nTexNo] = nResID;
	}

	// 登録済みテクスチャの全読み込み
	public static void BindTexture_All( GL10 gl ){
		for( int i = 0; i < TEXTURE_MAX; i++ ){
			LoadTexture( gl, i );
		}
	}

	public static void BindTexture( GL10 gl, int nTexNo ){
		gl.glBindTexture( GL10.GL_TEXTURE_2D, m_TexGLName[nTexNo] );
	}

	// 再読み込み予約
	public static void Texture_Update( int nTexNo ){
		m_TexUpdate[nTexNo] = true;
	}

	// 予約されたテクスチャの再読み込み (GLスレッドで呼ぶ)
	public static void Texture_Update_Do( GL10 gl ){
		for( int i = 0; i < TEXTURE_MAX; i++ ){
			if( m_TexUpdate[i] ){
				m_TexUpdate[i] = false;
				LoadTexture( gl, i );
			}
		}
	}

	private static void LoadTexture( GL10 gl, int nTexNo ){
		if( m_TexResID[nTexNo] == 0 ) return;
		if( m_TexGLName[nTexNo] == 0 ){
			int[] names = new int[1];
			gl.glGenTextures( 1, names, 0 );
			m_TexGLName[nTexNo] = names[0];
		}
		Bitmap bmp = BitmapFactory.decodeResource( Global.m_Game.m_MainActivity.getResources(), m_TexResID[nTexNo] );
		ByteBuffer pixels = ByteBuffer.allocateDirect( bmp.getByteCount() );
		bmp.copyPixelsToBuffer( pixels );
		pixels.position( 0 );
		gl.glBindTexture( GL10.GL_TEXTURE_2D, m_TexGLName[nTexNo] );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
		gl.glTexImage2D( GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bmp.getWidth(), bmp.getHeight(), 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels );
		bmp.recycle();
	}

	public static FloatBuffer getBoxTriangleVertexBuffer(){
		return m_BoxVertexBuffer;
	}

	public static FloatBuffer getBoxTriangleTextureBuffer(){
		return m_BoxTextureBuffer;
	}

	// nBytes バイトのネイティブ順FloatBuffer
	public static FloatBuffer allocateFloatBuffer( int nBytes ){
		return ByteBuffer.allocateDirect( nBytes ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
	}

	public static void addCoord2f( FloatBuffer buf, float u, float v ){
		buf.put( u );
		buf.put( v );
	}
}
