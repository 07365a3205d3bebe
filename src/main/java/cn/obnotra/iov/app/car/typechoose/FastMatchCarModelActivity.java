/*
 * Finds car models from a typed code and returns the chosen one to the caller. The search icon
 * stays disabled until the edit text holds any text. Tapping the icon sends the trimmed text to
 * CarWebService.GetCarTypeFind. Every success, failure or error goes through showDataLayout, which
 * switches between the result list and the no-data layout and fills CarTypeAdapter. Tapping a
 * result copies its fields into the result intent and closes the screen.
 */
package cn.obnotra.iov.app.car.typechoose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetCarTypeFindTask;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;

public class FastMatchCarModelActivity extends BaseActivity {

    @BindView(R.id.header_layout)
    CommonHeaderView mHeaderLayout;
    @BindView(R.id.fast_match_editText)
    EditText mEditText;
    @BindView(R.id.fast_match_search)
    ImageView mSearch;
    @BindView(R.id.car_match_result_listView)
    ListView mListView;

    private Context mContext;

    private CarTypeAdapter mAdapter;
    @BindView(R.id.activity_fast_match_car_model)
    LinearLayout mCarModel;
    @BindView(R.id.car_match_result_layout)
    LinearLayout mHaveDataLayout;
    @BindView(R.id.default_show_pic)
    ImageView mDefaultShowPic;
    @BindView(R.id.result_no_data_layout)
    LinearLayout mNoDataLayout;

    public static Intent newIntent(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, FastMatchCarModelActivity.class);
        // The PageInfo goes in as an extra under the key "pageInfo". For putExtra to accept it,
        // its class must be Parcelable or Serializable.
        intent.putExtra("pageInfo", pageInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fast_match_car_model);
        // The views must be bound before initView, which uses all of them.
        ButterKnife.bind(this);
        mContext = this;

        initView();
    }

    private void initView() {
        // The icon starts disabled because the field starts empty. mWatcher enables it.
        mSearch.setEnabled(false);
        setLeftTitle();
        setHeaderTitle(getString(R.string.fast_match_car));
        mAdapter = new CarTypeAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // mWatcher is set by a field initializer, so it already exists here even though it is
        // declared further down.
        mEditText.addTextChangedListener(mWatcher);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes straight into the adapter's current results.
                GetCarTypeFindTask.ResJo.CarInfo model = mAdapter.getItem(position);
                setResultData(model);
            }
        });
    }

    private void setResultData(GetCarTypeFindTask.ResJo.CarInfo model) {
        Intent data = new Intent();
        // kid becomes the model id, tna the model name, fuelType the fuel type, interval the
        // interval mile and path the image path.
        IntentExtra.setModelId(data, model.kid);
        IntentExtra.setModelName(data, model.tna);
        IntentExtra.setFuelType(data, model.fuelType);
        IntentExtra.setIntervalMile(data, model.interval);
        IntentExtra.setImagePath(data, model.path);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.fast_match_search)
    public void onClick() {
        String vinCode = mEditText.getText().toString().trim();

        CarWebService.getInstance().GetCarTypeFind(true, vinCode, new
                MyAppServerGetTaskCallback<GetCarTypeFindTask.QueryParams, GetCarTypeFindTask.ResJo>() {
                    @Override
                    public void onSuccess(GetCarTypeFindTask.QueryParams requestBody,
                                          Void responseHeader,
                                          GetCarTypeFindTask.ResJo responseBody) {
                        // Only the result list is passed on, so an empty or null list shows the
                        // no-data layout.
                        showDataLayout(responseBody.result);
                    }

                    @Override
                    public void onFailure(GetCarTypeFindTask.QueryParams requestBody,
                                          Void responseHeader,
                                          GetCarTypeFindTask.ResJo responseBody) {
                        // A failure response still passes its result, so a failure that carries
                        // rows shows them and one without rows shows no-data.
                        showDataLayout(responseBody.result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // An error has no body, so null is passed and the no-data layout appears.
                        showDataLayout(null);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    public void showDataLayout(ArrayList<GetCarTypeFindTask.ResJo.CarInfo> list) {
        // The keyboard is hidden on every reply.
        ViewUtils.hideSoftInput(mActivity);
        if (list != null && !list.isEmpty()) {
            // The default picture is hidden in both branches, so it shows only until the first
            // reply.
            ViewUtils.gone(mDefaultShowPic, mNoDataLayout);
            ViewUtils.visible(mHaveDataLayout, mListView);

            mAdapter.setData(list);
        } else {
            ViewUtils.gone(mDefaultShowPic, mListView);
            ViewUtils.visible(mHaveDataLayout, mNoDataLayout);
        }
    }

    TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing "ab" enables the icon, and deleting every character disables it
            // again.
            mSearch.setEnabled(!(s.length() == 0));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher is removed along with the activity.
        mEditText.removeTextChangedListener(mWatcher);
    }
}
