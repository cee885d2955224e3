package com.solvirix.breakersdive;

public class DataGameSupport
{
	public String m_UserCode;	// ユーザーコード
	public int	m_nType;	// 種類
	public int	m_nData;	// データ
	public int	m_nState;	// 状態
	public String	m_nDate;	// 日時
	public int	m_nTemp0;	// 予備0
	public int	m_nTemp1;	// 予備1
	public String m_InfoMsg;	// 情報メッセージ
	
	// type
	static final int	TYPE_JEWEL_ADD	= 0;	// 報酬：宝石追加

	// 状態
	static final int	STATE_NOUSED	= 0;	// 未使用
	static final int	STATE_USED		= 1;	// 使用（取得）済

	public DataGameSupport()
	{
		m_UserCode = "";
		m_nType = TYPE_JEWEL_ADD;
		// m_nData is not set here, so it stays at Java's default of 0.
		m_nState = STATE_NOUSED;
		m_nDate = "";
		m_nTemp0 = 0;
		m_nTemp1 = 0;
		m_InfoMsg = "";
	}
}
