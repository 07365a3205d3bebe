/*
 * Keeps an in-memory copy of the logged-in account read through DbHelperAccount, plus the login
 * and logout steps that change it. getUserId and getSessionId hold mLoggedInAccountLock. If the
 * copy is empty they reload it from the database, and they return null when no logged-in account
 * exists. login stores the account and then refreshes the copy. logout clears the copy and marks
 * every stored account logged out, under the same lock. One instance exists per process, built by
 * getInstance.
 */
package cn.obnotra.iov.app.sys;

import android.content.Context;

import cn.obnotra.iov.app.KartorApplication;
import cn.obnotra.iov.app.data.content.Account;
import cn.obnotra.iov.app.data.database.DbHelperAccount;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;

public final class AccountData {
    public static final String TAG = "AccountData";

    /**
     * Created lazily by the synchronized getInstance, so only one AccountData exists.
     */
    private static volatile AccountData sInstance;

    private final Context mContext;
    /**
     * Guards the reload-then-read steps in getUserId and getSessionId and the clear-plus-database
     * step in logout, so a reader cannot see a half-finished logout.
     */
    private final Object mLoggedInAccountLock = new Object();
    /**
     * Null means either not loaded yet or no logged-in account; updateLoggedInAccount stores only
     * an account whose isLoggedIn is true.
     */
    private volatile Account mLoggedInAccount;

    public String getUserId() {
        synchronized (mLoggedInAccountLock) {
            // The copy is empty when nobody is logged in, so every call in that state queries the
            // database again.
            if (mLoggedInAccount == null) {
                updateLoggedInAccount();
            }

            if (mLoggedInAccount == null) {
                return null;
            }
            return mLoggedInAccount.getUserId();
        }
    }

    public String getSessionId() {
        synchronized (mLoggedInAccountLock) {
            if (mLoggedInAccount == null) {
                updateLoggedInAccount();
            }

            if (mLoggedInAccount == null) {
                return null;
            }
            return mLoggedInAccount.getSessionId();
        }
    }

    /**
     * Reads the database directly instead of the cached copy, so it reflects stored state even
     * before the cache is filled.
     */
    boolean existLoggedInAccount() {
        Account account = getLoggedInAccount();
        return isAccountLoggedIn(account);
    }

    private boolean isAccountLoggedIn(Account account) {
        if (account == null) {
            return false;
        }
        if (account.isLoggedIn()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null account or blank user or session id returns false without touching the database;
     * otherwise the account is stamped with status 10 and the current time in milliseconds, then
     * saved.
     */
    boolean login(Account account) {
        if (account == null || MyTextUtils.isBlank(account.getUserId())
                || MyTextUtils.isBlank(account.getSessionId())) {
            return false;
        }
        account.setLoginStatus(10);
        account.setLoginTime(System.currentTimeMillis());
        boolean success = saveAccount(account);
        // Refreshes even when saving failed, so the copy matches whatever the database now holds.
        updateLoggedInAccount();
        return success;
    }

    boolean logout() {
        synchronized (mLoggedInAccountLock) {
            clearLoggedInAccount();
            int executeAllStatementsCount = DbHelperAccount.logoutAllAccount();
            // Only -1 from logoutAllAccount counts as failure; zero updated rows still returns
            // true.
            return executeAllStatementsCount > -1;
        }
    }

    private AccountData(Context context) {
        mContext = context;
    }

    private void updateLoggedInAccount() {
        mLoggedInAccount = getLoggedInAccount();
        if (!isAccountLoggedIn(mLoggedInAccount)) {
            mLoggedInAccount = null;
        }
    }

    private void clearLoggedInAccount() {
        mLoggedInAccount = null;
    }

    private boolean saveAccount(Account account) {
        boolean saveAccount = DbHelperAccount.saveAccount(account);
        // Called after every save, whatever saveAccount returned.
        KartorApplication.setBuglyUid();
        return saveAccount;
    }

    public Account getLoggedInAccount() {
        Log.i(TAG, ":从数据库获取登陆帐号信息");
        return DbHelperAccount.getLoggedInAccount();
    }

    /**
     * Keeps only the application context, so a passed Activity is not held; later calls ignore
     * their argument.
     */
    public static synchronized AccountData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountData(context.getApplicationContext());
        }
        return sInstance;
    }
}
