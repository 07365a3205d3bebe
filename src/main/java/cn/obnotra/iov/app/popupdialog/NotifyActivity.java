/*
 * Builds its screen in code, loads the user's unread popup messages on a background task, then
 * treats them as a queue whose head is the message on screen. The button drops the head and shows
 * the next one, while tapping the text opens the head's link and leaves. showCurrent closes the
 * screen once the queue is empty. A message is marked read as soon as it becomes the head, not
 * when it is dismissed. onDestroy clears the popup tag however the screen closes.
 */
package cn.obnotra.iov.app.popupdialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.sys.PopupMsgData;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;

import java.util.ArrayList;

/**
 * Shows the unread popup messages one after another (oldest first). Each shown message is marked
 * read; a message with a link opens it when its text is tapped. When the last one is dismissed
 * the screen closes and frees the popup tag, so later messages can open it again.
 */
public class NotifyActivity extends BaseActivity {

    /**
     * Messages still to show; index 0 is the one on screen. It is only changed on the main thread,
     * in onPostExecute and the click handlers.
     */
    private final ArrayList<PopupMsgData.PopupMsg> mMessages = new ArrayList<>();
    private TextView mTitleView;
    private TextView mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels for this screen's density, for example 48 px at density 3.0. It is used
        // for the outer padding and the gap above and below the content.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(this);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(mTitleView);
        mContentView = new TextView(this);
        mContentView.setPadding(0, padding, 0, padding);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCurrentLink();
            }
        });
        root.addView(mContentView);
        Button knowBtn = new Button(this);
        knowBtn.setText(R.string.know);
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
            }
        });
        root.addView(knowBtn);
        setContentView(root);
        // Loading starts after setContentView, so the views exist when onPostExecute fills them.
        // Until then the title and content are empty.
        new LoadTask().execute(getUserId_2());
    }

    private class LoadTask extends AsyncTask<String, Void, ArrayList<PopupMsgData.PopupMsg>> {
        @Override
        protected ArrayList<PopupMsgData.PopupMsg> doInBackground(String... params) {
            return getAppHelper().getPopupMsgData().getUnreadPopupMsgs(params[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<PopupMsgData.PopupMsg> list) {
            // The task can finish after the activity is gone, and then it must not touch views or
            // call finish again.
            if (isDestroyedCompat()) {
                return;
            }
            // When there are no unread messages, showCurrent below finishes the screen right away.
            mMessages.addAll(list);
            showCurrent();
        }
    }

    /**
     * Shows the head with the tip string as title when its own title is blank, and marks it read
     * for the current user. With an empty queue it closes the screen instead.
     */
    private void showCurrent() {
        if (mMessages.isEmpty()) {
            finish();
            return;
        }
        PopupMsgData.PopupMsg msg = mMessages.get(0);
        mTitleView.setText(MyTextUtils.isNotBlank(msg.title) ? msg.title : getString(R.string.tip));
        mContentView.setText(msg.content);
        getAppHelper().getPopupMsgData().setPopupMsgRead(getUserId_2(), msg.msgId);
    }

    private void showNext() {
        // The check keeps a repeated tap after the queue has drained from failing; showCurrent
        // then finishes.
        if (!mMessages.isEmpty()) {
            mMessages.remove(0);
        }
        showCurrent();
    }

    private void openCurrentLink() {
        // Text without a link does nothing when tapped.
        if (mMessages.isEmpty() || MyTextUtils.isBlank(mMessages.get(0).url)) {
            return;
        }
        String url = mMessages.get(0).url;
        // Clearing first means the remaining messages are neither shown nor marked read, so they
        // stay unread.
        mMessages.clear();
        KartorDataUtils.openUrl(mActivity, url, "jump_mode_normal");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every way out (last message dismissed, link opened, back pressed), so the tag is
        // released in each case.
        getAppHelper().getPopupMsgData().clearPopupTag();
    }
}
