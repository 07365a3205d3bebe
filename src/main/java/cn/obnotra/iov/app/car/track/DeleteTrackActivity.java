/*
 * Lists a car's tracks in a list that loads more pages when pulled at the end, lets each entry be
 * deleted on the server, and returns the track type to the caller on confirm. The track type read
 * from the intent picks one of three loaders. getTrackList pages by a start time.
 * getMergeTrackList and getCollectTrackList page by a cursor string that the server returns. Every
 * loader appends into mTrackArrayList, which the adapter shows. Loads start from onCreate, from
 * the ViewTipModule retry callback and from pulling the list end. Each response stops the refresh
 * spinner, sets the tip module's state, may disable further pulling and shows or hides the
 * timeline line.
 */
package cn.obnotra.iov.app.car.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.track.data.TrackListData;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeleteTrackTask;
import cn.obnotra.iov.app.webapi.task.GetCollectTrackListTask;
import cn.obnotra.iov.app.webapi.task.GetMergeTrackListTask;
import cn.obnotra.iov.app.webapi.task.GetTrackListTask;
import cn.cstonline.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.LinkedList;
import java.util.List;

public class DeleteTrackActivity extends BaseActivity {

	@BindView(R.id.track_rule_list)
	PullToRefreshRecyclerView mRecyclerView;
	@BindView(R.id.main_layout)
	FrameLayout mMainLayout;
	@BindView(R.id.data_layout)
	RelativeLayout mDataLayout;
	@BindView(R.id.item_vertical_line_v)
	View mTimeLine;

	private Context mContext;

	DeleteTrackAdapter mAdapter;
	/**
	 * Handed to the adapter at creation; the loaders add to and clear this list in place and then
	 * call notifyDataSetChanged.
	 */
	LinkedList<TrackListData> mTrackArrayList = new LinkedList<>();
	private String mCid;
	// 0: plain tracks, 1: merged tracks, 2: collected tracks
	private int mTrackType;
	/**
	 * Sent as the type argument of every plain track query; nothing here changes it from 1.
	 */
	private int mQueryType = 1;
	/**
	 * Extra key under which confirm returns mTrackType to the caller.
	 */
	public static final String TYPE = "track_type";

	private TrackListActivity.StartType mStartType;
	private ViewTipModule mViewTipModule;
	/**
	 * Start of the first plain track page, in seconds rather than milliseconds.
	 */
	private long queryStartTime;
	/**
	 * Cursor from the last merged-track response; while it is null or empty, the next
	 * getMergeTrackList call counts as a refresh.
	 */
	private String mMergeParam;
	/**
	 * Cursor for collected tracks, used the same way as mMergeParam.
	 */
	private String mCollectParam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_delete);
		bindHeaderView();
		ButterKnife.bind(this);
		mContext = this;
		// mBlockDialog is not declared in this class; it is created here, before any delete can
		// show it.
		mBlockDialog = new BlockDialog(mContext);
		setLeftTitle();
		setRightTitle(getResources().getString(R.string.confirm));
		getIntentExtra();
		initListView();
		refleshData();
		// Wraps the main and data layouts; its retry callback reruns refleshData.
		mViewTipModule = new ViewTipModule(mContext, mMainLayout, mDataLayout, new ViewTipModule.Callback() {

			@Override
			public void getData() {
				refleshData();
			}
		});
	}

	private void getIntentExtra() {
		Intent intent = getIntent();
		mCid = IntentExtra.getCarId(intent);
		mStartType = IntentExtra.getTrackListStartType(intent);
		mTrackType = IntentExtra.getTrackType(intent);
		// A day report starts the query at the report's time; any other start, null included,
		// starts at the current time in seconds.
		if (mStartType != null && mStartType == TrackListActivity.StartType.DAY_REPORT) {
			queryStartTime = IntentExtra.getDayReportTime(intent);
		} else {
			queryStartTime = System.currentTimeMillis() / 1000;
		}
	}

	@Override
	public String[] getStatsPageInfo() {
		return new String[] {"1330017"};
	}

	/**
	 * Dispatches on mTrackType, and any value other than 0, 1 or 2 loads nothing. For the cursor
	 * types it passes the stored cursor, so after a page has set a non-empty cursor, a retry
	 * fetches the next page rather than the first.
	 */
	private void refleshData() {

		if (mTrackType == 0)
			getTrackList(queryStartTime, mQueryType);
		else if (mTrackType == 1)
			getMergeTrackList(mMergeParam);
		else if (mTrackType == 2)
			getCollectTrackList(mCollectParam);
	}

	private void initListView() {
		mAdapter = new DeleteTrackAdapter(mContext, mCid, mTrackArrayList);
		mAdapter.setOnDeleteClickListener(new DeleteTrackAdapter.onDeleteListener() {
			@Override
			public void onDelete(TrackListData item) {
				deleteTrack(item);
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mAdapter);
		// Only a pull at the end of the list triggers loading, so pulling adds pages and never
		// reloads from the top.
		mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
			@Override
			public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				final String label = DateUtils
						.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (mTrackType == 0) {
					// The next plain page starts at the last item's eti, which must parse as a
					// long or Long.valueOf throws; with an empty list it starts now. This local
					// shadows the field, so the field keeps the first page's start.
					long queryStartTime = !mTrackArrayList.isEmpty()
							? Long.valueOf(mTrackArrayList.get(mTrackArrayList.size() - 1).eti)
							: System.currentTimeMillis() / 1000;
					getTrackList(queryStartTime, mQueryType);
				} else if (mTrackType == 1) {
					getMergeTrackList(mMergeParam);
				} else if (mTrackType == 2) {
					getCollectTrackList(mCollectParam);
				}
			}
		});
	}

	private void deleteTrack(final TrackListData trackItem) {
		// The blocking dialog covers the request; the success, failure and error branches each
		// dismiss it.
		mBlockDialog.show();
		// The current track type is sent along with the trace id and car id.
		CarWebService.getInstance().deleteTrack(true, trackItem.traceid, mCid, mTrackType,
				new MyAppServerTaskCallback<DeleteTrackTask.QueryParams, DeleteTrackTask.BodyJO, AppServerResJO>() {
					@Override
					public void onSuccess(DeleteTrackTask.QueryParams requestParams, DeleteTrackTask.BodyJO bodyJO,
							AppServerResJO resData) {
						// Removes the deleted item by its trace id through the adapter instead of
						// by list position.
						mAdapter.removeData(trackItem.traceid);
						mBlockDialog.dismiss();
						ToastUtils.showSuccess(mContext, mContext.getString(R.string.car_trace_delete_success));
					}

					@Override
					public void onFailure(DeleteTrackTask.QueryParams requestParams, DeleteTrackTask.BodyJO bodyJO,
							AppServerResJO resData) {
						mBlockDialog.dismiss();
						ToastUtils.showFailure(mContext, mContext.getString(R.string.car_trace_delete_fail));
					}

					@Override
					public void onError(Throwable e) {
						mBlockDialog.dismiss();
						ToastUtils.showError(mContext);
					}

					@Override
					public boolean acceptResp() {
						// Reports false once the activity is destroyed.
						return !isDestroyedCompat();
					}
				});
	}

	private void getTrackList(long startTime, int type) {
		CarWebService.getInstance().getCarTrackList(true, mCid, startTime, 1,
				10, type,
				new MyAppServerGetTaskCallback<GetTrackListTask.QueryParams, GetTrackListTask.ResJO>() {

					@Override
					public void onSuccess(GetTrackListTask.QueryParams requestParams,
							Void v0, GetTrackListTask.ResJO resJo) {
						// Unlike the other loaders, this stops the spinner without first checking
						// isRefreshing.
						mRecyclerView.onRefreshComplete();
						mViewTipModule.showSuccessState();
						// A null result shows the no-data screen if nothing is listed yet, and
						// otherwise ends paging. It returns before showDividerLine, so the
						// timeline line stays as it was.
						if (resJo.result == null) {
							if (mTrackArrayList.size() == 0)
								mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
										getString(R.string.empty_data_suggest1));
							else {
								mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
								ToastUtils.show(mActivity, mActivity.getString(R.string.car_trace_no_more));

							}
							return;
						}
						// An empty page also ends paging by disabling the pull mode, but it still
						// falls through to the notify and divider update.
						if (resJo.result.size() < 1) {
							ToastUtils.show(mActivity, mActivity.getString(R.string.car_trace_no_more));
							mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
						} else
							mTrackArrayList.addAll(resJo.result);
						mAdapter.notifyDataSetChanged();
						showDividerLine();
					}

					@Override
					public void onFailure(GetTrackListTask.QueryParams requestParams,
							Void v1, GetTrackListTask.ResJO resJo) {
						// Plain track failures show the fail state even when earlier pages are
						// already on screen.
						onViewRefreshComplete();
						showDividerLine();
						mViewTipModule.showFailState("error_1");
					}

					@Override
					public void onError(Throwable e) {
						onViewRefreshComplete();
						showDividerLine();
						mViewTipModule.showFailState("error_2");
					}
				});
	}

	private void getMergeTrackList(final String param) {
		// Treats a null or empty cursor as a first-page request; each callback below captures this
		// flag.
		final boolean isReflesh = TextUtils.isEmpty(param);
		CarWebService.getInstance().getMergeTrackList(true, mCid, param,
				new MyAppServerTaskCallback<GetMergeTrackListTask.QueryParams, Void, GetMergeTrackListTask.ResJO>() {

					@Override
					public void onSuccess(GetMergeTrackListTask.QueryParams requestParams,
							Void v, GetMergeTrackListTask.ResJO resData) {
						onViewRefreshComplete();
						// When result is null, only a first-page request shows the no-data screen;
						// a failed page load leaves the list as it was.
						if (resData.result != null) {
							mViewTipModule.showSuccessState();
							// The cursor is saved before the list is checked, so the next pull
							// continues from the server's position even when this page is empty.
							mMergeParam = resData.result.param;
							List<TrackListData> tracelist = resData.result.tracelist;
							// An empty first page returns here before clearing, so items already
							// on screen stay. If the server sends back an empty cursor, the next
							// pull counts as a refresh again and replaces the whole list.
							if (isReflesh && (tracelist == null || tracelist.isEmpty())) {
								if (mTrackArrayList.size() == 0)
									mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
											getString(R.string.empty_data_suggest1));
								else {
									ToastUtils.show(mActivity, mActivity.getString(R.string.car_trace_no_more));
									mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
								}
								showDividerLine();
								return;
							}
							// A refresh replaces the list instead of adding to it.
							if (isReflesh) {
								mTrackArrayList.clear();
							}
							// Only reached on refresh with a non-empty list, or on a later page:
							// an empty later page ends paging with a toast.
							if (tracelist == null || tracelist.isEmpty()) {
								if (mTrackArrayList.size() == 0)
									mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
											getString(R.string.empty_data_suggest1));
								else {
									ToastUtils.show(mActivity, mActivity.getString(R.string.car_trace_no_more));
									mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							} else {
								mTrackArrayList.addAll(tracelist);
								mAdapter.notifyDataSetChanged();
							}
						} else if (isReflesh) {
							mViewTipModule.showNoDataStateWithImgAndText(R.drawable.tip_no_data_cry,
									getString(R.string.empty_data_suggest1));
						}
						showDividerLine();

					}

					@Override
					public void onFailure(GetMergeTrackListTask.QueryParams requestParams,
							Void v, GetMergeTrackListTask.ResJO resData) {
						onViewRefreshComplete();
						showDividerLine();
						ToastUtils.showFailure(mActivity, resData);
						// A failed later page keeps the current list visible and only toasts; the
						// fail state is shown only for a first-page load.
						if (isReflesh) {
							mViewTipModule.showFailState("error_1");
						}
					}

					@Override
					public void onError(Throwable e) {
						onViewRefreshComplete();
						showDividerLine();
						if (isReflesh) {
							mViewTipModule.showFailState("error_2");
						}
					}
				});
	}

	private void getCollectTrackList(final String param) {
		final boolean isReflesh = TextUtils.isEmpty(param);
		CarWebService.getInstance().getCollectTrackList(true, mCid, param,
				new MyAppServerGetTaskCallback<GetCollectTrackListTask.QueryParams, GetCollectTrackListTask.ResJO>() {

					@Override
					public void onSuccess(GetCollectTrackListTask.QueryParams requestParams,
							Void v, GetCollectTrackListTask.ResJO result) {
						onViewRefreshComplete();
						if (result.result != null) {
							mViewTipModule.showSuccessState();
							mCollectParam = result.result.param;
							List<TrackListData> tracelist = result.result.tracelist;
							// Same first-page handling as the merged list, but with a different
							// no-data image.
							if (isReflesh && (tracelist == null || tracelist.isEmpty())) {
								if (mTrackArrayList.size() == 0)
									mViewTipModule.showNoDataStateWithImgAndText(R.drawable.ic_tip_image_04,
											getString(R.string.empty_data_suggest1));
								else {
									ToastUtils.show(mActivity, mActivity.getString(R.string.car_trace_no_more));
									mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
								}
								showDividerLine();
								return;
							}
							if (isReflesh) {
								mTrackArrayList.clear();
							}
							// Inserting at the old size is the same as appending to the end.
							int lastSize = mTrackArrayList.size();
							// Unlike the merged list, an empty later page changes nothing here: no
							// toast, and pulling stays enabled.
							if (tracelist != null && !tracelist.isEmpty()) {
								mTrackArrayList.addAll(lastSize, tracelist);
								mAdapter.notifyDataSetChanged();
							}
						} else if (isReflesh) {
							// A null result shows the no-data screen only on a refresh.
							mViewTipModule.showNoDataStateWithImgAndText(R.drawable.ic_tip_image_04,
									getString(R.string.empty_data_suggest1));
						}
						showDividerLine();

					}

					@Override
					public void onFailure(GetCollectTrackListTask.QueryParams requestParams,
							Void v, GetCollectTrackListTask.ResJO result) {
						onViewRefreshComplete();
						showDividerLine();
						ToastUtils.showFailure(mActivity, result);
						if (isReflesh) {
							mViewTipModule.showFailState("error_1");
						}
					}

					@Override
					public void onError(Throwable e) {
						onViewRefreshComplete();
						showDividerLine();
						if (isReflesh) {
							mViewTipModule.showFailState("error_2");
						}
					}
				});
	}

	private void onViewRefreshComplete() {
		// Stops the spinner only while a pull is running, and tolerates a null list view.
		if (mRecyclerView != null && mRecyclerView.isRefreshing()) {
			mRecyclerView.onRefreshComplete();
		}
	}

	private void showDividerLine() {
		// The timeline line is shown only while at least one track is listed.
		mTimeLine.setVisibility(mTrackArrayList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	@OnClick(R.id.header_right_title)
	void confirm() {
		// Returns RESULT_OK with the current track type under TYPE and closes the screen.
		Intent intent = new Intent();
		intent.putExtra(TYPE, mTrackType);
		setResult(RESULT_OK, intent);
		finish();
	}
}
