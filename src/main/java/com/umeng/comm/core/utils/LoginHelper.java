/*
 * Keeps the signed-in user's persisted state and the login-service bookkeeping. saveUserInfo
 * writes the user record to a private preference file. loadUserInfo rebuilds a CommUser by laying
 * those values over the ActiveAndroid cached row. isLoggedIn only tests for the stored id key, and
 * clearUserInfo wipes the file and resets CommConfig's current user. A second file pairs the last
 * open uid with the app key so that needsAppKeyReset can detect a change of either. saveLoginImpl
 * and injectLoginImpl record the LoginService implementation class by name and later re-register
 * it through reflection.
 */
package com.umeng.comm.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.CommUser.SubPermission;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.imageloader.utils.CacheKeyGenerator;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.data.tasks.TaskManager;
import com.umeng.comm.core.feed.CommunityFacade;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.LoginService;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.services.LoginServiceHolder;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginHelper {

    /**
     * Preference file for the current user; the presence of its "id" key is what isLoggedIn treats
     * as logged in.
     */
    private final static String USER_PREFS_NAME = "umeng_comm_user_info";

    /**
     * Separate file pairing the last saved open uid with the app key, read by needsAppKeyReset;
     * clearUserInfo leaves it untouched.
     */
    private final static String APPKEY_PREFS_NAME = "umeng_comm_user_appkey";

    /**
     * 判断用户是否登录.
     * 
     * @return
     */
    public static boolean isLoggedIn(Context context) {
        // Only checks that the key exists, so a stored empty id still counts as logged in.
        SharedPreferences preferences = context.getSharedPreferences(
                USER_PREFS_NAME, Context.MODE_PRIVATE);

        return preferences.contains("id");
    }

    /**
     * 退出当前用户.
     */
    public static void clearUserInfo() {

        SharedPreferences preferences = ResFinder.getContext()
                .getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
        // Swaps in a fresh CommUser before clearing the file, so the in-memory user and the stored
        // state are reset together.
        CommConfig.getInstance().currentUser = new CommUser();
        preferences.edit().clear().commit();
        // 重置登录态验证
        Request.reset();
    }

    /**
     * 保存登录用户信息
     * 
     * @param context
     * @param info
     */
    public static void saveUserInfo(Context context, CommUser info) {
        // A null context skips both the write and the user-cache update. info and its source must
        // be non-null, because their fields are read directly.
        if (context == null) {
            return;
        }
        CommLogger.debug("", "### 保存用户信息 : " + info + ", url = "
                + info.iconUrl);
        SharedPreferences.Editor editor = context.getSharedPreferences(LoginHelper.USER_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString("id", info.id);
        editor.putInt("age", info.age);
        editor.putString("source", info.source.toString());
        editor.putInt("level", info.level);
        editor.putString("level_title", info.levelTitle);
        editor.putString("open_uid", info.token);
        editor.putInt("unread_count", info.unReadCount);
        // Permissions are stored as one comma-joined string, which parsePermissions reads back.
        editor.putString("permissions", serializePermissions(info.subPermissions));
        editor.commit();
        // Also hands the saved user to TaskManager's user cache, after the preferences are
        // committed.
        TaskManager.getInstance().getUserCache().addUser(info);
    }

    /**
     * Joins the permissions' toString forms with commas and drops the trailing one, so [A, B]
     * becomes "A,B". A null or empty list gives "", which parsePermissions maps back to null.
     */
    private static String serializePermissions(List<SubPermission> subPermissions) {
        if (subPermissions == null || subPermissions.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (SubPermission sp : subPermissions) {
            sb.append(sp.toString()).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Entries for which SubPermission.fromString returns null are dropped, so unknown tokens only
     * shrink the list.
     */
    private static List<SubPermission> parsePermissions(String permissionStr) {
        if (TextUtils.isEmpty(permissionStr)) {
            return null;
        }
        String[] permissions = permissionStr.split(",");
        List<SubPermission> result = new ArrayList<SubPermission>(
                permissions.length);
        for (String perm : permissions) {
            SubPermission sp = SubPermission.fromString(perm);
            if (sp != null) {
                result.add(sp);
            }
        }
        return result;
    }

    /**
     * When not logged in, returns a new empty CommUser. Otherwise the stored id is used to look up
     * the cached CommUser row by _id, and the user built here stands in when no row is found. In
     * either case the stored source, token, age, level, title and unread count overwrite the
     * object's fields, so the preferences take priority over the database.
     */
    public static CommUser loadUserInfo(Context context) {

        if (!isLoggedIn(context)) {
            return new CommUser();
        }

        CommUser user = new CommUser();

        SharedPreferences preferences = context.getSharedPreferences(
                USER_PREFS_NAME, Context.MODE_PRIVATE);
        user.id = preferences.getString("id", "");
        int age = preferences.getInt("age", 0);
        Source source = Source.fromString(preferences.getString("source", ""));
        int level = preferences.getInt("level", 0);
        String levelTitle = preferences.getString("level_title", "");
        String uid = preferences.getString("open_uid", "");
        List<SubPermission> permissions = parsePermissions(preferences.getString(
                "permissions", ""));
        int unreadCount = preferences.getInt("unread_count", 0);
        // 从缓存中读取
        if (!TextUtils.isEmpty(user.id)) {
            CommUser cacheUser = (CommUser) new Select().from(CommUser.class)
                    .where("_id=?", user.id).executeSingle();
            if (cacheUser == null || TextUtils.isEmpty(cacheUser.id)) {
                cacheUser = user;
            }
            cacheUser.source = source;
            cacheUser.token = uid;
            cacheUser.age = age;
            cacheUser.level = level;
            cacheUser.levelTitle = levelTitle;
            cacheUser.unReadCount = unreadCount;
            // Stored permissions are appended to the list the cached row already has, not
            // substituted for it.
            if (!isListEmpty(permissions)) {
                cacheUser.subPermissions.addAll(permissions);
            }
            user = cacheUser;
        }
        return user;
    }

    /**
     * 获取当前用户的登录信息，未登录时发起登录
     * 
     * @param context
     * @param callback
     */
    public static void fetchCurrentUser(Context context,
            final SimpleCallback<LoginResponse> callback) {
        // If logged in, the callback gets the in-memory current user with code 0 at once. If
        // offline, only a toast is shown and the callback is not called. Otherwise login runs, and
        // its status code and user are passed to onSuccess whatever the code is. A cancelled login
        // does not call back.
        LoginService loginService = LoginServiceHolder.getInstance().getService();
        final LoginResponse response = new LoginResponse(null);
        response.user = CommConfig.getInstance().currentUser;
        response.code = 0;
        if (isLoggedIn(context)) {
            callback.onSuccess(response);
        } else {
            if (!DeviceUtils.isNetworkAvailable(context)) {
                ToastUtils.showToast("umeng_comm_not_network");
            } else {
                CommunityFacade.getInstance().login(
                        context,
                        new LoginListener() {

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onResult(int statusCode, CommUser userInfo) {
                                response.code = statusCode;
                                response.user = userInfo;
                                callback.onSuccess(response);
                            }
                        });
            }
        }
    }

    /**
     * 判断Activity是否存在
     * 
     * @param act
     * @return
     */
    public static boolean isActivityAlive(Activity act) {
        return (act != null) && (!act.isFinishing());
    }

    /**
     * 判断List<?>是否为空
     * 
     * @param list
     * @return
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 获取在AndroidManifest.xml中声明的Activity
     * 
     * @param context
     * @param suffix Activity完整类名的后缀，比如LoginActivity
     * @return
     */
    public static Class<?> findActivityClass(Context context, String suffix) {
        // Returns the first declared activity whose full class name ends with suffix, in the order
        // the package manager lists them, so "LoginActivity" also matches "MyLoginActivity". A
        // lookup failure or no match ends in the RuntimeException below.
        String packageName = context.getPackageName();

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_ACTIVITIES);

            ActivityInfo[] activityInfos = packageInfo.activities;

            if (activityInfos.length > 0) {
                for (ActivityInfo info : activityInfos) {
                    if (info.name.endsWith(suffix)) {
                        return Class.forName(info.name);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new RuntimeException("don't find " + suffix
                + ". please declare " + suffix + " in AndroidManifest.xml");
    }

    /**
     * 在主线程执行UI操作
     * 
     * @param activity
     * @param runnable
     */
    public static void runOnUiThreadSafe(Activity activity, Runnable runnable) {
        // Drops the runnable when the activity is null or finishing, so UI work is never posted to
        // an activity on its way out.
        if (!isActivityAlive(activity)) {
            return;
        }
        if (runnable == null) {
            return;
        }
        activity.runOnUiThread(runnable);
    }

    /**
     * 安全释放系统资源
     * 
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument does nothing, and an IOException from close is ignored.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
        }
    }

    /**
     * 安全地获取AppKey
     * 
     * @param context
     * @return
     */
    public static String getAppKey(Context context) {
        // A non-empty CommonConstants.DEFAULT_VALUE takes priority. Only when it is empty is the
        // key read from the application's manifest meta-data. A missing entry or a failed lookup
        // returns DEFAULT_VALUE unchanged, and the value read is not stored, so each such call
        // queries the package manager again.
        String appKey = CommonConstants.DEFAULT_VALUE;

        if (TextUtils.isEmpty(appKey)) {
            final String tag = LoginHelper.class.getSimpleName();
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    // 获取Appkey
                    Object appKeyObj = appInfo.metaData.get("UMENG_APPKEY");
                    if (appKeyObj != null) {
                        appKey = appKeyObj.toString();
                    } else {
                        CommLogger
                                .warn(tag,
                                        "Could not read UMENG_APPKEY meta-data from AndroidManifest.xml.");
                    }
                }
            } catch (Exception e) {
                CommLogger
                        .warn(tag,
                                "Could not read UMENG_APPKEY meta-data from AndroidManifest.xml.",
                                e);
            }
        }
        return appKey;
    }

    /**
     * 判断user是不是当前用户
     * 
     * @param user
     * @return
     */
    public static boolean isCurrentUser(CommUser user) {
        if (user == null) {
            return false;
        }
        CommUser currentUser = CommConfig.getInstance().currentUser;
        // Compares ids only; user.id must be non-null.
        return user.id.equals(currentUser.id);
    }

    /**
     * 用户名校验
     * 
     * @param nickName
     * @return
     */
    public static boolean isValidNickname(String nickName) {
        // A name is valid when its untrimmed length is 2 to 20 and its trimmed form is only word
        // characters (letters, digits, underscore under Java's default \w). For example, "a_1" is
        // true, "ab-c" is false and "x" is false. The argument must not be null.
        Pattern p = Pattern.compile("\\w+$");
        Matcher m = p.matcher(nickName.trim());
        if (nickName.length() < 2 || nickName.length() > 20 || (!m.matches())) {
            return false;
        }
        return true;
    }

    /**
     * 判断登录失败的错误码是否属于登录错误
     * 
     * @param code
     * @return
     */
    public static boolean isLoginErrorCode(int code) {
        // Only these three codes count as login errors; every other code gives false.
        return code == -101 || code == -102
                || code == -103;
    }

    /**
     * 保存用户当前使用的登录实现
     * 
     * @param context
     */
    public static void saveLoginImpl(Context context) {
    	//获取持有登录服务的LoginServiceHolder
        LoginServiceHolder holder = LoginServiceHolder.getInstance();
        //获取当前登录服务的Key（由用户设定的）
        String key = holder.getCurrentKey();
        //获取当前登录服务的实现类名
        String value = ((LoginService) holder.getService()).getClass().getName();
        //如果没有手动设置key，那么使用实现类的名称
        if (TextUtils.isEmpty(key)) {
            // With no key set on the holder, the implementation's simple class name becomes the
            // key, while the stored value is always the full class name that injectLoginImpl
            // instantiates later.
            key = ((LoginService) holder.getService()).getClass().getSimpleName();
        }
        //保存数据
        SharedPreferences pref = PrefsUtils.getPreferences(context,
                CommonConstants.KEY_COMPONENT_NAME);
        //构造SharedPreferences的Key
        key = CommonConstants.PREF_LOGIN_PREFIX + key;

        // Commits only when the entry is missing or names a different class, so repeat calls with
        // the same implementation don't rewrite the file.
        if (!pref.contains(key) || !pref.getString(key, "").equals(value)) {
            pref.edit().putString(key, value).commit();
            CommLogger.debug("", "######## save login impl " + key + " = "
                    + value);
        }
    }

    /**
     * 注入登录服务实现类
     * 
     * @param context
     */
    public static void injectLoginImpl(Context context) {
        SharedPreferences pref = PrefsUtils.getPreferences(context,
                CommonConstants.KEY_COMPONENT_NAME);
        // Walks the stored login entries. Each entry under a key other than the holder's current
        // one is instantiated by class name and registered as current. Reaching the entry for the
        // current key returns at once and skips any entries after it, and which entries come
        // before it depends on the map's iteration order.
        Map<String, ?> map = pref.getAll();
        if (map == null) {
            return;
        }
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (key.startsWith(CommonConstants.PREF_LOGIN_PREFIX)) {
                // The startsWith test makes indexOf 0, so this strips the prefix: prefix +
                // "CustomLogin" gives "CustomLogin".
                final String k = key.substring(key
                        .indexOf(CommonConstants.PREF_LOGIN_PREFIX)
                        + CommonConstants.PREF_LOGIN_PREFIX.length());
                if (!k.equals(LoginServiceHolder.getInstance().getCurrentKey())) {
                    String value = map.get(key).toString();
                    Object loginService = instantiateImpl(value);
                    if (loginService != null) {
                        applyLoginImpl(k, loginService);
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Registers the instance under k and makes k the current key; the cast throws
     * ClassCastException if the stored class is not a LoginService.
     */
    private static void applyLoginImpl(String k, Object loginService) {
        CommLogger.debug("", "######inject login impl " + k + " = "
                + loginService.getClass().getName());
        LoginService login = (LoginService) loginService;
        LoginServiceHolder.getInstance().register(k, login).setCurrentKey(k);
    }

    /**
     * Needs a public no-argument constructor. A reflection failure is printed and leaves null,
     * which the caller skips, and an info log then asks for a public constructor. An empty value
     * returns null without logging.
     */
    private static Object instantiateImpl(String value) {
        Object loginService = null;
        if (!TextUtils.isEmpty(value)) {
            Constructor<?> constructor = null;
            try {
                Class<?> cls = Class.forName(value);
                constructor = cls.getConstructor();
                loginService = constructor.newInstance();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if (loginService == null) {
                CommLogger.info("LoginHelper", "请为" + value + "提供公共的构造方法");
            }
        }
        return loginService;
    }

    /**
     * Clears the stored user and then everything TaskManager holds; a null context makes the call
     * do nothing.
     */
    public static void clearCache(Context context) {
        if (context != null) {
            LoginHelper.clearUserInfo();
            TaskManager.getInstance().clearAll();
            CommLogger.debug("", "### clean cache success");
        }
    }

    /**
     * Records the uid together with the app key in effect now, the pair that needsAppKeyReset
     * later compares against.
     */
    public static void saveAppKeyInfo(Context context, String uid){
        SharedPreferences.Editor editor = context.getSharedPreferences(APPKEY_PREFS_NAME,Context.MODE_PRIVATE).edit();
        editor.putString("open_uid", uid);
        editor.putString("appkey", getAppKey(context));
        editor.commit();
    }

    /**
     * Returns true when a stored uid and the current uid are both non-empty and differ, or when a
     * stored app key exists and differs from getAppKey. With a null user, the token comes from
     * CommConfig's current user. For example, stored uid "a" with current uid "b" gives true,
     * while an empty stored uid with the same app key gives false.
     */
    public static boolean needsAppKeyReset (Context context, CommUser user){
        String currentUid = "";
        if (user == null) {
            currentUid = CommConfig.getInstance().currentUser.token;
        } else {
            currentUid = user.token;
        }
        String appKey = getAppKey(context);

        SharedPreferences preferences = context.getSharedPreferences(APPKEY_PREFS_NAME,Context.MODE_PRIVATE);
        String uid = preferences.getString("open_uid", "");
        String appkey = preferences.getString("appkey", "");

        return (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(currentUid) && !currentUid.equals(uid)) || (!TextUtils.isEmpty(appkey) && !appKey.equals(appkey));
    }
    
    /**
     * 判断请求失败的错误码是否属于网络问题
     * @param code
     * @return
     */
    public static boolean isNetworkErrorCode(int code) {
    	// Only these four codes count as network errors.
    	return code == 10010 || code == 10012 || code == 10013 || code == 10016;
    }
    
    
    /**
     * 生成请求使用的唯一标识
     * @param identity
     * @return
     */
    public static String generateSecureId(String identity) {
    	// The identity, the current user id, the current time in milliseconds and a random number
    	// below 10000 are concatenated and passed through CacheKeyGenerator, so calls with the
    	// same identity still produce different ids.
    	int number = (int) (Math.random() * 10000);
    	CommLogger.debug("number", number + "");
    	if (number < 1000) {
    		generateSecureId(identity);
    	}
    	return CacheKeyGenerator.generate(identity + CommConfig.getInstance().currentUser.id + System.currentTimeMillis() + number);
    }

    /**
     * dip转化px
     * @param context
     * @param dipValue
     * @return
     */
    public static int dipToPx(Context context, float dipValue){
        // Same rounding as DeviceUtils.dpToPx: 7dip at density 1.5 gives (int)(10.5 + 0.5) = 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px转化dip
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToDip(Context context, float pxValue) {
        // Inverse conversion, rounded to nearest: 11px at density 1.5 gives (int)(7.33 + 0.5) = 7.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
