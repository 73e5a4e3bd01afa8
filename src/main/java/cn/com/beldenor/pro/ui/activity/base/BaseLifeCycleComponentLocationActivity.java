/*
 * Adds a lifecycle-component registry on top of BaseLocationActivity; components added through
 * addComponent are notified when the activity is destroyed.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.os.Bundle;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

public abstract class BaseLifeCycleComponentLocationActivity extends BaseLocationActivity implements IComponentContainer{
    private LifeCycleComponentManager componentManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so addComponent calls made during initViews are kept
        // instead of being dropped by the null check.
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
        // Called after super.onDestroy, which has already stopped the GPS tracker if one was
        // started.
        if (componentManager != null) {
            componentManager.onDestroy();
        }
    }
}
