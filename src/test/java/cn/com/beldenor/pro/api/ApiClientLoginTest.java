/*
 * Checks password login through ApiClient's callback API against the Backend server's seeded
 * account. login sends the request and keeps the result that onRequestSuccess receives in a
 * one-element array. It then waits with AsyncWait.until until the array is filled; a transport
 * failure fails the test at once. The two tests read that result either as the user with a token
 * or as the server's error envelope.
 */
package cn.com.beldenor.pro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.RequestResult;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Password login (/account/login, request code 11) against the backend stand-in's seeded user. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientLoginTest {

    private static RequestResult login(String passport, String password) {
        // An array so the anonymous handler can write to it. Null means no answer has arrived yet.
        final RequestResult[] reply = new RequestResult[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).loginWithPassword(passport, password,
                new AsyncResultHandler() {
                    @Override
                    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
                        // Fails if an answer arrives with a request code other than 11.
                        assertEquals(11, requestCode);
                        reply[0] = result;
                    }

                    @Override
                    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable e) {
                        throw new AssertionError("request failed: " + statusCode, e);
                    }
                });
        AsyncWait.until(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void rightPasswordGivesTheUserWithAToken() {
        SimpleUserInfo user = (SimpleUserInfo) login("13800000001", "dance123").getResult();
        assertEquals(1, user.getId());
        assertEquals("林小舞", user.getNickName());
        assertFalse(TextUtils.isEmpty(user.getToken()));
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        // A wrong password still reaches onRequestSuccess. The refusal is a BaseResponse with
        // success false, not a failure callback.
        BaseResponse response = (BaseResponse) login("13800000001", "not-the-password").getResult();
        assertFalse(response.isSuccess());
        assertEquals("用户名或密码错误", response.getMsg());
    }
}
