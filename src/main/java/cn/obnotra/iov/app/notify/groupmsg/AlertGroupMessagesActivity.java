package cn.obnotra.iov.app.notify.groupmsg;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.PostGroupMsgDealTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists group notification messages of type "92". Each stored Message is parsed into a GroupMsg
 * for display. doItemLongClick indexes mMessageList with the same row position used for
 * mGroupMsgList.
 */
public class AlertGroupMessagesActivity extends BaseActivity{
	
	private static final String TAG = "AlertGroupMessagesActivity";
    private CommonActionDialog clearDialog;
	
	@BindView(R.id.id_group_msglist)
	PullToRefreshRecyclerView mPullRecyclerView;
	/**
	 * Static, so the list is shared by every instance of this activity. It is also the lock object
	 * the worker threads hold while changing either list.
	 */
	private static List<GroupMsg> mGroupMsgList = new ArrayList<GroupMsg>();//只用来显示
	private List<Message> mMessageList = new ArrayList<>();//只用来数据库操作
	private GroupAlertmsgAdapter mAdapter;
	private final static int REFRESH_DATA_END = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_group_msglist_layout);
		bindHeaderView();
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		setRightIcon(R.drawable.friend_home_more_btn);
		setHeaderTitle(getResources().getString(R.string.title_group_list));
		setTitleVisibility(View.VISIBLE);
		setLeftTitle();
		setPageInfoStatic();

		mAdapter = new GroupAlertmsgAdapter(this);//分组提示列表
		mPullRecyclerView.setAdapter(mAdapter);
		//设置下拉和上滑刷新
		mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mPullRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				//下拉刷新
				mGroupMsgList.clear();
				refreshDataAll();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				//上拉更多
				queryMore();
			}
		});
		//开启另外的线程去查询并刷新列表
		refreshDataAll();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	//开启另外的刷新线程，刷新全部数据
	private void refreshDataAll(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				//在这里去处理操作数据库，直接获得刷新查询结果列表
                // Both lists are read and rebuilt under one lock, so a concurrent queryMore cannot
                // interleave its appends and the reload that reads last shows last.
                synchronized (mGroupMsgList) {
				List<Message> list = AppHelper.getInstance().getNotifyMessageController().getMessageList(getUserId_2(), "92", 0, 30);
				AppHelper.getInstance().getNotifyMessageController().setAllMessageRead(getUserId_2(), "92");
                    mMessageList.clear();
                    mGroupMsgList.clear();
                    if(list != null && list.size() > 0){
                        mMessageList.addAll(list);//数据库中获取大量数据之后，进行数据的转换操作和显示
                    }
                    if(mMessageList != null && mMessageList.size() > 0){
                        for (Message message : mMessageList) {
                            GroupMsg mGroup;
                            // A message whose body fails to parse is logged and left out of the
                            // display list, but stays in mMessageList.
                            try {
                                mGroup = MyJsonUtils.jsonToBean(message.msgBody, GroupMsg.class);
                                mGroup.messageId = message.msgId;
                                mGroup.messageStatus = message.notifyHandleStatus;
                                mGroup.msgSendTime = message.msgSendTime;
                                mGroupMsgList.add(mGroup);
                            } catch (Exception e) {
                                Log.e(TAG, "【" + TAG + "】refreshDataAll 失败！", e);
                            }
                        }
                    }
                    // Worker threads must not touch views, so the result is handed to mHandler.
                    mHandler.sendEmptyMessage(REFRESH_DATA_END);
                }
			}
		}).start();
	}
	private void queryMore(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				//在这里去处理操作数据库，直接获得刷新查询结果列表
				int size = 0;
				if(mGroupMsgList != null && mGroupMsgList.size() > 0){
					size = mGroupMsgList.size();
				}
				List<Message> list = AppHelper.getInstance().getNotifyMessageController().getMessageList(getUserId_2(), "92", size);
				synchronized (mGroupMsgList) {
					if(list != null && list.size() > 0){
						mMessageList.addAll(list);//数据库中获取大量数据之后，进行数据的转换操作和显示
                        // Only the new page is parsed and appended; rows already shown are kept.
                        for (Message message : list) {
                            GroupMsg mGroup;
                            try {
                                mGroup = MyJsonUtils.jsonToBean(message.msgBody, GroupMsg.class);
                                mGroup.messageId = message.msgId;
                                mGroup.messageStatus = message.notifyHandleStatus;
                                mGroup.msgSendTime = message.msgSendTime;
                                mGroupMsgList.add(mGroup);
                            } catch (Exception e) {
                                Log.e("BMA", "【" + TAG + "】queryMore 失败！", e);
                            }
                        }
					}
					mHandler.sendEmptyMessage(REFRESH_DATA_END);
				}
			}
		}).start();

	}

	
	//自定义消息处理handler
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			if(msg.what == REFRESH_DATA_END){
				mPullRecyclerView.onRefreshComplete();
				Log.d("BMA",":数据库获取数据成功！" + "mGroupMsgList.size() = " + mGroupMsgList.size());
				mAdapter.setData(mGroupMsgList);
			}
		};
	};

	@OnClick(R.id.header_right_icon)
	public void clickRightBtn() {
		// Built once and reused; the isShowing check keeps repeat taps from stacking it.
		if (clearDialog == null) {
			clearDialog = new CommonActionDialog(mActivity);
			List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
			list.add(new ActionDialogAdapter.FontColor(getString(R.string.clear_all), R.color.action_dialog_btn_tx));
			clearDialog.addDialogContent(list);
			clearDialog.addOnClickListener(new RecyclerItemClickListener() {
				@Override
				public void onRecyclerItemClick(int position) {
					clearDialog.dismiss();
					// The list reloads through the delete event handler, not here.
					AppHelper.getInstance().getNotifyMessageController().deleteAllMessage(getUserId_2(), "92");
				}
			});
		}
		if (!clearDialog.isShowing()) {
			clearDialog.show();
		}
	}

	public void onEventMainThread(NotifyMsgDeleteEvent event) {
        if (event == null) {
            return;
        }
        if ("92".equals(event.getType())) {
            refreshDataAll();
        }
    }

    public void onEventMainThread(NotifyMsgChangeEvent event) {
        if (event == null) {
            return;
        }
        if ("92".equals(event.getType())) {
            refreshDataAll();
        }
    }

    /**
     * Unlike delete and change, any add event triggers a reload, whatever types it carries.
     */
    public void onEventMainThread(NotifyMsgAddEvent event) {
        if (event == null) {
            return;
        }
        refreshDataAll();
    }
	
	/**
	 * Positions past the end of the display list are ignored. An actType outside 0 to 3 does
	 * nothing.
	 */
	public void onEventMainThread(AlertGroupMsgEvent event){
		if(event == null){
			return;
		}
		if(event.position <= mGroupMsgList.size() - 1){
			GroupMsg msg = mGroupMsgList.get(event.position);
			if (msg == null) {
				Log.e(TAG, "【"+TAG+"】接收点击事件！msg is null!!!! ");
				return;
			}

			Log.d(TAG, "【"+TAG+"】接收点击事件！【event.actType】 = " + event.actType + " and 【msg.txt】 = " + msg.txt + " and 【msg.type】 = " + msg.type );
			
			switch (event.actType) {
				//根据点击的类型，对已经组装好的数据进行用户的逻辑交互
				case 0: // 同意
					Log.d(TAG, "【AlertGroupMsgEvent】AlertGroupMsgEvent.TYPE_AGREE");
					doAction(msg, true);
					break;
					
				case 1: // 拒绝
					Log.d(TAG, "【AlertGroupMsgEvent】AlertGroupMsgEvent.TYPE_REFUSE");
					doAction(msg, false);
					break;
					
				case 2: // 详情
					Log.d(TAG, "【AlertGroupMsgEvent】AlertGroupMsgEvent.TYPE_DETAIL");
					//跳转到群消息详情页面
                    ActivityNavChat.getInstance().startGroupMsgDetail(mActivity, msg.messageId, mPageInfo);
					break;
					
				case 3: // 长按
					Log.d(TAG, "【AlertGroupMsgEvent】AlertGroupMsgEvent.TYPE_LONG_CLICK");
					doItemLongClick(event.position);
					break;
			}
		}
	}
	
	private void doItemLongClick(int position) {
		if(mMessageList == null || position > mMessageList.size() - 1){
			return;
		}
		Message message = mMessageList.get(position);
		DialogUtils.showChatLongClickDialog(mActivity, message);
	}

	/**
	 * Sends the agree or refuse decision keyed by msg.type and msg.data.bizid. If msg, its data,
	 * bizid or type is missing, it shows a failure toast and sends nothing.
	 */
	private void doAction(final GroupMsg msg, final boolean agree) {
		if (msg == null || msg.data == null || TextUtils.isEmpty(msg.data.bizid) || TextUtils.isEmpty(msg.type)) {
			try {
				Log.e(TAG, "【doAgree】数据参数错误！！！Type = " + msg.type);
				Log.e(TAG, "【doAgree】数据参数错误！！！msg.data.bizid = " + msg.data.bizid);
			} catch (Exception e) {
			}
			ToastUtils.showFailure(mActivity, getString(R.string.common_text_data_param_error));
			return;
		}
		DiscoveryWebService.getInstance().postAgreeGroupMsg(true, msg.type,
				msg.data.bizid, agree, new MyAppServerTaskCallback<PostGroupMsgDealTask.QueryParams, PostGroupMsgDealTask.BodyJO, PostGroupMsgDealTask.ResJO>() {

					@Override
					public boolean acceptResp() {
						// Responses that arrive after the activity is destroyed are dropped.
						return !isDestroyedCompat();
					}

					@Override
					public void onCancelled() {
					}

					@Override
					public void onError(Throwable e) {
						ToastUtils.showError(mActivity);
					}

					@Override
					public void onSuccess(PostGroupMsgDealTask.QueryParams queryParams, PostGroupMsgDealTask.BodyJO bodyJO, PostGroupMsgDealTask.ResJO resJO) {
						// 先标记为已同意；结果标志为"0"时再标记为已拒绝
						AppHelper.getInstance().getNotifyMessageController().setMessageAgree(getUserId_2(), msg.messageId, "92");

						// A toast appears only when the response carries a non-empty flag.
						if (resJO.result != null && resJO.result != null && !TextUtils.isEmpty(resJO.result.flag)) {
							ToastUtils.show(mActivity, resJO.getMsg());
							if ("0".equals(resJO.result.flag)) {
								AppHelper.getInstance().getNotifyMessageController().setMessageRefuse(getUserId_2(), msg.messageId, "92");
							}
						}

						// The reload reads the status just written back from the store.
						refreshDataAll();//重新刷新一下数据
					}

					@Override
					public void onFailure(PostGroupMsgDealTask.QueryParams queryParams, PostGroupMsgDealTask.BodyJO bodyJO, PostGroupMsgDealTask.ResJO resJO) {
						ToastUtils.showFailure(mActivity, resJO);
					}


				});
	}
}
