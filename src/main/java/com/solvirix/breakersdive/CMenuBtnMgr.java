/*
 * Keeps an ordered list of menu buttons. It creates them through AddBtn, draws them in insertion
 * order and finds the enabled button under a touch point.
 */
package com.solvirix.breakersdive;

import android.graphics.Canvas;

import java.util.ArrayList;

public class CMenuBtnMgr 
{
	protected ArrayList<CMenuBtn>   m_MenuBtnArray = new ArrayList<CMenuBtn>();
	
	int GetBtnCount()
	{
	  return m_MenuBtnArray.size();
	}
	void ClearBtn()
	{
	  m_MenuBtnArray.clear();
	}
	CMenuBtn AddBtn( String strText, int nSx, int nSy,int nWidth,int nHeight, int nData, boolean bEnable )
	{
	  CMenuBtn Btn = new CMenuBtn();
	  Btn.SetBtn(strText,nSx,nSy, nWidth, nHeight, nData );
	  Btn.SetEnable(bEnable);
	  m_MenuBtnArray.add(Btn);
	  return Btn;
	}
	CMenuBtn GetBtn( int nIdx )
	{
	  // Throws IndexOutOfBoundsException for an index outside 0 to GetBtnCount()-1.
	  return m_MenuBtnArray.get(nIdx);
	}
	
	void Draw( Canvas canvas )
	{
	  for(int nIdx=0;nIdx<m_MenuBtnArray.size();nIdx++)
	  {
	    m_MenuBtnArray.get(nIdx).Draw(canvas);
	  }
	}
	
	void SetSelectOff()
	{
	  for(int nIdx=0;nIdx<m_MenuBtnArray.size();nIdx++)
	  {
	    m_MenuBtnArray.get(nIdx).SetSelect(false);
	  }
	}
	
	CMenuBtn HitCheck(int nSx,int nSy)
	{
	  CMenuBtn btn;
	  for(int nIdx=0;nIdx<m_MenuBtnArray.size();nIdx++)
	  {
	      btn = m_MenuBtnArray.get(nIdx);
		  // Disabled buttons are skipped, so a touch can reach an enabled button behind them.
		  // Where buttons overlap, the earliest added one wins, while the latest added one is
		  // drawn on top.
		  if(btn.IsEnable() == false){ continue; }
		  if(btn.IsHit(nSx,nSy)==true){ return btn; }
	  }
	  return null;
	}

}
