/*
 * A modal wait dialog: an indeterminate spinner with optional text on a dark panel, built in code
 * with no layout file. Touching outside the dialog does not dismiss it. The back key closes it
 * unless a listener is set; with a listener, the listener decides. The text can change while the
 * dialog is shown.
 */
package cn.obnotra.iov.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Title : BlockDialog
 * <p/>
 * Description: 阻塞式的等待对话框（转圈加提示文字），请求进行中时显示
 */
public class BlockDialog extends Dialog {

    /**
     * 对话框显示时按返回键的回调
     */
    public interface OnBackPressedListener {
        void onDialogBackPressed();
    }

    private TextView mTextView;
    private OnBackPressedListener mOnBackPressedListener;

    public BlockDialog(Context context) {
        // With null text the text view is hidden and only the spinner shows.
        this(context, null);
    }

    public BlockDialog(Context context, String text) {
        super(context);
        // Must come before setContentView, because window features can't be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        // 16 dp converted to pixels for the current screen, for example 32 px at density 2; it is
        // used for the panel padding and for the gap before the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        // Black at alpha 0xCC, about 80% opaque, so the panel stands out over any screen.
        layout.setBackgroundColor(0xCC000000);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setPadding(padding, 0, 0, 0);
        layout.addView(mTextView);
        setText(text);

        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // Clears the dialog's default frame, so only the dark panel shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 设置提示文字，空文字时只显示转圈
     */
    public void setText(String text) {
        mTextView.setText(text);
        mTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null) {
            // The dialog stays open here; the listener must dismiss it if it wants it closed.
            mOnBackPressedListener.onDialogBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
