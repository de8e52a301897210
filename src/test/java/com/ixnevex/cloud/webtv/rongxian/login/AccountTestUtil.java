/*
 * Builds the 3DES-encrypted replies that the stubbed login endpoints return and decrypts the
 * bodies the app posts to them, both with MyConfig.codeKey. USER is the profile reply shared by
 * the login tests.
 */
package com.ixnevex.cloud.webtv.rongxian.login;

import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.utils.DESedeUtil;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.RobolectricCase.PHONE;

/** The 3DES replies and requests of the login endpoints, and the user they return. */
public class AccountTestUtil {
    /**
     * Plain-text JSON whose nickName and sex are empty, so the tests can check what the app fills
     * in for them.
     */
    public static final String USER = "{\"code\":200,\"data\":{\"nickName\":\"\",\"username\":\"" + PHONE
            + "\",\"logo\":\"http://img.example/h.png\",\"sex\":\"\",\"email\":\"old@mail.cn\",\"telphone\":\"" + PHONE + "\",\"siteId\":\"171\"}}";

    /**
     * The reply body is the cipher text of the given JSON.
     */
    public static MockResponse enc(String json) {
        return new MockResponse().setBody(DESedeUtil.encryptMode(MyConfig.codeKey, json));
    }

    /**
     * Reading the recorded body drains its buffer, so each recorded request is decrypted once.
     */
    public static String dec(RecordedRequest request) {
        return DESedeUtil.decryptMode(MyConfig.codeKey, request.getBody().readByteArray());
    }
}
