/*
 * Pager adapter whose pages are ReportWebFragment instances, one per address in the given order;
 * setList with an address list only forwards to setUrlList. Each fragment keeps its address in its
 * arguments and builds its view in code: a full-size WebView with a centred progress bar, handed
 * to a WebViewController. The controller loads the start page as the view is made. All callbacks
 * are empty, so title, page-start and stats events are ignored.
 */
package cn.obnotra.iov.app.report;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.home.MainPagerAdapter;
import cn.obnotra.iov.app.webview.WebViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Report web pages, one page per address.
 */
public class ReportWebAdapter extends MainPagerAdapter {

    private final Context mContext;

    public ReportWebAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /**
     * Shows one page per address, in order.
     */
    public void setUrlList(List<String> urls) {
        // Each call builds a new fragment list; a null list gives no pages.
        List<Fragment> fragments = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                fragments.add(ReportWebFragment.newInstance(url));
            }
        }
        setList(fragments);
    }

    /**
     * Shows one page per address, in order.
     */
    public void setList(ArrayList<String> urls) {
        // This overload of the base setList takes addresses rather than fragments and rebuilds the
        // pages the same way setUrlList does.
        setUrlList(urls);
    }

    /**
     * A report web page, loaded when its view is made.
     */
    public static class ReportWebFragment extends BaseFragment {

        private static final String ARG_URL = "url";
        private WebViewController mWebViewController;

        /**
         * The address is kept in the arguments Bundle, so it is still there when the system
         * recreates the fragment from its arguments.
         */
        public static ReportWebFragment newInstance(String url) {
            ReportWebFragment fragment = new ReportWebFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RelativeLayout layout = new RelativeLayout(inflater.getContext());
            WebView webView = new WebView(inflater.getContext());
            layout.addView(webView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(inflater.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(progressBar, params);
            // Without arguments or an address, null goes to the controller as the address.
            String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
            mWebViewController = new WebViewController(mActivity, layout, webView, webView, progressBar, url,
                    new WebViewController.WebViewCallback() {
                        @Override
                        public void onTitleUpdate(String title) {
                        }

                        @Override
                        public void onPageStarted(String url) {
                        }

                        @Override
                        public void onStatsPage(String pageTag) {
                        }
                    });
            // Loading runs on each onCreateView, so the page loads again whenever its view is
            // recreated.
            mWebViewController.loadStartPage();
            return layout;
        }

        @Override
        public boolean isStatsPage() {
            return false;
        }
    }
}
