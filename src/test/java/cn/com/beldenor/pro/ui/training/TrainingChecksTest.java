/*
 * Exercises the guard and failure paths of the training screens under Robolectric: an organisation
 * without a phone, map navigation with and without a map app installed, an unknown course id, and
 * the sign-up form's checks and payment outcomes. Screens are built directly and driven through
 * the Screens helpers, which click views, wait with until or settle, and fetch started activities.
 * Results are read from the latest toast, dialog or started intent. The sign-up helpers come from
 * TrainingJobsTest. The payment result is static state set through Pingpp.setPayResult and put
 * back to cancel afterwards.
 */
package cn.com.beldenor.pro.ui.training;

import static cn.com.beldenor.pro.Screens.click;
import static cn.com.beldenor.pro.Screens.opened;
import static cn.com.beldenor.pro.Screens.settle;
import static cn.com.beldenor.pro.Screens.text;
import static cn.com.beldenor.pro.Screens.until;
import static cn.com.beldenor.pro.ui.training.TrainingJobsTest.payWithAlipay;
import static cn.com.beldenor.pro.ui.training.TrainingJobsTest.signUpForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.training.course.CourseDetailsActivity;
import cn.com.beldenor.pro.ui.training.course.CourseSignUpActivity;
import cn.com.beldenor.pro.ui.training.org.TrainingOrgDetailsActivity;

import backend.Backend;

import com.pingplusplus.android.Pingpp;

import in.srain.cube.request.RequestCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks and error paths of the training screens. */
@RunWith(RobolectricTestRunner.class)
public class TrainingChecksTest {

    /** As the app's start does, the cube disk cache opens before the screens that the tests start on their own (see LiveJobsTest). */
    @Before
    public void openCache() {
        RequestCacheManager.getInstance().getDiskCacheProvider().openDiskCacheAsync();
    }

    /**
     * Returns only once the location text is non-empty, so callers can rely on the organisation's
     * details having loaded.
     */
    static TrainingOrgDetailsActivity organisation(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingOrgDetailsActivity.class)
                .putExtras(TrainingOrgDetailsActivity.newArguments(id));
        TrainingOrgDetailsActivity screen = Robolectric.buildActivity(TrainingOrgDetailsActivity.class, intent).setup().get();
        until(() -> !text(screen, R.id.text_location).isEmpty());
        return screen;
    }

    /** The map screen of organisation 8004, with its info window tapped. */
    static TrainingOrgLocationActivity tapInfoWindow() {
        // Organisation 8004 is used because its details carry a location, and the tap on the
        // title's parent view triggers the navigation step whose outcome the two map tests check.
        TrainingOrgDetailsActivity details = organisation(8004);
        click(details, R.id.layout_location);
        TrainingOrgLocationActivity map = opened(details, TrainingOrgLocationActivity.class);
        ((View) map.findViewById(R.id.text_title).getParent()).performClick();
        return map;
    }

    @Test
    public void anOrganisationWithoutAPhoneIsNotCalled() {
        // The title wait makes sure the details of 8005 have loaded before contact is pressed, so
        // the toast comes from the missing number rather than from data not yet there.
        TrainingOrgDetailsActivity screen = organisation(8005);
        until(() -> text(screen, R.id.text_title).equals("远山舞蹈工作室"));
        click(screen, R.id.btn_contact);
        assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
        // null here proves no dial intent was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutAMapAppTheStorePageOpens() {
        // With no map package installed in the shadow package manager, the info-window tap shows a
        // toast and starts an intent to the map app's store page instead.
        TrainingOrgLocationActivity map = tapInfoWindow();
        assertEquals("未找到地图应用，请先安装", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void anInstalledMapAppNavigatesToThePlace() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Installing the package in the shadow package manager makes it visible to the app's
        // search for map apps, and setApplicationIcon gives it an icon for any icon lookup the
        // choice list makes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(amap.packageName, new ColorDrawable());
        TrainingOrgLocationActivity map = tapInfoWindow();
        // One installed map app gives a choice dialog with exactly one row, and clicking row 0
        // picks it.
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, apps.getAdapter().getCount());
        apps.performItemClick(null, 0, 0);

        // The navigation intent targets the chosen package and carries the destination's latitude
        // and name as query parameters of its data URI, matching organisation 8004's details.
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        assertEquals("39.9593", navigation.getData().getQueryParameter("dlat"));
        assertEquals("北京市海淀区彩虹路8号", navigation.getData().getQueryParameter("dname"));
    }

    @Test
    public void anUnknownCourseShowsTheServersMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class)
                .putExtras(CourseDetailsActivity.newArguments(8999));
        // 8999 is a course id the server does not know, and until waits for the server's message
        // shown as a toast.
        Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        until(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpChecks() {
        // a form that does not pass the checks sends nothing
        CourseSignUpActivity screen = signUpForm(8001, "", "13900017001");
        // The latest dialog is recorded because a form that passed its checks would open the
        // channel dialog; the same dialog afterwards shows nothing was sent for the empty name.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.btn_pay);
        settle();
        assertSame(before, ShadowDialog.getLatestDialog());

        // a wrong SMS code: the server refuses the charge
        ((EditText) screen.findViewById(R.id.edit_name)).setText("郑小红");
        ((EditText) screen.findViewById(R.id.edit_mobile_code)).setText("000000".equals(Backend.lastSmsCode("13900017001")) ? "111111" : "000000");
        payWithAlipay(screen);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // a paid sign-up of this mobile: no second one
        CourseSignUpActivity again = signUpForm(8001, "周小雨", "13900018001");
        click(again, R.id.btn_pay);
        until(() -> "你已报名该课程".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePaymentServicesAnswers() {
        // a sign-up's SMS code serves one charge: a new form for each answer
        String[][] answers = {{"fail", "支付失败"}, {"invalid", "请先安装微信"}, {"success", "报名成功"}};
        try {
            for (int i = 0; i < answers.length; i++) {
                // The suffix 3 + i gives each round its own mobile, ending in 3, 4 and then 5.
                CourseSignUpActivity screen = signUpForm(8003, "冯小青", "1390001700" + (3 + i));
                // Set before the channel is tapped, so this round's payment gets this answer.
                Pingpp.setPayResult(answers[i][0]);
                payWithAlipay(screen);
                // Copied to a local so the lambda passed to until can capture it; i changes, so
                // answers[i] can't be captured.
                String toast = answers[i][1];
                until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
                // only a paid sign-up closes the form
                assertEquals(i == 2, screen.isFinishing());
            }
        } finally {
            // The payment answer is static and outlives this test, so it goes back to cancel, the
            // answer TrainingJobsTest's unpaid sign-up test relies on.
            Pingpp.setPayResult("cancel");
        }
    }
}
