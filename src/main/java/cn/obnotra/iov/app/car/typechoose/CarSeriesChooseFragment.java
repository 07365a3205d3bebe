/*
 * Lists the car types of one brand and hands the tapped one to the host activity. newInstance
 * stores the brand id in the arguments, onCreate reads it back, onCreateView builds the list and
 * its tap handler, and onActivityCreated sets up the tip module and starts the first load.
 * getSeriesData fetches the types, keeps them in mSeries and shows their names. A tap position is
 * looked up in mSeries, so the list rows and mSeries must stay in the same order.
 */
package cn.obnotra.iov.app.car.typechoose;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarSeriesListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of the chooser: lists the types (series) of the brand id passed in the arguments;
 * the chosen one goes to the activity's onCarTypeChose.
 */
public class CarSeriesChooseFragment extends Fragment {
    /**
     * Key of the brand id in the fragment arguments; newInstance writes it and onCreate reads it.
     */
    public static final String FRAGMENT_ARG_KEY_BRAND_ID = "brandId";

    private CarTypeChooseActivity mActivity;
    private FrameLayout mMainLayout;
    private ListView mSeriesLv;
    private ViewTipModule mTipModule;
    private String mBrandId;
    private final List<GetCarSeriesListTask.ResJO.Series> mSeries = new ArrayList<>();

    public static CarSeriesChooseFragment newInstance(String brandId) {
        CarSeriesChooseFragment fragment = new CarSeriesChooseFragment();
        Bundle args = new Bundle();
        args.putString(FRAGMENT_ARG_KEY_BRAND_ID, brandId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Because of this cast the fragment may only be hosted by a CarTypeChooseActivity; any
        // other activity throws ClassCastException here.
        mActivity = (CarTypeChooseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the brand id stays null, and null is then passed to the request.
        mBrandId = args == null ? null : args.getString(FRAGMENT_ARG_KEY_BRAND_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_type_choose_model_fragment, container, false);
        mMainLayout = (FrameLayout) view.findViewById(R.id.car_model_choose_main_layout);
        mSeriesLv = (ListView) view.findViewById(R.id.car_model_choose_list_lv);
        mSeriesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mSeries directly. This works because the adapter's names
                // are built from mSeries in the same order.
                GetCarSeriesListTask.ResJO.Series series = mSeries.get(position);
                mActivity.onCarTypeChose(series.id, series.name);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tip module switches the main layout between the list and its loading, empty and
        // failure states. Its getData callback reloads, so a retry runs getSeriesData again. It
        // must exist before the first load, because every response branch calls it.
        mTipModule = new ViewTipModule(mActivity, mMainLayout, mSeriesLv, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getSeriesData();
            }
        });
        getSeriesData();
    }

    void getSeriesData() {
        CarWebService.getInstance().getCarSeriesList(true, mBrandId,
                new MyAppServerGetTaskCallback<GetCarSeriesListTask.QueryParams, GetCarSeriesListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarSeriesListTask.QueryParams params, Void resHeader, GetCarSeriesListTask.ResJO resBody) {
                        // A null body, a null result and an empty result all count as no data;
                        // only a list with at least one type replaces what is shown.
                        if (resBody != null && resBody.result != null && resBody.result.size() > 0) {
                            mTipModule.showSuccessState();
                            // Clearing before addAll replaces the old types, so a reload after a
                            // retry does not append duplicates.
                            mSeries.clear();
                            mSeries.addAll(resBody.result);
                            List<String> names = new ArrayList<>();
                            for (GetCarSeriesListTask.ResJO.Series series : mSeries) {
                                names.add(series.name);
                            }
                            mSeriesLv.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.car_series_item, names) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    // Rows are recycled: only a missing row is inflated, and the
                                    // name is set on every call so that a reused row shows its new
                                    // type.
                                    View row = convertView;
                                    if (row == null) {
                                        row = LayoutInflater.from(mActivity).inflate(R.layout.car_series_item, parent, false);
                                    }
                                    TextView nameTv = (TextView) row.findViewById(R.id.car_series_name_tv);
                                    nameTv.setText(getItem(position));
                                    return row;
                                }
                            });
                        } else {
                            mTipModule.showNoDataState();
                        }
                    }

                    @Override
                    public void onFailure(GetCarSeriesListTask.QueryParams params, Void resHeader, GetCarSeriesListTask.ResJO resBody) {
                        mTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses that arrive after the activity is destroyed are dropped, so no
                        // callback touches its views.
                        return !mActivity.isDestroyedCompat();
                    }
                });
    }
}
