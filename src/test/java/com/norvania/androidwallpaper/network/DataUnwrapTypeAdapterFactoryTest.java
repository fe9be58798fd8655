/*
 * Checks that DataUnwrapTypeAdapterFactory reads the value under "data" whether it is an object or
 * an array. It also checks that a body whose data is a plain string is left alone, so the envelope
 * fields code and id map straight onto CodeResponseModel.
 */
package com.norvania.androidwallpaper.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.models.Keyword;

import org.junit.Test;

import java.util.List;

public class DataUnwrapTypeAdapterFactoryTest {
    /**
     * Only this factory is registered, so any unwrapping seen in the test comes from it.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new DataUnwrapTypeAdapterFactory()).create();

    @Test
    public void unwrapsDataObjectAndArrayButLeavesOtherBodies() {
        Keyword keyword = gson.fromJson("{\"code\":0,\"data\":{\"pid\":7,\"word\":\"sea\"}}", Keyword.class);
        assertEquals(7, keyword.pid);
        assertEquals("sea", keyword.word);

        List<Keyword> list = gson.fromJson("{\"code\":0,\"data\":[{\"word\":\"a\"},{\"word\":\"b\"}]}",
                new TypeToken<List<Keyword>>() { }.getType());
        assertEquals("b", list.get(1).word);

        CodeResponseModel plain = gson.fromJson("{\"code\":3,\"id\":\"9\",\"data\":\"text\"}", CodeResponseModel.class);
        assertEquals(3, plain.code);
        assertEquals("9", plain.id);
    }
}
