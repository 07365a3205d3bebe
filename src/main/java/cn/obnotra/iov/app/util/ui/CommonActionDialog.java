/*
 * Builds a dialog in code that opens at the bottom of the screen. It holds a hidden prompt line, a
 * RecyclerView backed by an ActionDialogAdapter, and a cancel row, stacked in a grey column. The
 * window is transparent, full width and pinned to the bottom, and touching outside cancels it.
 * Content setters replace the adapter's data. Item clicks go straight to the adapter's listener,
 * and the dialog does not dismiss itself on an item click.
 */
package cn.obnotra.iov.app.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;

/**
 * 从底部弹出的通用操作对话框：可选的顶部提示、一列操作条目、取消按钮。
 * 点击条目时把条目位置交给 addOnClickListener 设置的监听；点击取消关闭对话框。
 */
public class CommonActionDialog extends Dialog {

    private final TextView mTopPromptTv;
    private final TextView mCancelTv;
    private final ActionDialogAdapter mAdapter = new ActionDialogAdapter();

    public CommonActionDialog(Context context) {
        super(context);
        // Has to come before setContentView; Android rejects window feature requests once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey shows through the 1dp gap above the list and the 6dp gap above cancel, which
        // draws the dividers.
        root.setBackgroundColor(0xFFF2F2F2);

        mTopPromptTv = new TextView(context);
        mTopPromptTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTopPromptTv.setTextColor(0xFF999999);
        mTopPromptTv.setGravity(Gravity.CENTER);
        mTopPromptTv.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (15 * density);
        mTopPromptTv.setPadding(pad, pad, pad, pad);
        // Hidden until setTopPrompt is called.
        mTopPromptTv.setVisibility(View.GONE);
        root.addView(mTopPromptTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1dp gap truncated to whole pixels, e.g. 2px at density 2.75.
        lp.topMargin = (int) density;
        root.addView(list, lp);

        mCancelTv = new TextView(context);
        mCancelTv.setText(android.R.string.cancel);
        mCancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mCancelTv.setTextColor(0xFF333333);
        mCancelTv.setGravity(Gravity.CENTER);
        mCancelTv.setBackgroundColor(0xFFFFFFFF);
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        cp.topMargin = (int) (6 * density);
        root.addView(mCancelTv, cp);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no item listener is called.
                dismiss();
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, so only the column
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Match parent width makes the dialog span the screen instead of the default narrower
            // dialog width.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sets the single item listener; a later call replaces the earlier one.
     */
    public void addOnClickListener(RecyclerItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void addDialogContent(List<ActionDialogAdapter.FontColor> contents) {
        // Passing null images clears any images from an earlier call, since setData replaces both
        // lists.
        mAdapter.setData(contents, null);
    }

    /**
     * imgList 与 contents 一一对应（同一位置的图片显示在同一条目左侧）。
     */
    public void addDialogContentAndImg(List<ActionDialogAdapter.FontColor> contents, List<String> imgList) {
        // A shorter imgList leaves the remaining rows without an image.
        mAdapter.setData(contents, imgList);
    }

    public void setTopPrompt(String prompt) {
        mTopPromptTv.setText(prompt);
        // Setting text also shows the line; setGoneTopPrompt hides it again and keeps the text.
        mTopPromptTv.setVisibility(View.VISIBLE);
    }

    public void setGoneTopPrompt() {
        mTopPromptTv.setVisibility(View.GONE);
    }

    public void setCancelTxt(String cancelTxt) {
        // Changes only the label; clicking still just dismisses.
        mCancelTv.setText(cancelTxt);
    }
}
