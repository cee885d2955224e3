/*
 * Supplies a list with ten prebuilt shop rows, each filled with the same sample upgrade entry.
 * Rows are created once in the constructor and kept in m_Item. getView hands back the stored view
 * for a position and never reuses convertView.
 */
package com.solvirix.breakersdive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class ViewListAdapter_ShopArray extends BaseAdapter implements AdapterView.OnItemClickListener {

	public ArrayList<View> m_Item = new ArrayList<View>();

	// Command定義
	private int m_OnClickCommand;

    public ViewListAdapter_ShopArray()
    {
    	int nCount = 10;
        // 一度だけ生成
        for( int nIdx = 0; nIdx < nCount; nIdx++ ) {
        	
        	ViewListItem_Shop.ShopItemData data = new ViewListItem_Shop.ShopItemData();	// データ
        	data.m_nTexID      = R.drawable.icon_stagesel;
        	data.m_strName     = "MULTI BALL";
        	data.m_strInfo     = "multi ball box appearance. ";
        	data.m_nNowLv      = 1;
        	data.m_nNowLv_Info = "Max balls 2.";
        	data.m_nUpgradeCost = 5;
        	
        	ViewListItem_Shop view = new ViewListItem_Shop( Global.m_Game.m_MainActivity );
        	view.setTextSize( 16.0f );
        	// Three line breaks give the TextView four lines of height at this size, leaving room
        	// for the four text lines that ViewListItem_Shop draws itself.
        	view.setText( "\n\n\n" );
        	view.Setup( data );
        	
        	m_Item.add( view );
        }
    	
    }

	@Override
	public int getCount() {
        return m_Item.size();
	}

	@Override
	public Object getItem( int position) {
		// Returns the boxed position, not the row view or its data.
		return position;
	}

	@Override
	public long getItemId( int position ) {
        return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		// ArrayListから生成済みのViewを取得
        View view = m_Item.get( position );
        // The same instance is returned every time a position is requested.
        return view;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
	}
	
	// Command設定
	public void SetOnItemCommand( int nCommand ) {
		m_OnClickCommand = nCommand;
	}


}
