/*
 * Walks the main training jobs through their screens under Robolectric against seeded data. The
 * jobs are: choosing an organisation from the list, the nearby lists at a simulated location, an
 * organisation's details with its courses, pictures, call, share and map, a course's details,
 * schedule and works, and an unpaid sign-up. Each test builds its first screen and waits with
 * until for data loaded off the main thread. It then taps through the Screens helpers and follows
 * each started activity with opened. signUpForm and payWithAlipay are package-wide helpers, also
 * used by TrainingChecksTest. They fill the sign-up form with the SMS code the backend really sent
 * and pay through the channel dialog.
 */
package cn.com.beldenor.pro.ui.training;

import static cn.com.beldenor.pro.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.training.course.CourseDetailsActivity;
import cn.com.beldenor.pro.ui.training.course.CourseProfileFragment;
import cn.com.beldenor.pro.ui.training.course.CourseScheduleFragment;
import cn.com.beldenor.pro.ui.training.course.CourseSignUpActivity;
import cn.com.beldenor.pro.ui.training.course.CourseWorkFragment;
import cn.com.beldenor.pro.ui.training.nearby.NearbyCourseListFragment;
import cn.com.beldenor.pro.ui.training.nearby.NearbyListActivity;
import cn.com.beldenor.pro.ui.training.nearby.NearbyOrgListFragment;
import cn.com.beldenor.pro.ui.training.org.CourseListActivity;
import cn.com.beldenor.pro.ui.training.org.OrgHomeFragment;
import cn.com.beldenor.pro.ui.training.org.PictureListActivity;
import cn.com.beldenor.pro.ui.training.org.TrainingOrgDetailsActivity;
import cn.com.beldenor.pro.ui.training.work.WorkDetailsActivity;
import cn.com.beldenor.pro.ui.training.work.WorkDetailsWithVideoActivity;

import backend.Backend;

import java.time.Duration;

import in.srain.cube.request.RequestCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The training jobs from their screens, against the backend stand-in's seed (organisations 8004, 8005). */
@RunWith(RobolectricTestRunner.class)
public class TrainingJobsTest {

    /** As the app's start does, the cube disk cache opens before the screens that the tests start on their own (see LiveJobsTest). */
    @Before
    public void openCache() {
        RequestCacheManager.getInstance().getDiskCacheProvider().openDiskCacheAsync();
    }

    @Test
    public void theOrganisationListOpensAnOrganisation() {
        TrainingOrgListActivity screen = Robolectric.buildActivity(TrainingOrgListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        // This list's organisation rows are read and tapped from position 1, while the nearby
        // lists below start at 0.
        assertEquals("远山舞蹈工作室", rowText(list, 1, R.id.school_name));
        tapRow(list, 1);

        TrainingOrgDetailsActivity details = opened(screen, TrainingOrgDetailsActivity.class);
        // Details load asynchronously, so the title is awaited rather than read at once.
        until(() -> text(details, R.id.text_title).equals("远山舞蹈工作室"));
    }

    @Test
    public void theNearbyListsAtTheLocationGiven() {
        Application app = RuntimeEnvironment.getApplication();
        // The location permission and an enabled GPS provider are set before any screen starts, so
        // the nearby screen can request updates when it opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TrainingOrgListActivity list = Robolectric.buildActivity(TrainingOrgListActivity.class).setup().get();
        click(list, R.id.titlebar_btn_right_image);
        NearbyListActivity screen = opened(list, NearbyListActivity.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.4150);
        here.setLatitude(39.9290);
        // The fix is given only after the nearby screen is open, so its location request is
        // already registered when simulateLocation delivers it.
        shadowOf(locations).simulateLocation(here);

        // page finds the fragment of the given class among the screen's pages, and each list's
        // first row, position 0, is checked against this location's expected result.
        ListView orgs = page(screen, NearbyOrgListFragment.class).getView().findViewById(R.id.listview);
        assertEquals("远山舞蹈工作室", rowText(orgs, 0, R.id.school_name));
        ListView courses = page(screen, NearbyCourseListFragment.class).getView().findViewById(R.id.listview);
        assertEquals("爵士舞基础", rowText(courses, 0, R.id.text_title));
        tapRow(courses, 0);
        opened(screen, CourseDetailsActivity.class);
    }

    @Test
    public void anOrganisationsDetailsCallAndLocation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingOrgDetailsActivity.class)
                .putExtras(TrainingOrgDetailsActivity.newArguments(8004));
        TrainingOrgDetailsActivity screen = Robolectric.buildActivity(TrainingOrgDetailsActivity.class, intent).setup().get();
        // Waiting on the address proves the details have loaded before the home page's course grid
        // is read.
        until(() -> text(screen, R.id.text_location).equals("北京市海淀区彩虹路8号"));
        GridView courses = page(screen, OrgHomeFragment.class).getView().findViewById(R.id.grid_view_course);
        assertEquals("少儿中国舞启蒙班", rowText(courses, 0, R.id.text_title));
        click(screen, R.id.view_more_course);
        // getNextStartedActivity takes this intent off the queue, so the next opened call sees the
        // picture list rather than the course list.
        assertEquals(CourseListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen, R.id.view_more_picture);
        GridView pictures = opened(screen, PictureListActivity.class).findViewById(R.id.gridview);
        // The picture list loads on its own, hence the wait for its single row.
        until(() -> rows(pictures).getCount() == 1);

        until(() -> text(screen, R.id.text_title).equals("彩虹舞蹈培训中心"));
        click(screen, R.id.btn_contact);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact button opens the dialer with the number (ACTION_DIAL) rather than placing a
        // call.
        assertEquals("tel:13900008004", dial.getDataString());

        click(screen, R.id.btn_share);
        // Sharing shows a popup window instead of starting an activity, so the shadow
        // application's latest popup is checked.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        click(screen, R.id.layout_location);
        TrainingOrgLocationActivity map = opened(screen, TrainingOrgLocationActivity.class);
        // The map screen's info window is the first child of the map container and carries the
        // organisation's name.
        View infoWindow = ((ViewGroup) map.findViewById(R.id.map_container)).getChildAt(0);
        assertEquals("彩虹舞蹈培训中心", ((TextView) infoWindow.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aCoursesDetailsScheduleAndWorks() {
        // CourseListActivity takes the same arguments as the organisation details, so
        // TrainingOrgDetailsActivity.newArguments supplies the organisation id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtras(TrainingOrgDetailsActivity.newArguments(8004));
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        GridView grid = courses.findViewById(R.id.gridview);
        // rowWith finds the position of the row with this title, so the test does not depend on
        // the grid's order.
        tapRow(grid, rowWith(grid, R.id.text_title, "少儿中国舞启蒙班"));
        CourseDetailsActivity screen = opened(courses, CourseDetailsActivity.class);
        // The price shows as the float's text, 1200.0, and its appearing means the course has
        // loaded.
        until(() -> text(screen, R.id.text_price).equals("1200.0"));
        assertEquals("少儿中国舞启蒙班", text(screen, R.id.text_title));
        assertEquals("4-8岁儿童", ((TextView) page(screen, CourseProfileFragment.class).getView().findViewById(R.id.text_crowd)).getText().toString());
        ListView schedule = page(screen, CourseScheduleFragment.class).getView().findViewById(R.id.listView);
        // Two schedule entries are seeded for this course.
        assertEquals(2, schedule.getAdapter().getCount());

        click(screen, R.id.btn_sign_up);
        opened(screen, CourseSignUpActivity.class);

        ((ViewPager) screen.findViewById(R.id.tab_viewpager)).setCurrentItem(2);
        // ViewPager keeps only neighbouring pages by default, so the works page at index 2 is
        // selected first, before page looks it up.
        ListView works = page(screen, CourseWorkFragment.class).getView().findViewById(R.id.listview);
        assertEquals("学员作品《小荷》", rowText(works, 0, R.id.text_title));
        tapRow(works, 0);
        // Row 0 is a work that opens the plain details screen, while row 1 opens the video
        // variant.
        assertEquals("第一期学员的结课作品", text(opened(screen, WorkDetailsActivity.class), R.id.text_details));
        tapRow(works, 1);
        opened(screen, WorkDetailsWithVideoActivity.class);
    }

    /** The sign-up form filled by a user who asked for the SMS code, as it is after the code came. */
    static CourseSignUpActivity signUpForm(long courseId, String name, String phone) {
        // createArguments takes the course id and the price 1200f, which the pay button then shows
        // as 1200.0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSignUpActivity.class)
                .putExtras(CourseSignUpActivity.createArguments(courseId, 1200f));
        CourseSignUpActivity screen = Robolectric.buildActivity(CourseSignUpActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_phone)).setText(phone);
        // Asking for the code makes the backend send one, and after the confirmation toast
        // Backend.lastSmsCode reads the code sent to this phone so the form holds the valid one.
        click(screen, R.id.btn_get_mobile_code);
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.edit_mobile_code)).setText(Backend.lastSmsCode(phone));
        return screen;
    }

    /** Pays through the channel dialog that the pay button opens. */
    static void payWithAlipay(CourseSignUpActivity screen) {
        // The dialog seen before the tap lets the wait tell when a new channel dialog has
        // appeared, and pressing btn_alipay in it starts the payment.
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.btn_pay);
        until(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay).performClick();
    }

    @Test
    public void signingUpForACourseMeetsTheUnpaidAnswer() {
        CourseSignUpActivity screen = signUpForm(8002, "吴小兰", "13900017002");
        // The amount follows the fullwidth yen sign U+FFE5 on the pay button.
        assertEquals("立即支付 \uffe51200.0", text(screen, R.id.btn_pay));
        payWithAlipay(screen);

        // the payment stand-in answers "cancel": no toast, the form stays for another try, still unpaid
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This check relies on the toast from signUpForm still being the latest one.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Paying again must open a new channel dialog, which payWithAlipay waits for, so this
        // proves the form still takes another attempt.
        payWithAlipay(screen);
    }
}
