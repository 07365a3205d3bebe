package cn.obnotra.iov.app.home;

/**
 * The mall tab: the web menu tab on the mall's page, which comes from the "url_obj" argument.
 */
public class MallMenuFragment extends WebMenuFragment {

    /**
     * True until the page has been loaded once.
     */
    public boolean isVewControllerNull() {
        return mWebViewController == null;
    }
}
