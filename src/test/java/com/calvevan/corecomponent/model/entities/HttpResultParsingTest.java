/*
 * Parses server answers with a plain Gson into HttpResult and checks that a payload, whether sent
 * under "data" or "result", comes back through both getters. Each test passes a JSON string and a
 * TypeToken type to fromJson, so the generic payload arrives as the right bean or list before the
 * assertions run.
 */
package com.calvevan.corecomponent.model.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

/**
 * Server answers parsed the way GsonConverterFactory and GsonUtil do: the payload is read through
 * both getData() (ServiceMediator) and getResult() (ResponseMapper, presenters).
 */
public class HttpResultParsingTest {

    private final Gson gson = new Gson();

    @Test
    public void payloadUnderDataIsAlsoTheResult() {
        HttpResult<VersionBean> r = gson.fromJson(
                "{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"isForce\":\"1\",\"version\":\"2.1.0\",\"updateUrl\":\"http://h/a.apk\"}}",
                new TypeToken<HttpResult<VersionBean>>() {}.getType());
        assertTrue(r.isSuccess());
        assertEquals("ok", r.getMessage());
        assertEquals("2.1.0", r.getData().getVersion());
        assertEquals("1", r.getData().getIsForce());
        // assertSame, not assertEquals: both getters must hand back the one parsed object, not two
        // equal copies.
        assertSame(r.getData(), r.getResult());
    }

    @Test
    public void payloadUnderResultIsAlsoTheData() {
        HttpResult<List<ActivityBean>> r = gson.fromJson(
                "{\"code\":\"0\",\"result\":[{\"id\":\"7\",\"activityStatus\":\"1\",\"backgroundImg\":\"http://h/b.png\"}]}",
                new TypeToken<HttpResult<List<ActivityBean>>>() {}.getType());
        assertEquals("7", r.getResult().get(0).getId());
        assertEquals("http://h/b.png", r.getData().get(0).getBackgroundImg());
    }

    @Test
    public void errorBodyGivesCodeAndTitle() {
        // The raw HttpResult.class gives no payload type, which is enough here because the body
        // has no payload and getData() stays null.
        HttpResult r = gson.fromJson("{\"code\":\"401\",\"title\":\"登录已失效\"}", HttpResult.class);
        assertFalse(r.isSuccess());
        // The code arrives as the string "401", so getIntCode() has to turn it into the number
        // 401.
        assertEquals(401, r.getIntCode());
        assertEquals("登录已失效", r.getTitle());
        assertNull(r.getData());
    }
}
