/*
 * Binds the settings rows, the logout area and the logout button on top of the base title binding,
 * and unbind clears them before the base unbind runs.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        // The base constructor runs first and binds the title-bar views from the same source tree.
        super(target, source);
        this.target = target;

        // Each row is bound as a plain View, so its id can sit on any layout element. Only the
        // logout button is checked to be a Button.
        target.mItemMobileNetworkEnable = Utils.findRequiredView(source, R.id.item_mobile_network_enable, "field 'mItemMobileNetworkEnable'");
        target.mItemModifyPassword = Utils.findRequiredView(source, R.id.item_modify_password, "field 'mItemModifyPassword'");
        target.mItemClearCache = Utils.findRequiredView(source, R.id.item_clear_cache, "field 'mItemClearCache'");
        target.mItemFeedback = Utils.findRequiredView(source, R.id.item_feed_back, "field 'mItemFeedback'");
        target.mItemCheckUpdate = Utils.findRequiredView(source, R.id.item_check_update, "field 'mItemCheckUpdate'");
        target.mItemLiveHelper = Utils.findRequiredView(source, R.id.item_live_helper, "field 'mItemLiveHelper'");
        target.mViewLogout = Utils.findRequiredView(source, R.id.view_logout, "field 'mViewLogout'");
        target.mBtnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind throws here, so super.unbind is reached only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemMobileNetworkEnable = null;
        target.mItemModifyPassword = null;
        target.mItemClearCache = null;
        target.mItemFeedback = null;
        target.mItemCheckUpdate = null;
        target.mItemLiveHelper = null;
        target.mViewLogout = null;
        target.mBtnLogout = null;

        // The base unbind comes last, so the title-bar views stay bound until this class's own
        // fields are cleared.
        super.unbind();
    }
}
