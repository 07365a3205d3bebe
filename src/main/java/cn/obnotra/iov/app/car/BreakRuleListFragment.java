/*
 * Shows a car's traffic-violation list in a pull-to-refresh list, where the BreakType passed
 * through newIntent's arguments decides the data source and the header. onActivityCreated runs
 * three steps in order. initData reads the arguments, picks mSpan and wires the adapter. initView
 * builds the header and, for server-backed types, sets up the tip module and the refresh listener.
 * selectType then either fetches pages from CarWebService or copies a list handed in through the
 * arguments. Fetched rows are appended both to mBreakRuleEntityList for display and to mData.lists
 * as raw bodies, so a row position picks the body that getQuote sends to DiscoveryWebService
 * before returning the quote to the host activity.
 */
package cn.obnotra.iov.app.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.car.condition.CarConditionBreakRulesNoticeActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.CarData;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.QueryCarBreakRuleTask;
import cn.obnotra.iov.app.webapi.task.QuoteBreakRuleTask;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;

public class BreakRuleListFragment extends BaseFragment {
    public static final String PARAM_CAR_ID = "carId";
    public static final String PARAM_DETECT_DEAL_SUB_TITLE = "detectDealSubTitle";
    public static final String PARAM_TYPE_KEY = "type";
    public static final String PARAM_PREVIEW_QUOTE_LIST = "paramPreviewQuoteList";
    public static final String PARAM_OTHER_BREAK_LIST = "otherBreakRuleList";
    public static final String PARAM_NEW_BREAK_RULE_MAP = "newBreakRuleMaps";
    /**
     * Value of result.isconfig that makes getBreakRuleData show a configuration tip instead of the
     * plain success state.
     */
    public static final String BREAK_RULE_CONFIG = "1";
    @BindView(R.id.not_complete_view)
    RelativeLayout mNotCompleteGroup;
    @BindView(R.id.no_break_layout)
    LinearLayout mNoBreakRuleLayout;
    @BindView(R.id.edit_car_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.edit_car_data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.query_others_break_rule_btn)
    WithImageButton ButtonView;
    @BindView(R.id.car_break_rule_list)
    PullToRefreshListView mCarBreakRuleListView;
    BreakRuleListAdapter breakRuleAdapter;
    /**
     * Header views; which of them is visible is set either by setCommonTip or by the DETECT_DEAL
     * branch of selectType.
     */
    private TextView txt_check_tip;
    private TextView txt_tip;
    private TextView txt_title;
    /**
     * Created only in initView, and only for types other than OTHER, PREVIEW_QUOTE and the two
     * group types; the callbacks in getBreakRuleData use it.
     */
    private ViewTipModule mViewTipModule;
    private String mCarId;
    /**
     * Passed to the map screen on item click: "1" for the quote types or when no non-empty CarInfo
     * is cached for this user and car, otherwise "0".
     */
    private String mSpan;
    private String mSubTitle;
    /**
     * Handed to the adapter once in initData and never reassigned; each later change clears or
     * appends to this same object and then calls notifyDataSetChanged.
     */
    private ArrayList<BreakRuleEntity> mBreakRuleEntityList = new ArrayList<>();
    private ArrayList<BreakRuleEntity> mOtherBreakRuleEntityList = new ArrayList<>();
    private ArrayList<BreakRuleEntity> mPreviewList = new ArrayList<>();
    private CarConditionBreakRulesNoticeActivity.SerializableMap mNewBreakRuleMap =
            new CarConditionBreakRulesNoticeActivity.SerializableMap();
    private View headerView;
    private PageInfo mPageInfo;
    /**
     * Next page to request. It starts at 1, rises after each non-empty page, and is reset to 1 in
     * onActivityResult; error states are shown only while it is still 1.
     */
    private int mPage = 1;
    private String isConfig;
    /**
     * Set from config_url in getBreakRuleData and read when the config tip's button is clicked; an
     * empty value makes the click do nothing.
     */
    private String configUrl;
    /**
     * Raw bodies from fetched pages, appended in step with mBreakRuleEntityList so that a row
     * position selects the body used for quoting.
     */
    private QuoteBreakRuleTask.Data mData = new QuoteBreakRuleTask.Data();
    private BreakType mBreakType;

    /**
     * Despite its name it returns a fragment, not an Intent; the lists and the map are stored as
     * Serializable arguments and read back in initData.
     */
    public static final BreakRuleListFragment newIntent(String carId, String subTitle, BreakType type,
                                                  ArrayList<BreakRuleEntity> otherBreakRuleList,
                                                  CarConditionBreakRulesNoticeActivity.SerializableMap maps,
                                                  ArrayList<BreakRuleEntity> previewQuoteEntityArrayList) {
        BreakRuleListFragment fragment = new BreakRuleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CAR_ID, carId);
        bundle.putString(PARAM_DETECT_DEAL_SUB_TITLE, subTitle);
        bundle.putSerializable(PARAM_TYPE_KEY, type);
        bundle.putSerializable(PARAM_OTHER_BREAK_LIST, otherBreakRuleList);
        bundle.putSerializable(PARAM_NEW_BREAK_RULE_MAP, maps);
        bundle.putSerializable(PARAM_PREVIEW_QUOTE_LIST, previewQuoteEntityArrayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.break_rule_list_fragment, container, false);
        // Binding right after inflation fills the @BindView fields that initData and initView use
        // later in onActivityCreated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initData sets mBreakType and attaches the adapter, initView needs
        // mBreakType and creates headerView, and selectType adds headerView and may start a fetch.
        initData();
        initView();
        selectType();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCarId = bundle.getString(PARAM_CAR_ID);
            mSubTitle = bundle.getString(PARAM_DETECT_DEAL_SUB_TITLE);
            mBreakType = (BreakType) bundle.getSerializable(PARAM_TYPE_KEY);
            // The quote types use span "1" without looking up the cached car info.
            if (BreakType.DETECT_QUOTE == mBreakType || BreakType.PREVIEW_QUOTE == mBreakType) {
                mSpan = "1";
            } else {
                CarInfo carInfo = CarData.getInstance(mActivity).getCarInfo(getUserId(), mCarId);
                if (carInfo != null && !carInfo.isEmptyContent()) {
                    mSpan = "0";
                } else {
                    mSpan = "1";
                }
            }
            // These replace the field initialisers with whatever was passed in; selectType copies
            // from either the other-list or the preview list, depending on the type.
            mOtherBreakRuleEntityList = (ArrayList<BreakRuleEntity>) bundle.getSerializable(PARAM_OTHER_BREAK_LIST);
            mNewBreakRuleMap = (CarConditionBreakRulesNoticeActivity.SerializableMap) bundle.getSerializable(
                    PARAM_NEW_BREAK_RULE_MAP);
            mPreviewList = (ArrayList<BreakRuleEntity>) bundle.getSerializable(PARAM_PREVIEW_QUOTE_LIST);
        }
        // The host is cast to BaseActivity; its page info is forwarded to every navigation call
        // made from this fragment.
        mPageInfo = ((BaseActivity) getActivity()).getPageInfo();
        // A fresh list, so that bodies from fetched pages can be appended to it.
        mData.lists = new ArrayList<>();
        breakRuleAdapter = new BreakRuleListAdapter(mActivity, mBreakType, mBreakRuleEntityList, mNewBreakRuleMap);
        breakRuleAdapter.addCallBack(new BreakRuleListAdapter.MyCallback() {
            @Override
            public void onItemClick(BreakRuleEntity entity) {
                if (entity != null && MyTextUtils.isNotEmpty(mCarId)) {
                    KartorStatsCommonAgent.onEvent(mActivity, "1260001002",
                            String.valueOf(entity.getType()));
                    ActivityNav.car().startCarBreakRuleMap(mActivity, entity, mCarId, mSpan, mPageInfo);
                }
            }
        });
        // Maps a row position straight into mData.lists, which is filled only by getBreakRuleData
        // alongside the displayed entities.
        breakRuleAdapter.setMyCallback(new BreakRuleListAdapter.PositionCallback() {
            @Override
            public void onItemCallback(int position) {
                QueryCarBreakRuleTask.ResJO.Result.BreakBody body = mData.lists.get(position);
                getQuote(body);
            }
        });
        mCarBreakRuleListView.setAdapter(breakRuleAdapter);
    }

    private void initView() {
        //头部视图
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.breaklist_headview, null, false);
        txt_title = (TextView) headerView.findViewById(R.id.check_break_rule_sub_tittles);
        txt_check_tip = (TextView) headerView.findViewById(R.id.break_rule_check_tip);
        txt_tip = (TextView) headerView.findViewById(R.id.break_rule_tip);
        // Only server-backed types get a tip module and pull-to-refresh; the types that show lists
        // passed in through the arguments get neither.
        if (!mBreakType.equals(BreakType.OTHER) && !BreakType.PREVIEW_QUOTE.equals(mBreakType) &&
                !mBreakType.equals(BreakType.GROUP_TYPE_PERSON_TO_CAR) && !mBreakType.equals(BreakType.GROUP_TYPE_CIRCLE)) {
            // The retry callback and a pull-to-refresh both request mPage, the next unfetched
            // page, so new rows are appended to what is shown rather than replacing it.
            mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
                @Override
                public void getData() {
                    getBreakRuleData(mPage);
                }
            });

            mCarBreakRuleListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    getBreakRuleData(mPage);
                }
            });
        }
    }

    /**
     * Wraps one body in a Data with this car id, blocks the UI while the request runs, and on a
     * non-null result returns the quote (des and url) plus the request data as extras with
     * RESULT_OK, then finishes the host activity.
     */
    private void getQuote(QueryCarBreakRuleTask.ResJO.Result.BreakBody body) {
        final BlockDialog blockDialog = new BlockDialog(mActivity);
        final QuoteBreakRuleTask.Data data = new QuoteBreakRuleTask.Data();
        data.cid = mCarId;
        data.lists = new ArrayList<>();
        data.lists.add(body);
        final Intent intent = new Intent();
        // The dialog is dismissed in each of onSuccess, onFailure and onError, so every outcome
        // unblocks the screen.
        blockDialog.show();
        DiscoveryWebService.getInstance().getQuoteBreakRule(true, mCarId, data, new MyAppServerTaskCallback<QuoteBreakRuleTask.QueryParams, QuoteBreakRuleTask.BodyJO, QuoteBreakRuleTask.ResJO>() {

            @Override
            public void onSuccess(QuoteBreakRuleTask.QueryParams requestData, QuoteBreakRuleTask.BodyJO requestBody, QuoteBreakRuleTask.ResJO resData) {
                blockDialog.dismiss();
                // A null result only dismisses the dialog, and the screen stays open.
                if (resData.result != null) {
                    final CommentQuoteData commentQuoteData = new CommentQuoteData();
                    commentQuoteData.des = resData.result.des;
                    commentQuoteData.data.url = resData.result.url;
                    intent.putExtra("data", commentQuoteData);
                    intent.putExtra("breakRuleData", data);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(QuoteBreakRuleTask.QueryParams requestData, QuoteBreakRuleTask.BodyJO requestBody, QuoteBreakRuleTask.ResJO resData) {
                blockDialog.dismiss();
            }

            @Override
            public void onError(Throwable t) {
                blockDialog.dismiss();
                ToastUtils.showFailure(mActivity, getString(R.string.common_text_quote_fail));
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });

    }

    /**
     * Sets the header content and button visibility for each type. HOME and the DETECT types load
     * rows from the server, while OTHER, the group types and PREVIEW_QUOTE load them from lists
     * passed in the arguments.
     */
    private void selectType() {
        switch (mBreakType) {
            case HOME:
            case DETECT_NORMAL:
                setCommonTip();
                getBreakRuleData(mPage);
                break;
            case DETECT_QUOTE:
                setCommonTip();
                ViewUtils.gone(ButtonView);
                getBreakRuleData(mPage);
                break;
            case DETECT_DEAL:
                ViewUtils.gone(ButtonView);
                // DETECT_DEAL adds the header itself instead of calling setCommonTip, and shows
                // the sub title with the check tip when one was passed, or the generic tip
                // otherwise.
                mCarBreakRuleListView.getRefreshListView().addHeaderView(headerView);
                ViewUtils.visible(txt_title);
                getBreakRuleData(mPage);
                if (MyTextUtils.isNotEmpty(mSubTitle)) {
                    txt_title.setText(mSubTitle);
                    ViewUtils.gone(txt_tip);
                    ViewUtils.visible(txt_check_tip);
                } else {
                    ViewUtils.visible(txt_tip);
                    ViewUtils.gone(txt_check_tip);
                    ViewUtils.gone(txt_title);
                }
                break;
            case OTHER:
            case GROUP_TYPE_PERSON_TO_CAR:
            case GROUP_TYPE_CIRCLE:
                setCommonTip();
                ViewUtils.gone(ButtonView);
                // Copies the passed list into the adapter's list; an empty list shows the
                // no-violation layout instead of the list view.
                mBreakRuleEntityList.clear();
                mBreakRuleEntityList.addAll(mOtherBreakRuleEntityList);
                if (mBreakRuleEntityList.size() == 0) {
                    ViewUtils.visible(mNotCompleteGroup, mNoBreakRuleLayout);
                    ViewUtils.gone(mCarBreakRuleListView);
                } else {
                    ViewUtils.visible(mCarBreakRuleListView);
                    ViewUtils.gone(mNotCompleteGroup);
                    breakRuleAdapter.notifyDataSetChanged();
                }
                break;
            case DETECT_NOTICE:
                setCommonTip();
                ViewUtils.gone(ButtonView);
                getBreakRuleData(mPage);
                break;
            case PREVIEW_QUOTE:
                setCommonTip();
                ViewUtils.gone(ButtonView);
                mBreakRuleEntityList.clear();
                mBreakRuleEntityList.addAll(mPreviewList);
                breakRuleAdapter.notifyDataSetChanged();
                break;
            default:
                setCommonTip();
                break;
        }
    }

    /**
     * Adds the header and shows only the generic tip line; each selectType path calls it at most
     * once, so the header is added once.
     */
    private void setCommonTip() {
        mCarBreakRuleListView.getRefreshListView().addHeaderView(headerView);
        ViewUtils.visible(txt_tip);
        ViewUtils.gone(txt_check_tip);
        ViewUtils.gone(txt_title);
    }

    /**
     * Requests one page for mCarId and appends its rows. mPage advances only when fillwz is 1 and
     * the list is non-empty. Example: with mPage 1 and three rows returned, three entities and
     * three bodies are added and mPage becomes 2, so the next refresh asks for page 2.
     */
    public void getBreakRuleData(final int page) {
        CarWebService.getInstance().getBreakRuleList(true, mCarId, page, new MyAppServerGetTaskCallback<QueryCarBreakRuleTask.QueryParams, QueryCarBreakRuleTask.ResJO>() {

            @Override
            public void onSuccess(QueryCarBreakRuleTask.QueryParams queryParams, Void aVoid, QueryCarBreakRuleTask.ResJO resData) {
                mCarBreakRuleListView.onRefreshComplete();
                mViewTipModule.showSuccessState();
                if (resData.result == null) {
                    return;
                }
                isConfig = resData.result.isconfig;
                // When isconfig is "1", HOME, DETECT_NORMAL, DETECT_DEAL and DETECT_NOTICE show a
                // tip whose button opens configUrl in a web view. DETECT_QUOTE shows a two-line
                // tip with no button, and any other type stays in the success state.
                if (isConfig.equals(BREAK_RULE_CONFIG)) {     //1表示配置
                    switch (mBreakType) {
                        case HOME:
                        case DETECT_NORMAL:
                        case DETECT_DEAL:
                        case DETECT_NOTICE:
                            mViewTipModule.showSuccessNoDataStatusWithMain("", getString(R.string.break_rule_config_des), getString(R.string.break_rule_config_query), R.drawable.tip_no_data_sweat, new ViewTipModule.BtnClickCallback() {
                                @Override
                                public void btnClick() {
                                    if (MyTextUtils.isEmpty(configUrl)) {
                                        return;
                                    }
                                    CommonWebViewActivity.CommonWebviewHeaderController commonWebviewHeaderController = new CommonWebViewActivity.CommonWebviewHeaderController();
                                    ActivityNav.common().startCommonWebView(mActivity, configUrl, null, commonWebviewHeaderController);
                                }
                            });
                            configUrl = resData.result.config_url;
                            break;

                        case DETECT_QUOTE:
                            mViewTipModule.showNoDataStateWithImgAndTwoText(R.drawable.tip_no_data_sweat, getString(R.string.break_rule_config_quote_des), getString(R.string.break_rule_config_quote_des1));
                            break;

                        default:
                            mViewTipModule.showSuccessState();
                            break;
                    }
                } else {
                    mViewTipModule.showSuccessState();
                }

                // Rows are read only when fillwz is 1; any other value leaves the list and the
                // views as they were.
                if (resData.result.fillwz == 1) {
                    if (resData.result.lists != null && !resData.result.lists.isEmpty()) {
                        for (QueryCarBreakRuleTask.ResJO.Result.BreakBody body : resData.result.lists) {
                            BreakRuleEntity entity = new BreakRuleEntity();
                            entity.setAddress(body.area);
                            entity.setContent(body.act);
                            entity.setMoney(body.money);
                            entity.setId(body.id);
                            entity.setScore(body.fen);
                            // handled is parsed to an int and becomes the entity type, which the
                            // item click reports in its stats event.
                            entity.setType(Integer.valueOf(body.handled));
                            // The date is stored as epoch milliseconds in string form; a date that
                            // fails to parse leaves the entity's date unset.
                            Date date = TimeUtils.StringToDate(body.date, "yyyy-MM-dd HH:mm:ss");
                            if (date != null) {
                                entity.setDate(String.valueOf(date.getTime()));
                            }
                            mBreakRuleEntityList.add(entity);
                            mData.lists.add(body);
                        }
                        breakRuleAdapter.notifyDataSetChanged();
                        ViewUtils.visible(mCarBreakRuleListView);
                        ViewUtils.gone(mNotCompleteGroup);
                        mPage++;
                    }
                    // Checked after appending, so an empty later page keeps the earlier rows; the
                    // empty layout appears only when nothing has been loaded at all.
                    if (mBreakRuleEntityList.size() == 0) {
                        ViewUtils.gone(mCarBreakRuleListView);
                        ViewUtils.visible(mNoBreakRuleLayout, mNotCompleteGroup);
                    }
                }
            }

            @Override
            public void onFailure(QueryCarBreakRuleTask.QueryParams requestData, Void requestBody, QueryCarBreakRuleTask.ResJO resData) {
                mCarBreakRuleListView.onRefreshComplete();
                // Error 9999 shows the server message as an empty state. Other failures show a
                // toast, and show the fail state only on the first page, so a failed load-more
                // keeps the rows already shown.
                if (resData.getError() == 9999) {
                    mViewTipModule.showNoDataState(resData.getMsg());
                } else {
                    ToastUtils.showFailure(mActivity, resData);
                    if (mPage == 1) {
                        mViewTipModule.showFailState("error_1");
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                mCarBreakRuleListView.onRefreshComplete();
                ToastUtils.showError(mActivity);
                if (mPage == 1) {
                    mViewTipModule.showFailState("error_2");
                }
            }

            // Same rule as in getQuote: the response is accepted only while the fragment is not
            // destroyed.
            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }

    /**
     * Wired to the query-others button by the view binding; it records two stats events and then
     * opens the custom query screen.
     */
    @OnClick(R.id.query_others_break_rule_btn)
    void setBtnClick() {
        StatisticsUtils.onEvent(mActivity, "main_violation_query_others");
        KartorStatsCommonAgent.onEvent(mActivity, "1260001003");
        ActivityNav.car().startCarBreakRulesCustomQuery(mActivity, mPageInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request code 2030, both parallel lists are cleared and paging restarts
        // at page 1, so the reload replaces the rows instead of appending to them.
        if (requestCode == 2030) {
            if (resultCode == Activity.RESULT_OK) {
                mPage = 1;
                mBreakRuleEntityList.clear();
                mData.lists.clear();
                breakRuleAdapter.notifyDataSetChanged();
                getBreakRuleData(mPage);
            }
        }
    }

    /**
     * Passed to the adapter. It decides the data source and header in selectType, whether initView
     * sets up refresh, and which config tip getBreakRuleData shows.
     */
    public enum BreakType {
        HOME, OTHER, DETECT_NORMAL, DETECT_DEAL, DETECT_NOTICE, DETECT_QUOTE, PREVIEW_QUOTE, GROUP_TYPE_PERSON_TO_CAR, GROUP_TYPE_CIRCLE
    }
}
