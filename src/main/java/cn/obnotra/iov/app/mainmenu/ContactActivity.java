package cn.obnotra.iov.app.mainmenu;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.cstonline.kartor3.R;

/**
 * The contacts screen: the entries to add friends, cars, public accounts and groups
 * ({@link HeaderSelectView}) and the contact search ({@link ContactSearchFragment}), which hides
 * the header while the user searches.
 */
public class ContactActivity extends BaseActivity {

    private View mHeaderLayout;
    private ViewGroup mHeaderSelectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(getString(R.string.user_text_contact));
        setPageInfoStatic();
        mHeaderLayout = findViewById(R.id.header_layout);
        mHeaderSelectView = findViewById(R.id.contact_header_select_view);
        mHeaderSelectView.addView(new HeaderSelectView(this));
    }

    /**
     * Shows or hides the title bar and the entries above the search.
     */
    public void showHeader(boolean show) {
        if (show) {
            ViewUtils.visible(mHeaderLayout, mHeaderSelectView);
        } else {
            ViewUtils.gone(mHeaderLayout, mHeaderSelectView);
        }
    }
}
