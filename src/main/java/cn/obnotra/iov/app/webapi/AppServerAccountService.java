/*
 * Sends the login, code login, code registration and access-signature requests. Each method fills
 * a fresh body, wraps it in its task with null query params and hands it to the shared Volley
 * request manager, so unlike the other services no user id or session id goes with these calls.
 * The single instance must be made by init before getInstance is used, and results reach the
 * caller only through the callback.
 */
package cn.obnotra.iov.app.webapi;

import java.util.HashMap;

import android.content.Context;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.task.AccessKartorTask;
import cn.obnotra.iov.app.webapi.task.LoginByValidationTask;
import cn.obnotra.iov.app.webapi.task.LoginTask;
import cn.obnotra.iov.app.webapi.task.RegisterByValidationTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Single shared facade for these app-server calls. Each method fills the task's query params with
 * the current user and session (and the body where there is one) and sends the task; results
 * arrive only through the callback.
 */
public final class AppServerAccountService extends WebService {

    /**
     * Written only by init and null until then, which is what makes getInstance throw.
     */
    private static AppServerAccountService sInstance;

    /**
     * shouldCache is handed to the request manager unchanged. The third execute argument is null
     * here, as in every method of this class.
     */
    public void loginByValidation(boolean shouldCache, String mobile, String verify, AppServerTaskCallback<Void, LoginByValidationTask.BodyJO, LoginByValidationTask.ResJO> callback) {
        LoginByValidationTask.BodyJO bodyJO = new LoginByValidationTask.BodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = verify;
        LoginByValidationTask task = new LoginByValidationTask(null, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * The contentSign map is stored in the body by reference, not copied, together with the
     * signature and app key.
     */
    public void accesskartor(boolean shouldCache, String signature, HashMap<String, ?> contentSign, String appKey, AppServerTaskCallback<Void, AccessKartorTask.BodyJO, AccessKartorTask.ResJO> callback) {
        AccessKartorTask.BodyJO bodyJO = new AccessKartorTask.BodyJO();
        bodyJO.signature = signature;
        bodyJO.contentSign = contentSign;
        bodyJO.appKey = appKey;
        AccessKartorTask task = new AccessKartorTask(null, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Username and password go into the body exactly as passed; nothing is trimmed, checked or
     * changed here.
     */
    public void login(boolean shouldCache, String username, String password, AppServerTaskCallback<Void, LoginTask.BodyJO, LoginTask.ResJO> callback) {
        LoginTask.BodyJO bodyJO = new LoginTask.BodyJO();
        bodyJO.username = username;
        bodyJO.password = password;
        LoginTask task = new LoginTask(null, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Same shape as loginByValidation, plus the nickname; the body type here is ReqBodyJO, not
     * BodyJO.
     */
    public void registerByValidation(boolean shouldCache, String mobile, String verify, String nickname, AppServerTaskCallback<Void, RegisterByValidationTask.ReqBodyJO, RegisterByValidationTask.ResJO> callback) {
        RegisterByValidationTask.ReqBodyJO bodyJO = new RegisterByValidationTask.ReqBodyJO();
        bodyJO.mobile = mobile;
        bodyJO.verify = verify;
        bodyJO.nickname = nickname;
        RegisterByValidationTask task = new RegisterByValidationTask(null, bodyJO, callback);
        VolleyRequestManager.getInstance().execute(shouldCache, task, null);
    }

    /**
     * Throws a RuntimeException rather than returning null when init has not run, so a missing
     * init shows up at the first call site.
     */
    public static AppServerAccountService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException(":必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * Keeps the application context, not the one passed in, so passing an Activity does not tie
     * the service to it. Calling init again replaces the instance for every later getInstance
     * call.
     */
    public static void init(Context context) {
        sInstance = new AppServerAccountService(context.getApplicationContext());
    }

    private AppServerAccountService(Context context) {
        super(context);
    }
}
