/*
 * Finds each of the fourteen views a PersonalFragment uses inside a given root view and stores
 * them in the fragment's fields, then clears all of them on unbind. The constructor runs on the UI
 * thread with the inflated layout as source. unbind may run only once for each binding.
 */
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

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private PersonalFragment target;

  @UiThread
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout that drops or retypes one of these ids fails at bind time with the field name in the
    // message.
    target.portraitView = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'portraitView'", CircleImageView.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'nicknameView'", TextView.class);
    // balanceLayout and the item rows are typed as plain View, so these lookups accept any view
    // class in the layout.
    target.balanceLayout = Utils.findRequiredView(source, R.id.layout_balance, "field 'balanceLayout'");
    target.balanceButton = Utils.findRequiredViewAsType(source, R.id.btn_balance, "field 'balanceButton'", ImageView.class);
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'balanceText'", TextView.class);
    target.personalHomeItem = Utils.findRequiredView(source, R.id.item_personal_home, "field 'personalHomeItem'");
    target.loginOrEditItem = Utils.findRequiredView(source, R.id.item_login_or_edit, "field 'loginOrEditItem'");
    target.uploadListItem = Utils.findRequiredView(source, R.id.item_upload_list, "field 'uploadListItem'");
    target.subscribeItem = Utils.findRequiredView(source, R.id.item_subscribe, "field 'subscribeItem'");
    target.downloadItem = Utils.findRequiredView(source, R.id.item_download, "field 'downloadItem'");
    target.settingsItem = Utils.findRequiredView(source, R.id.item_settings, "field 'settingsItem'");
    target.inviteItem = Utils.findRequiredView(source, R.id.item_invite, "field 'inviteItem'");
    target.aboutItem = Utils.findRequiredView(source, R.id.item_about, "field 'aboutItem'");
    target.tabStub = Utils.findRequiredViewAsType(source, R.id.tab_stub, "field 'tabStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and nulls it before clearing fields, so a second unbind throws instead of
    // writing into a fragment this binding no longer holds.
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to the old view tree, which a fragment can
    // outlive.
    target.portraitView = null;
    target.nicknameView = null;
    target.balanceLayout = null;
    target.balanceButton = null;
    target.balanceText = null;
    target.personalHomeItem = null;
    target.loginOrEditItem = null;
    target.uploadListItem = null;
    target.subscribeItem = null;
    target.downloadItem = null;
    target.settingsItem = null;
    target.inviteItem = null;
    target.aboutItem = null;
    target.tabStub = null;
  }
}
