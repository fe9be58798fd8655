/*
 * Adapts Retrofit's two callbacks into one success path and one error path. A successful HTTP
 * response hands its body to onSuccess. A non-success response, a failure to read or parse the
 * error body, or a transport failure all reach onError as a RestError.
 */
package com.norvania.androidwallpaper.network;

import com.norvania.androidwallpaper.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Retrofit Callback封装
 */
public abstract class ApiCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        Logger.debug("response.code ::>> " + response.code());
        if (response.isSuccess()) {
            onSuccess(response.body());
        } else {
            try {

                // The error body is read once as text so it can be both logged and parsed. If Gson
                // yields null, as it does for an empty body, the HTTP code and raw text are
                // wrapped instead.
                String errorMsg = response.errorBody().string();
                Logger.info("errorMsg ::>> " + errorMsg);
                Gson gson = new Gson();
                RestError error = gson.fromJson(errorMsg, RestError.class);
                onError(error == null ? new RestError(response.code(), errorMsg) : error);
            } catch (JsonParseException e) {
                e.printStackTrace();
                onError(new RestError(-1, "JsonParseException"));
            } catch (Exception e) {
                e.printStackTrace();
                onError(new RestError(-1, e.getMessage()));
            }

        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Transport failures carry code -1, the same as local parse failures, so callers cannot
        // tell them apart by code alone.
        onError(new RestError(-1, t.getMessage()));
        t.printStackTrace();
        Logger.logThrowable(t, "retrofit onFailure");
    }

    public abstract void onSuccess(T responseBody);

    public abstract void onError(RestError error);

}
