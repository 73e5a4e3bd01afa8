/*
 * Shows one course. The course id is read from the extras and the course is fetched through
 * ApiClient. The header, tabs and title bar are only built once the response arrives. initViews
 * starts the request, and showCourse stores the result before it calls the base initViews. This
 * order matters because createFragment reads the stored course to build the profile and schedule
 * tabs. The contact, sign-up and share buttons do nothing while no course is loaded.
 */
package cn.com.beldenor.pro.ui.training.course;

import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ShareBuilder;
import cn.com.beldenor.pro.data.CourseDetail;
import cn.com.beldenor.pro.data.ScheduleListItem;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.ui.activity.base.BaseTabActivity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Locale;

public class CourseDetailsActivity extends BaseTabActivity {

    private static final String TAG = "CourseDetailsActivity";
    private static final String EXTRA_COURSE_ID = "course_id";

    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_category)
    TextView mTextCategory;
    @BindView(R.id.text_price)
    TextView mTextPrice;
    @BindView(R.id.btn_contact)
    TextView mBtnContact;
    @BindView(R.id.btn_sign_up)
    TextView mBtnSignUp;

    private CourseDetail course;
    /**
     * Defaults to 0 when the extra is absent; it is used both for the request and for the work
     * tab.
     */
    private long courseId;

    private ShareBuilder shareBuilder;

    /**
     * The order sets tab positions: 0 profile, 1 schedule, 2 work, as matched in createFragment.
     */
    private final int[] tabTitles = {
            R.string.title_course_details,
            R.string.title_course_schedule,
            R.string.title_course_work,
    };

    public static Bundle newArguments(long courseId) {
        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_COURSE_ID, courseId);
        return arguments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    protected String getTitleText() {
        // Empty until the course has loaded.
        return course != null ? course.getName() : "";
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected int[] getTabTitles() {
        return tabTitles;
    }

    @Override
    protected Fragment createFragment(int position) {
        // Called by the base tab setup, which here runs only after course is set, so positions 0
        // and 1 can read it.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = CourseProfileFragment.newInstance(course);
                break;
            case 1:
                ArrayList<ScheduleListItem> scheduleList =
                        (ArrayList<ScheduleListItem>) course.getScheduleList();
                fragment = CourseScheduleFragment.newInstance(scheduleList);
                break;
            case 2:
                fragment = CourseWorkFragment.newInstance(courseId);
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * The base initViews is not called here; showCourse calls it after loading, so the tabs are
     * built with data.
     */
    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseId = extras.getLong(EXTRA_COURSE_ID, 0);
        }

        loadCourse(courseId);
    }

    private void showCourse(CourseDetail course) {
        this.course = course;

        // course is assigned just above, because building the tabs calls createFragment, which
        // needs it.
        super.initViews();

        // The suffix for a 72 dp thumbnail is appended to the cover image URL, so a smaller image
        // is requested.
        String size = CommonUtils.getThumbnailSuffix(ScreenUtils.dpToPx(72));
        String imageUrl = course.getCoverImage() + size;

        ImageLoader2.display(this, imageUrl,
                R.drawable.default_category_pic, mImage);

        mTextTitle.setText(course.getName());
        mTextCategory.setText(getString(R.string.text_course_category)
                + course.getCategory());
        mTextPrice.setText(String.valueOf(course.getPrice()));
    }

    /**
     * 获取课程详情
     *
     * @param id 课程id
     */
    public void loadCourse(long id) {
        Observable<ApiResponse<CourseDetail>> observable =
                ApiClient.getInstance().getCourseDetail(id);

        // bindToLifecycle ties the subscription to the activity's lifecycle, so showCourse is not
        // called on a finished screen.
        observable.compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<CourseDetail>(this) {
                    @Override
                    protected void onSuccess(CourseDetail course) {
                        showCourse(course);
                    }
                });
    }

    @OnClick(R.id.btn_contact)
    void onBtnContactClick() {
        if (course != null) {
            // An empty or null mobile number gives a toast instead of a call.
            if (!TextUtils.isEmpty(course.getMobile())) {
                CommonUtils.callPhone(this, course.getMobile());
            } else {
                showToastResId(R.string.toast_org_no_phone);
            }
        }
    }

    @OnClick(R.id.btn_sign_up)
    void onBtnSignUpClick() {
        if (course != null) {
            // Sign-up gets the course id and its price.
            startActivityWithExtras(CourseSignUpActivity.class,
                    CourseSignUpActivity.createArguments(course.getId(), course.getPrice()));
        }
    }

    @OnClick(R.id.titlebar_btn_right_image)
    void onShareClick() {
        // The builder is made once, on the first tap after loading, and reused for later taps.
        if (shareBuilder == null) {
            if (course == null) {
                return;
            }

            String title = course.getName();

            String text;
            // The detail text is used as the share text, or the course name when the detail is
            // empty.
            if (!TextUtils.isEmpty(course.getDetail())) {
                text = course.getDetail();
            } else {
                text = course.getName();
            }

            // Locale.ROOT keeps the %d digits in plain ASCII whatever the device locale is; the
            // link carries the course id and the organisation id.
            String targetUrl = String.format(Locale.ROOT,
                    "https://m.courses.example/space/User/CourseDetail/%d?companyid=%d",
                    course.getId(), course.getOrganId());

            UMImage image = new UMImage(this, course.getCoverImage());

            shareBuilder = new ShareBuilder(this)
                    .setTitle(title)
                    .setText(text)
                    .setTargetUrl(targetUrl)
                    .setImage(image);
        }

        shareBuilder.show();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        hideRightImageButton();
        setRightBtnImage(R.drawable.ic_share_new);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through onActivityResult, so they are passed to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
