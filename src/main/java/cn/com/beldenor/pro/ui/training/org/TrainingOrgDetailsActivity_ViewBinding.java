/*
 * Looks up the training organisation details views by id and stores them in the activity's fields,
 * after the base tab binding has bound its own. The back, share, contact and location views also
 * get click listeners that call the matching activity method. Those four views are kept in fields
 * so that unbind can remove their listeners. unbind clears every reference it set and may run only
 * once; a second call throws.
 */
package cn.com.beldenor.pro.ui.training.org;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTabNoTitleActivity_ViewBinding;

public class TrainingOrgDetailsActivity_ViewBinding extends BaseTabNoTitleActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private TrainingOrgDetailsActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View backButtonView;

  private View shareButtonView;

  private View contactButtonView;

  private View locationLayoutView;

  @UiThread
  public TrainingOrgDetailsActivity_ViewBinding(TrainingOrgDetailsActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingOrgDetailsActivity_ViewBinding(final TrainingOrgDetailsActivity target,
      View source) {
    // The superclass binds its own fields from the same source before this class binds its fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent; the description names the
    // field and method in that message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBackClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    backButtonView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onShareClick'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.mImagePortrait = Utils.findRequiredViewAsType(source, R.id.image_portrait, "field 'mImagePortrait'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'mTextLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact' and method 'onCallPhoneClick'");
    target.mBtnContact = Utils.castView(view, R.id.btn_contact, "field 'mBtnContact'", TextView.class);
    contactButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_location, "field 'mLayoutLocation' and method 'onLocationClick'");
    // The location layout is stored as a plain View, so no cast is needed.
    target.mLayoutLocation = view;
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrainingOrgDetailsActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mBtnShare = null;
    target.mImagePortrait = null;
    target.mTextTitle = null;
    target.mTextLocation = null;
    target.mBtnContact = null;
    target.mLayoutLocation = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views holding
    // it after unbind.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    contactButtonView.setOnClickListener(null);
    contactButtonView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;

    // The superclass clears its own bindings last, after this class has cleared its fields.
    super.unbind();
  }
}
