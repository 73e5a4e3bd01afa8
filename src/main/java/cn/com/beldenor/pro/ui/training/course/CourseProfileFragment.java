/*
 * Course profile tab. It takes a CourseDetail through its arguments and shows the course's
 * audience and detail text. newInstance packs the course, and initViews binds the views, then
 * unpacks and displays it.
 */
package cn.com.beldenor.pro.ui.training.course;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CourseDetail;
import cn.com.beldenor.pro.ui.fragment.BaseFragment;

public class CourseProfileFragment extends BaseFragment {

    private static final String TAG = "CourseProfileFragment";
    /**
     * Public key shared by newInstance and the read in initViews.
     */
    public static final String EXTRA_COURSE_DETAIL = "course_detail";

    @BindView(R.id.text_crowd)
    TextView mTextCrowd;
    @BindView(R.id.text_profile)
    TextView mTextProfile;

    /**
     * Create the fragment this way; initViews expects this argument to be present.
     */
    public static CourseProfileFragment newInstance(CourseDetail course) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_COURSE_DETAIL, course);

        CourseProfileFragment fragment = new CourseProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_course_profile;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected void initViews() {
        // Binding comes before showDetail because the text views are null until this call.
        ButterKnife.bind(this, getRootView());

        Bundle bundle = getArguments();
        // A null course, or a null arguments bundle, makes this path throw.
        CourseDetail course = bundle.getParcelable(EXTRA_COURSE_DETAIL);
        showDetail(course);
    }

    private void showDetail(CourseDetail course) {
        mTextCrowd.setText(course.getCrowd());
        mTextProfile.setText(course.getDetail());
    }
}
