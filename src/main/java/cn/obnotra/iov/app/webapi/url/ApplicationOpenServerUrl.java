/*
 * Holds the addresses of the application-open server calls, each built from
 * hostApplicationOpenServer rather than from getAppServerUrl. initUrl must run before any of the
 * ten fields is read, and again after the host changes, because the fields keep the strings they
 * were given.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Addresses of these app-server calls. Every field stays null until initUrl runs and then holds the
 * address built from the hosts at that moment.
 */
public class ApplicationOpenServerUrl extends BaseAppServerUrl {

    public static String ADD_APP_TO_CARS;
    public static String ADD_CAR_APP;
    public static String DELETE_CAR_APP;
    public static String GET_ALL_APPLICATION;
    public static String GET_APP_DETAIL;
    public static String GET_CAR_APP_DETAIL;
    public static String GET_CAR_APP_INFO;
    public static String GET_RECOMMEND_APP;
    public static String UPDATE_APP_LIST;
    public static String UPDATE_APP_RED_DOT;

    public static void initUrl() {
        // Concatenates the host with the path. A host value of X gives "X/add_app_to_cars", and a
        // null host gives "null/add_app_to_cars" rather than null.
        ADD_APP_TO_CARS = hostApplicationOpenServer + "/add_app_to_cars";
        ADD_CAR_APP = hostApplicationOpenServer + "/add_car_app";
        DELETE_CAR_APP = hostApplicationOpenServer + "/delete_car_app";
        GET_ALL_APPLICATION = hostApplicationOpenServer + "/get_all_application";
        GET_APP_DETAIL = hostApplicationOpenServer + "/get_app_detail";
        GET_CAR_APP_DETAIL = hostApplicationOpenServer + "/get_car_app_detail";
        GET_CAR_APP_INFO = hostApplicationOpenServer + "/get_car_app_info";
        GET_RECOMMEND_APP = hostApplicationOpenServer + "/get_recommend_app";
        UPDATE_APP_LIST = hostApplicationOpenServer + "/update_app_list";
        UPDATE_APP_RED_DOT = hostApplicationOpenServer + "/update_app_red_dot";
    }
}
