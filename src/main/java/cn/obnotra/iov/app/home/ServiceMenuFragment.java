package cn.obnotra.iov.app.home;

/**
 * The service tab: the web menu tab on the service page, which comes from the "url_obj" argument.
 */
public class ServiceMenuFragment extends WebMenuFragment {
}
