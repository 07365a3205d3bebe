/*
 * Lets the user start a topic search, either by typing a term and pressing the search button or by
 * tapping a label shown by TopicLabelFragment, and opens the search-result screen through
 * ActivityNav with the term, a source code string and this page's info. A TextWatcher keeps
 * mSearchContent in step with the input, trimmed, and shows or hides the clear button, and the
 * search button reads that field. The soft keyboard is hidden in onStop and toggled again in
 * onRestart.
 */
package cn.obnotra.iov.app.discovery.topic;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.task.GetLableRecommendTask;
import cn.obnotra.iov.statistics.KartorStatsAgent;
import cn.cstonline.kartor3.R;

public class TopicSearchActivity extends BaseActivity {

    @InjectView(R.id.search_input)
    EditText mEditText;

    @InjectView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;

    @InjectView(R.id.search_btn)
    Button mSearchBtn;
    private String mSearchContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.topic_search_activity);

        // Binding must follow setContentView so the injected views exist before initView uses
        // them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setLeftTitle();
        setPageInfoStatic();
        setHeaderTitle("搜索话题");

        ViewUtils.visible(mSearchBtn);
        TopicLabelFragment mLabelFragment = (TopicLabelFragment) getFragmentManager()
                .findFragmentById(R.id.topic_label_fragment);
        mLabelFragment.setLabelClickListener(new TopicLabelFragment.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label) {
                // Each label view carries its Items record in its tag, which is where the name to
                // search for comes from.
                GetLableRecommendTask.Items itemInfo = (GetLableRecommendTask.Items) label
                        .getTag();

                // A label whose name is blank after trimming neither logs events nor navigates, so
                // "  " does nothing. The untrimmed name is what gets passed on.
                if (MyTextUtils.isNotEmpty(itemInfo.labname.trim())) {
                    KartorStatsAgent.onEvent(mActivity, "041011");
                    StatisticsUtils.onEvent(mActivity, "find_topic_search");
                    ActivityNav.discovery().startTopicSearchResult(mActivity, itemInfo.labname, "6",
                            ((BaseActivity) mActivity).getPageInfo());
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs on the raw text, so whitespace-only input takes the else branch:
                // "  " shows the clear button and still sets mSearchContent to "" after trimming.
                if (MyTextUtils.isEmpty(s)) {
                    ViewUtils.gone(mCleanBtn);
                    mSearchContent = "";
                } else {
                    mSearchContent = s.toString().trim();
                    ViewUtils.visible(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Gives the input focus on entry so typing goes straight into the search box.
        mEditText.requestFocus();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Pairs with onStop, which hides the keyboard; show flags 0 with HIDE_NOT_ALWAYS makes the
        // toggle bring it back when the user returns.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.edit_clear_btn)
    void setCleanClick() {
        // Setting empty text fires onTextChanged, which hides this button and resets
        // mSearchContent to "".
        mEditText.setText("");
    }

    @OnClick(R.id.search_btn)
    void setSearchClick() {
        // Both events are logged before the emptiness check, so taps with no search text are
        // counted too.
        KartorStatsAgent.onEvent(mActivity, "041011");
        StatisticsUtils.onEvent(mActivity, "find_topic_search");
        // mSearchContent stays null until the first text change, so this check also covers a press
        // before any typing.
        if (MyTextUtils.isEmpty(mSearchContent)) {
            ToastUtils.show(mActivity, "请输入搜索内容");
        } else {
            ActivityNav.discovery().startTopicSearchResult(mActivity, mSearchContent, "5",
                    ((BaseActivity) mActivity).getPageInfo());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ViewUtils.hideSoftInput(mActivity);
    }

}
