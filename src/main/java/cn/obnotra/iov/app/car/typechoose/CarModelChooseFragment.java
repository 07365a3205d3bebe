/*
 * Loads and shows the car models of one car type inside CarTypeChooseActivity. newInstance stores
 * the type id in the arguments, and onCreate reads it back. onCreateView inflates the container
 * and the list, and onActivityCreated wraps them in a ViewTipModule before the first request.
 * getModelData asks CarWebService for the models and, on success, fills a CarModelChooseAdapter
 * whose taps go back to the activity. The tip module's retry callback runs the same request again.
 */
package cn.obnotra.iov.app.car.typechoose;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarModelListTask;
import cn.cstonline.kartor3.R;

public final class CarModelChooseFragment extends Fragment {
    public static final String FRAGMENT_ARG_KEY_TYPE_ID = "typeId";

    public static final int MODLES_CAR = 6;
    public static final int MODLES_CAR_BACK = 7;

    private CarTypeChooseActivity mActivity;
    private FrameLayout mMainLayout;
    private ListView mModelLv;

    private CarModelChooseAdapter mModelAdapter;
    private String mTypeId;
    private ViewTipModule mTipModule;

    public static CarModelChooseFragment newInstance(String typeId) {
        CarModelChooseFragment fragment = new CarModelChooseFragment();

        Bundle args = new Bundle();
        args.putString(FRAGMENT_ARG_KEY_TYPE_ID, typeId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast ties the fragment to CarTypeChooseActivity, which both the adapter and
            // acceptResp depend on. Any other host fails here with a message naming the class that
            // is required.
            mActivity = (CarTypeChooseActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity 必须是 " + CarTypeChooseActivity.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isLegal becomes false when there are no arguments or the type id is empty. In that case
        // only a retry toast is shown.
        boolean isLegal = true;

        Bundle args = getArguments();
        if (args != null) {
            mTypeId = args.getString(FRAGMENT_ARG_KEY_TYPE_ID);
            isLegal = MyTextUtils.isNotEmpty(mTypeId);
        } else {
            isLegal = false;
        }

        if (!isLegal) {
            ToastUtils.showFailure(mActivity, getString(R.string.error_retry));
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.car_type_choose_model_fragment, container, false);

        mMainLayout = (FrameLayout) view.findViewById(R.id.car_model_choose_main_layout);
        mModelLv = (ListView) view.findViewById(R.id.car_model_choose_list_lv);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is built here, not in onCreateView, because it needs both mActivity and the
        // inflated views. Its retry callback reruns getModelData.
        mTipModule = new ViewTipModule(mActivity, mMainLayout, mModelLv,
                new ViewTipModule.Callback() {
                    @Override
                    public void getData() {
                        getModelData();
                    }
                });

        getModelData();
    }

    void getModelData() {
        CarWebService.getInstance().getCarModelList(true, mTypeId,
                new MyAppServerGetTaskCallback<GetCarModelListTask.QueryParams, GetCarModelListTask.ResJO>() {
                    @Override
                    public void onSuccess(GetCarModelListTask.QueryParams params, Void resHeader, GetCarModelListTask.ResJO resBody) {

                        // A null body, a null result or an empty list all lead to the no-data
                        // state. Only a non-empty list builds an adapter.
                        if (resBody != null && resBody.result != null && resBody.result.size() > 0) {
                            mTipModule.showSuccessState();

                            // A new adapter is made on every success, so a retry replaces the old
                            // rows and any earlier choice.
                            mModelAdapter = new CarModelChooseAdapter(mActivity, resBody.result);
                            mModelLv.setAdapter(mModelAdapter);
                        } else {
                            mTipModule.showNoDataState();
                        }
                    }

                    @Override
                    public void onFailure(GetCarModelListTask.QueryParams params, Void resHeader, GetCarModelListTask.ResJO resBody) {
                        // Failure responses and thrown errors both go to the fail state. They
                        // differ only in the code passed in.
                        mTipModule.showFailState("error_1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTipModule.showFailState("error_2");
                    }

                    @Override
                    public boolean acceptResp() {
                        // Returns false once the host activity reports that it is destroyed. The
                        // check is made for each response.
                        return !mActivity.isDestroyedCompat();
                    }
                });
    }
}
