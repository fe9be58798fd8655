// The app's request interceptor that ApiClient adds: sends requests for the API host that the code names to the host of the "wallpaper.api.url" setting.
package com.norvania.androidwallpaper.network;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RequestInterceptor implements Interceptor {
    /**
     * Only requests whose host equals this string exactly are rewritten.
     */
    private static final String API_HOST = "api.wallpaper.example";

    // Read once, when ApiClient builds its client, as ApiClient reads its BASE_URL.
    private final HttpUrl target = HttpUrl.parse(System.getProperty("wallpaper.api.url", "http://" + API_HOST + "/"));

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.httpUrl();
        // Absolute endpoints such as the v3 App list name the API host themselves.
        if (target != null && API_HOST.equals(url.host())) {
            // Only the scheme, host and port change; the path, query and headers stay. A target
            // with no explicit port gives the scheme's default, for example 80 for http.
            url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        // Requests for other hosts go out unchanged. So does every request when the setting could
        // not be parsed, because target is then null.
        return chain.proceed(request);
    }
}
