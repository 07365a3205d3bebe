/*
 * A clickable LinearLayout whose only behaviour is to call one SearchCallback when clicked.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 列表顶部的搜索条：点击后通知 SearchCallback，由页面切换到搜索输入
 */
public class SearchLayout extends LinearLayout {

    public interface SearchCallback {
        void searchClick();
    }

    private SearchCallback mSearchCallback;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a callback is set are ignored.
                if (mSearchCallback != null) {
                    mSearchCallback.searchClick();
                }
            }
        });
    }

    public void setSearchCallback(SearchCallback callback) {
        mSearchCallback = callback;
    }
}
