/*
 * Performs the theme shop requests (category list, paged theme lists, theme detail) and parses
 * their JSON replies into ServerResult and ServerDetailResult objects. Each action builds a
 * numbered action URL, fills a header map with device fields and an MD5 Sign, and sends it through
 * HttpRequest2. It then checks the returned ServerResultHeader before parsing getResponseJson. The
 * device fields are held in static fields on first use and reused for every later request in the
 * process. Parse failures set result code 8800 on the header while keeping any items added so far.
 * The static helpers fetchUrlContent and appendParam serve the GET-based calls in AppMarketApi.
 */
package com.nd.hilauncherdev.shop.api6.net;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.nd.hilauncherdev.shop.api6.Md5Util;
import com.nd.hilauncherdev.shop.api6.model.ThemeCategoryNode;
import com.nd.hilauncherdev.shop.api6.model.ThemeDetail;
import com.nd.hilauncherdev.shop.api6.model.ThemeItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 主题网络请求接口类
 */
public class ThemeApi {
	public static final String LOG_TAG = "ThemeNetOptApi";

	/** 系统属性theme.shop.url(以/结尾)可改指其他服务地址 */
	public static final String THEME_SHOP_HOST = System.getProperty("theme.shop.url", "http://themeshop.example/");
	public static final String BBX_HOST = "http://appbox.example/";

	public static final String RESULT_CODE_KEY = "ResultCode";
	public static final String RESULT_MESSAGE_KEY = "ResultMessage";
	public static final String BODY_ENCRYPT_TYPE_KEY = "BodyEncryptType";

	public static final String CHARSET_UTF8 = "UTF-8";

	public static final String MT_VALUE = "4"; //手机类型参数

	private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

	/**
	 * These cached header values are filled once by fillCommonParams and never refreshed, so a
	 * change in device state is seen only after the process restarts.
	 */
	private static String DIVIDE_VERSION;
	private static String SUP_PHONE; //手机型号
	private static String SUP_FIRM; //versionRelease
	private static String IMEI_CODE; //指定设备ID
	private static String IMSI_CODE; //用户唯一标识
	private static String CUID_VALUE;

	/**
	 * Public and mutable, and part of the signed string, so changing it alters both the PID header
	 * and the Sign of every later request.
	 */
	public static String PID = "6"; //产品ID，默认6

	/**
	 * Encoded once when the class loads, so the header and the signature always use the same
	 * encoded text.
	 */
	private static final String PROTOCOL_VERSION = HttpRequest2.encode("1.0");
	
	public static int PLACE_ID = 919112;

    public static String DEFAULT_DOWNLOAD_URL = System.getProperty("theme.launcher.url", "http://downloads.example/launcher.apk");
    
    public static boolean ENABLED_FLAG = false;

	/**
	 * 构造主题相关URL
	 * @param actionType
	 * @return
	 */
	private static String buildThemeActionUrl(int actionType) {
		// The action number forms the last path segment, e.g. 4001 gives
		// "action.ashx/ThemeAction/4001" after the host.
		String tmpUrl = THEME_SHOP_HOST + "action.ashx/ThemeAction/" + actionType;
		return tmpUrl;
	}

	/**
	 * 填充通用请求头
	 * 
	 * @param headerMap
	 * @param context
	 */
	private static void fillCommonParams(HashMap<String, String> headerMap, Context context, String pasthrough) {
		if (null == headerMap) {
			return;
		}
		// The pass-through text is part of the signature, so a null is treated as empty to keep
		// the hash input defined.
		if (null == pasthrough) {
			pasthrough = "";
		}
		// Headers are put only after every cache is filled; if a lookup or encode throws, the
		// catch leaves the map without any headers at all.
		try {
			if (DIVIDE_VERSION == null)
				DIVIDE_VERSION = HttpRequest2.encode(DeviceInfo.getVersionName(context));

			if (SUP_PHONE == null)
				SUP_PHONE = HttpRequest2.encode(Build.MODEL);

			if (SUP_FIRM == null)
				SUP_FIRM = HttpRequest2.encode(Build.VERSION.RELEASE);

			if (IMEI_CODE == null)
				IMEI_CODE = HttpRequest2.encode(DeviceInfo.getDeviceId2(context));

			if (IMSI_CODE == null)
				IMSI_CODE = HttpRequest2.encode(DeviceInfo.getSubscriberId2(context));

			if (CUID_VALUE == null)
				CUID_VALUE = DeviceInfo.getCuid(context);

			headerMap.put("PID", PID); //产品ID
			headerMap.put("MT", MT_VALUE); //手机类型
			headerMap.put("DivideVersion", DIVIDE_VERSION);
			headerMap.put("SupPhone", SUP_PHONE); //手机型号
			headerMap.put("SupFirm", SUP_FIRM); //ReleaseVersion
			headerMap.put("IMEI", IMEI_CODE); //设备ID
			headerMap.put("IMSI", IMSI_CODE); //用户唯一标识
			headerMap.put("SessionId", ""); //sessionId
			headerMap.put("CUID", CUID_VALUE + ""); //设备标识
			headerMap.put("ProtocolVersion", PROTOCOL_VERSION); //协议版本号
			// The hash input follows the header order, with "" at the SessionId position, and then
			// the request body and the secret. The body passed here must match the body sent by
			// HttpRequest2, or the Sign will not verify.
			headerMap.put("Sign", Md5Util //签名
					.md5(PID + MT_VALUE + DIVIDE_VERSION + SUP_PHONE + SUP_FIRM + IMEI_CODE + IMSI_CODE + "" + CUID_VALUE + PROTOCOL_VERSION
							+ pasthrough + SIGN_SECRET));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载主题分类
	 */
	public static ServerResult<ThemeCategoryNode> loadCategories(Context context) {

		HashMap<String, String> headerMap = new HashMap<String, String>();
		// Category loading sends no body, so "" is used both for the signature and for the
		// request.
		fillCommonParams(headerMap, context.getApplicationContext(), "");

		HttpRequest2 req = new HttpRequest2(buildThemeActionUrl(4001));
		ServerResultHeader csResultHeader = req.request(headerMap, "");

		ServerResult<ThemeCategoryNode> result = new ServerResult<ThemeCategoryNode>();
		// A null header means the request produced nothing; the caller gets a fresh result with no
		// items and the default status.
		if (csResultHeader == null) {
			return result;
		}

		result.setCsResult(csResultHeader);

		String responseBuff;
		// A failed status returns the result with the server header attached but no items, so
		// callers can read the server's code and message.
		if (result.getCsResult().isSuccess()) {
			responseBuff = result.getCsResult().getResponseJson();
		} else {
			return result;
		}

		try {
			JSONObject json = new JSONObject(responseBuff);
			JSONArray jsonArray = json.optJSONArray("CatList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpjson = jsonArray.getJSONObject(i);
					ThemeCategoryNode itemNode = parseCategory(tmpjson);
					result.itemList.add(itemNode);
				}
			}
		} catch (Exception e) {
			result.getCsResult().setResultCode(8800); //解析失败
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析分类
	 * 
	 * @param tmpjson
	 * @return
	 * @throws Exception
	 */
	private static ThemeCategoryNode parseCategory(JSONObject tmpjson) throws Exception {
		ThemeCategoryNode catNode = new ThemeCategoryNode();
		// Missing fields read as 0 or "", so a malformed entry still yields a node rather than an
		// exception.
		catNode.catId = tmpjson.optInt("CatId");
		catNode.catName = tmpjson.optString("Name");
		catNode.catUrl = tmpjson.optString("CoverUrl");
		return catNode;
	}

	/**
	 * 请求主题列表
	 * 
	 * @param context
	 * @param action
	 *            该次请求的动作编号
	 * @param passData
	 *            本次请求的透传信息
	 * @return
	 */
	private static ServerResult<ThemeItem> requestThemeList(Context context, int action, String passData) {
		HashMap<String, String> headerMap = new HashMap<String, String>();
		fillCommonParams(headerMap, context.getApplicationContext(), passData);

		HttpRequest2 req = new HttpRequest2(buildThemeActionUrl(action));
		ServerResultHeader csResultHeader = req.request(headerMap, passData);

		ServerResult<ThemeItem> result = new ServerResult<ThemeItem>();
		if (csResultHeader == null) {
			return result;
		}

		result.setCsResult(csResultHeader);
		// Parsing happens only on success; both branches return the same object, with items filled
		// only in the success case.
		if (result.getCsResult().isSuccess()) {
			parseThemeList(result);
		} else {
			return result;
		}
		return result;
	}

	/**
	 * 解析主题列表
	 * 
	 * @param result
	 */
	private static void parseThemeList(ServerResult<ThemeItem> result) {
		String responseBuff = result.getCsResult().getResponseJson();
		try {
			JSONObject jsonAll = new JSONObject(responseBuff);
			String baseImg = jsonAll.optString("ImgPre");
			// The record count is read before the list, so paging info is set even if a later
			// theme entry fails to parse.
			parseRecordCount(jsonAll, result.getPageInfo());

			JSONArray jsonArray = jsonAll.optJSONArray("ThemeList");
			if (jsonArray != null) {
				// Items already added stay in itemList when a later entry throws, and the 8800
				// code marks the list as partial.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject tmpjson = jsonArray.getJSONObject(i);
					ThemeItem theme = parseThemeItem(baseImg, tmpjson);
					result.itemList.add(theme);
				}
			}
		} catch (Exception e) {
			result.getCsResult().setResultCode(8800); //解析失败
			e.printStackTrace();
		}
	}

	/**
	 * 解析主题
	 * 
	 * @param baseImg
	 * @param tmpjson
	 * @return
	 * @throws Exception
	 */
	private static ThemeItem parseThemeItem(String baseImg, JSONObject tmpjson) throws Exception {
		ThemeItem theme = new ThemeItem();
		theme.setId(tmpjson.optString("ThemeId"));
		theme.setName(tmpjson.optString("Name"));
		theme.setHots(tmpjson.optInt("Hot"));
		theme.setRating(tmpjson.optInt("Star"));
		theme.setIsFree(tmpjson.optInt("Free"));
		theme.setPrice(tmpjson.optInt("Price"));
		theme.setPromationPrice(tmpjson.optInt("PromationPrice"));
		// Relative icon paths are prefixed with the "ImgPre" value from the same reply.
		String Icon = buildIconUrl(baseImg, tmpjson.optString("Icon"));
		theme.setLargePostersUrl(Icon);
		theme.setDescript(tmpjson.optString("Desc"));
		// wrapParam returns "" for any input, so list items always carry an empty download URL;
		// the detail request supplies the real one.
		theme.setDownloadUrl(wrapParam(tmpjson.optString("DownloadUrl")));
		return theme;
	}

	/**
	 * 忽略传入地址，始终返回空字符串
	 *
	 * @param source
	 * @return
	 */
	public static String wrapParam(String source) {

		return "";
	}

	/**
	 * 获得某分类下主题列表
	 * 
	 * @param catid
	 * @param mode
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static ServerResult<ThemeItem> requestThemesByCat(Context context, int catid, int mode, int pageIndex, int pageSize) {
		String pasthrough = "";
		try {
			JSONObject passThroughJson = new JSONObject();
			passThroughJson.put("CatId", catid);
			passThroughJson.put("Mo", mode);
			passThroughJson.put("PageIndex", pageIndex);
			passThroughJson.put("PageSize", pageSize);
			// passThrough returns its input unchanged, so the JSON text is both the signed value
			// and the body. If building the JSON throws, an empty body is sent.
			pasthrough = passThrough(passThroughJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestThemeList(context, 4002, pasthrough);
	}

	/**
	 * 获得主题列表或者主题排行 mode>0,则请求排行
	 * 
	 * @param context
	 * @param mode
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static ServerResult<ThemeItem> requestThemesByPage(Context context, int mode, int pageIndex, int pageSize) {
		String pasthrough = "";

		try {
			JSONObject passThroughJson = new JSONObject();
			// Without a positive mode the "Mo" key is left out, which requests the plain list;
			// e.g. mode 2, page 1, size 20 gives {"Mo":2,"PageIndex":1,"PageSize":20}.
			if (mode > 0) { //排行才添加
				passThroughJson.put("Mo", mode);
			}
			passThroughJson.put("PageIndex", pageIndex);
			passThroughJson.put("PageSize", pageSize);
			pasthrough = passThrough(passThroughJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestThemeList(context, 4008, pasthrough);
	}

	/**
	 * 获取主题详情
	 * 
	 * @param themeid
	 *            　　主题ID
	 * @return
	 */
	public static ServerDetailResult<ThemeDetail> requestThemeDetail(Context context, String themeid) {
		HashMap<String, String> headerMap = new HashMap<String, String>();
		String pasthrough = "";
		try {
			JSONObject passThroughJson = new JSONObject();
			passThroughJson.put("ThemeId", themeid);
			pasthrough = passThroughJson.toString();
			pasthrough = passThrough(pasthrough);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The pass-through is built before the headers because the Sign hashes it.
		fillCommonParams(headerMap, context.getApplicationContext(), pasthrough);

		HttpRequest2 req = new HttpRequest2(buildThemeActionUrl(4010));
		ServerResultHeader csResultHeader = req.request(headerMap, pasthrough);

		ServerDetailResult<ThemeDetail> result = new ServerDetailResult<ThemeDetail>();
		if (csResultHeader == null) {
			return result;
		}

		result.setCsResult(csResultHeader);

		String responseBuff;
		if (result.getCsResult().isSuccess()) {
			responseBuff = result.getCsResult().getResponseJson();
		} else {
			return result;
		}

		try {
			JSONObject tmpjson = new JSONObject(responseBuff);
			result.detailItem = parseThemeDetail(tmpjson);
			// The id is overwritten with the requested themeid, so the detail keeps the caller's
			// id even if the reply's "ThemeId" is missing or differs.
			result.detailItem.setId(themeid);
		} catch (Exception e) {
			result.getCsResult().setResultCode(8800); //解析失败
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析主题详情
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	private static ThemeDetail parseThemeDetail(JSONObject json) throws JSONException {
		ThemeDetail detail = new ThemeDetail();
		detail.setId(json.optString("ThemeId"));
		detail.setName(json.optString("Name"));
		detail.setRating(json.optInt("Star"));
		detail.setHots(json.optInt("Hot"));
		detail.setCname(json.optString("CateName"));
		detail.setAuthor(json.optString("Author"));
		detail.setVersion(json.optInt("Version"));
		detail.setSize(json.optString("Size"));
		detail.setDescript(json.optString("Desc"));
		detail.setTags(json.optString("Tags"));
		ArrayList<String> pictures = new ArrayList<String>();
		JSONArray pics = json.optJSONArray("Imgs");
		if (pics != null) {
			for (int i = 0; i < pics.length(); i++) {
				// getString throws on an entry it cannot read, and the caller then marks the
				// result with code 8800.
				pictures.add(pics.getString(i));
			}
		}
		String Icon = json.optString("Icon");
		detail.setLargePostersUrl(Icon);
		detail.setPreviewList(pictures);
		detail.setDownloadUrl(json.optString("DownloadUrl"));
		detail.setIsCollect(json.optInt("IsCollect"));
		detail.setIsFree(json.optInt("Free"));
		detail.setPrice(json.optInt("Price"));
		detail.setPromationPrice(json.optInt("PromationPrice")); //初始化折扣价格
		detail.setResStatus(json.optInt("ResStatus"));
		detail.setDownloads(json.optString("DownloadNum"));
		return detail;
	}

	/**
	 * 读取总记录数量
	 * 
	 * @param jsonAll
	 * @param _info
	 */
	private static void parseRecordCount(JSONObject jsonAll, PageInfo _info) {
		// A missing "RecordCount" gives 0 total records.
		_info.totalRecordNums = jsonAll.optInt("RecordCount");
	}

	/**
	 * 构建icon URL
	 * 
	 * @param baseImg
	 * @param Icon
	 * @return
	 */
	private static String buildIconUrl(String baseImg, String Icon) {
		// The scheme check ignores case, so an icon starting with "HTTP" is kept as is. Otherwise
		// the prefix is glued on, e.g. "pre/" and "a.png" give "pre/a.png".
		return Icon != null && Icon.toLowerCase().startsWith("http") ? Icon : baseImg + Icon;
	}
	
	/**
	 * 执行透传
	 * @param passData
	 * @return
	 */
	private static String passThrough(String passData ){
		// Identity: every caller gets back exactly the string it passed.
		return passData;
	}

	/**
	 * 获得一个URl的string内容,GET模式
	 * 
	 * @param Url
	 * @return
	 */
	public static String fetchUrlContent(String Url) {
		InputStream is = null;
		try {
			Url = passThrough(Url); // 执行地址透传
			URL getUrl = new URL(Url);
			HttpURLConnection conn = (HttpURLConnection) getUrl.openConnection();
			// Only the connect timeout is set here, at 10 seconds; reading uses the connection's
			// defaults.
			conn.setConnectTimeout(10000);
			is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks and they are not added back, so a multi-line reply
				// is joined into one line, which still parses as JSON.
				buffer.append(line);
			}
			reader.close();
			return buffer.toString();
		} catch (Exception e) {
			Log.e(LOG_TAG, "getURLContent:" + Url);
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after an exception, so null always means the fetch or read failed.
		return null;
	}

	public static void appendParam(StringBuffer url, String key, String... values) {
		// A key counts as present only when it follows "?" or "&" and is followed by "=", so
		// "resid" does not match "xresid=".
		int pos = url.indexOf("?" + key + "=");
		if (pos == -1)
			pos = url.indexOf("&" + key + "=");

		// When the key is already present nothing is appended, not even extra values. Otherwise
		// each value adds its own key=value pair. For example, "a?x=1" with key "y" and value "2"
		// becomes "a?x=1&y=2". Passing no values adds nothing.
		if (pos == -1) {
			for (String value : values) {
				if (url.indexOf("?") == -1)
					url.append("?");
				else
					url.append("&");
				url.append(key);
				url.append("=");
				// Values are appended as given, without URL encoding.
				url.append(value);
			}
		}
	}
}
