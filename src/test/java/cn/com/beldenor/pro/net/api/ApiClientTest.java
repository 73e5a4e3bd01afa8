/*
 * Fetches user 2's public profile through the Rx Retrofit client, subscribing on the io scheduler
 * and observing on the main thread. It then waits until onSuccess has stored the profile and
 * checks the seeded nickname, role and follower count.
 */
package cn.com.beldenor.pro.net.api;

import static org.junit.Assert.assertEquals;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.data.OthersUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An Rx call through the Retrofit client to the backend stand-in: another user's public profile. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void othersUserInfoComesFromTheServer() {
        final OthersUserInfo[] reply = new OthersUserInfo[1];
        ApiClient.getInstance().getUserInfo(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OthersUserInfo>(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected void onSuccess(OthersUserInfo data) {
                        reply[0] = data;
                    }
                });
        AsyncWait.until(() -> reply[0] != null);

        assertEquals("杨老师", reply[0].getNickName());
        assertEquals(5, reply[0].getRole());
        assertEquals(2, reply[0].getFollowersCount());
    }
}
