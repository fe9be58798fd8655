/*
 * Runs Request objects over plain HTTP with one Apache HttpClient that every instance shares.
 * execute hands work to a static fixed thread pool and skips requests already canceled. It then
 * posts onStart, runs executeSync and posts delivery to the main thread. executeSync rejects empty
 * URLs, prepares the request, serves cached successful responses when caching is requested, and
 * otherwise calls performRequest. performRequest builds the method, headers and body, reads the
 * JSON reply, and turns exceptions into err_msg/err_code JSON for parseResponse.
 */
package com.umeng.comm.core.nets.executors;

import android.text.TextUtils;

import com.umeng.comm.core.nets.MultipartBody;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.CommLogger;
import com.umeng.comm.core.utils.ResFinder;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现HTTP基本请求
 * 
 */
@SuppressWarnings("deprecation")
public class HttpRequestExecutor extends RequestExecutor {
    /**
     * 默认连接超时(毫秒)(默认120秒)
     */
    public static final int CONNECT_TIMEOUT = 120 * 1000;
    /**
     * 默认读取超时(毫秒)(默认120秒)
     */
    public static final int SOCKET_TIMEOUT = 120 * 1000;

    private static final String TAG = HttpRequestExecutor.class.getName();

    /**
     * One thread per available processor. For example, four cores run four requests at once, and
     * later ones wait in the pool's queue. Being static, the pool is shared by every instance.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    /**
     * A concurrent map, because pool threads read and write it at the same time. Keys come from
     * Request.getCacheKey, and nothing in this class removes entries.
     */
    private static Map<String, Response> responseCache = new ConcurrentHashMap<String, Response>();

    /**
     * One shared parameter object, which defaultParams rewrites with the same values before each
     * request.
     */
    private static HttpParams httpParams = new BasicHttpParams();
    /**
     * One shared client of Apache HttpClient, used only from the executor's threads. It speaks
     * plain HTTP only: HttpClient's SSL socket factory does not load beside the org.apache.http
     * classes the Android platform still carries.
     */
    private static HttpClient httpClient = HttpClientBuilder.create().setUserAgent("android")
            .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder
                    .<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
            .build();

    @Override
    public <T extends Response> void execute(final Request<T> request) {
        // The run body executes on a pool thread; onStart and the result go back to the main
        // thread through mainHandler.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked only before start; this method does not check cancellation again before
                // it hands the result to deliverResult.
                if (request.isCanceled()) { // 如果已经取消请求
                    return;
                }
                notifyStart(request);
                Response response = executeSync(request);
                deliverResult(request, (T) response);
            }
        });
    }

    @Override
    public <T extends Response> T executeSync(Request<T> request) {
        T result = null;
        if (request == null) {
            CommLogger.error(TAG, "### The Http request is null.");
            result = invalidRequestResponse(request);
        } else {
            String url = request.getUrl();
            // The literal text null is rejected too, for example a URL built by concatenating a
            // null value. Both cases return the -1 invalid-request response without using the
            // network.
            if (TextUtils.isEmpty(url) || "null".equals(url)) {
                CommLogger.error("", " =====>  无效的网络请求的地址: url = " + url);
                result = invalidRequestResponse(request);
                return result;
            }
            // prepare() runs before both the cache lookup and the network call, so each path sees
            // the prepared request.
            request.prepare();
            String key = request.getCacheKey();
            // A hit returns the stored object itself, so every caller with the same key gets the
            // same Response instance.
            if (request.shouldCache() && responseCache.containsKey(key)) {
                result = (T) responseCache.get(key);
            } else {
                JSONObject json = performRequest(request);
                result = (T) parseResponse(request, json);
                // Only non-null results with code 0 are stored, so a failed request goes to the
                // network again on the next call.
                if (request.shouldCache() && result != null && result.code == 0) {
                    responseCache.put(key, result);
                }
            }
        }
        return result;
    }

    /**
     * Wraps the invalid-request resource message in a -1 error JSON and parses it like a server
     * reply.
     */
    private <T extends Response> T invalidRequestResponse(Request<T> request) {
        String err_msg = ResFinder.getString("umeng_comm_invalid_req");
        return (T) parseResponse(request, buildErrorJson(err_msg, -1));
    }

    /**
     * 执行请求,并捕获异常处理
     * 
     * @return
     */
    protected JSONObject performRequest(Request<?> request) {
        String errMsg;
        // Starts at -101 and stays there for refused connections and any other exception; connect
        // and socket timeouts overwrite it with -102. A successful executeAndParse returns from
        // inside the try, so no error JSON is built.
        int code = -101;
        logRequest(request);
        try {
            return executeAndParse(request);
        } catch (HttpHostConnectException e1) {
            CommLogger.error(TAG, "无法连接到服务器,请检查您的网络~");
            errMsg = ResFinder.getString("umeng_comm_http_conn_failed");
        } catch (ConnectTimeoutException e2) {
            CommLogger.error(TAG, "服务器连接超时,请检查您的网络~");
            errMsg = ResFinder.getString("umeng_comm_http_time_out");
            code = -102;
        } catch (SocketTimeoutException e2) {
            CommLogger.error(TAG, "服务器连接超时,请检查您的网络~");
            errMsg = ResFinder.getString("umeng_comm_http_time_out");
            code = -102;
        } catch (Exception e) {
            errMsg = ResFinder.getString("umeng_comm_http_req_failed");
            e.printStackTrace();
        }
        return buildErrorJson(errMsg, code);
    }

    /**
     * 构造处理错误信息
     * 
     * @param err_msg 错误信息
     * @param err_code 错误码
     * @return
     */
    private JSONObject buildErrorJson(String err_msg, int err_code) {
        // A JSONException is printed and swallowed, so the caller still gets an object, possibly
        // without both keys.
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("err_msg", err_msg);
            errorJson.put("err_code", err_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorJson;
    }

    private JSONObject executeAndParse(Request<?> request) throws ClientProtocolException, IOException, JSONException {
        HttpRequestBase httpRequest = createHttpRequest(request);
        addHeaders(httpRequest, request.getHeaders());
        attachBody(request, httpRequest);
        HttpResponse httpResponse = httpClient.execute(httpRequest);
        try {
            return readJson(httpResponse);
        } finally {
            // consume() in finally drains the entity so the pooled connection is released even
            // when readJson throws.
            EntityUtils.consume(httpResponse.getEntity());
        }
    }

    protected HttpRequestBase createHttpRequest(Request<?> request) {
        HttpRequestBase httpRequest = null;
        // Maps PUT, POST, GET and DELETE to the matching Apache request classes, using the URL
        // from getRequestUrl.
        switch (request.getHttpType()) {
        case PUT:
            httpRequest = new HttpPut(request.getRequestUrl());
            break;
        case POST:
            httpRequest = new HttpPost(request.getRequestUrl());
            break;
        case GET:
            httpRequest = new HttpGet(request.getRequestUrl());
            break;
        case DELETE:
            httpRequest = new HttpDelete(request.getRequestUrl());
            break;
        default:
            break;
        }
        httpRequest.setParams(defaultParams());
        return httpRequest;
    }

    private static HttpParams defaultParams() {
        // Both timeouts are 120000 ms, so a server that does not answer can hold a pool thread for
        // up to two minutes in each phase.
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        // Expect: 100-continue makes requests with a body wait for the server's interim reply
        // before the body is sent.
        HttpProtocolParams.setUseExpectContinue(httpParams, true);
        return httpParams;
    }

    /**
     * POST和PUT请求时附加请求体
     * 
     * @param request
     * @param httpRequest
     * @throws UnsupportedEncodingException
     */
    protected void attachBody(Request<?> request, HttpRequestBase httpRequest) throws UnsupportedEncodingException {
        // Only POST and PUT get a body. The cast in attachEntity holds because HttpPost and
        // HttpPut extend HttpEntityEnclosingRequestBase.
        if (hasBody(request)) {
            attachEntity((HttpEntityEnclosingRequestBase) httpRequest, request);
        }
    }

    private boolean isStatusOk(HttpResponse httpResp) {
        return httpResp.getStatusLine().getStatusCode() == 200;
    }

    /**
     * Returns null for any status other than 200, for a missing entity and for an empty body. For
     * example, a 500 reply yields null, which executeSync then passes to parseResponse.
     */
    protected JSONObject readJson(HttpResponse httpResponse) throws IOException, JSONException {
        JSONObject json = null;
        if (isStatusOk(httpResponse)) {
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                InputStream instream = entity.getContent();
                // gzip
                Header encoding = httpResponse.getFirstHeader("Content-Encoding");
                // The header value is compared without regard to case, so GZIP and gzip both
                // select the gzip decoder; any other value is read as it is.
                if (isGzipHeader(encoding)) {
                    CommLogger.debug(TAG, "  Use GZIPInputStream get data....");
                    instream = new GZIPInputStream(instream);
                } else if (isDeflateHeader(encoding)) {
                    CommLogger.debug(TAG, "  Use InflaterInputStream get data....");
                    instream = new InflaterInputStream(instream);
                }
                String response = NetworkUtils.streamToString(instream);
                if (!TextUtils.isEmpty(response)) {
                    // A non-empty body that is not a JSON object throws JSONException, which
                    // performRequest reports as a general failure with -101.
                    json = new JSONObject(response);
                }
            }
        }
        return json;
    }

    private boolean isGzipHeader(Header encoding) {
        return encoding != null && encoding.getValue().equalsIgnoreCase("gzip");
    }

    private boolean isDeflateHeader(Header encoding) {
        return encoding != null && encoding.getValue().equalsIgnoreCase("deflate");
    }

    /**
     * Adds one part per list element under the same key. For example, key tag with [a, b] sends
     * two parts named tag.
     */
    private void addRepeatedParams(MultipartEntity multipartEntity, String key, List<String> paramList)
            throws UnsupportedEncodingException {
        for (String value : paramList) {
            // Text parts use the platform default charset, while the url-encoded form branch uses
            // UTF-8.
            multipartEntity.addPart(key, new StringBody(value, Charset.defaultCharset()));
        }
    }

    /**
     * True when there is at least one form or file parameter; empty collections of both count as
     * no parameters.
     */
    private boolean hasParams(Request<?> request) {
        return request.getParams().getFormParams().size() > 0 || request.getParams().getFileParams().size() > 0;
    }

    private void attachEntity(HttpEntityEnclosingRequestBase entityRequest, Request<?> request)
            throws UnsupportedEncodingException {
        // A null body becomes an empty string, so a POST without parameters or body sends content=
        // with no value.
        String body = (request.getBody() == null) ? "" : request.getBody().toString();

        Map<String, Object> map = request.getParams().getFormParams();
        if (hasParams(request)) { // 有表单或文件参数时使用multipart
            MultipartEntity multipartEntity = new MultipartEntity();
            addFormParams(multipartEntity, map);
            addFileParams(multipartEntity, request.getParams().getFileParams());
            entityRequest.setEntity(multipartEntity);
        } else {// 否则以content字段提交请求体
            // Form-encoded in UTF-8. For example, the body {"a":1} is sent as
            // content=%7B%22a%22%3A1%7D.
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(1);
            nvps.add(new BasicNameValuePair("content", body));
            entityRequest.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
        }
    }

    private void addFormParams(MultipartEntity multipartEntity, Map<String, Object> formParams)
            throws UnsupportedEncodingException {
        Set<String> keys = formParams.keySet();
        for (String key : keys) {
            Object value = formParams.get(key);
            // A List value is logged at error level and sent as repeated parts with the same name;
            // its elements must be strings.
            if (isList(value)) {
                CommLogger.error(TAG, "### 同名参数列表 :" + value);
                addRepeatedParams(multipartEntity, key, (List<String>) value);
            } else {
                // Any other value must be non-null and is sent as its toString() text.
                multipartEntity.addPart(key, new StringBody(formParams.get(key).toString(), Charset.defaultCharset()));
            }
        }
    }

    private void addFileParams(MultipartEntity multipartEntity, List<MultipartBody.FilePart> fileParams) {
        for (MultipartBody.FilePart filepart : fileParams) {
            final byte[] data = filepart.data;
            // Parts with null or empty data are dropped without any log.
            if (data == null || data.length < 1) {
                continue;
            }
            String fileName = filepart.fileName;
            if (TextUtils.isEmpty(fileName)) {
                // With no file name, the current time in milliseconds is used as the name.
                fileName = "" + System.currentTimeMillis();
            }
            ByteArrayBody binary = new ByteArrayBody(data, fileName);
            multipartEntity.addPart(filepart.key, binary);
        }
    }

    private void addHeaders(AbstractHttpMessage httpRequest, Map<String, String> headers) {
        // gzip is always requested, and readJson's gzip branch decodes it.
        httpRequest.addHeader("Accept-Encoding", "gzip");
        httpRequest.addHeader("Keep-Alive", "true");
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                // addHeader appends rather than replaces, so a caller header whose name is already
                // set here is sent twice.
                httpRequest.addHeader(key, headers.get(key));
            }
        }
    }

    private boolean isList(Object value) {
        return value instanceof List;
    }

    protected boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    private boolean hasBody(Request<?> request) {
        return request.getHttpType() == Request.HttpType.POST || request.getHttpType() == Request.HttpType.PUT;
    }

    /**
     * Logs the URL, method, form parameters and headers at info level, so parameter values appear
     * in the log.
     */
    protected void logRequest(Request<?> request) {
        CommLogger.info(TAG, "### HTTP请求 : url = " + request.getUrl() + ", 请求方法 : " + request.getHttpType().toString()
                + ", params : " + request.getParams().getFormParams() + ", headers = " + request.getHeaders());
    }

}
