/*
 * Shows a grid of categories on a guide screen, lets the user check up to MAX_SELECTION of them,
 * then stores the result and opens MainActivity. init injects the views, wires the skip and
 * confirm buttons and sends an uncached request. The request handler parses the reply and passes
 * the category list to showCategories, which builds the adapter and the tap handler that keeps
 * selectedItems and selectedCount in step. Both buttons end in saveAndEnter, which replaces the
 * stored categories, turns the guide off in the settings store and starts MainActivity. Until the
 * reply arrives, categoryAdapter is null and both buttons do nothing.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.adapter.GuideCategoryAdapter;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.CategoryItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.request.CacheableDataRequest;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.brivatec.json.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {

    @ResourceId(value = R.id.gridView)
    private GridView gridView;
    @ResourceId(value = R.id.btn_skip)
    private TextView skipButton;
    @ResourceId(value = R.id.btn_confirm)
    private TextView confirmButton;

    private static final String PAGE_NAME = "GuidePageActivity";
    private GuideCategoryAdapter categoryAdapter;
    /**
     * Checked categories in the order they were tapped; confirm saves them in this order, ahead of
     * the rest.
     */
    private List<CategoryListItem> selectedItems;
    /**
     * Kept equal to the size of selectedItems by the tap handler and pushed to the adapter after
     * each change.
     */
    private int selectedCount;

    /**
     * Cap on checked items, enforced in the tap handler.
     */
    public static final int MAX_SELECTION = 9;

    public static void start(Context context) {
        final Intent intent = new Intent(context, GuidePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        skipButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        loadCategories();
    }

    /**
     * Replaces the adapter and starts a new, empty selection list each time it is called, so
     * earlier selections are lost.
     */
    private void showCategories(List<CategoryListItem> categoryList) {
        categoryAdapter = new GuideCategoryAdapter(this, categoryList);
        gridView.setAdapter(categoryAdapter);
        selectedItems = new ArrayList<>();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks position against the adapter count before reading the item.
                if (position < categoryAdapter.getCount()) {
                    CategoryListItem categoryItem = (CategoryListItem) categoryAdapter.getItem(position);
                    if (!categoryItem.isChecked()) {
                        // When 9 items are already checked, tapping an unchecked item changes
                        // nothing; unchecking one frees a slot.
                        if (selectedCount < MAX_SELECTION) {
                            categoryItem.setChecked(true);
                            selectedCount += 1;
                            categoryAdapter.setCheckedCount(selectedCount);
                            selectedItems.add(categoryItem);
                        }
                    }
                    else {
                        categoryItem.setChecked(false);
                        selectedCount -= 1;
                        categoryAdapter.setCheckedCount(selectedCount);
                        // Removes the item by equals, so the list stays in step with
                        // selectedCount.
                        selectedItems.remove(categoryItem);
                    }
                }
            }
        });
    }

    private void loadCategories() {
        CacheableDataRequest<PageSlice<CategoryListItem>> request =
                new CacheableDataRequest<PageSlice<CategoryListItem>>(new CacheAbleRequestDefaultHandler() {

                    @Override
                    public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                        // Casts the result to the page type that processOriginData returns.
                        handleResult((PageSlice<CategoryListItem>) data, resultType, outOfDate);
                    }

                    @Override
                    public Object processOriginData(JsonData jsonData) {
                        return parseResponse(jsonData);
                    }

                    // Parses the body as a BaseResponse and parses its data into a category list
                    // only when the response is successful; otherwise the page's items stay null.
                    public PageSlice<CategoryListItem> parseResponse(JsonData jsonData) {
                        Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                        final BaseResponse r = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                        List<CategoryListItem> categories = null;
                        if (ResponseUtils.isSuccessful(r)) {
                            categories = JsonUtils.fromJsonList(r.getData(), CategoryListItem.class);
                        }
                        PageSlice<CategoryListItem> dataPage = new PageSlice<>();
                        dataPage.setItems(categories);
                        return dataPage;
                    }

                    public void handleResult(PageSlice<CategoryListItem> data, CacheAbleRequest.ResultType type, boolean dataIsOutOfDate) {
                        // The type and out-of-date flags are ignored, and the items are shown
                        // either way.
                        showCategories(data.getItems());
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        // A failed request is only logged, so the grid stays empty and the buttons
                        // stay inactive.
                        Logger.debug("GuidePageActivity", "onRequestFail:" + failData.toString());
                    }
                });
        // Caching is off, so every visit fetches the list again.
        request.setDisableCache(true);

        RequestData params = request.getRequestData();
        params.setRequestUrl("http://api.example/category/getAppCate");
        request.send();
        // Logs the request parameters after the request has been sent.
        Logger.info("HttpRequestParams", params.toString());
    }

    private void saveAndEnter(List<CategoryListItem> selectedItems) {
        DatabaseManager dbManager = DatabaseManager.getInstance(this);
        // Existing categories are cleared first, so the saved set replaces the old one instead of
        // being added to it.
        dbManager.clearVideoCategories();
        for (int i=0; i<selectedItems.size(); i++) {
            CategoryListItem item = selectedItems.get(i);
            // The list index is the first constructor argument, so the save order is kept; for
            // example, the third entry is saved with 2.
            CategoryItem categoryItem = new CategoryItem(i, item.getId(), item.getTitle(), item.getImg());
            dbManager.saveVideoCategory(categoryItem);
        }

        // Turns the guide flag off before MainActivity starts; finish then removes this screen so
        // Back does not return to it.
        SettingsStore.getInstance(GuidePageActivity.this).setShowGuidePage(false);
        MainActivity.start(GuidePageActivity.this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_confirm:
                if (categoryAdapter != null) {
                    List<CategoryListItem> categories = categoryAdapter.getItems();
                    if (selectedCount == 0) {
                        // 没选择视频分类，默认保存所有
                        saveAndEnter(categories);
                    }
                    else {
                        // Appends every unchecked category after the checked ones in adapter
                        // order. For example, checking C then A from A, B, C, D saves C, A, B, D,
                        // so every category is always saved.
                        for (CategoryListItem item : categories) {
                            if (!selectedItems.contains(item)) {
                                selectedItems.add(item);
                            }
                        }
                        saveAndEnter(selectedItems);
                    }
                }
                break;
            case R.id.btn_skip:
                if (categoryAdapter != null) {
                    List<CategoryListItem> categories = categoryAdapter.getItems();
                    // Skip saves every category in adapter order and ignores any selection.
                    saveAndEnter(categories);
                }
                break;
        }
    }
}
