/*
 * Adds the same component handling to BaseLocationFragment. A manager made in onCreate collects
 * components and forwards onDestroy to them.
 */
package cn.com.beldenor.pro.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.beldenor.pro.ui.fragment.BaseLocationFragment;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

public abstract class BaseLifeCycleComponentLocationFragment extends BaseLocationFragment implements IComponentContainer {

    private LifeCycleComponentManager componentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        componentManager = new LifeCycleComponentManager();
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Before onCreate the manager is null, so a component added then is ignored without error.
        if (componentManager != null) {
            componentManager.addComponent(component);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (componentManager != null) {
            // Components are notified only after super.onDestroy has returned.
            componentManager.onDestroy();
        }
    }
}
