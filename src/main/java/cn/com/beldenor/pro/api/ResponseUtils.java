/*
 * Provides null-tolerant checks on service replies, so callers need no separate null test.
 */
package cn.com.beldenor.pro.api;

import cn.com.beldenor.pro.http.RequestResult;

public class ResponseUtils {
    public static boolean isSuccessful(BaseResponse response) {
        // A null response counts as a failure rather than throwing.
        return response != null && response.isSuccess();
    }

    public static boolean isPresent(RequestResult result) {
        return result != null;
    }
}
