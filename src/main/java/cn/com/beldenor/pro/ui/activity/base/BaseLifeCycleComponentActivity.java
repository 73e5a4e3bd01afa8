/*
 * Components passed to addComponent are held by a LifeCycleComponentManager and are told when the
 * activity is destroyed.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.os.Bundle;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

/**
 * 在BaseActivity基础上添加生命周期注册表，可添加生命周期监听组件
 */
public abstract class BaseLifeCycleComponentActivity extends BaseActivity implements IComponentContainer {
    private LifeCycleComponentManager componentManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, because BaseActivity.onCreate calls initViews, where
        // subclasses may already call addComponent.
        componentManager = new LifeCycleComponentManager();
        super.onCreate(savedInstanceState);
    }

    @Override public void addComponent(LifeCycleComponent component) {
        if (null != componentManager) {
            componentManager.addComponent(component);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            // Runs after super.onDestroy, so components hear of the destroy after the event-bus
            // unregistration, when the bus is enabled.
            componentManager.onDestroy();
        }
    }
}
