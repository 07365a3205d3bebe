/*
 * Shows the user's followed public accounts and merchants as one sectioned, alphabet-indexed list,
 * with a side letter bar and an embedded search fragment. Each onResume builds the list from
 * locally stored follow data. It builds it again if the server request for the followed list
 * succeeds. updateContactList puts starred merchant copies first and then all followed items, each
 * part sorted by pinyin. PoplulateSideview then records where each section starts in
 * sideIndexList, and those starts become header sections and side-bar targets. Tapping an item
 * opens a public-account chat directly, or fetches a merchant's group before opening a
 * service-provider chat.
 */
package cn.obnotra.iov.app.publics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.MerchantInfo;
import cn.obnotra.iov.app.data.content.PublicInfo;
import cn.obnotra.iov.app.data.content.PublicListItemData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.FinishChooseFriendActivityEvent;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.PublicWebService;
import cn.obnotra.iov.app.webapi.callback.GetPublicListFollowedTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;
import cn.obnotra.iov.app.webapi.task.GetPublicListFollowedTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 公众号列表
 */

public class PublicAccountListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.activity_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.activity_data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.public_account_listview)
    ListView mListView;
    @BindView(R.id.right_assort)
    AssortView assortView;

    @BindView(R.id.header_layout)
    CommonHeaderView mCommonHeaderView;

    /**
     * Search box and result list laid over this list; it calls back into isShowListView and
     * showHeader, and receives isShowAllKartor through setText.
     */
    private PublicAccountListSearchFragment mSearchFragment;

    /**
     * Read from the intent. When true, the add icon is shown and opening a chat keeps this screen
     * open. When false, opening a chat finishes this screen and posts
     * FinishChooseFriendActivityEvent on the global bus.
     */
    private boolean isShowAllKartor;

    /**
     * Replaced on every updateContactList: starred merchant copies first, then every followed
     * item, each part sorted by pinyin.
     */
    private ArrayList<PublicListItemData> mPublicList = new ArrayList<>();
    private PublicAccountListAdapter mListAdapter;
    private String mSearchContent;
    private List<String> mAlphabets = new ArrayList<>();
    /**
     * Maps each side-bar label to a position, or to -1 when no item starts with it. After
     * updateContactList, the values are ListView positions that include the inserted section
     * headers.
     */
    private Map<String, Integer> sideIndexList = new LinkedHashMap<>();
    private SimpleSectionedListAdapter simpleListAdapter;
    private ViewTipModule mViewTipModule;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_account_list_activity);
        bindHeaderView();
        // Views must be bound before getIntentData, because ViewTipModule is built from
        // mMainLayout and mDataLayout.
        ButterKnife.bind(mActivity);
        getIntentData();
        initView();

        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            // Created on the first touch of a drag and set to null on release, so each drag shows
            // one centred 44dp bubble; layoutView and text are inflated once and reused for every
            // bubble.
            PopupWindow popupWindow;

            View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
            TextView text = (TextView) layoutView.findViewById(R.id.pinyin_content);

            @Override
            public void onTouchAssortListener(String str) {
                // Labels with no items keep -1, so only labels that have items scroll the list,
                // and they land on that section's header row.
                int position = sideIndexList.get(str);
                if (position >= 0) {
                    mListView.setSelectionFromTop(position, 0);
                }
                if (popupWindow != null) {
                    text.setText(str);
                } else {
                    popupWindow = new PopupWindow(layoutView, ImageUtils.dip2px(mActivity, 44.0F), ImageUtils.dip2px(mActivity, 44.0F), false);
                    popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                text.setText(str);
            }

            @Override
            public void onTouchAssortUP() {
                if (popupWindow != null)
                    popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1130001"};
    }

    /**
     * 获取Intent中的参数, 初始化变量
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mSearchContent = IntentExtra.getSearchContent(intent);
        isShowAllKartor = IntentExtra.getIsShowAllView(intent);

        // The tip view's retry callback rebuilds the list from local data, as onResume does first,
        // but without the server request.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                updateContactList();
            }
        });
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.public_account));
        setPageInfoStatic();

        if (isShowAllKartor) {
            setRightIcon(R.drawable.public_acount_head_add_btn_selector);
        } else {
            hiddenRightIcon();
        }

        // Blocking dialog shown while a merchant's group is fetched in onListItemClick.
        mBlockDialog = new BlockDialog(mActivity);

        mListView.setOnItemClickListener(this);

        mSearchFragment = (PublicAccountListSearchFragment) getFragmentManager().findFragmentById(R.id.public_account_list_search_fragment);
        // Relies on the fragment's views being bound already, since setText writes into its
        // EditText.
        mSearchFragment.setText(mSearchContent, isShowAllKartor);

        // Returning false lets the ListView still scroll and handle clicks; the touch only hides
        // the keyboard.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSearchFragment != null) {
                    mSearchFragment.hideInputMethod();
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows locally stored data at once; the callback below rebuilds the list again, from the
        // same local store, after the followed-list request succeeds.
        updateContactList();
        PublicWebService.getInstance().getPublicListFollowed(new GetPublicListFollowedTaskCallback() {
            @Override
            public void onSuccess(GetPublicListFollowedTask.QueryParams queryParams, Void aVoid, GetPublicListFollowedTask.ResJO resJO) {
                super.onSuccess(queryParams, aVoid, resJO);
                updateContactList();
            }

            @Override
            public boolean acceptResp() {
                // Reports whether the response is still wanted: false once this activity is
                // destroyed.
                return !isDestroyedCompat();
            }
        });
    }

    private void updateContactList() {
        mPublicList = new ArrayList<>();
        String userId = getUserId_2();
        // Merchants end up twice in mPublicList: starred copies from getMerchantList come first,
        // and the original entries stay in followedList and are added after them.
        ArrayList<PublicListItemData> followedList = getAppHelper().getPublicData().getPublicListFollowed(userId, null);
        ArrayList<PublicListItemData> merchantList = getMerchantList(followedList);
        // Sorting the two parts separately keeps the starred merchants ahead of every other item
        // regardless of name.
        ListSortUtils.sort(merchantList, sPinyinComparator);
        mPublicList.addAll(merchantList);
        ListSortUtils.sort(followedList, sPinyinComparator);
        mPublicList.addAll(followedList);

        // An empty list switches to a no-data tip whose button opens the public account search,
        // the same screen as the header add icon, with extra stats events.
        if (mPublicList.size() > 0) {
            mViewTipModule.showSuccessState();
        } else {
            mViewTipModule.showSuccessNoDataStatusWithMain("", getString(R.string.please_attention_public),
                    getString(R.string.search_public_account), R.drawable.tip_no_data_sweat, new ViewTipModule.BtnClickCallback() {
                        @Override
                        public void btnClick() {
                            StatisticsUtils.onEvent(mActivity, "friend_public");
                            KartorStatsCommonAgent.onEvent(mActivity, "2103");
                            KartorStatsCommonAgent.onEvent(mActivity, "290305");
                            ActivityNav.publicAccount().startPublicAccountSearchList(mActivity, null, PublicAccountListActivity.this.getPageInfo());
                        }
                    });
        }
        PoplulateSideview();

        // Turns section starts into adapter sections. sideIndexList yields the found sections in
        // ascending index (see PoplulateSideview), so offset counts the headers placed before each
        // one. Example: ☆ at 0 and A at 3 give sections (0,☆) and (3,A), dividerList [2], and
        // side-bar targets 0 and 4, because A's header follows ☆'s header plus three items.
        List<Integer> dividerList = new ArrayList<>();
        List<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();

        int offset = 0;
        for (Map.Entry<String, Integer> entry : sideIndexList.entrySet()) {
            if (entry.getValue() != null && entry.getValue() >= 0) {
                int position = entry.getValue();
                sections.add(new SimpleSectionedListAdapter.Section(position, entry.getKey()));
                // Each section after the first records the underlying index of the item just
                // before it.
                if (offset > 0) {
                    dividerList.add(position - 1);
                }

                // From here on the value is a ListView position counting the headers above, which
                // is what setSelectionFromTop in the side-bar listener needs.
                entry.setValue(position + offset);
                offset += 1;
            }
        }

        mListAdapter = new PublicAccountListAdapter(mActivity, mPublicList, dividerList);
        // Wraps the item adapter so each section gets a header row from
        // circle_add_friend_item_header; those rows cause the position shift computed above.
        simpleListAdapter = new SimpleSectionedListAdapter(mActivity, mListAdapter, R.layout.circle_add_friend_item_header, R.id.header_tv);
        simpleListAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        // Only labels that have items are passed to the side bar, in list order.
        assortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
        mListView.setAdapter(simpleListAdapter);
    }

    /**
     * 取出商户项并标记为星标
     */
    private ArrayList<PublicListItemData> getMerchantList(ArrayList<PublicListItemData> contactListWithoutGroup) {
        // Builds new items from each merchant's data instead of flagging the input entries, so the
        // entries left in the input list keep their own isStarred; null items are skipped.
        ArrayList<PublicListItemData> merchantList = new ArrayList<>();
        for (PublicListItemData item : contactListWithoutGroup) {
            if (item != null) {
                // 2: 商户
                if (item.dataType == PublicListItemData.DATA_TYPE_MERCHANT) {
                    PublicListItemData publicListItemData = new PublicListItemData(item.dataType, item.getData());
                    publicListItemData.isStarred = true;
                    merchantList.add(publicListItemData);
                }
            }
        }
        return merchantList;
    }

    public static final PublicListItemData.DisplayNamePinyinComparator sPinyinComparator = new PublicListItemData.DisplayNamePinyinComparator();

    /**
     * Called by the search fragment: the list and side bar are hidden while search text is
     * present, so only the search results show.
     */
    public void isShowListView(boolean isShow) {
        if (isShow) {
            ViewUtils.visible(mListView, assortView);
        } else {
            ViewUtils.gone(mListView, assortView);
        }
    }

    @OnClick(R.id.header_right_icon)
    void onAddBtn() {
        KartorStatsCommonAgent.onEvent(mActivity, "210301");
        ActivityNav.publicAccount().startPublicAccountSearchList(mActivity, null, mPageInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PublicListItemData bean = (PublicListItemData) parent.getItemAtPosition(position);
        onListItemClick(mActivity, bean);
    }

    public void onListItemClick(final Context context, PublicListItemData bean) {
        switch (bean.dataType) {
            // 公众号
            case 1:
                PublicInfo account = bean.getDataAsPublic();

                // Without a chat group id the tap does nothing.
                if (account != null && MyTextUtils.isNotEmpty(account.chatGroupId)) {
                    ActivityNav.publicAccount().startPublicChatActivity(context, account.merchantId, account.chatGroupId, account.publicName, null);
                    if (!isShowAllKartor) {
                        finish();
                        EventBusManager.global().post(new FinishChooseFriendActivityEvent());
                    }
                }
                break;
            // 商户
            case 2:
                final MerchantInfo merchantInfo = bean.getDataAsMerchant();

                // Blocks the screen until the group lookup answers; each callback below dismisses
                // it first.
                mBlockDialog.show();
                GroupWebService.getInstance().getGroup(true, merchantInfo.merchantId, "3",
                        new MyAppServerTaskCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO, GetGroupTask.ResJO>() {
                            @Override
                            public void onSuccess(GetGroupTask.QueryParams queryParams, GetGroupTask.BodyJO bodyJO, GetGroupTask.ResJO resJO) {
                                mBlockDialog.dismiss();
                                // A success without a result or group id only dismisses the
                                // dialog, and no chat opens.
                                if (resJO.result != null && MyTextUtils.isNotEmpty(resJO.result.gid)) {
                                    ActivityNav.chat().startServiceProviderChat(context, merchantInfo.merchantId, resJO.result.gid,
                                            merchantInfo.merchantType, merchantInfo.merchantName);
                                    if (!isShowAllKartor) {
                                        finish();
                                        EventBusManager.global().post(new FinishChooseFriendActivityEvent());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(GetGroupTask.QueryParams queryParams, GetGroupTask.BodyJO bodyJO, GetGroupTask.ResJO resJO) {
                                mBlockDialog.dismiss();
                                ToastUtils.showFailure(mActivity, resJO);
                            }

                            @Override
                            public void onError(Throwable error) {
                                mBlockDialog.dismiss();
                                ToastUtils.showError(mActivity);
                            }

                            @Override
                            public boolean acceptResp() {
                                return !isDestroyedCompat();
                            }
                        }
                );

                break;
            default:
                break;
        }
    }

    private void PoplulateSideview() {
        // Seeds every label returned by AssortView.getAssort("☆") with -1 and rebuilds mAlphabets
        // from scratch, so labels without items stay unreachable.
        sideIndexList.clear();
        boolean isAddStarredAlphabet = false;
        boolean isAddNumberAlphabet = false;
        String[] list = AssortView.getAssort("☆");
        for (String str : list) {
            sideIndexList.put(str, -1);
        }
        mAlphabets.clear();

        String character = "";
        for (int index = 0; index < mPublicList.size(); index++) {
            PublicListItemData item = mPublicList.get(index);
            // Only the first starred item opens the "☆" section. Later starred items stay in it;
            // the other items are grouped by the first letter of their pinyin.
            if (item.isStarred && !isAddStarredAlphabet) {
                // Removing before put moves the key to the end of the LinkedHashMap, so found
                // sections iterate after the -1 placeholders and in list order; updateContactList
                // depends on that order.
                sideIndexList.remove("☆");
                sideIndexList.put("☆", index);
                mAlphabets.add("☆");
                isAddStarredAlphabet = true;
                continue;
            }
            if (item.isStarred) {
                continue;
            }
            // The key is the uppercase result of PingYinUtil.converterToFirstSpell. A new section
            // starts only when it differs from the previous non-starred item's key, which relies
            // on the list being sorted in the same pinyin order.
            String displayName = PingYinUtil.converterToFirstSpell(item.getDisplayName()).toUpperCase(Locale.ENGLISH);

            if (!displayName.equals(character)) {
                // Keys accepted by MyRegExUtils.checkCharacterIndex get their own section; all
                // others share one "#" section, opened by the first of them. Example: keys X, X,
                // Y, Z, where X and Z pass and Y fails, give X at index 0, # at 2 and Z at 3.
                if (MyRegExUtils.checkCharacterIndex(displayName)) {
                    sideIndexList.remove(displayName);
                    sideIndexList.put(displayName, index);
                    mAlphabets.add(displayName);
                } else if (!isAddNumberAlphabet) {
                    sideIndexList.remove("#");
                    sideIndexList.put("#", index);
                    mAlphabets.add("#");
                    isAddNumberAlphabet = true;
                }
                // Also updated for rejected keys, so a run of the same rejected key is handled
                // once; a different rejected key later finds isAddNumberAlphabet set and adds
                // nothing.
                character = displayName;
            }
        }
    }

    /**
     * Hidden by the search fragment while searching; onKeyDown uses this visibility to tell that
     * search mode is on.
     */
    public void showHeader(boolean isShow) {
        if (isShow) {
            ViewUtils.visible(mCommonHeaderView);
        } else {
            ViewUtils.gone(mCommonHeaderView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hidden header means search mode, so Back closes the search instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && View.GONE == mCommonHeaderView.getVisibility()) {
            mSearchFragment.onCancelBtn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
