/*
 * Fragment base that creates an RxPermissions instance tied to the host activity in onCreate, so
 * subclasses can request runtime permissions from onCreate onward.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Description:
 * 动态权限管理的扩展（只能为fragment所在的activity申请权限）
 */

public abstract class BasePermissionsFragment extends BaseFragment {
    protected RxPermissions rxPermissions; //RxPermissions必须使用activity初始化

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(getActivity());
    }
}
