/*
 * Shows a group's members in a sectioned, letter-indexed list and lets the user search them and,
 * depending on the mode passed in the intent, open profiles, remove members, grant or revoke
 * manager rights, or hand over the role-3 position. Each onResume fetches members through
 * GroupWebService. parseData then sorts them by pinyin, splits them by role, builds section
 * headers and the side-letter index, and fills the sectioned adapter. Adapter callbacks open a
 * confirm dialog that calls one of four action methods by name. Their success callbacks patch
 * mDataList and rerun parseData and parserResult, so the main list and any open search results
 * stay in step.
 */
package cn.obnotra.iov.app.discovery.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.discovery.group.adapter.GroupMemberAdapter;
import cn.obnotra.iov.app.discovery.group.bean.Member;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.share.data.FindShareMessage;
import cn.obnotra.iov.app.share.listener.FindShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.MyRegExUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.PingYinUtil;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AppointGroupMonsterTask;
import cn.obnotra.iov.app.webapi.task.DeleteGroupManagerTask;
import cn.obnotra.iov.app.webapi.task.DeleteGroupMemberTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupMemberTask;
import cn.obnotra.iov.app.webapi.task.SetGroupManagerTask;
import cn.obnotra.iov.app.widget.AssortView;
import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own side-index, text, adapter-operation and touch listener, so all of these
 * callbacks share the list fields below.
 */
public class GroupMemberManagerActivity extends BaseActivity implements AssortView.OnTouchAssortListener, TextWatcher, GroupMemberAdapter.onOperaListener, View.OnTouchListener {

	/**
	 * Shared by every instance; it orders members by pinyin before they are split into role
	 * groups.
	 */
	public static final Member.GroupNamePinyinComparator sPinyinComparator = new Member.GroupNamePinyinComparator();


	/**
	 * Screen mode, chosen from a numeric code in the intent; it decides the title, which click
	 * handlers are installed and how the adapters render rows.
	 */
	public enum Operation {
		NORMAL(1),DELETE(2),MANAGE(3),APPOINT(4);
		public int operaCode = 1;

		Operation(int operaCode) {
			this.operaCode = operaCode;
		}

		public int getOperaCode() {
			return operaCode;
		}

		/**
		 * Maps 2, 3 and 4 to their modes; any other code, including an unknown one, falls back to
		 * NORMAL.
		 */
		public static Operation getOpera(int operaCode) {

			if (operaCode == 2) {
				return DELETE;
			} else if (operaCode == 3) {
				return MANAGE;
			} else if (operaCode == 4) {
				return APPOINT;
			} else {
				return NORMAL;
			}
		}
	}

	private Operation mOperation = Operation.NORMAL;

	/**
	 * Current user's role in the group, read from the intent and handed to both adapters together
	 * with the mode.
	 */
	private int role = -1;

	/**
	 * Raw member list from the last fetch; the action callbacks patch it in place and feed it back
	 * to parseData.
	 */
	private List<Member> mDataList;

	/**
	 * Flat display order: role-3 members, then role-2 members, then the rest, each part in pinyin
	 * order; search and section positions index into it.
	 */
	private List<Member> mShowList;
	private List<Member> mMonsterList;
	private List<Member> mManagerList;
	private List<Member> mNormalList;

	/**
	 * Search hits, rebuilt by parserResult on each key change.
	 */
	private List<Member> mResultList;
	/**
	 * Empty-state helper for the search panel; its retry callback does nothing, so it only
	 * switches between the result list and the no-result tip.
	 */
	private ViewTipModule mViewResult;
	private ViewTipModule mViewTipModule;
	private BaseSendMessage mBaseSendMessage;

	@BindView(R.id.activity_main_layout)
	RelativeLayout mMainLayout;
	@BindView(R.id.search_group_data_layout)
	RelativeLayout mDataLayout;

	@BindView(R.id.header_layout)
	public CommonHeaderView mCommonHeaderView;
	@BindView(R.id.search_layout)
	SearchLayout mSearchLayout;
	@BindView(R.id.common_search_layout)
	LinearLayout mInputSearchLayout;
	@BindView(R.id.cancel)
	public TextView mCancel;

	private String mGroupId;
	private GetGroupDetailTask.GroupInfo mGroupInfo;

	@BindView(R.id.search_input)
	public EditText mEditText;
	@BindView(R.id.edit_clear_btn)
	public ImageButton mButtonClear;

 	@BindView(R.id.public_account_listview)
	public ListView mListView;

	@BindView(R.id.right_assort)
	public AssortView mAssortView;
	@BindView(R.id.lin_result)
	public RelativeLayout mLinResult;
	@BindView(R.id.lin_result_data)
	public LinearLayout mLinResultData;
	@BindView(R.id.group_result_listview)
	public ListView mResultListView;
	private GroupMemberAdapter mMemberAdapter;
	private GroupMemberAdapter mMemberResultAdapter;
	private PopupWindow popupWindow;
	private View layoutView;

	private TextView text;

	/**
	 * Last non-blank search text, kept so parserResult can refilter after a list change.
	 */
	private CharSequence searchKey; // 搜索

	private SimpleSectionedListAdapter simpleListAdapter;

	/**
	 * Index in mShowList of the last row of each section, passed to the member adapter along with
	 * the list.
	 */
	private ArrayList<Integer> sectionLastItemPositions = new ArrayList<Integer>();
	/**
	 * Letters shown on the side bar, in the order they first appear in the normal-member part of
	 * the list.
	 */
	private List<String> mAlphabets = new ArrayList<String>();

	/**
	 * Letter to row position; insertion order follows the list, which parseData relies on when it
	 * walks the entries to build sections.
	 */
	private Map<String, Integer> sideIndexList = new LinkedHashMap<String, Integer>();


	/**
	 * ButterKnife.bind must run before setViewTipModule and initData, because both use the bound
	 * views (layouts, the search field, the list views).
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member_manager);
		bindHeaderView();
		ButterKnife.bind(mActivity);
		setLeftTitle();
		setHeaderTitle(getString(R.string.title_member_group_name));
		setPageInfoStatic();
        setViewTipModule();
		initData();
		initView();
	}

	@Override
	public String[] getStatsPageInfo() {
		return new String[] { "1120004" };
	}

	/**
	 * Runs after onCreate and again on every return to this screen, so the member list is fetched
	 * on first show and refreshed after visiting a member page.
	 */
	@Override
    protected void onResume() {
		super.onResume();
		requestData(mGroupId);
	}

	/**
	 * The main module's retry callback refetches the members; the search-result module has nothing
	 * to reload.
	 */
	private void setViewTipModule(){
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, new ViewTipModule.Callback() {
            @Override
            public void getData() {
				requestData(mGroupId);
            }
        });
        mViewResult = new ViewTipModule(mActivity, mLinResult, mLinResultData, new ViewTipModule.Callback() {
            @Override
            public void getData() {
            }
        });
    }

	/**
	 * Reads the group id, group info, mode and role from the intent and wires both member adapters
	 * to the same mode, role and operation listener.
	 */
	private void initData() {
		mDataList = new ArrayList<>();
		mShowList = new ArrayList<>();
		mMonsterList = new ArrayList<>();
		mManagerList = new ArrayList<>();
		mNormalList = new ArrayList<>();
		mResultList = new ArrayList<>();
		mBlockDialog = new BlockDialog(mActivity);
		mGroupId = IntentExtra.getGroupId(getIntent());
		mGroupInfo = IntentExtra.getGroupInfo(getIntent());
		mBaseSendMessage = new FindShareMessage(mGroupId, 2);
		// Defaults to code 1 (NORMAL) when no type is given; Integer.valueOf throws
		// NumberFormatException on a non-numeric type string.
		int operaCode  = 1 ;
		String operaType =IntentExtra.getGroupType(getIntent());
		if(!MyTextUtils.isEmpty(operaType)){
			operaCode = Integer.valueOf(operaType);
		}
		mOperation = Operation.getOpera(operaCode);
		role =IntentExtra.getGroupRole(getIntent());
		mEditText.setHint(getString(R.string.member_name_hint));
		mEditText.addTextChangedListener(this);
		// Tapping the search bar hides the header, focuses the input field and opens the soft
		// keyboard; cancel() reverses this.
		mSearchLayout.setSearchCallback(new SearchLayout.SearchCallback() {
			@Override
			public void searchClick() {
				showHeader(false);
				mEditText.requestFocus();
				ViewUtils.openSoftInput(mActivity, mEditText);
			}
		});
		mMemberAdapter = new GroupMemberAdapter(this, R.layout.item_group_member, null,getUserId_2());
		mMemberResultAdapter = new GroupMemberAdapter(this, R.layout.item_group_member, null,getUserId_2());
		mMemberAdapter.setOperaType(role, mOperation);
		mMemberResultAdapter.setOperaType(role,mOperation);
		// The main list shows mMemberAdapter through SimpleSectionedListAdapter, which adds header
		// rows, so list positions there count those headers too; the search list uses its adapter
		// directly.
		simpleListAdapter = new SimpleSectionedListAdapter (
				mActivity, mMemberAdapter,
				R.layout.group_member_list_headview,
				R.id.header_tv, R.id.head_letter);
		mListView.setAdapter(simpleListAdapter);
		mResultListView.setAdapter(mMemberResultAdapter);

		// Both lists hide the keyboard on touch through onTouch.
		mListView.setOnTouchListener(this);
		mResultListView.setOnTouchListener(this);

		mMemberAdapter.setOnOperaListener(this);
		mMemberResultAdapter.setOnOperaListener(this);
	}

	private void initView() {
		ViewUtils.gone(mLinResult);
		mAssortView.setOnTouchAssortListener(this);
        // The letter popup layout is inflated once here and reused by each side-bar touch.
        layoutView = LayoutInflater.from(mActivity).inflate(R.layout.menu_right_alert_dialog, null);
        text = (TextView) layoutView.findViewById(R.id.pinyin_content);
        if(mOperation == Operation.NORMAL)
		    setRightTitle(getString(R.string.invited));
		// Row clicks are wired only in NORMAL and APPOINT modes; in DELETE and MANAGE modes rows
		// act through the adapter's deleteMember, addManager and deleteManager callbacks.
		if(mOperation == Operation.NORMAL || mOperation == Operation.APPOINT) {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// In APPOINT mode a click asks to confirm the handover; otherwise it opens the
					// user's own profile when the uid matches, or else the member's info page.
					final Member member = (Member) parent.getItemAtPosition(position);
					if (member != null) {
						if(Operation.APPOINT == mOperation){
							String title = getString(R.string.group_title_switch_monster);
							String desc = getString(R.string.group_manager_switch_monster,member.getNickname());
							goOperaDialog(member.uid,"appointGroupMonster",title,desc);
						}else{
							if (getUserId_2().equals(member.uid)) {
								ActivityNav.user().startMyInfo(mActivity, getPageInfo(),member.uid, member.gcard);
							}else {
								ActivityNav.user().startGroupMemberInfo(mActivity, member.uid, member.gcard, false,getPageInfo());
							}

						}

					}
				}
			});
			// Same click handling for the search results list, reading the member from the
			// unsectioned result adapter.
			mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final Member data = (Member) parent.getItemAtPosition(position);
					if (data != null) {
						if(Operation.APPOINT == mOperation){
							String title = getString(R.string.group_title_switch_monster);
							String desc = getString(R.string.group_manager_switch_monster,data.getNickname());
							goOperaDialog(data.uid,"appointGroupMonster",title,desc);
						}else{
							if (getUserId_2().equals(data.uid)) {
								ActivityNav.user().startMyInfo(mActivity, getPageInfo(),data.uid, data.gcard);
							}else {
								ActivityNav.user().startGroupMemberInfo(mActivity, data.uid, data.gcard, false,getPageInfo());
							}
						}

					}
				}
			});
		}
	}
	/**
	 * Switches between the normal header with search bar and the input row with a cancel button;
	 * onKeyDown reads the header's visibility to know which state is active.
	 */
	public void showHeader(boolean isNormal) {
		if (isNormal) {
			ViewUtils.visible(mCommonHeaderView, mSearchLayout);
			ViewUtils.gone(mCancel, mInputSearchLayout);
		} else {
			ViewUtils.gone(mCommonHeaderView, mSearchLayout);
			ViewUtils.visible(mCancel, mInputSearchLayout);
		}
	}

	/**
	 * Only NORMAL mode shows a count, taken from mShowList, so the title must be built after
	 * parseData has filled it.
	 */
	private String getViewTitle(){

		switch (mOperation){
			case NORMAL:
				return String.format(getString(R.string.title_member_group_normal),mShowList.size());
			case DELETE:
				return getString(R.string.title_member_group_delete);
			case MANAGE:
				return getString(R.string.title_member_group_manager);
			case APPOINT:
				return 	getString(R.string.title_member_group_appoint);
			default:
				return 	String.format(getString(R.string.title_member_group_normal),mShowList.size());
		}
	}


	/**
	 * Rebuilds the role lists, the side index and the section headers, then pushes them to the
	 * adapter. Example: 1 role-3, 2 role-2 and normals A1, A2, B1 give mShowList [M, m1, m2, A1,
	 * A2, B1], sections at 0, 1, 3 and 5, and sectionLastItemPositions [0, 2, 4].
	 */
	private void parseData(List<Member> memberList) {
		// An empty list returns here and leaves the previous lists and adapter content as they
		// were.
		if(memberList.size() == 0){
			return;
		}
		mShowList.clear();
		mMonsterList.clear();
		mManagerList.clear();
		mNormalList.clear();
		sectionLastItemPositions.clear();

		ListSortUtils.sort(memberList, sPinyinComparator);
		for (Member data : memberList){
			switch (data.role){
				case 3:
					// In APPOINT mode role-3 members are left out of every list, so they cannot be
					// picked as the target.
					if(mOperation != Operation.APPOINT) {
						mMonsterList.add(data);
					}
					break;
				case 2:
					mManagerList.add(data);
					break;
				default:
					mNormalList.add(data);
					break;
			}
		}

		mShowList.addAll(mMonsterList);
		mShowList.addAll(mManagerList);
		mShowList.addAll(mNormalList);
		// Must run after the three lists are filled, since it indexes only mNormalList and offsets
		// each position by the role-3 and role-2 counts.
		PoplulateSideView(mManagerList.size(), mMonsterList.size());
		// Counts the letter sections already added; the role-3 and role-2 sections do not increase
		// it.
		int sectionIndex = 0;
		List<SimpleSectionedListAdapter.Section> sectionList = new ArrayList<SimpleSectionedListAdapter.Section>();

		if (mMonsterList.size() != 0) {
			sectionList.add(new SimpleSectionedListAdapter.Section(sectionIndex, getString(R.string.name_member_group_monster), ""));
			sectionLastItemPositions.add(sectionIndex + mMonsterList.size() - 1);
		}

			// The role-2 section starts right after the role-3 members; its last row is the sum of
			// both counts minus one.
			if(mManagerList.size() != 0) {
				sectionList.add(new SimpleSectionedListAdapter.Section(mMonsterList.size(), getString(R.string.name_member_group_manager), ""));
				sectionLastItemPositions.add(mMonsterList.size() + mManagerList.size() - 1);
			}

		Set<Map.Entry<String, Integer>> entrySet = sideIndexList.entrySet();
		for (Map.Entry<String, Integer> entry : entrySet) {
			// Skips letters without a valid position so they get no section.
			if (entry.getValue() == null || entry.getValue() < 0) {
				continue;
			}
			int position = entry.getValue();
			// The first normal-member letter section also carries the member heading; later
			// letters carry only their letter.
			if(position == mManagerList.size() + mMonsterList.size()){
				sectionList.add(new SimpleSectionedListAdapter.Section(position, getString(R.string.name_member_group_member	), entry.getKey()));
			}else {
				sectionList.add(new SimpleSectionedListAdapter.Section(position, "", entry.getKey()));
			}
			// For the first letter the row before it was already recorded as the end of the role-2
			// or role-3 section, so only later letters add position - 1.
			if (sectionIndex > 0) {
				sectionLastItemPositions.add(position - 1);
			}
			// Shifts the stored position by the letter headers above it. With the example, B at 5
			// becomes 6; onTouchAssortListener adds 2 for the role sections, giving 8, the row of
			// B's header in the sectioned list.
			entry.setValue(position + sectionIndex);
			sectionIndex++;
		}
		mMemberAdapter.setManagerSize(mMonsterList.size(),mManagerList.size());
		mMemberAdapter.addAll(mShowList,sectionLastItemPositions);
		simpleListAdapter.setSections(sectionList.toArray(new SimpleSectionedListAdapter.Section[0]));
        mAssortView.setAlphabetIndex(mAlphabets.toArray(new String[mAlphabets.size()]));
		ViewUtils.visible(mAssortView);
        setHeaderTitle(getViewTitle());
	}

	/**
	 * The opera argument must name a method of this activity taking (String uid, String groupId);
	 * on confirm it is looked up by name, so renaming one of those four methods breaks the action
	 * without a compile error.
	 */
	private void goOperaDialog(final String memberId,final String opera, final String title,final String content) {
		String left  = getString(R.string.cancel);
		final String right  = getString(R.string.confirm);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (which == DialogInterface.BUTTON_NEGATIVE) {
					try {
						// Any lookup or invocation failure is caught and only printed, so the
						// dialog still closes and nothing is shown to the user.
						mActivity.getClass().getDeclaredMethod(opera,String.class,String.class).invoke(mActivity,memberId,mGroupId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				dialog.dismiss();

			}
		};
		DialogUtils.showAlertDialogChoose(mActivity,title,content,left,right,listener);

	}
	/**
	 * On success the items replace mDataList and go through parseData; a missing result or item
	 * list shows the no-data state, and a failure or error shows the fail state.
	 */
	private void requestData(final String groupId) {
		GroupWebService.getInstance().getGroupMember(groupId, new MyAppServerGetTaskCallback<GetGroupMemberTask.QueryParams, GetGroupMemberTask.ResJO>() {
			@Override
			public void onSuccess(GetGroupMemberTask.QueryParams requestObj, Void reqExtraData, GetGroupMemberTask.ResJO result) {
				if (result.result != null && result.result.items != null) {
					mDataList.clear();
					mDataList.addAll(result.result.items);
					parseData(mDataList);
					// In APPOINT mode, a group with at most one member gets the "nobody to
					// appoint" tip instead of the list.
					if (mOperation == Operation.APPOINT && mDataList.size() <= 1) {
						mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getString(R.string.appoint_nobody));
					} else {
						mViewTipModule.showSuccessState();
					}
				} else {
					mViewTipModule.showNoDataState();
				}
			}

			@Override
			public void onFailure(GetGroupMemberTask.QueryParams requestObj, Void reqExtraData, GetGroupMemberTask.ResJO errorResult) {
				mViewTipModule.showFailState("error_1");
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				mViewTipModule.showFailState("error_2");
			}

			@Override
			public boolean acceptResp() {
				// Returns false once the activity is destroyed, so the callback machinery can skip
				// a late response.
				return !isDestroyedCompat();
			}
		});
	}

	/**
	 * Collects every entry in mDataList with the given uid, so duplicates are all updated or
	 * removed together.
	 */
	private List<Member> getDataListMember(String id){
		List<Member> list = new ArrayList<>();
		for(Member data:mDataList){
			if(data.uid.equals(id)){
				list.add(data);
			}
		}
		return list;
	}

	/**
	 * Called by reflection from goOperaDialog; a blocking dialog covers the screen until the
	 * request ends.
	 */
	public void deleteGroupMember(final String uid, final String groupId) {
		mBlockDialog.show();
		GroupWebService.getInstance().deleteGroupMember(groupId, uid, new MyAppServerTaskCallback<DeleteGroupMemberTask.QueryParams, DeleteGroupMemberTask.Body, DeleteGroupMemberTask.ResJO>() {
			@Override
			public void onSuccess(DeleteGroupMemberTask.QueryParams queryParams, DeleteGroupMemberTask.Body body, DeleteGroupMemberTask.ResJO resJO) {
				mBlockDialog.dismiss();
				List<Member> dataList = getDataListMember(uid);
				// Updates the local list instead of refetching; parserResult then refreshes the
				// search results only when a search key is set.
				mDataList.removeAll(dataList);
				parseData(mDataList);
				parserResult();
			}

			@Override
			public void onFailure(DeleteGroupMemberTask.QueryParams requestObj, DeleteGroupMemberTask.Body body, DeleteGroupMemberTask.ResJO errorResult) {
				mBlockDialog.dismiss();
				ToastUtils.showFailure(mActivity,errorResult);
			}

			@Override
			public void onError(Throwable t) {
				mBlockDialog.dismiss();
				t.printStackTrace();
				ToastUtils.showError(mActivity);
			}

			@Override
			public boolean acceptResp() {
				return !isDestroyedCompat();
			}
		});
	}

	/**
	 * On success it demotes the member locally to role 1 and rebuilds the main list and search
	 * results.
	 */
	public void deleteGroupManager(final String uid, final String groupId) {
		mBlockDialog.show();
		GroupWebService.getInstance().deleteGroupManager(groupId, uid, new MyAppServerTaskCallback<DeleteGroupManagerTask.QueryParams, DeleteGroupManagerTask.Body, DeleteGroupManagerTask.ResJO>() {
			@Override
			public void onSuccess(DeleteGroupManagerTask.QueryParams queryParams, DeleteGroupManagerTask.Body body, DeleteGroupManagerTask.ResJO resJO) {
				mBlockDialog.dismiss();
				List<Member> dataList = getDataListMember(uid);
				for(Member data: dataList){
						data.role = 1;
				}
				parseData(mDataList);
				parserResult();
			}

			@Override
			public void onFailure(DeleteGroupManagerTask.QueryParams requestObj, DeleteGroupManagerTask.Body body, DeleteGroupManagerTask.ResJO errorResult) {
				ToastUtils.showFailure(mActivity, errorResult);
				mBlockDialog.dismiss();
			}

			@Override
			public void onError(Throwable t) {
				t.printStackTrace();
				ToastUtils.showError(mActivity);
				mBlockDialog.dismiss();
			}

			@Override
			public boolean acceptResp() {
				return !isDestroyedCompat();
			}
		});
	}

	/**
	 * On success it promotes the member locally to role 2, moving them into the manager section on
	 * rebuild.
	 */
	public void addGroupManager(final String uid, final String groupId) {
	    mBlockDialog.show();
	    GroupWebService.getInstance().setGroupManager(groupId, uid, new MyAppServerTaskCallback<SetGroupManagerTask.QueryParams, SetGroupManagerTask.Body, AppServerResJO>() {
		    @Override
		    public void onSuccess(SetGroupManagerTask.QueryParams queryParams, SetGroupManagerTask.Body body, AppServerResJO appServerResJO) {
			    mBlockDialog.dismiss();
				    List<Member> dataList = getDataListMember(uid);
				    for(Member data: dataList){
					    data.role = 2;
				    }
				parseData(mDataList);
				parserResult();
		    }

		    @Override
		    public void onFailure(SetGroupManagerTask.QueryParams queryParams, SetGroupManagerTask.Body body, AppServerResJO appServerResJO) {
			    mBlockDialog.dismiss();
			    ToastUtils.showFailure(mActivity, appServerResJO);

		    }

		    @Override
		    public void onError(Throwable throwable) {
			     mBlockDialog.dismiss();
			    throwable.printStackTrace();
			    ToastUtils.showError(mActivity);
		    }

		    @Override
		    public boolean acceptResp() {
			    return !isDestroyedCompat();
		    }
	    });
    }

	/**
	 * On success the screen closes and the group detail page is opened for this group, so the
	 * local role change to 3 is not redrawn here.
	 */
	public void appointGroupMonster(final String uid, final String groupId){
		mBlockDialog.show();
		GroupWebService.getInstance().appointGroupMonster(groupId, uid, new MyAppServerTaskCallback<AppointGroupMonsterTask.QueryParams, AppointGroupMonsterTask.Body, AppointGroupMonsterTask.ResJO>() {
			@Override
			public void onSuccess(AppointGroupMonsterTask.QueryParams queryParams, AppointGroupMonsterTask.Body body, AppointGroupMonsterTask.ResJO resJO) {
				mBlockDialog.dismiss();
				List<Member> dataList = getDataListMember(uid);
				for(Member data: dataList){
					data.role = 3;
				}
				finish();
				ActivityNavDiscovery.getInstance().startGroupDetailActivityForClear(mActivity, groupId);
			}

			@Override
			public void onFailure(AppointGroupMonsterTask.QueryParams requestObj, AppointGroupMonsterTask.Body body, AppointGroupMonsterTask.ResJO errorResult) {
				mBlockDialog.dismiss();
				ToastUtils.showFailure(mActivity,errorResult);

			}

			@Override
			public void onError(Throwable t) {
				mBlockDialog.dismiss();
				t.printStackTrace();
				ToastUtils.showError(mActivity);
			}

			@Override
			public boolean acceptResp() {
				return !isDestroyedCompat();
			}
		});
	}

	/**
	 * Adapter callback; the confirm dialog reuses the current mode's title.
	 */
	@Override
	public void deleteMember(String uid,String name) {// 删除成员
		String title = getViewTitle();
		String content = getString(R.string.group_manager_delete_member,name);
		goOperaDialog(uid,"deleteGroupMember",title,content);
	}

	/**
	 * Adapter callback that confirms and then calls deleteGroupManager.
	 */
	@Override
	public void deleteManager(String uid,String name) { // 取消授权
		String title = getString(R.string.group_title_cancel_manager);
		String content = getString(R.string.group_manager_cancel_manager,name);
		goOperaDialog(uid,"deleteGroupManager",title,content);
	}

	/**
	 * Adapter callback that confirms and then calls addGroupManager.
	 */
	@Override
	public void addManager(String uid,String name) { // 添加管理员
		String title = getString(R.string.group_title_set_manager);
		String content = getString(R.string.group_manager_set_member,name);
		goOperaDialog(uid,"addGroupManager",title,content);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Blank text hides the result panel and clear button; anything else stores the key and
	 * refilters at once.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (MyTextUtils.isBlank(s)) {
			ViewUtils.gone(mLinResult);
			ViewUtils.gone(mButtonClear);
		} else {
			ViewUtils.visible(mButtonClear);
			ViewUtils.visible(mLinResult);
			searchKey = s;
			parserResult();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Filters mShowList by substring match on remark, then gcard, then nickname; the else-if chain
	 * adds a member at most once, and hits keep the role-then-pinyin order.
	 */
	private void parserResult(){

		// Does nothing while no search is active, so action callbacks can call it unconditionally.
		if(MyTextUtils.isBlank(searchKey)) {
			return;
		}
		mResultList.clear();;
		int size = mShowList.size();
		for (int i = 0; i < size; i++) {
			Member data = mShowList.get(i);
			if(data != null) {
				// String.contains is case-sensitive, so "ab" does not match "AB".
				if (MyTextUtils.isNotBlank(data.getRemark()) && data.getRemark().contains(searchKey)) {
					mResultList.add(mShowList.get(i));
				} else if (MyTextUtils.isNotBlank(data.gcard) && data.gcard.contains(searchKey)) {
					mResultList.add(mShowList.get(i));
				} else if (MyTextUtils.isNotBlank(data.getNickname()) && data.getNickname().contains(searchKey)) {
					mResultList.add(mShowList.get(i));
				}
			}
		}
		// The result adapter gets the same role counts and the key, and receives the whole list
		// with no section positions.
		mMemberResultAdapter.setManagerSize(mMonsterList.size(),mManagerList.size());
		mMemberResultAdapter.setKeyWords(searchKey.toString());
		mMemberResultAdapter.addAll(mResultList);
		if (mResultList.size() < 1) {
			mViewResult.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry, getResources().getString(R.string.empty_data_suggest1));
		} else {
			mViewResult.showSuccessState();
		}
	}

	/**
	 * Builds the side-letter index over mNormalList only; each position is the member's index
	 * there plus the count of role-3 and role-2 members ahead of it in mShowList.
	 */
	private void PoplulateSideView(int manager,int monster) {
		int position = 0;
		String firstChar;
		String parseKey;
		String preLetter = "";
		int mManagerTotal = manager + monster;
		sideIndexList.clear();
		mAlphabets.clear();
		boolean addSpecial = false;

		for (int i = 0; i < mNormalList.size(); i++) {
			Member data = mNormalList.get(i);
			// The name used for the letter falls back from remark to gcard to nickname.
			parseKey = MyTextUtils.isNotBlank(data.getRemark()) ? data.getRemark() : MyTextUtils.isNotBlank(data.gcard) ? data.gcard : data.getNickname();
			firstChar = PingYinUtil.converterToFirstSpell(parseKey).toUpperCase(Locale.ENGLISH);
			// A letter is recorded only where it differs from the previous member's, so each run
			// of a letter maps to its first row.
			if (!firstChar.equals(preLetter)) {
				if (MyRegExUtils.checkCharacterIndex(firstChar)) {
					// Removing first makes put reinsert the letter at the end of the LinkedHashMap
					// with the newer position.
					sideIndexList.remove(firstChar);
					sideIndexList.put(firstChar, position + mManagerTotal);
					mAlphabets.add(firstChar);
				} else if (!addSpecial) {
					// Every non-letter first character shares "#", which is recorded only for the
					// first such member; later ones keep that first position.
					sideIndexList.remove("#");
					sideIndexList.put("#", position + mManagerTotal);
					mAlphabets.add("#");
					addSpecial = true;
				}
				preLetter = firstChar;
			}
			// Counts normal members, not letters, so each position is a row index.
			position++;
		}
	}

	@OnClick(R.id.edit_clear_btn)
	public void setButtonClear() {
		mEditText.setText("");
	}

	/** 弹出菜单 */
	@Override
	public void onTouchAssortListener(String str) {

		// Letters missing from the index give -1 and do not scroll the list.
		int pos = sideIndexList.get(str) != null ? sideIndexList.get(str): -1;
		// Adds one header row for each non-empty role-3 or role-2 section, which the stored letter
		// positions do not include.
		int count = 0;
		if (mMonsterList.size() > 0) {
			count++;
		}
		if(mManagerList.size() > 0) {
			count++;
		}

		if (pos >= 0) {
			mListView.setSelectionFromTop(pos + count, 0);
		}

		if (popupWindow != null) {
			text.setText(str);
		} else {
			// The popup is created on the first touch of a gesture as a centered 44dp square and
			// reused until onTouchAssortUP.
			popupWindow = new PopupWindow(layoutView, ImageUtils.dip2px(mActivity,44), ImageUtils.dip2px(mActivity,44), false);
			popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
		text.setText(str);
	}

	@Override
	public void onTouchAssortUP() {
		if (popupWindow != null)
			popupWindow.dismiss();
		// Clearing the reference makes the next touch create and show a new popup.
		popupWindow = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//listview 滑动隐藏 键盘事件
		ViewUtils.hideSoftInput(mActivity);
		// Returning false lets the list still scroll and handle clicks after the keyboard is
		// hidden.
		return false;
	}

	/**
	 * Logs the click unless group info is missing; otherwise it shows the closed-invite dialog,
	 * the group-full toast, or the share dialog.
	 */
	@OnClick(R.id.lin_invited_warp)
	void InvitedMember(){
		if(mGroupInfo == null){
			return;
		}
		// Needcheck value 3 blocks invites for users whose group role is 1 or lower.
		if(mGroupInfo.needcheck == 3 && mGroupInfo.role <= 1 ){
			DialogUtils.showAlertDialog(mActivity, getString(R.string.tip), mActivity.getString(R.string.group_close_invite_access),getString(R.string.confirm),null);
		} else if(mGroupInfo.num >= mGroupInfo.total){
			ToastUtils.show(this, getString(R.string.group_member_full));
		} else {
			FindShareListener shareListener = new FindShareListener(mActivity, mBaseSendMessage);
			shareListener.setGroupInfo(mGroupInfo);
			ShareUtils.showSharePlatformDialog(mActivity, 203, shareListener, getString(R.string.invite_share_title), getString(R.string.invite_share_chat_content));
		}
		KartorStatsCommonAgent.onEvent(mActivity,"1120004001");
	}

	@OnClick(R.id.cancel)
	void onCancel(){
		cancel();
	}

	/**
	 * Clearing the text fires onTextChanged, which hides the result panel before the header
	 * returns.
	 */
	public void cancel() {
		ViewUtils.hideSoftInput(mActivity);
		mEditText.setText("");
		showHeader(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While searching the header is hidden, so Back leaves search mode instead of closing the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && !ViewUtils.isVisible(mCommonHeaderView)) {
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
