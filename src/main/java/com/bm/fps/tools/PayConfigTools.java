/*
 * Works out a mobile operator code and a numeric province code for the device, asks a pay server
 * for display rules keyed by them, and passes the resulting flags to Unity's GameManager object
 * and to SDK.isJD. GetPayDialogMode stores the game and channel ids and fills the static simId,
 * provinceId and sdkId, setting simId first because the province lookup reads it. It then posts
 * message 1000 to myHandler. The handler shows a progress dialog and starts a worker that calls
 * http_switch, which fetches and parses the rules on another thread of its own. Province comes
 * from the ICCID when that yields a code, else from the public IP located through the Baidu
 * service, with "0" meaning unknown.
 */
package com.bm.fps.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance keeps one shared instance in mPointer; because the Handler field is created with the
 * object, construction needs a thread that has a Looper.
 */
public class PayConfigTools {
	
	public static PayConfigTools mPointer = null;
	
	
	/**
	 * Operator codes sent to the server as simId; 0 means unrecognised, and getProvidersByNetWork
	 * can also yield -1 for no match.
	 */
	public static final int MOBILE_TYPE_NULL__ht = 0;
	public static final int MOBILE_TYPE_YIDONG__ht = 1;
	public static final int MOBILE_TYPE_LIANTONG__ht = 2;
	public static final int MOBILE_TYPE_DIANXIN__ht = 3;
	
	ProgressDialog myProgressDialog = null;
	
	/**
	 * Static, so the values are shared by every instance: GetPayDialogMode writes them, and
	 * get_provinceId and http_switch read them.
	 */
	static int simId;
	static String provinceId;
	static String sdkId;
	// 计费服务器地址
	public static String payServer = "http://203.0.113.10:10051";

	/**
	 * Set by GetPayDialogMode and read by the handler's worker thread when it calls http_switch.
	 */
	String gameID;
	String qudaoID;

	/*
	 * 由iccid前缀判断sim卡的运营商 1：移动 2:联通 3:电信
	 */
	private static final HashMap<String, String> YYSCode = new HashMap<String, String>() {
		{
			// Keys are the first six ICCID characters; values are operator codes kept as strings,
			// which get_simId converts to the int constants.
			put("898600", "1");
			put("898601", "2");
			put("898602", "1");
			put("898603", "3");
			put("898606", "2");
			put("898609", "2");
		}
	};

	/*
	 * 获取sim卡的iccid
	 */
	private static final String getIccid(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimSerialNumber can return null when no SIM serial is available; getCMArea turns a
		// null ICCID into "0".
		return telephonyManager.getSimSerialNumber();
	}

	/**
	 * Returns the province name for an IP by reading content.address_detail.province from the JSON
	 * reply and URL-decoding it; any non-200 reply or URL, I/O or JSON error leaves the result as
	 * "".
	 */
	private static String getLocateByBaiDuApi(String IP) {
		String adress_Http = "http://api.map.baidu.com/location/ip?ak=BAIDU_API_KEY&ip="
				+ IP + "&coor=bd09ll";
		String outStr = "";

		try {
			URL myURL = new URL(adress_Http);
			HttpURLConnection myHttpConnection = (HttpURLConnection) myURL
					.openConnection();
			if (myHttpConnection.getResponseCode() == 200) {
				InputStream is = myHttpConnection.getInputStream();
				InputStreamReader isr = new InputStreamReader(is, "utf-8");
				BufferedReader br = new BufferedReader(isr);
				StringBuilder sb = new StringBuilder();
				String in;
				while ((in = br.readLine()) != null) {
					sb.append(in);
				}
				is.close();
				outStr = sb.toString();
				JSONObject result = new JSONObject(outStr);
				outStr = result.getJSONObject("content")
						.getJSONObject("address_detail")
						.getString("province");
				outStr = URLDecoder.decode(outStr, "UTF-8");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return outStr;
	}

	/**
	 * Only the Yidong case takes an area code from the ICCID, so for the other operators
	 * strAreaCode stays null and the result is "0" whatever their tables hold. Null ICCIDs and
	 * those shorter than 15 characters also give "0".
	 */
	private static String getCMArea(String iccid, int simID_in) {
		String strAreaID = "0";

		if (iccid == null)
			return strAreaID;
		if (iccid.length() < 15)
			return strAreaID;
		// The table is rebuilt on every call for the selected operator; repeated puts of a key
		// only overwrite it with the same value.
		Map<String, String> Areamap = new HashMap<String, String>();
		switch (simID_in) {
		case MOBILE_TYPE_LIANTONG__ht://up
			Areamap.put("10", "10"); // 内蒙古呼和浩特
			Areamap.put("11", "1");// 北京
			Areamap.put("13", "3");// 天津
			Areamap.put("15", "25");// 山东 济南
			Areamap.put("16", "25");// 山东 济南
			Areamap.put("17", "25");// 山东 济南
			Areamap.put("18", "8");// 河北 石家庄
			Areamap.put("19", "23");// 山西太原
			Areamap.put("20", "23");// 山西太原
			Areamap.put("30", "24");// 安徽合肥
			Areamap.put("31", "2");// 上海
			Areamap.put("33", "21");// 江苏 南京
			Areamap.put("34", "21");// 江苏 南京
			Areamap.put("35", "21");// 江苏 南京
			Areamap.put("36", "20");// 浙江 杭州
			Areamap.put("37", "20");// 浙江 杭州
			Areamap.put("38", "22");// 福建 福州
			Areamap.put("39", "22");// 福建 福州
			Areamap.put("43", "21");// 江苏 南京
			Areamap.put("44", "21");// 江苏 南京
			Areamap.put("45", "21");// 江苏 南京
			Areamap.put("47", "20");// 浙江 杭州
			Areamap.put("48", "22");// 福建 福州
			Areamap.put("50", "31");// 海南
			Areamap.put("51", "17");// 广东 广州
			Areamap.put("52", "17");// 广东 广州
			Areamap.put("53", "17");// 广东 广州
			Areamap.put("54", "17");// 广东 广州
			Areamap.put("55", "17");// 广东 广州
			Areamap.put("56", "17");// 广东 广州
			Areamap.put("57", "17");// 广东 广州
			Areamap.put("59", "18");// 广西 南宁
			Areamap.put("62", "17");// 广东 广州
			Areamap.put("63", "25");// 山东 济南
			Areamap.put("67", "17");// 广东 广州
			Areamap.put("70", "28");// 青海
			Areamap.put("71", "15");// 湖北 武汉
			Areamap.put("72", "15");// 湖北 武汉
			Areamap.put("73", "29");// 云南 昆明
			Areamap.put("74", "16");// 湖南 长沙
			Areamap.put("75", "19");// 江西 南昌
			Areamap.put("76", "9");// 河南 郑州
			Areamap.put("77", "9");// 河南 郑州
			Areamap.put("78", "27");// 贵州 贵阳
			Areamap.put("79", "16");// 湖南 长沙
			Areamap.put("81", "26");// 四川 成都
			Areamap.put("82", "26");// 四川 成都
			Areamap.put("83", "4");// 重庆
			Areamap.put("84", "30");// 陕西 西安
			Areamap.put("85", "27");// 贵州 贵阳
			Areamap.put("86", "29");// 云南 昆明
			Areamap.put("87", "12");// 甘肃 兰州
			Areamap.put("88", "14");// 宁夏 银川
			Areamap.put("89", "11");// 新疆 乌鲁木齐
			Areamap.put("90", "6");// 吉林 长春
			Areamap.put("91", "7");// 辽宁 沈阳
			Areamap.put("92", "7");// 辽宁 沈阳
			Areamap.put("94", "7");// 辽宁 沈阳
			Areamap.put("95", "11");// 新疆 乌鲁木齐
			Areamap.put("97", "5");// 黑龙江 哈尔滨
			Areamap.put("98", "5");// 黑龙江 哈尔滨
			Areamap.put("99", "5");// 黑龙江 哈尔滨
			break;
		case MOBILE_TYPE_YIDONG__ht://yd
			Areamap.put("01", "1");
			Areamap.put("02", "3");
			Areamap.put("03", "8");
			Areamap.put("04", "23");
			Areamap.put("05", "10");
			Areamap.put("06", "7");
			Areamap.put("07", "6");
			Areamap.put("08", "5");
			Areamap.put("09", "2");
			Areamap.put("10", "21");
			Areamap.put("11", "20");
			Areamap.put("12", "24");
			Areamap.put("13", "22");
			Areamap.put("14", "19");
			Areamap.put("15", "25");
			Areamap.put("16", "9");
			Areamap.put("17", "15");
			Areamap.put("18", "16");
			Areamap.put("19", "17");
			Areamap.put("20", "18");
			Areamap.put("21", "31");
			Areamap.put("22", "26");
			Areamap.put("23", "27");
			Areamap.put("24", "29");
			Areamap.put("25", "13");
			Areamap.put("26", "30");
			Areamap.put("27", "12");
			Areamap.put("28", "28");
			Areamap.put("29", "14");
			Areamap.put("30", "11");
			Areamap.put("31", "4");
			break;
		case MOBILE_TYPE_DIANXIN__ht:
			Areamap.put("010", "1");
			Areamap.put("020", "17");
			Areamap.put("021", "2");
			Areamap.put("022", "3");
			Areamap.put("023", "4");
			Areamap.put("024", "7");
			Areamap.put("025", "21");
			Areamap.put("027", "15");
			Areamap.put("028", "26");
			Areamap.put("029", "30");
			Areamap.put("31", "8");
			Areamap.put("33", "8");
			Areamap.put("34", "23");
			Areamap.put("35", "23");
			Areamap.put("37", "9");
			Areamap.put("39", "9");
			Areamap.put("41", "7");
			Areamap.put("42", "7");
			Areamap.put("43", "6");
			Areamap.put("44", "6");
			Areamap.put("45", "5");
			Areamap.put("46", "5");
			Areamap.put("47", "10");
			Areamap.put("48", "10");
			Areamap.put("51", "21");
			Areamap.put("52", "21");
			Areamap.put("53", "25");
			Areamap.put("54", "25");
			Areamap.put("55", "24");
			Areamap.put("56", "24");
			Areamap.put("56", "24");
			Areamap.put("57", "20");
			Areamap.put("58", "20");
			Areamap.put("59", "22");
			Areamap.put("59", "22");
			Areamap.put("63", "25");
			Areamap.put("63", "25");
			Areamap.put("66", "17");
			Areamap.put("69", "29");
			Areamap.put("70", "19");
			Areamap.put("71", "15");
			Areamap.put("72", "15");
			Areamap.put("73", "16");
			Areamap.put("74", "16");
			Areamap.put("75", "17");
			Areamap.put("76", "17");
			Areamap.put("77", "18");
			Areamap.put("79", "19");
			Areamap.put("81", "26");
			Areamap.put("82", "26");
			Areamap.put("83", "26");
			Areamap.put("83", "26");
			Areamap.put("85", "27");
			Areamap.put("87", "29");
			Areamap.put("88", "29");
			Areamap.put("89", "13");
			Areamap.put("89", "13");
			Areamap.put("898", "31");
			Areamap.put("90", "11");
			Areamap.put("91", "30");
			Areamap.put("93", "12");
			Areamap.put("94", "12");
			Areamap.put("95", "14");
			Areamap.put("95", "14");
			Areamap.put("97", "28");
			Areamap.put("97", "28");
			Areamap.put("99", "11");
			
			break;
		}

		String strSubAreaID = null;
		// 只有移动卡从iccid中取地区码
		String strAreaCode = null;
		switch (simID_in) {
		case MOBILE_TYPE_YIDONG__ht:
			// Characters 8 and 9 of the ICCID form the key; for example "05" maps to "10", while a
			// pair missing from the table such as "40" falls through to "0".
			strAreaCode = iccid.substring(8, 10);
			break;
		}

		if (strAreaCode == null) {
			strAreaID = "0";
			return strAreaID;
		}
		strSubAreaID = Areamap.get(strAreaCode);

		if (strSubAreaID == null || strSubAreaID.length() == 0) {
			strAreaID = "0";
			return strAreaID;
		}
		strAreaID = strSubAreaID;
		return strAreaID;
	}

	/**
	 * Maps a full province name, as returned by getLocateByBaiDuApi, to the same code set; "",
	 * null or any name not spelled exactly as a key gives "0".
	 */
	private static String getCMArea(String provinceName) {
		String strAreaID = "0";
		Map<String, String> Areamap = new HashMap<String, String>();
		Areamap.put("江西省", "19");// 南昌市
		Areamap.put("广东省", "17");// 广州
		Areamap.put("广西壮族自治区", "18");
		Areamap.put("湖北省", "15");// 武汉市
		Areamap.put("湖南省", "16");
		Areamap.put("西藏自治区", "13");// 拉萨市
		Areamap.put("宁夏回族自治区", "14");// 银川市
		Areamap.put("新疆维吾尔自治区", "11");// 乌鲁木齐市
		Areamap.put("甘肃省", "12");// 兰州市
		Areamap.put("江苏省", "21");// 南京市
		Areamap.put("浙江省", "20");// 杭州市
		Areamap.put("福建省", "22");// 福州市
		Areamap.put("山西省", "23");// 太原市
		Areamap.put("安徽省", "24");// 合肥市
		Areamap.put("山东省", "25");// 济南市
		Areamap.put("四川省", "26");// 成都市
		Areamap.put("贵州省", "27");// 贵阳市
		Areamap.put("青海省", "28");// 西宁市
		Areamap.put("云南省", "29");// 昆明市
		Areamap.put("天津市", "3");// 天津市
		Areamap.put("上海市", "2");// 上海市
		Areamap.put("内蒙古自治区", "10");// 呼和浩特市
		Areamap.put("北京市", "1");
		Areamap.put("陕西省", "30");// 西安市
		Areamap.put("辽宁省", "7");// 沈阳市
		Areamap.put("吉林省", "6");// 长春市
		Areamap.put("黑龙江省", "5");// 哈尔滨市
		Areamap.put("重庆市", "4");// 重庆市
		Areamap.put("海南省", "31");// 海口市
		Areamap.put("河南省", "9");
		Areamap.put("河北省", "8");

		strAreaID = Areamap.get(provinceName);
		if (strAreaID == null || strAreaID.length() == 0) {
			strAreaID = "0";
		}
		return strAreaID;
	}

	/**
	 * Guesses the operator from network names and returns -1 when nothing matches. A non-Wi-Fi
	 * active network is matched by name. Otherwise, with at most one known network it gives up;
	 * else WIFI is removed and the first remaining name is used, so ["WIFI", "cmnet"] gives 1.
	 */
	private static int getProvidersByNetWork(Activity activity) {
		int simID = -1;
		String netWorkName = getNetWork(activity);
		List<String> netWorkList = getNetWorkList(activity);
		if (netWorkName != null && !netWorkName.equals("WIFI")) {
			if (netWorkName.equals("3gwap") || netWorkName.equals("uniwap")
					|| netWorkName.equals("3gnet")
					|| netWorkName.equals("uninet")) {
				simID = MOBILE_TYPE_LIANTONG__ht;
			} else if (netWorkName.equals("cmnet")
					|| netWorkName.equals("cmwap")) {
				simID = MOBILE_TYPE_YIDONG__ht;
			} else if (netWorkName.equals("ctwap")
					|| netWorkName.equals("ctnet")) {
				simID = MOBILE_TYPE_DIANXIN__ht;
			}
		} else if (netWorkList.size() <= 1) {
			// 没有基站网络
		} else {
			netWorkList.remove("WIFI");
			String nm = netWorkList.get(0);// 获取第一个基站网络网络名称
			if (nm.equals("3gwap") || nm.equals("uniwap")
					|| nm.equals("3gnet") || nm.equals("uninet")) {
				simID = MOBILE_TYPE_LIANTONG__ht;
			} else if (nm.equals("cmnet") || nm.equals("cmwap")) {
				simID = MOBILE_TYPE_YIDONG__ht;
			} else if (nm.equals("ctwap") || nm.equals("ctnet")) {
				simID = MOBILE_TYPE_DIANXIN__ht;
			}
		}
		return simID;
	}

	/**
	 * Returns "WIFI" for a Wi-Fi connection, the network's extra info otherwise (compared by
	 * callers to names such as "cmnet"), or null when nothing is active and available.
	 */
	private static String getNetWork(Activity activity) {
		String netWorkType = null;
		ConnectivityManager connMgr = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = connMgr.getActiveNetworkInfo();
		if (nInfo != null && nInfo.isAvailable()) {
			if (nInfo.getTypeName().equals("WIFI")) {
				netWorkType = nInfo.getTypeName();
			} else {
				netWorkType = nInfo.getExtraInfo();
			}
		}
		return netWorkType;
	}

	/**
	 * Collects distinct names over all networks using the same WIFI-or-extra-info rule, skipping
	 * nulls; a null array gives an empty list.
	 */
	private static List<String> getNetWorkList(Activity activity) {
		ConnectivityManager connMgr = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] nInfos = connMgr.getAllNetworkInfo();
		List<String> list = new ArrayList<String>();
		if (nInfos == null) {
			return list;
		}
		for (int i = 0; i < nInfos.length; i++) {
			String type = null;
			NetworkInfo nInfo = nInfos[i];
			if (nInfo.getTypeName().equals("WIFI")) {
				type = nInfo.getTypeName();
			} else {
				type = nInfo.getExtraInfo();
			}
			if (type != null && !list.contains(type)) {
				list.add(type);
			}
		}
		return list;
	}
	
	public void GetPayDialogMode(Activity mActivity,String gameID,String qudaoID,String sdkId_in){
		this.mActivity = mActivity;
		this.gameID = gameID;
		this.qudaoID = qudaoID;
		// Must come before get_provinceId, which reads the static simId to pick the ICCID table.
		simId = get_simId(mActivity);
		// May perform two HTTP requests synchronously on the calling thread when the ICCID yields
		// no province.
		provinceId = get_provinceId(mActivity);
		sdkId = sdkId_in;
		myHandler.sendEmptyMessage(1000);		
	}

	Activity mActivity;
	
	/**
	 * Message 1000 starts a request and 2000 dismisses its progress dialog; both are handled on
	 * the Looper thread the Handler was created on.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 1000:
				// Uses mActivity, so GetPayDialogMode must have stored it before posting 1000.
				myProgressDialog = ProgressDialog.show(mActivity , "提示", "数据请求中···");
				new Thread(new Runnable() {
						public void run() {
							http_switch(gameID,qudaoID);
						// http_switch returns as soon as it starts its own worker, so this dismiss
						// message does not wait for the server reply.
						myHandler.sendEmptyMessage(2000);
					}
				}).start();
				
				break;
			case 2000:
				
				// The null check makes a second 2000 message a no-op.
				if (myProgressDialog != null) {
					myProgressDialog.dismiss();
					myProgressDialog = null;
				}
				
				break;
			}	
		}
	};
	
	public void http_switch(String gameID,String qudaoID) {
		Log.v("http", "SendRequest");
		// Query values come from the static fields, i.e. whatever GetPayDialogMode last stored.
		String adress_Http = payServer + "/gamePay2/common/interface/timing_rule_show.php?"
							 +"gameId="+gameID
							 +"&qudaoId="+qudaoID
							 +"&simId="+simId
							 +"&sdkId="+sdkId
							 +"&provinceId="+provinceId;
		Log.v("http", "adress_Http="+adress_Http);
		new Thread(new Runnable() {
			public void run() {
				String outStr = "";
				try {
					URL myURL = new URL(adress_Http);
					HttpURLConnection myHttpConnection = (HttpURLConnection) myURL
							.openConnection();
					// With 5-second connect and read limits, a slow, failed or non-200 request
					// leaves outStr as "" and the defaults below apply: iQiangRuo "0", iTip "0",
					// SDK.isJD 0.
					myHttpConnection.setConnectTimeout(5000);
					myHttpConnection.setReadTimeout(5000);
					if (myHttpConnection.getResponseCode() == 200) {
						InputStream is = myHttpConnection.getInputStream();
						InputStreamReader isr = new InputStreamReader(is, "utf-8");
						BufferedReader br = new BufferedReader(isr);
						StringBuilder sb = new StringBuilder();
						String in;
						while ((in = br.readLine()) != null) {
							sb.append(in + "\n");
						}
						is.close();
						outStr = sb.toString();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 根据得到的字符串设置计费ui
				Log.v("http", "outStr="+outStr);
				Log.v("http", "outStr_len="+outStr.length());
				int uilv = 1;
				int buttonlv = 0; // 0 否 1 是
				int jdlv = 1;
				// Fields are single digits at positions 1, 3 and 5, each read only if the reply is
				// long enough. For example, a reply of 7 or more characters with '3', '2', '2' at
				// those positions gives uilv 3, buttonlv 1 and jdlv 2, so iQiangRuo "1", iTip "1"
				// and SDK.isJD 1.
				if(outStr.indexOf("none")<=0){
					for (int i=0;i<outStr.length();i++){
						Log.v("http", "outStr_"+i+"="+outStr.substring(i,i+1));
					}
					if (outStr.length() > 2) {
						uilv = Integer.parseInt(outStr.substring(1, 2));
					}
					if (outStr.length() > 4) {
						buttonlv = Integer.parseInt(outStr.substring(3, 4)) - 1 ;
					}
					if (outStr.length() > 6) {
						jdlv = Integer.parseInt(outStr.substring(5, 6));
					}					
				}
				Log.v("http", "uilv="+uilv+"  buutonlv="+buttonlv);
				// Out-of-range values fall back to the defaults: uilv outside 0 to 3 becomes 1,
				// and buttonlv outside 0 to 1 becomes 0.
				if (uilv < 0 || uilv > 3){
					uilv = 1;
				}
				if (buttonlv < 0 || buttonlv > 1){
					buttonlv = 0;
				}
				// uilv 1 or 2 sends "0"; 0 or 3 sends "1".
				if (uilv == 1 || uilv == 2){
					UnityPlayer.UnitySendMessage("GameManager", "iQiangRuo", "0");
				}else{
					UnityPlayer.UnitySendMessage("GameManager", "iQiangRuo", "1");
				}					
				if (buttonlv == 0){
					UnityPlayer.UnitySendMessage("GameManager", "iTip", "0");
				}else if (buttonlv == 1){
					UnityPlayer.UnitySendMessage("GameManager", "iTip", "1");
				}
				// Any jdlv other than 1 or 2 leaves SDK.isJD unchanged.
				if (jdlv == 1){
					SDK.isJD = 0;
				}else if (jdlv == 2){
					SDK.isJD = 1;
				}
			}
		}).start();
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static PayConfigTools getInstance() {
		if (mPointer == null) {
			mPointer = new PayConfigTools();
		}

		return mPointer;
	}

	/**
	 * Reads the operator from the IMSI prefix, starting from MOBILE_TYPE_NULL__ht (0). The later
	 * network, ICCID and default steps each act only when simID is negative.
	 */
	public static int get_simId(Activity mActivity_in) {
		int simID = MOBILE_TYPE_NULL__ht;

		TelephonyManager telManager = (TelephonyManager) mActivity_in
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (null != telManager) {
			String imsi = telManager.getSubscriberId();
			if (null != imsi) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")
						|| imsi.startsWith("46007")) {
					simID = MOBILE_TYPE_YIDONG__ht;
				} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
					simID = MOBILE_TYPE_LIANTONG__ht;
				} else if (imsi.startsWith("46003") || imsi.startsWith("46011")
						|| imsi.startsWith("46005")) {
					simID = MOBILE_TYPE_DIANXIN__ht;
				}
			}
		}
		if (simID < 0) { // 未能由IMSI识别运营商
			simID = getProvidersByNetWork(mActivity_in);
		}
		if (simID < 0) {
			// Takes the operator from the first six ICCID characters via YYSCode: "3" maps to
			// Dianxin, "2" to Liantong and any other value to Yidong; areacode is only logged.
			String CurIccid = getIccid(mActivity_in);
			if (CurIccid != null && CurIccid.length() > 10) {
				String yyscode = CurIccid.substring(0, 6);
				String areacode = CurIccid.substring(8, 10);
				String t_str = YYSCode.get(yyscode);
				int t_int = MOBILE_TYPE_YIDONG__ht;
				if (t_str.equals("3")) {
					t_int = MOBILE_TYPE_DIANXIN__ht;
				} else {
					if (t_str.equals("2")) {
						t_int = MOBILE_TYPE_LIANTONG__ht;
					} else {
						t_int = MOBILE_TYPE_YIDONG__ht;
					}
				}
				simID = t_int;

				Log.v("SimCardTools", "t_int:" + t_int);
				Log.v("SimCardTools", "***********");
				Log.v("SimCardTools", "iccid:" + CurIccid);
				Log.v("SimCardTools", "yyscode:" + yyscode);
				Log.v("SimCardTools", "areacode:" + areacode);
				Log.v("SimCardTools", "simid:" + t_str);
			}
		}
		if (simID < 0) {
			simID = MOBILE_TYPE_YIDONG__ht;
		}

		return simID;
	}

	/**
	 * Tries the ICCID with the current static simId first; if that gives "0", finds the public IP
	 * from a web page and locates it through Baidu. A failed lookup along this second path ends as
	 * "0".
	 */
	public static String get_provinceId(Activity mActivity_in) {
		String provinceId = getCMArea(getIccid(mActivity_in), simId);
		if (provinceId.equals("0")) {
			provinceId = getCMArea(getLocateByBaiDuApi(
					GetNetIp("http://city.ip138.com/ip2city.asp")));
		}
		return provinceId;
	}

	private static String parse(String in) {
		String regex;
		String out = null;
		regex = "(\\d{1,3})[.](\\d{1,3})[.](\\d{1,3})[.](\\d{1,3})";
		final Pattern pa = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		final Matcher ma = pa.matcher(in);
		if (ma.find()) {
			out = ma.group(0);
		}
		return out;
	}

	/**
	 * Fetches the page with 2-second connect and read limits and returns the first IP-like text in
	 * it. Returns "" on a non-200 reply or an error, and null when the body contains no match.
	 */
	private static String GetNetIp(String adress_Http) {
		String outStr = "";
		try {
			URL myURL = new URL(adress_Http);
			URLConnection connection = myURL.openConnection();
			connection.setConnectTimeout(2000);
			connection.setReadTimeout(2000);
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = httpConnection.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is,
						"utf-8"));
				StringBuilder sb = new StringBuilder();
				String in;
				while ((in = br.readLine()) != null) {
					sb.append(in + "\n");
				}
				is.close();
				outStr = sb.toString();
				outStr = parse(outStr);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outStr;
	}

}
