package cn.obnotra.iov.app.data.content;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obnotra.iov.app.bean.CityBean;
import cn.obnotra.iov.app.bean.ProvinceBean;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The provinces and cities with their administrative codes, read once from the asset
 * {@value #ASSET_CITY_DATA}, and the cities each user chose last.
 * <p>
 * The asset is a JSON array of provinces:
 * {@code [{"code":"110000","name":"北京市","cities":[{"code":"110100","name":"北京市","py":"beijing"}]}]}.
 */
public final class CityData {

    static final String ASSET_CITY_DATA = "city_data.json";

    private static final String PREFS_NAME = "city_data";
    private static final String PREF_LAST_CITIES = "last_cities_";
    private static final int LAST_CITY_MAX = 3;

    /** Short name of each province as on a plate. */
    private static final String[][] PROVINCE_SHORTS = {
            {"北京", "京"}, {"天津", "津"}, {"河北", "冀"}, {"山西", "晋"}, {"内蒙古", "蒙"},
            {"辽宁", "辽"}, {"吉林", "吉"}, {"黑龙江", "黑"}, {"上海", "沪"}, {"江苏", "苏"},
            {"浙江", "浙"}, {"安徽", "皖"}, {"福建", "闽"}, {"江西", "赣"}, {"山东", "鲁"},
            {"河南", "豫"}, {"湖北", "鄂"}, {"湖南", "湘"}, {"广东", "粤"}, {"广西", "桂"},
            {"海南", "琼"}, {"重庆", "渝"}, {"四川", "川"}, {"贵州", "贵"}, {"云南", "云"},
            {"西藏", "藏"}, {"陕西", "陕"}, {"甘肃", "甘"}, {"青海", "青"}, {"宁夏", "宁"},
            {"新疆", "新"}, {"香港", "港"}, {"澳门", "澳"}, {"台湾", "台"},
    };

    /** A province and city, as named by a geocoded address. */
    public static class Address {
        public String province;
        public String city;
    }

    private static class CityJO {
        String code;
        String name;
        String py;
    }

    private static class ProvinceJO {
        String code;
        String name;
        List<CityJO> cities;
    }

    private static CityData sInstance;

    private final Context mContext;
    private final Gson mGson = new Gson();
    private final ArrayList<CityBean> mCities = new ArrayList<>();
    private final ArrayList<ProvinceBean> mProvinces = new ArrayList<>();
    private final Map<String, String> mProvinceCodeToName = new HashMap<>();
    private final Map<String, String> mCityCodeToName = new HashMap<>();
    private final Map<String, String> mCityNameToCode = new HashMap<>();
    private final Map<String, String> mCityCodeToProvinceCode = new HashMap<>();

    private CityData(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        load();
    }

    public static synchronized CityData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityData(context);
        }
        return sInstance;
    }

    private void load() {
        List<ProvinceJO> provinces = null;
        try {
            final InputStream in = mContext.getAssets().open(ASSET_CITY_DATA);
            final Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                provinces = mGson.fromJson(reader, new TypeToken<List<ProvinceJO>>() {
                }.getType());
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (provinces == null) {
            return;
        }
        for (ProvinceJO province : provinces) {
            if (province == null || province.cities == null) {
                continue;
            }
            final ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.province_code = province.code;
            provinceBean.province_name = province.name;
            mProvinces.add(provinceBean);
            mProvinceCodeToName.put(province.code, province.name);
            for (CityJO city : province.cities) {
                if (city == null || city.code == null || city.name == null) {
                    continue;
                }
                final CityBean bean = new CityBean();
                bean.city_code = city.code;
                bean.city_name = city.name;
                bean.py = city.py;
                mCities.add(bean);
                provinceBean.cities.add(bean);
                mCityCodeToName.put(city.code, city.name);
                mCityNameToCode.put(city.name, city.code);
                mCityNameToCode.put(trimSuffix(city.name), city.code);
                mCityCodeToProvinceCode.put(city.code, province.code);
            }
        }
        // The city lists index the cities by the first letter of their pinyin.
        Collections.sort(mCities, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean a, CityBean b) {
                return a.py.compareTo(b.py);
            }
        });
    }

    private static String trimSuffix(String name) {
        if (name != null && name.length() > 1 && name.endsWith("市")) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }

    /** All cities, in the order of their pinyin. */
    public ArrayList<CityBean> getCities() {
        return new ArrayList<>(mCities);
    }

    /** The provinces, each with its cities. */
    public ArrayList<ProvinceBean> getCityList() {
        return new ArrayList<>(mProvinces);
    }

    /** Name of the province with the code, or "" when it is not known. */
    public String getProvinceName(String provinceCode) {
        final String name = provinceCode == null ? null : mProvinceCodeToName.get(provinceCode);
        return name == null ? "" : name;
    }

    /** Code of the city with the name ("xx市" or "xx"), or null when it is not known. */
    public String getCityCode(String cityName) {
        if (cityName == null) {
            return null;
        }
        String code = mCityNameToCode.get(cityName);
        if (code == null) {
            code = mCityNameToCode.get(trimSuffix(cityName));
        }
        return code;
    }

    /** Like getCityCode, but "" instead of null, as requests send it. */
    public String getCityCodeForNetworkRequest(String cityName) {
        final String code = getCityCode(cityName);
        return code == null ? "" : code;
    }

    /** Name of the city with the code, or "" when it is not known. */
    public String getCityName(String cityCode) {
        final String name = cityCode == null ? null : mCityCodeToName.get(cityCode);
        return name == null ? "" : name;
    }

    /** Code of the province of the city with the code, or null when it is not known. */
    public String getProvinceCode(String cityCode) {
        return cityCode == null ? null : mCityCodeToProvinceCode.get(cityCode);
    }

    public String getProvinceCodeForNetworkRequest(String cityCode) {
        final String code = getProvinceCode(cityCode);
        return code == null ? "" : code;
    }

    /** Plate short name of the province ("北京市" gives "京"); the name itself when none matches. */
    public String getProvinceShort(String province) {
        if (province == null) {
            return null;
        }
        for (String[] pair : PROVINCE_SHORTS) {
            if (province.startsWith(pair[0])) {
                return pair[1];
            }
        }
        return province;
    }

    /** Province and city of the geocoded address; both null when there is none. */
    public Address getAddress(GeoCodingAddressDO addressDO) {
        final Address address = new Address();
        if (addressDO != null) {
            address.province = addressDO.addressProvince;
            address.city = addressDO.addressCity;
        }
        return address;
    }

    /** Hands the cities the user chose last (most recent first) to the action. */
    public void getLastCityList(String userId, Action1<List<CityBean>> action) {
        final SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final String json = prefs.getString(PREF_LAST_CITIES + userId, null);
        List<CityBean> list = null;
        if (json != null) {
            try {
                list = mGson.fromJson(json, new TypeToken<List<CityBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (action != null) {
            action.call(list == null ? new ArrayList<CityBean>() : list);
        }
    }

    /** Keeps the first cities of the list as the user's last chosen cities. */
    public void saveLastCityList(String userId, List<CityBean> cities) {
        final List<CityBean> kept = new ArrayList<>();
        if (cities != null) {
            for (int i = 0; i < cities.size() && i < LAST_CITY_MAX; i++) {
                kept.add(cities.get(i));
            }
        }
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PREF_LAST_CITIES + userId, mGson.toJson(kept)).apply();
    }
}
