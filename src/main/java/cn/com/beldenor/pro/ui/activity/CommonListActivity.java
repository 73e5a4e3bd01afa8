/*
 * Pick-one list screen opened for a result. The flag extra chooses whether entries come from a
 * fixed two-item list or from an ApiClient fetch, whose replies arrive through
 * DelegatingResultHandler into onRequestSuccess. Tapping an entry returns it, string or
 * CategoryInfo, under RESULT_KEY. For FLAG_COUNTRY the screen opens a second copy of itself with
 * FLAG_PROVINCE and the picked value as title, then joins both picks with a hyphen in
 * onActivityResult before returning. Fetch failures are only logged and leave the list empty.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.StringListAdapter;
import cn.com.beldenor.pro.adapter.CategoryInfoAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.data.CategoryInfo;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommonListActivity extends BaseActivity {

    private static final String TAG = "CommonListActivity";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton btnBack;
    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;
    @ResourceId(value = R.id.listview)
    private ListView listView;

    private String title;

    private BaseAdapter adapter;
    /**
     * FLAG_GENDER is the default, so it also applies when the intent has no extras.
     */
    private int flag = FLAG_GENDER;

    private DelegatingResultHandler requestHelper;

    private String selectedValue;

    public static final String RESULT_KEY = "result";

    public static final int FLAG_GENDER = 0;
    public static final int FLAG_COUNTRY = 1;
    public static final int FLAG_PROVINCE = 2;
    public static final int FLAG_SCHOOL = 3;
    public static final int FLAG_CATEGORY = 4;

    private static final String FLAG_KEY = "flag";
    private static final String TITLE_KEY = "title";

    private static final String SEPARATOR = "-";

    /**
     * flag selects the data source; title is shown in the title bar and, for FLAG_PROVINCE, is
     * also the value sent to fetchCities.
     */
    public static void startForResult(Activity activity, int requestCode, String title, int flag) {
        Intent intent = new Intent(activity, CommonListActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(FLAG_KEY, flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        // Created before loadExtras because that can start a request reporting back through this
        // handler.
        requestHelper = new DelegatingResultHandler(this);
        loadExtras();
        initTitleBar();
    }

    private void initTitleBar() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        titleView.setText(title);
    }

    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getInt(FLAG_KEY, FLAG_GENDER);
            title = bundle.getString(TITLE_KEY, "");
        }
        // A flag outside the five constants leaves the list with no adapter.
        switch (flag) {
            case FLAG_GENDER:
                List<String> values = new ArrayList<>();
                values.add(getString(R.string.text_male));
                values.add(getString(R.string.text_female));
                showStringList(values);
                break;

            case FLAG_COUNTRY:
                loadCountries();
                break;

            case FLAG_PROVINCE:
                // The title doubles as the query value, so an empty title sends no request and the
                // list stays empty.
                loadProvinceCities(title);
                break;

            case FLAG_SCHOOL:
                loadSchools();
                break;

            case FLAG_CATEGORY:
                loadCategories();
                break;

            default:
                break;
        }
    }

    /*******************************************************************************
     * Data request methods
     ******************************************************************************/

    private void loadCountries() {
        ApiClient.getInstance(this).fetchProvinces(requestHelper);
    }

    private void loadProvinceCities(String province) {
        if (!TextUtils.isEmpty(province)) {
            ApiClient.getInstance(this).fetchCities(province, requestHelper);
        }
    }

    private void loadSchools() {
        ApiClient.getInstance(this).fetchPostTitles(requestHelper);
    }

    private void loadCategories() {
        ApiClient.getInstance(this).fetchCategories(requestHelper);
    }

    /**
     * Codes 19, 20 and 21 expect a List of strings and 24 a List of CategoryInfo; a BaseResponse
     * in place of a list is shown as an error, and any other result type or code is ignored.
     */
    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            case 19:
            case 20:
            case 21:
                if (result.getResult() instanceof List) {
                    // The cast is unchecked, so the element type is not verified here.
                    List<String> countries = (List<String>) result.getResult();
                    showStringList(countries);
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                }
                break;

            case 24:
                if (result.getResult() instanceof List) {
                    List<CategoryInfo> categories = (List<CategoryInfo>) result.getResult();
                    showCategoryList(categories);
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result,
                                 Throwable error) {
        // Failures are only logged: no toast or retry, so the list keeps whatever it showed
        // before.
        switch (requestCode) {
            case 19:
            case 20:
            case 21:
            case 24:
                Logger.debug(error.toString());
                break;

            default:
                break;
        }
    }

    /*******************************************************************************
     * List view control methods
     ******************************************************************************/

    private void showStringList(List<String> values) {
        // Each call replaces both the adapter and the click listener, so the most recent reply
        // decides what is shown.
        adapter = new StringListAdapter(this, values);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = (String) adapter.getItem(position);
                if (flag == FLAG_COUNTRY) {
                    // firstly select a country, then select its provinces or
                    // cities
                    selectedValue = value;
                    // Request code 7 is never checked in onActivityResult, which treats any OK
                    // result as the second half of a country pick.
                    startForResult(CommonListActivity.this, 7, value,
                            FLAG_PROVINCE);
                } else {
                    Intent data = new Intent();
                    data.putExtra(RESULT_KEY, value);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    private void showCategoryList(List<CategoryInfo> values) {
        adapter = new CategoryInfoAdapter(this, values);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CategoryInfo value = (CategoryInfo) adapter.getItem(position);
                Intent data = new Intent();
                data.putExtra(RESULT_KEY, value);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen only starts the nested list for a result, so an OK result here is its pick.
        // Example: choosing A here and B in the nested list returns A-B. A cancelled nested list
        // leaves this screen open for another choice.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            String cityOrProvince = data.getExtras().getString(RESULT_KEY, null);
            // Reuses the incoming intent, overwriting its RESULT_KEY with the joined value.
            data.putExtra(RESULT_KEY, selectedValue + SEPARATOR + cityOrProvince);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
