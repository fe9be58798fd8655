/*
 * Describes one call to the community server and shapes it for the network service. Subclasses add
 * fields in buildParams, and prepare runs that step once. getRequestUrl folds the app key, the
 * session token and, for GET and DELETE, the fields into the address. enqueue or execute hands the
 * request to the service held by NetworkServiceHolder, and parse and deliver turn returned JSON
 * into the typed response and pass it to the listener. The session token is static, so every
 * request shares it until reset.
 */
package com.umeng.comm.core.nets;

import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.constants.ApiPaths;
import com.umeng.comm.core.nets.MultipartBody.FilePart;
import com.umeng.comm.core.services.NetworkServiceHolder;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.ResFinder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the community server. The path is resolved against ApiPaths.BASE_URL unless it
 * is a full URL. Every request carries the app key and the session token in its query; GET and
 * DELETE also carry their fields there, POST and PUT send them in the body.
 */
public class Request<T extends Response> {

    protected static final String TAG = Request.class.getSimpleName();

    /**
     * The session token sent with each request.
     */
    private static String sessionToken;

    protected MultipartBody params = new MultipartBody();
    protected Map<String, String> headers = new HashMap<String, String>();
    /**
     * Only honoured for GET, because shouldCache ignores it for every other method.
     */
    protected boolean cacheEnabled = false;
    protected boolean canceled = false;

    private HttpType httpType;
    private String url;
    private TypedCallback<T> listener;
    private Class<T> responseClass;
    /**
     * Never cleared, so a request is prepared at most once even if it is sent again.
     */
    private boolean prepared = false;

    public Request(String url) {
        this(HttpType.GET, url, null);
    }

    public Request(String url, TypedCallback<T> listener) {
        this(HttpType.GET, url, listener);
    }

    public Request(HttpType httpType, String url) {
        this(httpType, url, null);
    }

    /**
     * listener may be null; onStart and deliver then do nothing.
     */
    public Request(HttpType httpType, String url, TypedCallback<T> listener) {
        this.httpType = httpType;
        this.url = url;
        this.listener = listener;
    }

    /**
     * Forgets the session token, so requests after a logout carry none.
     */
    public static void reset() {
        sessionToken = null;
    }

    /**
     * Adds the request's own fields. The base request adds none.
     */
    protected void buildParams() {
    }

    /**
     * Builds the fields once, before the request is sent.
     */
    public void prepare() {
        if (!prepared) {
            prepared = true;
            buildParams();
        }
    }

    public void addParam(String key, Object value) {
        // Goes through MultipartBody.put, so a null value is dropped and a FilePart becomes a file
        // part under this key.
        params.put(key, value);
    }

    public void addPart(FilePart part) {
        params.addFile(part);
    }

    public MultipartBody getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The text sent as the "content" field of a POST or PUT without fields; none by default.
     */
    public Object getBody() {
        return null;
    }

    public HttpType getHttpType() {
        return httpType;
    }

    public void setHttpType(HttpType httpType) {
        this.httpType = httpType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setResponseClass(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public void setListener(TypedCallback<T> listener) {
        this.listener = listener;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean shouldCache() {
        return cacheEnabled && httpType == HttpType.GET;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * The full address of the path, without the query.
     */
    public String getUrl() {
        // Null, empty and absolute http or https paths are returned unchanged.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Exactly one slash joins base and path: with a base ending in "/", the path "/feeds"
        // becomes base + "feeds" rather than base + "/feeds".
        String base = ApiPaths.BASE_URL.endsWith("/") ? ApiPaths.BASE_URL : ApiPaths.BASE_URL + "/";
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * The address sent: the URL with the app key, the session token and, for GET and DELETE,
     * the fields in its query.
     */
    public String getRequestUrl() {
        Uri current = Uri.parse(getUrl());
        Uri.Builder builder = current.buildUpon();
        // An app key already in the path's query is kept as is; without a context from ResFinder
        // none is added.
        if (current.getQueryParameter(ApiPaths.KEY_APP_KEY) == null
                && ResFinder.getContext() != null) {
            builder.appendQueryParameter(ApiPaths.KEY_APP_KEY,
                    LoginHelper.getAppKey(ResFinder.getContext()));
        }
        String token = getSessionToken();
        // No token is added while none is known, or when the path's query already carries one.
        if (!TextUtils.isEmpty(token) && current.getQueryParameter(ApiPaths.KEY_TOKEN) == null) {
            builder.appendQueryParameter(ApiPaths.KEY_TOKEN, token);
        }
        if (httpType == HttpType.GET || httpType == HttpType.DELETE) {
            for (Map.Entry<String, Object> entry : params.getFormParams().entrySet()) {
                // A List value adds one pair per element, so tags=[a, b] gives tags=a&tags=b;
                // other values go through String.valueOf, so the number 3 is sent as "3".
                if (entry.getValue() instanceof List) {
                    for (Object value : (List<?>) entry.getValue()) {
                        builder.appendQueryParameter(entry.getKey(), String.valueOf(value));
                    }
                } else {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * The current user's token; while the user has none, the last token seen is kept until
     * reset() drops it at logout.
     */
    private static String getSessionToken() {
        CommUser user = CommConfig.getInstance().currentUser;
        if (user != null && !TextUtils.isEmpty(user.token)) {
            // The stored value is shared by every Request, whatever its type parameter.
            sessionToken = user.token;
        }
        return sessionToken;
    }

    public String getCacheKey() {
        // The request URL already holds the token and, for GET, the fields, so different users or
        // field values give different keys; the field map is appended as its toString.
        return httpType + " " + getRequestUrl() + " " + params.getFormParams();
    }

    /**
     * Sends the request on the network executor; the listener is told on the main thread.
     */
    public void enqueue(Class<T> responseClass) {
        // Stored before handing off, since parse needs it to choose the class to build.
        this.responseClass = responseClass;
        NetworkServiceHolder.getInstance().getService().execute(this);
    }

    public void send(Class<T> responseClass) {
        enqueue(responseClass);
    }

    /**
     * Sends the request and waits for its response; must not run on the main thread.
     */
    public T execute(Class<T> responseClass) {
        this.responseClass = responseClass;
        // Blocks on the service's executeSync and returns whatever it gives back.
        return NetworkServiceHolder.getInstance().getService().executeSync(this);
    }

    /**
     * Tells the listener that the request has started: its onFinish runs before the response
     * arrives.
     */
    public void onStart() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Makes the response object of the request's response class from the returned JSON.
     */
    public T parse(JSONObject json) {
        try {
            // Without a response class the plain Response is built. The class needs a public
            // constructor taking a JSONObject, and any failure to find or call it becomes an
            // IllegalStateException. The new object's fields stay unset until process() is called
            // on it.
            Class<?> clazz = responseClass == null ? Response.class : responseClass;
            return (T) clazz.getConstructor(JSONObject.class).newInstance(json);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + responseClass, e);
        }
    }

    public void deliver(T response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    public enum HttpType {
        GET, POST, PUT, DELETE
    }
}
