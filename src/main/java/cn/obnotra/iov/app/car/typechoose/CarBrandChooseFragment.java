/*
 * Fetches the car brand list from CarWebService and shows it in a ListView, with ViewTipModule
 * switching between the list, an empty state and a failure state. Data flows from getBrandData's
 * callback into mBrands, which the inner adapter reads for each row; a tap hands the brand at that
 * row to the host activity. The host is captured in onAttach and must implement Callbacks. The tip
 * module is built in onActivityCreated, before the first fetch, because every callback branch uses
 * it.
 */
package cn.obnotra.iov.app.car.typechoose;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarBrandListTask;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of the car type chooser: lists the car brands (logo and name); the chosen one goes
 * to the host activity's Callbacks.
 */
public class CarBrandChooseFragment extends Fragment {

    /**
     * The host of the brand list.
     */
    public interface Callbacks {
        /**
         * @param value         the brand id
         * @param name          the brand name
         * @param brandLogoPath the address of the brand logo
         */
        void onItemSelected(int position, View v, View holder, String value, String name, String brandLogoPath);
    }

    /**
     * Used for inflating rows, for the tip module and for the destroyed check.
     */
    private Activity mActivity;
    private Callbacks mCallbacks;
    private FrameLayout mMainLayout;
    private ListView mBrandLv;
    private ViewTipModule mTipModule;
    /**
     * Filled only by a successful fetch. The adapter reads it directly, so each change must be
     * followed by notifyDataSetChanged on the main thread.
     */
    private final List<GetCarBrandListTask.ResJO.Brand> mBrands = new ArrayList<>();
    private final BrandAdapter mAdapter = new BrandAdapter();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // A host that does not implement Callbacks fails here with a ClassCastException.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_type_choose_model_fragment, container, false);
        mMainLayout = (FrameLayout) view.findViewById(R.id.car_model_choose_main_layout);
        mBrandLv = (ListView) view.findViewById(R.id.car_model_choose_list_lv);
        mBrandLv.setAdapter(mAdapter);
        mBrandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mBrands directly, which holds while the list view has
                // no header views.
                GetCarBrandListTask.ResJO.Brand brand = mBrands.get(position);
                mCallbacks.onItemSelected(position, view, parent, brand.id, brand.name, brand.path);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retry callback runs the same fetch again, and a successful retry replaces the list.
        mTipModule = new ViewTipModule(mActivity, mMainLayout, mBrandLv, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                getBrandData();
            }
        });
        // First load; onCreateView has already run by this point, so mMainLayout and mBrandLv
        // exist.
        getBrandData();
    }

    private void getBrandData() {
        CarWebService.getInstance().getCarBrandList(true,
                new MyAppServerGetTaskCallback<GetCarBrandListTask.QueryParams, GetCarBrandListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarBrandListTask.QueryParams params, Void resHeader, GetCarBrandListTask.ResJO resBody) {
                        // A null body, a null result and an empty result all count as no data; the
                        // previous brands then stay in mBrands and only the shown state changes.
                        if (resBody != null && resBody.result != null && resBody.result.size() > 0) {
                            mTipModule.showSuccessState();
                            // Clearing first makes a reload replace the list rather than append to
                            // it.
                            mBrands.clear();
                            mBrands.addAll(resBody.result);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mTipModule.showNoDataState();
                        }
                    }

                    @Override
                    public void onFailure(GetCarBrandListTask.QueryParams params, Void resHeader, GetCarBrandListTask.ResJO resBody) {
                        // A failure the server reports and a thrown error differ only in the tag
                        // given to the fail state.
                        mTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Responses are dropped once a BaseActivity host reports itself destroyed;
                        // a host of any other type always accepts them.
                        return !(mActivity instanceof BaseActivity) || !((BaseActivity) mActivity).isDestroyedCompat();
                    }
                });
    }

    private class BrandAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mBrands.size();
        }

        @Override
        public GetCarBrandListTask.ResJO.Brand getItem(int position) {
            return mBrands.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since brands carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it comes, and only its icon and name are set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.car_type_find_item, parent, false);
            }
            GetCarBrandListTask.ResJO.Brand brand = getItem(position);
            // Loads the logo from the brand's path into the row icon.
            ImageLoaderHelper.displayAvatar(brand.path, (ImageView) convertView.findViewById(R.id.car_type_icon_iv));
            ((TextView) convertView.findViewById(R.id.car_type_name_tv)).setText(brand.name);
            return convertView;
        }
    }
}
