package cn.obnotra.iov.app;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * The welcome screen: shown once on the first launch (action ACTION_FIRST_LAUNCH), after which the
 * user goes on to the home screen when logged in or to login otherwise; opened again from the
 * about screen it only closes.
 */
public class WelcomeActivity extends BaseActivity {
    public static final String ACTION_FIRST_LAUNCH = "ACTION_FIRST_LAUNCH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        Button start = new Button(this);
        start.setText(R.string.confirm);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        root.addView(start);
        setContentView(root);
    }

    private boolean isFirstLaunch() {
        return ACTION_FIRST_LAUNCH.equals(getIntent().getAction());
    }

    private void leave() {
        if (isFirstLaunch()) {
            if (AppHelper.getInstance().existLoggedInAccount()) {
                ActivityNav.home().startHomeFlagIsClearTop(mActivity);
            } else {
                ActivityNav.user().startLogin(mActivity, null);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        leave();
    }
}
