/*
 * Logs each HTTP call through a Logger, by default the app's debug log, at a chosen verbosity.
 * intercept reads the level once and logs the request line, then headers and body as the level
 * allows. It then forwards the request, times it, and logs the response status line, headers and
 * body. Bodies are read through in-memory buffers, so the request is still sent and the caller can
 * still read the response body.
 */
package com.norvania.androidwallpaper.network;

import com.squareup.okhttp.Connection;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

public class HttpLoggingInterceptor implements Interceptor {
    /**
     * Used when a body has no content type or its media type names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The logging verbosity level for HTTP logging.
     */
    public static enum Level {
        /**
         * Nothing.
         */
        NONE,
        /**
         * Request and response line.
         */
        BASIC,
        /**
         * Request and response lines and headers.
         */
        HEADERS,
        /**
         * Lines, headers and bodies.
         */
        BODY
    }

    /**
     * Logging target for information gathered by the interceptor.
     */
    public interface Logger {
        /**
         * Log {@code message}.
         */
        void log(String message);

        /**
         * Default logger, writes to the app's debug log.
         */
        Logger DEFAULT = new Logger() {
            @Override public void log(String message) {
                com.norvania.androidwallpaper.util.Logger.debug(message);
            }
        };
    }

    private final Logger logger;
    /**
     * Volatile so a setLevel from another thread is seen by later calls; it starts at NONE, so
     * nothing is logged until a level is set.
     */
    private volatile Level level = Level.NONE;

    /**
     * Create a new logging interceptor with target {@link Logger#DEFAULT}.
     */
    public HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    /**
     * Create a new logging interceptor with target {@code logger}.
     */
    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    /** Modify the logging verbosity level. */
    public void setLevel(Level level) {
        this.level = level;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        // Copied once so a concurrent setLevel cannot change the level partway through one call.
        Level level = this.level;
        Request request = chain.request();

        // At NONE the request passes straight through, with no logging and no timing.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // BODY includes HEADERS: headers are logged at HEADERS and BODY, bodies only at BODY.
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // When the chain has no connection, the protocol is reported as HTTP/1.1.
        Protocol protocol = connection != null ? connection.getProtocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + requestPath(request.httpUrl())
                + ' ' + protocolName(protocol);
        // At BASIC the body size goes on the start line because no END line follows; contentLength
        // can be -1 when the size is unknown.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);

        if (logHeaders) {
            //打印请求头
            logger.log(String.format("send request head for %s", request.headers()));
            String requestEndMessage = "--> END " + request.method();

            if (logBody && hasRequestBody) {
                // The body is written into a separate buffer, so it is serialized once here for
                // logging and again when it is sent.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // charset(UTF8) returns UTF-8 when the media type has no charset parameter.
                    charset = contentType.charset(UTF8);
                }

                // An empty line separates the header dump from the body text.
                logger.log("");
                logger.log(buffer.readString(charset));

                requestEndMessage += " (" + requestBody.contentLength() + "-byte body)";
            }

            logger.log(requestEndMessage);
        }

        // The time covers only chain.proceed, which is the rest of the chain plus the network
        // exchange.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // Example at HEADERS or BODY: "<-- HTTP/1.1 200 OK (120ms, 512-byte body)"; at BASIC the
        // size part is left out.
        logger.log("<-- " + protocolName(response.protocol()) + ' ' + response.code() + ' '
                + response.message() + " (" + tookMs + "ms"
                + (logHeaders ? ", " + responseBody.contentLength() + "-byte body" : "") + ')');

        if (logHeaders) {
            //打印返回字符串
            logger.log(String.format("Received response head for %s", response.headers()));
            String responseEndMessage = "<-- END HTTP";
            if (logBody) {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes pulls the whole response body into the source's
                // buffer.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }

                // A body with contentLength 0 logs no text, while an unknown length of -1 is still
                // printed.
                if (responseBody.contentLength() != 0) {
                    // Reading from a clone leaves the original buffer full, so the caller can
                    // still consume the body.
                    logger.log(buffer.clone().readString(charset));
                }

                // The size comes from the buffer, so it is the real byte count even when
                // contentLength was -1.
                responseEndMessage += " (" + buffer.size() + "-byte body)";
            }
            logger.log(responseEndMessage);
        }

        return response;
    }

    private static String protocolName(Protocol protocol) {
        // Any protocol other than HTTP/1.0, HTTP/2 included, is printed as HTTP/1.1.
        return protocol == Protocol.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1";
    }

    /**
     * Builds the encoded path plus query, for example /index.php/4/Wallpaper/home?ver=3; without a
     * query only the path is returned.
     */
    private static String requestPath(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? path + '?' + query : path;
    }
}
