/*
 * Gives Gson an adapter that first reads any value as a JSON tree. If that tree is an object whose
 * "data" member is itself an object or array, only that member is deserialized into the target
 * type. Writing goes straight to the normal adapter.
 */
package com.norvania.androidwallpaper.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 如果返回的对象中带有 "data" 对象或数组, 则只解析 "data" 部分
 */
public class DataUnwrapTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
        // otherwise use, and reading never recurses back into this wrapper.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter jsonWriter, T value) throws IOException {
                delegate.write(jsonWriter, value);
            }

            @Override
            public T read(JsonReader jsonReader) throws IOException {

                JsonElement jsonElement = jsonElementAdapter.read(jsonReader);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // A primitive or null "data", such as {"data": 5}, is not unwrapped, and the
                    // whole object goes to the delegate.
                    if (jsonObject.has("data") && (jsonObject.get("data").isJsonObject() || jsonObject.get("data").isJsonArray())) {
                        jsonElement = jsonObject.get("data");
                    }
                }
                return delegate.fromJsonTree(jsonElement);
            }
        }.nullSafe();
    }
}
