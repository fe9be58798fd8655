/*
 * Fetches an app list and a map of category icons from the theme shop host over plain GET
 * requests. Each request builds a URL with buildPandaUrl, adds the shared device and version query
 * parameters through appendCommonParams, then adds its own keys. ThemeApi.appendParam does the
 * query-string work and ThemeApi.fetchUrlContent downloads the body. The JSON reply is parsed into
 * a ServerResult or a HashMap. Network or parse failures are logged and swallowed, so callers
 * always get a non-null but possibly empty result.
 */
package com.nd.hilauncherdev.shop.api6.net;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.shop.api6.model.AppMarketItem;
import com.nd.hilauncherdev.util.VersionUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppMarketApi {
    public static final String TAG = AppMarketApi.class.getSimpleName();

    private static final String GET_DATA_PATH = "android/getdata.aspx";

    private static final String ACTION_KEY = "action";

    private static final String ACTION_TYPE = "4";

    public static final String PROJECT_OPTION = "1900";

    //拼通用的参数
    public static void appendCommonParams(Context context, StringBuffer url) {
        // A null buffer or context adds nothing and returns quietly, so callers get a URL with
        // only their own parameters.
        if (url == null || context == null) {
            return;
        }

        String ims = DeviceInfo.getSubscriberId2(context);
        // Null device identifiers become empty strings, so the query carries "imei=" rather than
        // the text "null".
        if (ims == null) {
            ims = "";
        }
        String imei = DeviceInfo.getDeviceId2(context);
        if (imei == null) {
            imei = "";
        }
        // appendParam skips any key already in the URL, so a caller that set one of these keys
        // earlier keeps its own value.
        ThemeApi.appendParam(url, "mt", ThemeApi.MT_VALUE);
        ThemeApi.appendParam(url, "tfv", "40000");
        ThemeApi.appendParam(url, "imei", imei);
        ThemeApi.appendParam(url, "imsi", ims);
        ThemeApi.appendParam(url, "sessionid", "");
        ThemeApi.appendParam(url, "projectoption", PROJECT_OPTION);
        ThemeApi.appendParam(url, "DivideVersion", VersionUtil.getVersionName(context, context.getPackageName()));
        ThemeApi.appendParam(url, "supfirm", VersionUtil.getFirmwareVersion());
        ThemeApi.appendParam(url, "placeid", ThemeApi.PLACE_ID + "");

    }

    private static String buildPandaUrl(String path) {
        // Plain concatenation: the host constant must end with "/" and the path must not start
        // with one, or the URL gets a doubled or missing slash.
        return ThemeApi.THEME_SHOP_HOST + path;
    }

    /**
     * 请求应用列表
     * 
     * @param context
     * @param resid
     * @return
     */
    public static ServerResult<AppMarketItem> requestAppList(Context context, String resid) {
        ServerResult<AppMarketItem> result = new ServerResult<AppMarketItem>();
        ArrayList<AppMarketItem> items = new ArrayList<AppMarketItem>();
        StringBuffer url = new StringBuffer(buildPandaUrl(GET_DATA_PATH));
        appendCommonParams(context, url); 
        
        ThemeApi.appendParam(url, ACTION_KEY, ACTION_TYPE);
        ThemeApi.appendParam(url, "resid", resid);

        String jsonStr = ThemeApi.fetchUrlContent(url.toString());
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // optInt returns 0 when "Code" is absent, so a reply without a code is handled
                // like a success and only fails later when "Result" is missing.
                int result_ret = json.optInt("Code");
                String result_msg = json.optString("Msg");
                result.getCsResult().setResultCode(result_ret);
                result.getCsResult().setResultMessage(result_msg);
                if (result_ret == 0) {
                    // getJSONObject and getJSONArray throw when the keys are missing; the catch
                    // below swallows that, leaving the code and message already set but no items.
                    JSONObject resultObject = json.getJSONObject("Result");
                    JSONArray itemArray = resultObject.getJSONArray("apps");
                    for (int i = 0; i < itemArray.length(); i++) {
                        items.add(parseAppItem(itemArray.getJSONObject(i)));
                    }
                    // Items are collected in a local list and copied only after the whole array
                    // parses, so one bad entry leaves itemList empty rather than half filled.
                    result.itemList.addAll(items);
                }else {
                	  Log.e(TAG, "result = " + result_ret + " " + result_msg);
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private static AppMarketItem parseAppItem(JSONObject json) throws JSONException {
        AppMarketItem item = new AppMarketItem();
        // The key joins package and version without a separator, e.g. "com.a" and "12" give
        // "com.a12"; missing fields read as "".
        item.setUniqueKey(json.optString("identifer") + json.optString("versionCode"));
        item.setDownloadUrl(json.optString("apkdownurl"));
        item.setName(json.optString("name"));
        item.setSize(json.optString("size"));
        item.setPackageName(json.optString("identifer"));
        item.setVersionCode(json.optString("versionCode"));
        item.setVersionName(json.optString("versionName"));
        item.setIconUrl(json.optString("iconUrl"));
        // Built from the already-set fields, so with the values above the APK name is
        // "com.a12.apk".
        item.setApkName(item.getPackageName() + item.getVersionCode() + ".apk"); // apkname
        item.setDetailUrl(json.optString("detailurl"));
        item.setFuncId(json.optInt("funcId"));
        item.setType(json.optInt("type"));
        return item;
    }

    /**
     * 请求分类图标
     * @param context
     * @return 分类id到图标地址的映射
     */
    public static HashMap<String, String> requestCategoryIcons(Context context) {

        HashMap<String, String> categoryIcons = new HashMap<String, String>();
        // This path already holds a "?", so appendCommonParams adds its keys with "&".
        StringBuffer url = new StringBuffer(buildPandaUrl("pandaboxtheme/cat.aspx?act=313&iv=7"));

        appendCommonParams(context, url);
        
        String jsonStr = ThemeApi.fetchUrlContent(url.toString());

        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // Unlike requestAppList, getInt and getString throw on a missing "Code" or
                // "ErrorDesc", which ends in an empty map.
                int result_ret = json.getInt("Code");
                String result_msg = json.getString("ErrorDesc");

                if (result_ret == 0) {
                    JSONArray array = json.getJSONArray("Result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jo = array.getJSONObject(i);
                        // A repeated "cid" overwrites the earlier entry, so the last icon in the
                        // array wins.
                        categoryIcons.put(jo.optString("cid"), jo.optString("icon"));
                    }
                } else
                    Log.e(TAG, "result = " + result_ret + " " + result_msg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return categoryIcons;
    }
}
