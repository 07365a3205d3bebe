/*
 * Shows three drop-down filter panels (distance, type, sort) above the host activity's search list
 * and turns the chosen labels into request codes. Each filter button toggles its panel, only one
 * panel is open at a time, and a shared background view closes everything when tapped. Picking an
 * item writes its label onto the button, closes the panels and asks the host activity to reset its
 * view, clear its list and reload. The button text is the only record of the current choice: both
 * the highlighted row and the codes from getIndex are read back from it.
 */
package cn.obnotra.iov.app.publics;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

public class PublicConditionListFragment extends Fragment {

    private Activity mActivity;

    @BindView(R.id.distance_list_layout)
    LinearLayout mDistanceLayout;

    @BindView(R.id.type_list_layout)
    LinearLayout mTypeLayout;

    @BindView(R.id.sort_list_layout)
    LinearLayout mSortLayout;

    @BindView(R.id.list_bg_empty_layout)
    View mEmptyBgLayout;

    @BindView(R.id.distance_listView)
    ListView mDistanceList;
    @BindView(R.id.type_listView)
    ListView mTypeList;
    @BindView(R.id.sort_listView)
    ListView mSortList;

    @BindView(R.id.search_type_left_btn)
    Button mSwitchDistanceBtn;
    @BindView(R.id.search_type_center_btn)
    Button mSwitchTypeBtn;
    @BindView(R.id.search_type_right_btn)
    Button mSwitchSortBtn;

    private Animation animPushTopIn;

    private PublicAccountSearchListActivity mPublicAccountSearchListActivity;


    /**
     * These are the labels shown in the lists and on the buttons; getIndex matches these exact
     * strings, so changing a label here also needs a matching case there.
     */
    private String[] mDistanceItems = {"距离不限", "3公里", "5公里", "15公里"};
    private String[] mTypeItems = {"全部", "企业", "个人"};
    private String[] mSortItems = {"默认排序", "距离最近", "人气最高"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        // The fragment must be attached to a PublicAccountSearchListActivity, or this cast throws
        // ClassCastException.
        mPublicAccountSearchListActivity = (PublicAccountSearchListActivity) mActivity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.public_condition_fragment, container, false);
        // Binding must happen before the buttons below are touched, since it fills every @BindView
        // field and wires the @OnClick methods.
        ButterKnife.bind(this, view);

        // 初始化
        mSwitchDistanceBtn.setText(mDistanceItems[0]);
        mSwitchTypeBtn.setText(mTypeItems[0]);
        mSwitchSortBtn.setText(mSortItems[0]);

        // All panels and the background start hidden, so isExpended is false until a filter button
        // is pressed.
        ViewUtils.gone(mDistanceLayout, mTypeLayout, mSortLayout,
                mEmptyBgLayout);

        // The animation is loaded once and reused each time a panel opens.
        animPushTopIn = AnimationUtils.loadAnimation(mActivity, R.anim.push_top_in);
        mDistanceAdapter = new PublicConditionListAdapter(mActivity, mDistanceItems);
        mDistanceList.setAdapter(mDistanceAdapter);
        mDistanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array the adapter was built from, so the button label
                // and the clicked row agree.
                mSwitchDistanceBtn.setText(mDistanceItems[position]);
                setHideView();

                // The host is called in this order: view reset, then list clear, then a fresh load
                // with its current tip module; the new choice is by then readable through
                // getDistanceIndex and its siblings.
                mPublicAccountSearchListActivity.setViewModule();
                mPublicAccountSearchListActivity.removeListData();
                mPublicAccountSearchListActivity.loadDatas(mPublicAccountSearchListActivity.mListTipModule);
            }
        });

        mTypeAdapter = new PublicConditionListAdapter(mActivity, mTypeItems);
        mTypeList.setAdapter(mTypeAdapter);
        mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSwitchTypeBtn.setText(mTypeItems[position]);
                setHideView();

                mPublicAccountSearchListActivity.setViewModule();
                mPublicAccountSearchListActivity.removeListData();
                mPublicAccountSearchListActivity.loadDatas(mPublicAccountSearchListActivity.mListTipModule);
            }
        });

        mSortAdapter = new PublicConditionListAdapter(mActivity, mSortItems);
        mSortList.setAdapter(mSortAdapter);
        mSortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSwitchSortBtn.setText(mSortItems[position]);
                setHideView();

                mPublicAccountSearchListActivity.setViewModule();
                mPublicAccountSearchListActivity.removeListData();
                mPublicAccountSearchListActivity.loadDatas(mPublicAccountSearchListActivity.mListTipModule);
            }
        });

        return view;

    }

    /**
     * These adapters are created in onCreateView, and setShowView uses them to mark the current
     * row, so setShowView must not run before the view exists.
     */
    private PublicConditionListAdapter mDistanceAdapter, mTypeAdapter, mSortAdapter;

    /**
     * Closes every panel and the background and unselects all three buttons; it also works when
     * nothing is open.
     */
    public void setHideView() {
        ViewUtils.gone(mDistanceLayout, mTypeLayout, mSortLayout, mEmptyBgLayout);
        mSwitchDistanceBtn.setSelected(false);
        mSwitchTypeBtn.setSelected(false);
        mSwitchSortBtn.setSelected(false);
    }

    private void setShowView(LinearLayout llType, View vEmpty, Button btn) {
        // Closing everything first keeps at most one panel open.
        setHideView();
        ViewUtils.visible(vEmpty, llType);
        llType.startAnimation(animPushTopIn);
        btn.setSelected(true);

        // All three adapters are refreshed from the current button texts, not only the adapter of
        // the opened panel.
        mDistanceAdapter.setSelected(getSelectedPosition(mDistanceItems, mSwitchDistanceBtn));
        mTypeAdapter.setSelected(getSelectedPosition(mTypeItems, mSwitchTypeBtn));
        mSortAdapter.setSelected(getSelectedPosition(mSortItems, mSwitchSortBtn));
    }

    /**
     * Returns the index of the item equal to the button text, or 0 when none matches; for example,
     * the text 5公里 checked against the distance items gives 2.
     */
    private int getSelectedPosition(String[] items, Button btn) {
        int position = 0;
        for (int i = 0; i < items.length; i++) {
            if (btn.getText().equals(items[i])) {
                position = i;
            }
        }
        return position;
    }

    @OnClick(R.id.search_type_left_btn)
    void setLeftBtnOnClick() {
        changeView(mDistanceLayout, mEmptyBgLayout, mSwitchDistanceBtn);
        // hideInput runs on every press, whether the panel just opened or closed.
        mPublicAccountSearchListActivity.hideInput();
    }

    @OnClick(R.id.search_type_center_btn)
    void setCenterBtnOnClick() {
        changeView(mTypeLayout, mEmptyBgLayout, mSwitchTypeBtn);
        mPublicAccountSearchListActivity.hideInput();
    }

    @OnClick(R.id.search_type_right_btn)
    void setRightBtnOnClick() {
        changeView(mSortLayout, mEmptyBgLayout, mSwitchSortBtn);
        mPublicAccountSearchListActivity.hideInput();
    }

    @OnClick(R.id.list_bg_empty_layout)
    void setEmptyViewOnClick() {
        setHideView();
    }

    private void changeView(LinearLayout llType, View vEmpty, Button btn) {
        // Pressing the button of the open panel closes it; pressing another button switches
        // panels, because setShowView hides the rest first.
        if (llType.getVisibility() == View.VISIBLE) {
            setHideView();
        } else {
            setShowView(llType, vEmpty, btn);
        }
    }

    /**
     * True while any panel is open, since the background is shown and hidden together with the
     * panels.
     */
    public boolean isExpended() {
        return mEmptyBgLayout.getVisibility() == View.VISIBLE;
    }


    public String getDistanceIndex() {
        return getIndex(mSwitchDistanceBtn.getText().toString());
    }

    public String getTypeIndex() {
        return getIndex(mSwitchTypeBtn.getText().toString());
    }

    public String getSortIndex() {
        return getIndex(mSwitchSortBtn.getText().toString());
    }

    /**
     * Maps a label to the code string for its filter: distance labels give kilometres as text (3公里
     * gives 3), and 距离不限 gives -1. Codes repeat across filters (全部 and 人气最高 both give 3), so a
     * result only has meaning together with the getter that produced it. Null or unknown text
     * yields null.
     */
    private String getIndex(String text) {
        if (text != null) {
            switch (text) {
                case "全部":
                    return "3";
                case "企业":
                    return "1";
                case "个人":
                    return "2";
                case "认证优先":
                    return "4";
                case "默认排序":
                    return "1";
                case "距离最近":
                    return "2";
                case "人气最高":
                    return "3";
                case "距离不限":
                    return "-1";
                case "3公里":
                    return "3";
                case "5公里":
                    return "5";
                case "15公里":
                    return "15";
                default:
                    break;
            }
        }
        return null;
    }
}
