/*
 * Shows a fixed-size ad banner inside a WebView. start() queues an AsyncTask whose onPostExecute
 * runs loadAd on the main thread. loadAd checks connectivity and hides the view when offline. It
 * then reads the ATAD ID, the frame number and the refresh interval from the manifest meta-data,
 * builds the request URL and loads it with JavaScript enabled. onMeasure keeps the view at 320x50
 * dp whatever the parent offers, and end() destroys the WebView.
 */
package jp.ne.telrabex.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Formatter;

public class ISAtadView extends WebView {

	private Context context;
	// 広告枠の幅(固定)
	private static final int AD_WIDTH = 320;
	// 広告枠の高さ(固定)
	private static final int AD_HEIGHT = 50;
	// 広告表示するURL
	private final String adUrlFormat = "http://labs.accesstrade.net/atad/at_adnw.php?pt=%s&fn=%d&ua=1";
	// テストモード付加用接尾辞
	private final String testModeSuffix = "&mode=istestad";

	// AndroidManifest.xmlからATADのIDを読み込む際に使用するキー
	private static final String ATAD_ID_KEY = "IS_ATAD_ID";
	// AndroidManifest.xmlから広告枠番号を読み込む際に使用するキー
	private static final String FRAME_NO_KEY = "IS_FRAME_NO";
	// 広告クリエイティブ自動更新用キー
	private static final String REFRESH_KEY = "IS_REFRESH";

	public ISAtadView(Context context) {
		// The two-argument constructor already stores context, so the assignment below repeats it.
		this(context, null);
		this.context = context;
	}

	public ISAtadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	// ネットワーク接続状態のチェック
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network. In that case the view
		// is set to GONE, so it takes no layout space.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			setVisibility(VISIBLE);
			return true;
		} else {
			setVisibility(GONE);
			return false;
		}
	}

	private void loadAd() {
		if (isNetworkAvailable()) {
			// Eight hex digits are ARGB, and alpha 00 makes the background fully transparent.
			setBackgroundColor(Color.parseColor("#00000000"));
			ISAdUtility isUtility = ISAdUtility.getInstance();
			isUtility.start(this.context);

			// ATAD ID読み込み
			String atadId = this.readAtadId();
			// リクエストURL生成
			int isFrameNo = 0;
			isFrameNo = this.readFrameNo();

			// readFrameNo also returns 0 when the key is missing or the lookup throws. Both cases
			// are logged here and no ad is loaded.
			if (isFrameNo == 0) {
				ISAdManagerLog.e(FRAME_NO_KEY, "広告枠番号が不正です");
			} else {

				// 広告クリエイティブ自動更新機能
				int isRefresh = 0;
				isRefresh = this.readRefreshInterval();

				// An interval of 1 to 19 is logged and no ad is loaded. A value of 0 (absent) or a
				// negative value loads the ad with no refresh parameter. A value of 30, for
				// example, appends "&refresh=30".
				if ((isRefresh > 0) && (isRefresh < 20)) {
					ISAdManagerLog.e(REFRESH_KEY, "更新指定時間は20秒以上を指定してください");
				} else {

					// %s takes the ID and %d takes the frame number, so frame 3 gives "fn=3".
					String url = new Formatter()
							.format(adUrlFormat, atadId, isFrameNo)
							.toString();

					// URLに更新指定時間を付加
					if (isRefresh >= 20) {
						url += "&refresh=" + isRefresh;
					}

					// テストモード可否
					if (ISAdManagerLog.isDebug()) {
						url += this.testModeSuffix;
					}

					// 広告取得
					WebSettings webSettings = super.getSettings();
					webSettings.setJavaScriptEnabled(true);
					// Passing true also deletes the disk cache, so every load fetches fresh
					// content.
					super.clearCache(true);
					super.loadUrl(url);
					ISAdManagerLog.i("IS_START_VIEW", url);

				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// dp数値から画面解像度に応じたピクセル数へ変換
		int isAdViewWidth = AD_WIDTH;
		int isAdViewHeight = AD_HEIGHT;

		// On a density of 1.5, 320x50 dp becomes Math.round(480.0) x Math.round(75.0), which is
		// 480x75 px.
		float scale = this.context.getResources().getDisplayMetrics().density;

		setMeasuredDimension(Math.round(isAdViewWidth * scale),
				Math.round(isAdViewHeight * scale));
		ISAdManagerLog.i("IS_MEASURE",
				(Math.round(isAdViewWidth * scale)) + "/"
						+ (Math.round(isAdViewHeight * scale)));
	}

	// AndroidManifest.xmlからATADのIDを読み込む
	private String readAtadId() {
		String isAtadId = "";

		try {
			PackageManager mgr = context.getPackageManager();
			ApplicationInfo appinfo = mgr.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			// metaData is null when the manifest has no meta-data at all. The resulting exception
			// is caught below and the empty default is returned.
			if (appinfo.metaData.containsKey(ATAD_ID_KEY)) {

				isAtadId = appinfo.metaData.getString(ATAD_ID_KEY);
			}
		} catch (Exception e) {
			ISAdManagerLog.e(ATAD_ID_KEY, e.getMessage());
		}
		return isAtadId;
	}

	// AndroidManifest.xmlから広告枠番号を読み込む
	private int readFrameNo() {
		int isFrameNo = 0;

		try {
			PackageManager mgr = context.getPackageManager();
			ApplicationInfo appinfo = mgr.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			if (appinfo.metaData.containsKey(FRAME_NO_KEY)) {

				// Bundle.getInt returns 0 when the stored value is not an int, for example when it
				// is declared as a string. That value then hits the frame-number check in loadAd.
				isFrameNo = appinfo.metaData.getInt(FRAME_NO_KEY);

			}
		} catch (Exception e) {
			ISAdManagerLog.e(FRAME_NO_KEY, e.getMessage());
		}
		return isFrameNo;
	}

	// 広告クリエイティブ自動更新用
	// AndroidManifest.xmlから広告クリエイティブ自動更新用の指定を読み込む
	private int readRefreshInterval() {
		int isRefresh = 0;

		try {
			PackageManager mgr = context.getPackageManager();
			ApplicationInfo appinfo = mgr.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			if (appinfo.metaData.containsKey(REFRESH_KEY)) {

				isRefresh = appinfo.metaData.getInt(REFRESH_KEY);

			}
		} catch (Exception e) {
			ISAdManagerLog.e(REFRESH_KEY, e.getMessage());
		}
		return isRefresh;
	}

	/**
	 * Returns at once, because the ad loads only later in onPostExecute. AsyncTask.execute must be
	 * called on the main thread.
	 */
	public void start() {
		AdFetchTask task = new AdFetchTask();
		task.execute();
	}

	public void end() {
		// After this call the WebView must not be used again, and start() must not be called on
		// it.
		super.destroy();
	}

	private class AdFetchTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The background step does nothing. The task only serves to run loadAd in a later
			// main-thread callback.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The WebView and its visibility belong to the main thread.
			loadAd();
		}

	}

}
