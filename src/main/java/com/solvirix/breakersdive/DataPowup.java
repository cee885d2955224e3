/*
 * Loads a table of power-up records from a binary asset and answers lookups on it by index or by
 * type and level. LoadData must run before GetDataCount, GetData or FindRecord, since they all
 * read the array it fills. The TYPE_ constants are the type numbers matched against each record's
 * m_Type and used by DataPlayer as indexes into its level array.
 */
package com.solvirix.breakersdive;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class DataPowup
{
	/**
	 * One row of the table: a power-up type at one level, with its strength in m_Pow, which
	 * DataPlayer treats as a percentage.
	 */
	public class TypePowup implements Cloneable, Serializable
	{
		private static final long serialVersionUID = 1;

		public String m_Name;
		public int m_Type; //パワーアップタイプ
		public int m_Lv;
		public int m_UseCounts; //回数
		public int m_Pow;   //威力
		public int m_Time;
		public int m_UpdateJewel;
		
		@Override
	    public TypePowup clone() {
	        try {
	            // A shallow copy is enough because every field is an int or an immutable String.
	            return (TypePowup)super.clone();
	        }
	        catch( CloneNotSupportedException e ) {
	            throw new InternalError(e.toString());
	        }
	    }
	};
	
	public int GetDataCount()
	{
		return m_Data.length;
	}
	public TypePowup GetData(int nIndex)
	{
		TypePowup data;
		if( 0<=nIndex && nIndex<m_Data.length )
		{
			data=m_Data[nIndex];
		}
		else
		{
			// Out-of-range indexes are logged and give null.
			Global.TRACE("TypePowup INDEX-ERR","index = "+nIndex);
			data=null;// ダメ
		}
		return data;
	}
	private TypePowup[] m_Data;
	
	// アセットからﾊﾟﾜｰｱｯﾌﾟﾃﾞｰﾀをﾛｰﾄﾞ
	public void LoadData(String strFile, AssetManager am)
	{
		try
		{
			InputStream inStream;
			DataInputStream input;
			// Reads big-endian values through DataInputStream; any IO error is caught below and
			// the array keeps what it held before.
			inStream = am.open( strFile );
			input = new DataInputStream( inStream );
			{
				// Layout: a record count, then for each record a short byte length, the name bytes
				// in Shift_JIS, and six ints in field order.
				int nRecCount = input.readInt();
				m_Data = new TypePowup[nRecCount];
				TypePowup data;
				for( int nIdx=0;nIdx<nRecCount;nIdx++ )
				{
					data = new TypePowup();
					int nTextCount=input.readShort();
					byte []TempData = new byte[nTextCount];
					input.readFully(TempData, 0, nTextCount);
					data.m_Name = new String( TempData, "SJIS");
					data.m_Type        = input.readInt();
					data.m_Lv          = input.readInt();
					data.m_UseCounts   = input.readInt();
					data.m_Pow         = input.readInt();
					data.m_Time        = input.readInt();
					data.m_UpdateJewel = input.readInt();
					m_Data[nIdx]=data;
				}
			}
			input.close();
		}
		
		catch( FileNotFoundException e)
		{
		}
		catch( IOException e )
		{
		}
	}

	public TypePowup FindRecord(int nType, int nLv)
	{
		TypePowup res = null;
		TypePowup data;
		// Linear search; the first record whose type and level both match wins.
		for( int nIdx=0;nIdx<m_Data.length;nIdx++ )
		{
			data=m_Data[nIdx];
			if( data.m_Type==nType && data.m_Lv == nLv )
			{
				// Returns a copy, so a caller changing it leaves the table unchanged; null when no
				// record matches.
				res = data.clone();
				break;
			}
		}
		return res;
	}
	
	
	// ▼パワーアップ▼
	static final int TYPE_FLASH        = 0; //起爆(フラッシュ)
	static final int TYPE_BOMB         = 1; //起爆(ボム)
	static final int TYPE_COMBO        = 2; 

	static final int TYPE_LASER        = 3; //レーザー
	static final int TYPE_MULTI        = 4; //マルチ
	static final int TYPE_LONG         = 5; //ロング
	static final int TYPE_MAGNET       = 6; //マグネット
	static final int TYPE_KNIGHT       = 7; //ナイト
	
	/**
	 * Upper bound of the type numbers, which run to TYPE_JOKER at 8.
	 */
	static final int TYPE_MAX          = 9;
	
	// ▼パワーボール▼
	static final int TYPE_TOP          = 0; // アイテム
	static final int TYPE_JOKER        = 8; // ジョーカー
	
};
