package cn.obnotra.iov.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.obnotra.iov.app.data.content.ServerContactData;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.SyncContactEvent;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.task.ContactSynchronizationTask;

/**
 * 同步手机通讯录到服务器：读出手机联系人（姓名、号码），与上次同步成功时保存的一份比较，
 * 把新增的和删掉的联系人发给服务器；syncAll 为 true 时把全部联系人作为新增发送（type 1），否则只发差异（type 2）。
 * 同步成功后保存本次的联系人。notifyResult 为 true 时用 SyncContactEvent 通知结果：
 * 0 成功，1 读不到通讯录（没有权限等），2 上传失败。
 */
public class SynchronizeContactService extends IntentService {

    private static final String TAG = "SynchronizeContactService";

    private static final String EXTRA_SYNC_ALL = "sync_all";
    private static final String EXTRA_NOTIFY_RESULT = "notify_result";

    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_READ_FAILED = 1;
    private static final int STATUS_UPLOAD_FAILED = 2;

    private static final int TYPE_ALL = 1;
    private static final int TYPE_INCREMENT = 2;

    public SynchronizeContactService() {
        super("SynchronizeContactService");
    }

    public static void syncContact(Context context, boolean syncAll, boolean notifyResult) {
        Intent intent = new Intent(context, SynchronizeContactService.class);
        intent.putExtra(EXTRA_SYNC_ALL, syncAll);
        intent.putExtra(EXTRA_NOTIFY_RESULT, notifyResult);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final boolean syncAll = intent.getBooleanExtra(EXTRA_SYNC_ALL, false);
        final boolean notifyResult = intent.getBooleanExtra(EXTRA_NOTIFY_RESULT, false);
        final String userId = AppHelper.getInstance().getUserId();
        final Context appContext = getApplicationContext();
        if (MyTextUtils.isEmpty(userId)) {
            return;
        }

        final Map<String, ServerContactData> current;
        try {
            current = readPhoneContacts(this);
        } catch (Exception e) {
            Log.e(TAG, "read contacts failed", e);
            notifyResult(notifyResult, STATUS_READ_FAILED);
            return;
        }

        final ArrayList<ServerContactData> newMembers = new ArrayList<>();
        final ArrayList<ServerContactData> delMembers = new ArrayList<>();
        Map<String, ServerContactData> last = syncAll ? null : readLastSynced(appContext, userId);
        if (last == null) {
            newMembers.addAll(current.values());
        } else {
            for (Map.Entry<String, ServerContactData> entry : current.entrySet()) {
                ServerContactData old = last.get(entry.getKey());
                if (old == null || !TextUtils.equals(old.name, entry.getValue().name)) {
                    newMembers.add(entry.getValue());
                }
            }
            for (Map.Entry<String, ServerContactData> entry : last.entrySet()) {
                if (!current.containsKey(entry.getKey())) {
                    delMembers.add(entry.getValue());
                }
            }
        }
        final int type = last == null ? TYPE_ALL : TYPE_INCREMENT;

        UserWebService.getInstance().synchronizationContact(false, type, newMembers, delMembers,
                new AppServerTaskCallback<ContactSynchronizationTask.QueryParams, ContactSynchronizationTask.BodyJO, AppServerResJO>() {
                    @Override
                    public void onSuccess(ContactSynchronizationTask.QueryParams queryParams,
                                          ContactSynchronizationTask.BodyJO body, AppServerResJO resJO) {
                        final ArrayList<ServerContactData> snapshot = new ArrayList<>(current.values());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                saveLastSynced(appContext, userId, snapshot);
                            }
                        }, TAG).start();
                        notifyResult(notifyResult, STATUS_SUCCESS);
                    }

                    @Override
                    public void onFailure(ContactSynchronizationTask.QueryParams queryParams,
                                          ContactSynchronizationTask.BodyJO body, AppServerResJO resJO) {
                        notifyResult(notifyResult, STATUS_UPLOAD_FAILED);
                    }

                    @Override
                    public void onError(Throwable error) {
                        notifyResult(notifyResult, STATUS_UPLOAD_FAILED);
                    }
                });
    }

    private static void notifyResult(boolean notify, int status) {
        if (notify) {
            EventBusManager.global().post(new SyncContactEvent(status));
        }
    }

    /** 手机联系人，按号码（去掉空格和横线）去重 */
    private static Map<String, ServerContactData> readPhoneContacts(Context context) {
        Map<String, ServerContactData> result = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            throw new IllegalStateException("contacts not readable");
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                phone = phone.replace(" ", "").replace("-", "");
                if (phone.length() == 0) {
                    continue;
                }
                result.put(phone, new ServerContactData(name == null ? "" : name, phone));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static File getSnapshotFile(Context context, String userId) {
        return new File(context.getFilesDir(), "synced_contacts_" + userId + ".json");
    }

    private static Map<String, ServerContactData> readLastSynced(Context context, String userId) {
        File file = getSnapshotFile(context, userId);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            ArrayList<ServerContactData> list = MyJsonUtils.jsonToBean(new String(data, 0, read, "UTF-8"),
                    new TypeToken<ArrayList<ServerContactData>>() {
                    }.getType());
            if (list == null) {
                return null;
            }
            Map<String, ServerContactData> map = new LinkedHashMap<>();
            for (ServerContactData item : list) {
                if (item != null && item.phone != null) {
                    map.put(item.phone, item);
                }
            }
            return map;
        } catch (Exception e) {
            Log.e(TAG, "read last synced contacts failed", e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void saveLastSynced(Context context, String userId, ArrayList<ServerContactData> list) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(getSnapshotFile(context, userId));
            out.write(MyJsonUtils.beanToJson(list).getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "save synced contacts failed", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
