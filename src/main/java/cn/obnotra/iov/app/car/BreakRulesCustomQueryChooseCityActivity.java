/*
 * Lets the user pick a city by loading a province list from one of two server requests, showing it
 * grouped by first letter, then showing the chosen province's cities in a second layer. The
 * RequestType read from the launch intent picks the request. When it is BREAK_RULES_QUERY_CITY, a
 * pick also updates the stored temporary car. Both load paths turn their response into a list of
 * BreakRulesProvinceBean and hand it to onLoadDataSuccess, which fills mProvinceBeans and the
 * alphabetic bar's index. ViewTipModule shows the empty and failure states and reruns loadCityData
 * on retry. The chosen BreakRulesCityBean goes back to the caller as the activity result.
 */
package cn.obnotra.iov.app.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarCitiesTask;
import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleCitiesTask;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.cstonline.kartor3.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BreakRulesCustomQueryChooseCityActivity extends BaseActivity {
    /**
     * Extra key for the chosen city bean in the result; the city click handler writes the same
     * literal.
     */
    public static final String RESULT_KEY_CITY_BEAN = "RESULT_KEY_CITY_BEAN";

    @BindView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;
    @BindView(R.id.quick_alphabetic_tv)
    TextView mAlphabeticTv;
    private BreakRulesCityAdapter mCityAdapter;
    @BindView(R.id.city_layer)
    View mCityLayerView;
    @BindView(R.id.list_city)
    ListView mCityListView;
    @BindView(R.id.activity_data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    private QueryCityAdapter mProvinceAdapter;
    @BindView(R.id.province_layer)
    View mProvinceLayerView;
    @BindView(R.id.list_province)
    ListView mProvinceListView;
    @BindView(R.id.province_name)
    TextView mProvinceNameView;
    private ViewTipModule mViewTipModule;
    /**
     * Read from the launch intent. A null value ends the activity in onCreate; otherwise it picks
     * the data source and whether a pick also updates the temporary car.
     */
    private RequestType type;
    /**
     * Rows of the province list: real provinces with one letter-header entry before the first
     * province of each letter. onLoadDataSuccess refills this list in place, and the click handler
     * indexes it directly by list position.
     */
    private List<BreakRulesProvinceBean> mProvinceBeans = new ArrayList();

    /**
     * The two ways this screen is opened; loadCityData maps each one to its own server request.
     */
    public enum RequestType {
        BREAK_RULES_CUSTOM_QUERY,
        BREAK_RULES_QUERY_CITY
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1930010"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Checked before setContentView. With no mode there is nothing to load, so the screen
        // finishes without binding views, and the return keeps the setup below from running on
        // unbound fields.
        this.type = IntentExtra.getRequestMark(getIntent());
        if (this.type == null) {
            ToastUtils.showFailure(this.mActivity, getString(R.string.param_error));
            finish();
            return;
        }
        String title = IntentExtra.getTitle(intent);
        // The layout, header and ButterKnife binding must come before the listeners, adapter and
        // alphabetic bar below, which all use bound views.
        setContentView(R.layout.activity_break_rules_custom_query_choose_city);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        setHeaderTitle(title);
        setPageInfoStatic();
        addListener();
        this.mProvinceAdapter = new QueryCityAdapter(this.mActivity, this.mProvinceBeans);
        this.mProvinceListView.setAdapter(this.mProvinceAdapter);
        // The bar scrolls mProvinceListView and shows the touched letter in mAlphabeticTv; its
        // letter-to-row index is supplied only after data arrives.
        this.mAlphabeticBar.setWidget(this.mProvinceListView, this.mAlphabeticTv);
        ViewUtils.visible(this.mAlphabeticBar);
        // The retry callback reloads through the same loadCityData path used at startup.
        this.mViewTipModule = new ViewTipModule(this.mActivity, this.mMainLayout, this.mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                BreakRulesCustomQueryChooseCityActivity.this.loadCityData();
            }
        });
        loadCityData();
    }

    private void loadCityData() {
        // onCreate has already ruled out a null type, so this switch never sees null.
        switch (this.type) {
            case BREAK_RULES_CUSTOM_QUERY:
                requestBreakRuleCityCustom();
                return;
            case BREAK_RULES_QUERY_CITY:
                requestBreakRuleCity();
                return;
            default:
                return;
        }
    }

    private void requestBreakRuleCityCustom() {
        CarWebService.getInstance().getCitiesBreakRuleList(true, new MyAppServerGetTaskCallback<Void, QueryCarBreakRuleCitiesTask.ResJO>() {
            @Override
            public void onSuccess(Void aVoid, Void aVoid2, QueryCarBreakRuleCitiesTask.ResJO resJO) {
                // The result is checked as text: null or an empty string counts as no data, while
                // text that fails to parse counts as a failure.
                if (resJO.result == null || resJO.result.toString().length() == 0) {
                    BreakRulesCustomQueryChooseCityActivity.this.mViewTipModule.showNoDataState();
                    return;
                }
                ArrayList<BreakRulesProvinceBean> beans = BreakRulesCustomQueryChooseCityActivity.parseJson(resJO.result.toString());
                // parseJson gives null for any bad entry and an empty list for an empty object, so
                // these two outcomes show different states.
                if (beans == null) {
                    BreakRulesCustomQueryChooseCityActivity.this.mViewTipModule.showFailState("error_1");
                    return;
                }
                if (beans.isEmpty()) {
                    BreakRulesCustomQueryChooseCityActivity.this.mViewTipModule.showNoDataState();
                    return;
                }
                BreakRulesCustomQueryChooseCityActivity.this.onLoadDataSuccess(beans);
            }

            @Override
            public void onFailure(Void aVoid, Void aVoid2, QueryCarBreakRuleCitiesTask.ResJO resJO) {
                // A server-reported failure shows error_1 and a thrown error shows error_2, so the
                // two cases can be told apart on screen.
                BreakRulesCustomQueryChooseCityActivity.this.mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable throwable) {
                BreakRulesCustomQueryChooseCityActivity.this.mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // Returns false once the activity has been destroyed.
                return !BreakRulesCustomQueryChooseCityActivity.this.isDestroyedCompat();
            }
        });
    }

    /**
     * Turns an object keyed by province code into beans sorted by code. Returns null if the text
     * is not a JSON object or any entry cannot be parsed.
     */
    private static ArrayList<BreakRulesProvinceBean> parseJson(String json) {
        ArrayList<BreakRulesProvinceBean> beans = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ArrayList<String> tempProvinces = new ArrayList<>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String province = it.next();
                // "FB" and "XS" are sorted as "HUB" and "SXI"
                if ("FB".equals(province)) {
                    province = "HUB";
                } else if ("XS".equals(province)) {
                    province = "SXI";
                }
                tempProvinces.add(province);
            }
            Collections.sort(tempProvinces, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return Collator.getInstance(Locale.ENGLISH).compare(s1, s2);
                }
            });
            // Example: keys XS, BJ, FB become SXI, BJ, HUB, which sort to BJ, HUB, SXI. They are
            // read back from the object as BJ, FB, XS, so the beans' acronyms end up BJ, HUB, SXI.
            beans = new ArrayList<>(tempProvinces.size());
            Iterator<String> it2 = tempProvinces.iterator();
            while (it2.hasNext()) {
                String province = it2.next();
                String provinceJson = province;
                // The sorted list holds the replacement names, so they are mapped back to the
                // original keys to read each province object.
                if ("HUB".equals(province)) {
                    provinceJson = "FB";
                } else if ("SXI".equals(province)) {
                    provinceJson = "XS";
                }
                // getJSONObject throws when a value is not an object; the catch below then turns
                // the whole result into null.
                BreakRulesProvinceBean bean = MyJsonUtils.jsonToBean(jsonObject.getJSONObject(provinceJson).toString(), BreakRulesProvinceBean.class);
                // Mapped forward again so that the stored acronym is the sort name, whose first
                // letter onLoadDataSuccess uses for the header rows.
                if ("FB".equals(provinceJson)) {
                    provinceJson = "HUB";
                } else if ("XS".equals(provinceJson)) {
                    provinceJson = "SXI";
                }
                bean.acronym = provinceJson;
                beans.add(bean);
            }
        } catch (Exception e) {
            // a partial list is not returned
            beans = null;
        }
        return beans;
    }

    private void requestBreakRuleCity() {
        CarWebService.getInstance().getCitiesList(true, new MyAppServerGetTaskCallback<Void, GetCarCitiesTask.ResJO>() {
            @Override
            public void onSuccess(Void aVoid, Void aVoid2, GetCarCitiesTask.ResJO resJO) {
                if (resJO.result == null || resJO.result.provinces == null || resJO.result.provinces.isEmpty()) {
                    BreakRulesCustomQueryChooseCityActivity.this.mViewTipModule.showNoDataState();
                    return;
                }
                // Each server province and each of its cities is copied into the same bean types
                // that the other request produces, so the rest of the screen handles both sources
                // alike.
                ArrayList<BreakRulesProvinceBean> provinceBeans = new ArrayList<>();
                for (int i = 0; i < resJO.result.provinces.size(); i++) {
                    GetCarCitiesTask.ResJO.Province province = resJO.result.provinces.get(i);
                    BreakRulesProvinceBean provinceBean = new BreakRulesProvinceBean();
                    provinceBean.province = province.name;
                    provinceBean.acronym = province.acronym;
                    ArrayList<BreakRulesCityBean> cityBeans = new ArrayList<>();
                    for (int j = 0; j < province.cities.size(); j++) {
                        GetCarCitiesTask.ResJO.City city = province.cities.get(j);
                        BreakRulesCityBean cityBean = new BreakRulesCityBean();
                        cityBean.city_name = city.city;
                        cityBean.city_code = city.citycode;
                        // The two sources use different field names: vin, ein and rin here fill
                        // the bean's Class, engine and regist fields.
                        cityBean.Class = city.vin;
                        cityBean.engine = city.ein;
                        cityBean.regist = city.rin;
                        cityBeans.add(cityBean);
                    }
                    provinceBean.citys = cityBeans;
                    provinceBeans.add(provinceBean);
                }
                // Sorting by acronym keeps provinces with the same first letter next to each
                // other, which onLoadDataSuccess needs in order to give each letter a single
                // header.
                Collections.sort(provinceBeans, new Comparator<BreakRulesProvinceBean>() {
                    @Override
                    public int compare(BreakRulesProvinceBean o1, BreakRulesProvinceBean o2) {
                        return Collator.getInstance(Locale.ENGLISH).compare(o1.acronym, o2.acronym);
                    }
                });
                BreakRulesCustomQueryChooseCityActivity.this.onLoadDataSuccess(provinceBeans);
            }

            @Override
            public void onFailure(Void aVoid, Void aVoid2, GetCarCitiesTask.ResJO resJO) {
                BreakRulesCustomQueryChooseCityActivity.this.mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable throwable) {
                BreakRulesCustomQueryChooseCityActivity.this.mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                return !BreakRulesCustomQueryChooseCityActivity.this.isDestroyedCompat();
            }
        });
    }

    private void addListener() {
        this.mProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes mProvinceBeans directly. Header rows have no province name,
                // so tapping a letter header does nothing.
                BreakRulesProvinceBean breakRulesProvinceBean = BreakRulesCustomQueryChooseCityActivity.this.mProvinceBeans.get(position);
                if (!TextUtils.isEmpty(breakRulesProvinceBean.province)) {
                    BreakRulesCustomQueryChooseCityActivity.this.showCityLayer(breakRulesProvinceBean.province, breakRulesProvinceBean.citys);
                }
            }
        });
        this.mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from the adapter of the currently open province, which
                // showCityLayer sets before the city list can be tapped.
                BreakRulesCityBean cityBean = BreakRulesCustomQueryChooseCityActivity.this.mCityAdapter.getItem(position);
                // Only in BREAK_RULES_QUERY_CITY mode is the chosen city written into the
                // temporary car. With no temporary car, the pick is still returned.
                if (RequestType.BREAK_RULES_QUERY_CITY == BreakRulesCustomQueryChooseCityActivity.this.type) {
                    CarEntity tempCar = CarData.getInstance(BreakRulesCustomQueryChooseCityActivity.this.mActivity).getTempCarData();
                    if (tempCar != null) {
                        tempCar.setWzname(cityBean.city_name);
                        tempCar.setWzcode(cityBean.city_code);
                        CarData.getInstance(BreakRulesCustomQueryChooseCityActivity.this.mActivity).updateTempCarData(tempCar);
                    }
                }
                Log.i(BreakRulesCustomQueryChooseCityActivity.this.tag, "choose :" + cityBean.city_code + ":" + cityBean.city_name);
                // The launch intent is reused as the result, so its extras go back to the caller
                // along with the city bean.
                Intent intent = BreakRulesCustomQueryChooseCityActivity.this.getIntent();
                intent.putExtra("RESULT_KEY_CITY_BEAN", cityBean);
                BreakRulesCustomQueryChooseCityActivity.this.setResult(RESULT_OK, intent);
                BreakRulesCustomQueryChooseCityActivity.this.finish();
            }
        });
    }

    /**
     * Precondition: provinceDatas is sorted by acronym and every acronym is non-empty, since
     * charAt(0) is read and a header is added only the first time a letter is seen. Example: BJ,
     * GD, GX, HUB give the rows B, BJ, G, GD, GX, H, HUB.
     */
    private void onLoadDataSuccess(ArrayList<BreakRulesProvinceBean> provinceDatas) {
        int i = 0;
        this.mViewTipModule.showSuccessState();
        this.mProvinceBeans.clear();
        if (!(provinceDatas == null || provinceDatas.isEmpty())) {
            // Only the keys matter here: they record which first letters already have a header
            // row.
            HashMap<String, Integer> alphaIndex = new HashMap<>();
            while (i < provinceDatas.size()) {
                BreakRulesProvinceBean provinceBean = provinceDatas.get(i);
                String header = String.valueOf(provinceBean.acronym.charAt(0));
                if (!alphaIndex.containsKey(header)) {
                    alphaIndex.put(header, i);
                    // section header entry for the first province of each letter
                    BreakRulesProvinceBean breakRulesProvinceBean = new BreakRulesProvinceBean();
                    // A header entry carries only an upper-cased letter and no province name.
                    breakRulesProvinceBean.acronym = header.toUpperCase();
                    this.mProvinceBeans.add(breakRulesProvinceBean);
                }
                this.mProvinceBeans.add(provinceBean);
                i++;
            }
        }
        this.mProvinceAdapter.notifyDataSetChanged();
        // Maps each first letter to its first row, which is its header row. For the example above,
        // B maps to 0, G to 2 and H to 5. Insertion order keeps the letters in list order.
        LinkedHashMap<String, Integer> rowIndex = new LinkedHashMap<>();
        for (int row = 0; row < this.mProvinceBeans.size(); row++) {
            BreakRulesProvinceBean province = this.mProvinceBeans.get(row);
            String character = String.valueOf(province.acronym.charAt(0));
            if (!rowIndex.containsKey(character)) {
                rowIndex.put(character, row);
            }
        }
        this.mAlphabeticBar.setAlphaIndexer(rowIndex);
    }

    private void showCityLayer(String province, ArrayList<BreakRulesCityBean> citys) {
        // A new city adapter is built each time a province is opened.
        this.mProvinceLayerView.setVisibility(View.GONE);
        this.mProvinceNameView.setText(province);
        this.mCityAdapter = new BreakRulesCityAdapter(citys, this.mActivity);
        this.mCityListView.setAdapter(this.mCityAdapter);
        this.mCityLayerView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.close_city_layer})
    void closeCityLayer() {
        // Undoes showCityLayer: it hides the city layer, clears the title and drops the adapter,
        // so the next province gets a fresh one.
        this.mCityLayerView.setVisibility(View.GONE);
        this.mProvinceNameView.setText("");
        this.mCityAdapter = null;
        this.mCityListView.setAdapter(null);
        this.mProvinceLayerView.setVisibility(View.VISIBLE);
    }

    private boolean isCityLayerShowing() {
        // The null check covers the case where onCreate finished early and the views were never
        // bound.
        return this.mCityLayerView != null && this.mCityLayerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open city layer instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCityLayerShowing()) {
            closeCityLayer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
