/*
 * Creates Apache HttpClient instances with fixed connect and read timeouts and a shared retry
 * policy, and shuts down requests and clients on request. encodeUrl is a static helper that
 * percent-encodes URL characters above 255 as UTF-8. The retry policy stops after three executions
 * and always retries a dropped response. It never retries an SSL handshake failure, and otherwise
 * retries only requests without a body.
 */
package com.nd.hilauncherdev.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class HttpHelper {
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    public static int BUFFER_SIZE = 2048;

    /**
     * Both timeouts are in milliseconds: 5 s to connect and 30 s of read inactivity.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int SO_TIMEOUT = 30000;

    public static final int SHORT_DELAY = 2000;

    public static final int MAX_RETRY_COUNT = 3;

    private String charset = DEFAULT_CHARSET;
    private String url;

    private HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            // executionCount counts the attempts made so far, so a request runs at most three
            // times.
            if (executionCount >= MAX_RETRY_COUNT) {
                // 如果超过最大重试次数,那么就不要继续了
                return false;
            }
            if (exception instanceof NoHttpResponseException) {
                // 如果服务器丢掉了连接，那么就重试
                return true;
            }
            if (exception instanceof SSLHandshakeException) {
                // 不要重试SSL握手异常
                return false;
            }
            HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            // Requests that carry an entity, such as POST, are not retried, because sending the
            // body again could repeat its effect on the server.
            boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
            if (idempotent) {
                // 如果请求被认为是幂等的，那么就重试
                return true;
            }

            return false;
        }
    };

    public HttpHelper() {
    }

    public HttpHelper(String url) {
        this.url = encodeUrl(url);
    }

    public HttpHelper(String url, String charset) {
        this(url);
        this.charset = charset;
    }
    
    /**
     * 获取DefaultHttpClient对象
     * 
     * @return DefaultHttpClient对象
     */
    public DefaultHttpClient createHttpClient() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        // Every client made by this helper shares the same retry handler instance.
        httpClient.setHttpRequestRetryHandler(retryHandler);
        return httpClient;
    }

    /**
     * 中断请求,取消连接,释放资源
     * 
     * @param httpRequest HttpGet or HttpPost object
     * @param httpClient
     */
    public void abortRequest(HttpRequestBase httpRequest, HttpClient httpClient) {
        if (httpRequest != null)
            httpRequest.abort();
        if (httpClient != null)
            httpClient.getConnectionManager().shutdown();
    }

    /**
     * 转换URL不能识别的字符
     * 
     * @param str .
     * @return 转换后的字符串.
     */
    public static String encodeUrl(String str) {
        // Characters 0 to 255 are copied unchanged, including spaces and '%'. Any higher character
        // becomes its UTF-8 bytes, each written as %XX in uppercase hex.
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= 0 && c <= 255) {
                // 判断是否为特殊字符
                s.append(c);
            } else {
                // If the conversion to UTF-8 fails, b stays empty and the character is dropped
                // from the output.
                byte[] b = new byte[0];
                try {
                    b = Character.toString(c).getBytes(DEFAULT_CHARSET);
                } catch (Exception ignored) {
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so adding 256 maps them to 0 to 255. For example, -28
                    // becomes 228, which is written as %E4. UTF-8 bytes of characters above 255
                    // are all 0x80 or higher, so each always gives two hex digits.
                    if (k < 0)
                        k += 256;
                    s.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return s.toString();
    }

}
