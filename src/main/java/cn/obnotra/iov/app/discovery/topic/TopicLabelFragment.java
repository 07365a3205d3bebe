/*
 * Shows recommended topic labels as tags in a TagFlowLayout, using the list stored in shared
 * preferences. When that list is empty the whole label section is hidden. Tag taps are passed to
 * an optional OnLabelClickListener, and the exchange button shuffles the list in place and
 * rebuilds the tags.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.discovery.topic.widget.FlowLayout;
import cn.obnotra.iov.app.discovery.topic.widget.TagAdapter;
import cn.obnotra.iov.app.discovery.topic.widget.TagFlowLayout;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetLableRecommendTask;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.Collections;

public class TopicLabelFragment extends BaseFragment{
	@BindView(R.id.topic_flow_layout)
	TagFlowLayout mFlowLayout;
	@BindView(R.id.label_layout)
	LinearLayout mLabelLayout;
	
	public interface OnLabelClickListener{
		void onLabelClick(View view);
	}
	/**
	 * May stay null, in which case tag taps do nothing.
	 */
	public OnLabelClickListener mOnLabelClickListener;
	
	private ArrayList<GetLableRecommendTask.Items> mLabelList;
	private LayoutInflater mInflater;
	public void setLabelClickListener(OnLabelClickListener listener){
		mOnLabelClickListener = listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(mActivity);
		// The list is read once here; onCreateView bases visibility on it and changeLabel reorders
		// this same instance.
		mLabelList = SharedPreferencesUtils.getLabelList(mActivity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.tag_flow_frag, null);
		ButterKnife.bind(this, view);
		// A null or empty list hides the section and installs no tag listener or adapter.
		if(mLabelList != null && mLabelList.size() > 0){
			ViewUtils.visible(mLabelLayout);
			mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public void onTagClick(View view) {
					if(mOnLabelClickListener != null){
						mOnLabelClickListener.onLabelClick(view);
					}
				}
			});
			setFlowAdapter();
		}else{
			ViewUtils.gone(mLabelLayout);
		}
		return view;
	}
	private void setFlowAdapter(){
		// A new adapter is created on each call so the current list order is redrawn. Each tag is
		// a TextView showing labname, inflated against mFlowLayout without attaching it.
		mFlowLayout.setAdapter(new TagAdapter<GetLableRecommendTask.Items>(mLabelList) {
			@Override
			public View getView(FlowLayout parent, GetLableRecommendTask.Items item) {
				TextView tv = (TextView) mInflater.inflate(R.layout.topic_recommend_text, mFlowLayout, false);
				tv.setText(item.labname);
				return tv;
			}
		});
	}
	@OnClick(R.id.topic_exchange_ly)
	void changeLabel(){
		// The shuffle mutates mLabelList in place, so the new order lasts for the rest of the
		// fragment's life.
		if(mLabelList != null){
			Collections.shuffle(mLabelList);
		}
		setFlowAdapter();
	}
}
