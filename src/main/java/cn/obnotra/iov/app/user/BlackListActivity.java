/*
 * Shows the current user's blacklist. onCreate binds the views and calls initView, which attaches
 * a BlackListAdapter to the list and requests the data. ViewTipModule switches the main layout
 * between the data and failure states and calls getBlackListData again when it asks for data. A
 * successful response hands result.blackUsers to the adapter, which then owns row removal.
 */
package cn.obnotra.iov.app.user;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetBlackListTask;
import cn.cstonline.kartor3.R;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.black_list)
    ListView mListView;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.data_layout)
    LinearLayout mDataLayout;

    private BlackListAdapter mListAdapter;

    private ViewTipModule mViewTipModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        bindHeaderView();
        // Views must be bound before initView touches mListView.
        ButterKnife.bind(mActivity);
        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.black_list));
        mListAdapter = new BlackListAdapter(mActivity);
        mListView.setAdapter(mListAdapter);

        getBlackListData();
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                // Retries reuse the same request unchanged.
                getBlackListData();
            }
        });
    }

    private void getBlackListData() {
        UserWebService.getInstance().getBlackList(true, new MyAppServerGetTaskCallback<GetBlackListTask.QueryParams,
                GetBlackListTask.ResJo>() {
            @Override
            public void onSuccess(GetBlackListTask.QueryParams params, Void cachedResult,
                                     GetBlackListTask.ResJo resJo) {
                mViewTipModule.showSuccessState();
                // With a null result the adapter keeps whatever it showed before, even though the
                // success state is shown.
                if (resJo.result != null) {
                    mListAdapter.setData(resJo.result.blackUsers);
                }
            }

            @Override
            public void onFailure(GetBlackListTask.QueryParams params, Void cachedResult,
                                     GetBlackListTask.ResJo resJo) {
                // "error_1" marks a failure reply from the server and "error_2" below a thrown
                // error, so the two cases stay distinguishable.
                mViewTipModule.showFailState("error_1");
            }

            @Override
            public void onError(Throwable e) {
                mViewTipModule.showFailState("error_2");
            }

            @Override
            public boolean acceptResp() {
                // False once the activity is destroyed, so a late reply is not wanted.
                return !isDestroyedCompat();
            }
        });
    }
}
