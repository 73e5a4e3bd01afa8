/*
 * Gives subclasses an RxPermissions helper bound to this activity.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.os.Bundle;

public abstract class BasePermissionsActivity extends BaseActivity {
    protected com.tbruyelle.rxpermissions2.RxPermissions permissions;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until here, including during initViews, which BaseActivity.onCreate runs first.
        permissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
    }
}
