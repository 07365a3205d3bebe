/*
 * Shows a drop-down under an anchor view with a person entry and a car entry, and marks the entry
 * that matches the current show type. A tap closes the pop-up and passes the tapped type to the
 * listener only when it differs from the current one. Each showSelectPop call builds a new window,
 * which choose later dismisses.
 */
package cn.obnotra.iov.app.chat;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.home.team.CircleTeamDataController;

/**
 * The pop-up under the team map header where the user picks whether the team map shows the
 * member as a person ("1") or by the car ("2"); the current choice is marked, a different one is
 * reported.
 */
public class SelectManCarPopupWindow {

    public static final String SHOW_TYPE_PERSON = "1";
    public static final String SHOW_TYPE_CAR = "2";

    private PopupWindow mPopupWindow;

    public void showSelectPop(Activity activity, View anchor, final String showType,
                              CircleTeamDataController dataController, final OnClickListener listener) {
        View content = LayoutInflater.from(activity).inflate(R.layout.select_man_car_pop, null);
        TextView personTv = (TextView) content.findViewById(R.id.select_man_tv);
        TextView carTv = (TextView) content.findViewById(R.id.select_car_tv);
        personTv.setSelected(SHOW_TYPE_PERSON.equals(showType));
        carTv.setSelected(SHOW_TYPE_CAR.equals(showType));
        // Full width, as high as its content, and focusable, so it takes touches and the back key.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a tap outside the pop-up
        // close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        personTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(SHOW_TYPE_PERSON, showType, listener);
            }
        });
        carTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(SHOW_TYPE_CAR, showType, listener);
            }
        });
        mPopupWindow.showAsDropDown(anchor);
    }

    private void choose(String type, String current, OnClickListener listener) {
        mPopupWindow.dismiss();
        // Picking the type already shown only closes the pop-up. With current "1", a tap on car
        // calls onOk("2") and a tap on person calls nothing. A null current makes either tap
        // report.
        if (!type.equals(current) && listener != null) {
            listener.onOk(type);
        }
    }

    public interface OnClickListener {
        void onOk(String type);
    }
}
