/*
 * Generated view binding for the course details screen. After the base tab binding, it assigns the
 * image, the text fields and the two buttons. It routes the contact, sign-up and title-bar share
 * clicks to the activity through debouncing listeners. unbind clears fields and listeners in
 * reverse and may run only once.
 */
package cn.com.beldenor.pro.ui.training.course;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTabActivity_ViewBinding;

public class CourseDetailsActivity_ViewBinding extends BaseTabActivity_ViewBinding {

    private CourseDetailsActivity target;
    private View contactButton;
    private View signUpButton;
    private View shareButton;

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the string names
        // the field for the message.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mTextCategory = Utils.findRequiredViewAsType(source,
                R.id.text_category, "field 'mTextCategory'", TextView.class);
        target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);

        // One lookup serves both the field and the click method; the view is then cast to TextView
        // for the field.
        View view = Utils.findRequiredView(source, R.id.btn_contact,
                "field 'mBtnContact' and method 'onBtnContactClick'");
        target.mBtnContact = Utils.castView(view, R.id.btn_contact, "field 'mBtnContact'", TextView.class);
        // The raw view is kept so unbind can detach its listener.
        contactButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnContactClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_sign_up,
                "field 'mBtnSignUp' and method 'onBtnSignUpClick'");
        target.mBtnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'mBtnSignUp'", TextView.class);
        signUpButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSignUpClick();
            }
        });

        // The share button lives in the title bar and has no field, so only its view is kept.
        view = Utils.findRequiredView(source, R.id.titlebar_btn_right_image, "method 'onShareClick'");
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    @Override
    public void unbind() {
        CourseDetailsActivity target = this.target;
        // Rejects a second unbind, since the first nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mImage = null;
        target.mTextTitle = null;
        target.mTextCategory = null;
        target.mTextPrice = null;
        target.mBtnContact = null;
        target.mBtnSignUp = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        contactButton.setOnClickListener(null);
        contactButton = null;
        signUpButton.setOnClickListener(null);
        signUpButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;

        super.unbind();
    }
}
