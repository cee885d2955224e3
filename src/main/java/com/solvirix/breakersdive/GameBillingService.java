/*
 * Wraps the in-app billing service for five jewel products, indexed by the KEY_ constants. The
 * constructor prepares the product table and the connection object; ServiceStart binds it, and on
 * connect CheckNowBuyState credits any owned products, saves, and then consumes them. BuyItem
 * launches the store's purchase flow using the product index as request code. The activity must
 * pass its result to onActivityResult, which credits that product, saves, switches scene and
 * consumes. GetItemList fills in titles and prices from the store, and ServiceEnd unbinds.
 */
package com.solvirix.breakersdive;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameBillingService
{
	//購入リスト
	public class BillingData {
		/**
		 * The store product id sent in queries and matched against purchases.
		 */
		public String m_Key;
		/**
		 * The jewel amount set at construction; crediting uses literal amounts in
		 * CheckNowBuyState_Res rather than this field.
		 */
		public int			m_Data;
		public String m_Title;
		public String m_Price;
		/**
		 * Becomes true once GetItemList receives store details for this product; title and price
		 * stay at their defaults until then.
		 */
		public boolean m_bCheck;

		public BillingData(String key, int nData) {
			m_Key = key;
			m_Data = nData; 
			m_Title = "";
			m_Price = "unknown";
			m_bCheck = false;
		}
	}
	static final String UNKNOWN_CODE = "unknown";
	/**
	 * These indices address m_BillingDataList and double as purchase request codes; KEY_MAX bounds
	 * both.
	 */
	static final int KEY_JEWEL_3000 = 0;
	static final int KEY_JEWEL_6000 = 1;
	static final int KEY_JEWEL_10000 = 2;
	static final int KEY_JEWEL_20000 = 3;
	static final int KEY_JEWEL_50000 = 4;
	static final int KEY_MAX = 5;
	//
	private Activity m_Activity = null;
	/**
	 * Null until the connection callback fires and again after a disconnect, so the methods that
	 * use it check for null first.
	 */
	IInAppBillingService m_Service = null;
	ServiceConnection	m_ServiceConn = null;
	//商品リスト
	public BillingData[] m_BillingDataList = null;
	//
	public GameBillingService(Activity act) {
		m_Activity = act;
		// The entries must stay in KEY_ order, because CheckNowBuyState_Res reads them by those
		// constants.
		m_BillingDataList = new BillingData[5];
		m_BillingDataList[0] = new BillingData("jewelry_3000", 3000);
		m_BillingDataList[1] = new BillingData("jewelry_6000", 6000);
		m_BillingDataList[2] = new BillingData("jewelry_10000", 10000);
		m_BillingDataList[3] = new BillingData("jewelry_20000", 20000);
		m_BillingDataList[4] = new BillingData("jewelry_50000", 50000);
		//サービスの作成
		ServiceCreate();
	}
	//-----------------------------------------------------------------------------
	//Keyのデータから番号を検索する
	//-----------------------------------------------------------------------------
	public int FindBillingData_FromKey(String id){
		// Returns the index of the first entry whose key equals id, or -1 if none matches.
		int nRet = -1;
		for(int nIdx = 0;nIdx < m_BillingDataList.length;nIdx++){
			if(m_BillingDataList[nIdx].m_Key.equals(id)){
				nRet = nIdx;
				break;
			}
		}
		return nRet;
	}
	//-----------------------------------------------------------------------------
	//ビリングの情報を得る
	//-----------------------------------------------------------------------------
	public BillingData GetBillingData(int nKeyID){
		if(m_BillingDataList == null) return null;
		// Out-of-range ids return null rather than throwing.
		if(nKeyID < 0 || nKeyID >= m_BillingDataList.length) return null;
		return m_BillingDataList[nKeyID];
	}
	//-----------------------------------------------------------------------------
	//サービスの作成
	//-----------------------------------------------------------------------------
	private void ServiceCreate(){
		// The connection is only created here; ServiceStart does the binding.
		m_ServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				m_Service = null;
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Runs the owned-item check on every connect, so purchases left unconsumed earlier
				// are credited on the next bind.
				m_Service = IInAppBillingService.Stub.asInterface(service);
				//所持アイテムのチェック
				CheckNowBuyState();
			}
		};
	}
	//-----------------------------------------------------------------------------
	//サービスの開始
	//-----------------------------------------------------------------------------
	public boolean ServiceStart() {
		if(m_Activity == null) return false;
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Returns the bindService result, or false when no activity is set.
        return m_Activity.bindService(serviceIntent, m_ServiceConn, Context.BIND_AUTO_CREATE);
	}
	//-----------------------------------------------------------------------------
	//インアプリ終了
	//-----------------------------------------------------------------------------
	public void ServiceEnd() {
        if(m_Activity != null) {
	        if(m_ServiceConn != null){
		        m_Activity.unbindService(m_ServiceConn);
		        // Cleared after unbinding, so a second ServiceEnd call does nothing.
		        m_ServiceConn = null;
	        }
        }
	}
	//-----------------------------------------------------------------------------
	//購入リスト取得
	//-----------------------------------------------------------------------------
	public void GetItemList() throws JSONException {
        ArrayList<String> request_id_list = new ArrayList<String>();
        // Queries every product in the table at once.
        for(int nIdx = 0;nIdx < m_BillingDataList.length;nIdx++) request_id_list.add(m_BillingDataList[nIdx].m_Key);
        //
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", request_id_list);
        //
        Bundle details = null;
    	try {
			// Uses billing API version 3 and the "inapp" product type.
			details = m_Service.getSkuDetails(3,m_Activity.getPackageName(), "inapp", query);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	//
    	// Google Play Storeサーバから返ってきたレスポンスを確認する
    	//
    	int responseCode = details.getInt("RESPONSE_CODE");
    	// In this billing API, response code 0 means success; any other code leaves the table
    	// unchanged.
    	if( responseCode == 0 ) {
    	    ArrayList<String> response_list = details.getStringArrayList("DETAILS_LIST");
    	    for(String row : response_list) {
    	        JSONObject object = new JSONObject(row);
    	        //Productの情報
    	        int nKeyNo = FindBillingData_FromKey(object.getString("productId"));
            	// Product ids not in the table are skipped.
            	if(nKeyNo != -1){
        	        BillingData data = m_BillingDataList[nKeyNo];
        	        data.m_Title = object.getString("title");
        	        data.m_Price = object.getString("price");
        	        data.m_bCheck = true;
            	}
    	    }
    	}
	}
	//-----------------------------------------------------------------------------
	//商品の購入
	//-----------------------------------------------------------------------------
	public void BuyItem(int key){
        if(m_Activity == null || m_Service == null) return;
        // Out-of-range keys and an unbound service return silently.
        if(key < 0 || key >= KEY_MAX) return;
    	//商品に応じた情報
        BillingData data = m_BillingDataList[key];
		//
    	try {
			// Requests a purchase of the product's key, with "None" as the developer payload.
			Bundle buyIntentBundle = 
					m_Service.getBuyIntent(
							3,
							m_Activity.getPackageName(), 
							data.m_Key, 
							"inapp", 
							"None");
				if(buyIntentBundle != null) {
				    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				    if(pendingIntent != null) {
						try {
							// The product index goes out as the request code, and onActivityResult
							// maps it back to the product.
							m_Activity.startIntentSenderForResult(
					            pendingIntent.getIntentSender(),
					            key,
					            new Intent(),
					            Integer.valueOf(0),
					            Integer.valueOf(0),
					            Integer.valueOf(0)
				            );
						} catch (IntentSender.SendIntentException e) {
							e.printStackTrace();
						}
				    }
				}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	//-----------------------------------------------------------------------------
	//所持アイテムを消費して未購入状態にする
	//-----------------------------------------------------------------------------
	public void AllItem_SetNoBuy(){
        if(m_Activity == null || m_Service == null) return;
        //
        Bundle ownedItems = null;
		try {
			// A null continuation token asks for the first page of owned purchases.
			ownedItems = m_Service.getPurchases(3, m_Activity.getPackageName(), "inapp", null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        //
        if(ownedItems != null) {
	        int response = ownedItems.getInt("RESPONSE_CODE");
	        if (response == 0) {
	            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
	            //
	        	if (purchaseDataList != null){
	        		//消費する
		            for (int i = 0; i < purchaseDataList.size(); ++i) {
		                String purchaseData = purchaseDataList.get(i);
			        	try {
			        		JSONObject purchaseDataObject = new JSONObject(purchaseData);
			        		String purchaseToken= purchaseDataObject.getString("purchaseToken");
				        	try {
								// Every owned purchase is consumed, not only the table's products;
								// a failure on one item is printed and the loop continues with the
								// next.
								m_Service.consumePurchase(3, m_Activity.getPackageName(), purchaseToken);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
			        	} catch (JSONException e) {
			        		e.printStackTrace();
			        	}
		            }
	            }
	        }
        }
        //
        Global.m_Game.DataSave();
	}
	//-----------------------------------------------------------------------------
	//購入リザルト
	//-----------------------------------------------------------------------------
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		//リダクエストコードの範囲内
		if(requestCode < 0 || requestCode >= KEY_MAX) return;
    	// The request code is used directly as the product index, which is why it is range-checked
    	// first.
    	int nKeyID = requestCode; //リクエストコード＝キーID
    	
        if (resultCode == Activity.RESULT_OK) {
        	//レスポンス処理
        	BillingData bildingdata = m_BillingDataList[nKeyID];
        	// Credits the product for this request code.
        	CheckNowBuyState_Res(bildingdata.m_Key);
			//
			Global.m_Game.DataSave();
			// ChangeScene also saves, so the data is written twice on this path.
			Global.m_Game.ChangeScene(12);
			//ネット側の所持データをオールFalseにする
			AllItem_SetNoBuy();
        }
	}
	//-----------------------------------------------------------------------------
	//所持アイテムリザルトデータをみてゲームに反映
	//-----------------------------------------------------------------------------
	protected boolean CheckNowBuyState_Res(String str_key){
		// Each check compares str_key with one product key; since the keys differ, at most one
		// matches. For example "jewelry_6000" adds 6000 and returns true, while an unknown id adds
		// nothing and returns false.
		boolean bRet = false;
		//
        //データのチェック
        if(m_BillingDataList == null) ;
        else {
	        if(m_BillingDataList[KEY_JEWEL_3000].m_Key.equals(str_key)) {
	           	Global.m_Game.m_DataPlayer.AddHaveJewelCount(3000);
	           	bRet = true;
	        }
	        if(m_BillingDataList[KEY_JEWEL_6000].m_Key.equals(str_key)) {  
	           	Global.m_Game.m_DataPlayer.AddHaveJewelCount(6000);
	           	bRet = true;
	        }
	        if(m_BillingDataList[KEY_JEWEL_10000].m_Key.equals(str_key)) {
	           	Global.m_Game.m_DataPlayer.AddHaveJewelCount(10000);
	           	bRet = true;
	        }
	        if(m_BillingDataList[KEY_JEWEL_20000].m_Key.equals(str_key)) {
	           	Global.m_Game.m_DataPlayer.AddHaveJewelCount(20000);
	           	bRet = true;
	        }
	        if(m_BillingDataList[KEY_JEWEL_50000].m_Key.equals(str_key)) {
	           	Global.m_Game.m_DataPlayer.AddHaveJewelCount(50000);
	           	bRet = true;
	        }
        }
        return bRet;
	}
	//-----------------------------------------------------------------------------
	//所持アイテムのチェック
	//-----------------------------------------------------------------------------
	public void CheckNowBuyState(){
        if(m_Activity == null || m_Service == null) return;
        //
		try {
			Bundle ownedItems = m_Service.getPurchases(3, m_Activity.getPackageName(), "inapp", null);
	        int response = ownedItems.getInt("RESPONSE_CODE");
	        if (response == 0) {
	            // This list holds product ids, which are exactly what CheckNowBuyState_Res
	            // compares against.
	            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
	            boolean bAction = false;
	            for (int i = 0; i < ownedSkus.size(); ++i) {
	                String purchaseData = ownedSkus.get(i);
	                boolean bRet =CheckNowBuyState_Res(purchaseData);
	                if(bRet) bAction = true;
	            }
	            // Saves and consumes only when at least one owned item was credited.
	            if(bAction) {
	    			Global.m_Game.DataSave();
	    			//ネット側の所持データをオールFalseにする
	    			AllItem_SetNoBuy();
	            }
	        }
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
}
