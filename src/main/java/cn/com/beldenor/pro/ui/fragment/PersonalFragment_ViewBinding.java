package cn.com.beldenor.pro.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of PersonalFragment's layout into its fields, and clears them again in unbind.
 * The source must be the view tree that holds every id used below.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the message names
   * the field. A layout change therefore fails here instead of as a null field later.
   */
  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    target.mUserPortrait = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'mUserPortrait'", CircleImageView.class);
    target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickname'", TextView.class);
    target.mLayoutBalance = Utils.findRequiredView(source, R.id.layout_balance, "field 'mLayoutBalance'");
    target.mBtnBalance = Utils.findRequiredViewAsType(source, R.id.btn_balance, "field 'mBtnBalance'", ImageView.class);
    target.mTextBalance = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'mTextBalance'", TextView.class);
    target.mItemPersonalHome = Utils.findRequiredView(source, R.id.item_personal_home, "field 'mItemPersonalHome'");
    target.mItemLoginOrEdit = Utils.findRequiredView(source, R.id.item_login_or_edit, "field 'mItemLoginOrEdit'");
    target.mItemUploadList = Utils.findRequiredView(source, R.id.item_upload_list, "field 'mItemUploadList'");
    target.mItemSubscribe = Utils.findRequiredView(source, R.id.item_subscribe, "field 'mItemSubscribe'");
    target.mItemDownload = Utils.findRequiredView(source, R.id.item_download, "field 'mItemDownload'");
    target.mItemSettings = Utils.findRequiredView(source, R.id.item_settings, "field 'mItemSettings'");
    target.mItemInvite = Utils.findRequiredView(source, R.id.item_invite, "field 'mItemInvite'");
    target.mItemAbout = Utils.findRequiredView(source, R.id.item_about, "field 'mItemAbout'");
    // A ViewStub is removed from its parent once it is inflated, so this field keeps pointing at
    // the stub and not at the inflated view.
    target.mTabStub = Utils.findRequiredViewAsType(source, R.id.tab_stub, "field 'mTabStub'", ViewStub.class);
  }

  /**
   * target is cleared first, so a second unbind throws instead of nulling the fields again.
   * Overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPortrait = null;
    target.mUserNickname = null;
    target.mLayoutBalance = null;
    target.mBtnBalance = null;
    target.mTextBalance = null;
    target.mItemPersonalHome = null;
    target.mItemLoginOrEdit = null;
    target.mItemUploadList = null;
    target.mItemSubscribe = null;
    target.mItemDownload = null;
    target.mItemSettings = null;
    target.mItemInvite = null;
    target.mItemAbout = null;
    target.mTabStub = null;
  }
}
