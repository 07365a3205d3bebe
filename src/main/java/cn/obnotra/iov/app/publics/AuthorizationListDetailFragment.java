/*
 * The fragment's view is one white vertical layout built in code. setAuthList fills it with text
 * rows parsed from a JSON reply, and shot renders that same layout off-screen into a JPEG in the
 * app cache. Both calls depend on onCreateView having run: before it, setAuthList drops its data
 * and shot draws nothing. The picture takes the screen width and the height the rows need,
 * whatever size the fragment has on screen. The ShotListener is always told the outcome.
 */
package cn.obnotra.iov.app.publics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.webapi.task.GetPublicEmpowerTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lays out the authorization data the user chose to send (one "name: value" row per item) and
 * takes a picture of it, saved as a file; the listener gets the file's path, or null when the
 * picture could not be saved.
 */
public class AuthorizationListDetailFragment extends BaseFragment {

    /**
     * Root built in onCreateView and null before it; setAuthList and shot both check it.
     */
    private LinearLayout mContentLayout;
    private ShotListener mShotListener;

    public interface ShotListener {
        void getShotImagePath(String shotImagePath);
    }

    public void setShotListener(ShotListener shotListener) {
        mShotListener = shotListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentLayout = new LinearLayout(inflater.getContext());
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        mContentLayout.setPadding(padding, padding, padding, padding);
        return mContentLayout;
    }

    /**
     * Shows the items of the given authorization data (an authorization reply's result as JSON).
     */
    public void setAuthList(String authResultJson) {
        // If this is called before the view exists, the data is dropped and not kept for later.
        if (mContentLayout == null) {
            return;
        }
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        mContentLayout.removeAllViews();
        GetPublicEmpowerTask.ResJO.Result result =
                MyJsonUtils.jsonToBean(authResultJson, GetPublicEmpowerTask.ResJO.Result.class);
        ArrayList<AuthItem> items = new ArrayList<>();
        // Uses the shared reply parser without headers and with a throwaway map, so items holds
        // the personal data items and then the car items, in reply order. A null result adds
        // nothing.
        PublicUtils.getDataMap(result, null, items, new HashMap<String, AuthItem>(), false);
        // The plate, when present, is the first row, ahead of the personal items.
        if (result != null && result.car != null && result.car.plate != null) {
            addRow(result.car.plate);
        }
        for (AuthItem item : items) {
            if (item.data != null) {
                // For example an item named "Name" with value "Li" becomes "Name: Li". An address
                // item shows its status, or its address text when the status is empty.
                addRow(item.data.name + ": " + item.data.getShowDesc());
            }
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(mContentLayout.getContext());
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setPadding(0, dp(4), 0, dp(4));
        row.setText(text);
        mContentLayout.addView(row);
    }

    /**
     * Converts dp to whole pixels with the activity's density, cutting off the fraction. For
     * example 12 dp at density 2.75 gives 33 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    /**
     * Draws the rows into a picture, saves it and reports the path.
     */
    public void shot() {
        String path = null;
        if (mContentLayout != null) {
            int width = mActivity.getResources().getDisplayMetrics().widthPixels;
            // The width is fixed to the screen width while the height is unspecified, so the
            // layout reports the full height its rows need.
            mContentLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // createBitmap throws on a zero height, so the height is kept at 1 or more.
            int height = Math.max(1, mContentLayout.getMeasuredHeight());
            // Laying out by hand places the rows at their measured positions, so draw works even
            // when the view is not attached or not laid out.
            mContentLayout.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mContentLayout.draw(new Canvas(bitmap));
            // The timestamp gives each shot its own file name in the app's cache directory.
            File file = new File(mActivity.getCacheDir(), "auth_shot_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // JPEG keeps no transparency, so the white background set in onCreateView fills
                // the area around the text.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // path is set only after compress returns. An IOException from opening the file
                // leaves it null.
                path = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignore) {
                    }
                }
                // Recycled in every case, because the pixels are no longer needed once written or
                // once writing has failed.
                bitmap.recycle();
            }
        }
        // The listener is called even when there was no layout or saving failed, and then it gets
        // null.
        if (mShotListener != null) {
            mShotListener.getShotImagePath(path);
        }
    }
}
