/*
 * Keeps a DraggableCategoryProvider in a retained fragment, so the category list and its unsaved
 * order survive configuration changes instead of being rebuilt from the database.
 */
package cn.com.beldenor.pro.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class CategoryDataProviderFragment extends Fragment {
    // data provider
    private CategoryDataProvider provider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        provider = new DraggableCategoryProvider();
    }

    public CategoryDataProvider getProvider() {
        return provider;
    }
}
