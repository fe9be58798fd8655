/*
 * Sends one POST to a fixed URL with the caller's headers and a UTF-8 body. It then fills a
 * ServerResultHeader from the ResultCode and ResultMessage response headers and the full response
 * body. Any exception along the way produces a header flagged as a network problem with code -1,
 * so callers always get a non-null result.
 */
package com.nd.hilauncherdev.shop.api6.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 主题服务请求: 以POST发送请求头和透传内容, 结果码和消息在应答头ResultCode/ResultMessage中, 应答体为JSON
 */
public class HttpRequest2 {

    private final String url;

    public HttpRequest2(String url) {
        this.url = url;
    }

    /**
     * Null maps to an empty string; if the charset name is rejected, the raw value is returned
     * unencoded.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, ThemeApi.CHARSET_UTF8);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 网络出错时返回的应答头networkProblem为true, 结果码为-1
     */
    public ServerResultHeader request(HashMap<String, String> headerMap, String body) {
        // Starts with code -1 and an empty message, so a reply without a ResultCode header counts
        // as a failure in isSuccess.
        ServerResultHeader header = new ServerResultHeader();
        header.setRequestUrl(url);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // headerMap must be non-null; a null map throws inside the try and is reported as a
            // network problem.
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            OutputStream out = conn.getOutputStream();
            // A null body is sent as an empty body, so the request always writes output.
            out.write((body == null ? "" : body).getBytes(ThemeApi.CHARSET_UTF8));
            out.close();

            // getResponseCode completes the exchange, after which the response headers can be
            // read.
            int status = conn.getResponseCode();
            String code = conn.getHeaderField(ThemeApi.RESULT_CODE_KEY);
            if (code != null) {
                // A non-numeric ResultCode throws NumberFormatException, and the catch turns that
                // into code -1 with networkProblem set.
                header.setResultCode(Integer.parseInt(code.trim()));
            }
            String message = conn.getHeaderField(ThemeApi.RESULT_MESSAGE_KEY);
            if (message != null) {
                // The message is URL-decoded as UTF-8, so "a%20b" becomes "a b".
                header.setResultMessage(URLDecoder.decode(message, ThemeApi.CHARSET_UTF8));
            }
            // Statuses of 400 and above carry their body on the error stream, which can be null;
            // in that case responseJson stays null.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[4096];
                int n;
                while ((n = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
                in.close();
                header.setResponseJson(buffer.toString(ThemeApi.CHARSET_UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            header.setNetworkProblem(true);
            header.setResultCode(-1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return header;
    }
}
