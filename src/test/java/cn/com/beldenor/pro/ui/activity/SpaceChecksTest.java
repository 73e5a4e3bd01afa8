package cn.com.beldenor.pro.ui.activity;

import static cn.com.beldenor.pro.Screens.text;
import static cn.com.beldenor.pro.Screens.until;
import static cn.com.beldenor.pro.ui.activity.SpaceJobsTest.space;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.com.beldenor.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks of a user's space: who may follow, and a user the server does not know. */
@RunWith(RobolectricTestRunner.class)
public class SpaceChecksTest {

    @Test
    public void onlyALoggedInVisitorOfAnotherSpaceCanFollow() {
        FamousSpaceActivity guest = space(FamousSpaceActivity.class, 8001);
        assertEquals(View.GONE, guest.findViewById(R.id.btn_menu).getVisibility());

        VideoJobsTest.logIn();
        StarSpaceActivity own = space(StarSpaceActivity.class, 1);
        until(() -> text(own, R.id.user_nickname).equals("林小舞"));
        assertEquals(View.GONE, own.findViewById(R.id.btn_menu).getVisibility());
    }

    @Test
    public void anUnknownUsersSpaceShowsTheServersMessage() {
        space(StarSpaceActivity.class, 8999);
        until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
