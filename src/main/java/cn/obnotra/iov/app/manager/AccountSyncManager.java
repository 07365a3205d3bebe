/*
 * Keeps one system account for the app. createSyncAccount adds the account if none of its type
 * exists, turns on syncing and adds an hourly periodic sync; deleteSyncAccount removes that
 * periodic sync and then the account. Both build the same account and authority from the package
 * name, and any exception is only logged.
 */
package cn.obnotra.iov.app.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import cn.obnotra.iov.app.util.Log;

/**
 * 系统账户里的同步账户：登录后创建（让系统定期同步，借此保持应用的后台连接），退出登录时删除。
 * 账户类型为 "&lt;包名&gt;.account"，同步的内容提供者为 "&lt;包名&gt;.sync"，每小时同步一次。
 * 系统没有该账户类型的认证服务时创建失败，只记日志。
 */
public class AccountSyncManager {

    private static final String TAG = "AccountSyncManager";
    /**
     * 3600 seconds, given to addPeriodicSync.
     */
    private static final long SYNC_PERIOD_SECONDS = 60 * 60;

    private static final AccountSyncManager sInstance = new AccountSyncManager();

    private AccountSyncManager() {
    }

    public static AccountSyncManager getInstance() {
        return sInstance;
    }

    private static String getAccountType(Context context) {
        return context.getPackageName() + ".account";
    }

    private static String getAuthority(Context context) {
        return context.getPackageName() + ".sync";
    }

    /**
     * The name is the package name and the type is the package name plus ".account". For package
     * "a.b" that is account "a.b" of type "a.b.account", with authority "a.b.sync".
     */
    private static Account getAccount(Context context) {
        return new Account(context.getPackageName(), getAccountType(context));
    }

    public void createSyncAccount(Context context) {
        if (context == null) {
            return;
        }
        try {
            AccountManager accountManager = AccountManager.get(context);
            Account account = getAccount(context);
            // An existing account of this type is kept, so calling this again adds no second
            // account.
            if (accountManager.getAccountsByType(account.type).length == 0) {
                accountManager.addAccountExplicitly(account, null, null);
            }
            String authority = getAuthority(context);
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            // The empty Bundle is the periodic sync's extras; removing the sync needs equal extras
            // to match it.
            ContentResolver.addPeriodicSync(account, authority, new Bundle(), SYNC_PERIOD_SECONDS);
        } catch (Exception e) {
            Log.w(TAG, "create sync account failed: " + e);
        }
    }

    public void deleteSyncAccount(Context context) {
        if (context == null) {
            return;
        }
        try {
            Account account = getAccount(context);
            // Removed with the same account, authority and empty extras that were used to add it.
            ContentResolver.removePeriodicSync(account, getAuthority(context), new Bundle());
            AccountManager.get(context).removeAccountExplicitly(account);
        } catch (Exception e) {
            Log.w(TAG, "delete sync account failed: " + e);
        }
    }
}
