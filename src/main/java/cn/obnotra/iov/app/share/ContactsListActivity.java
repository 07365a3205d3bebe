package cn.obnotra.iov.app.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.KartorContact;
import cn.obnotra.iov.app.data.content.KartorContactForAddMember;
import cn.obnotra.iov.app.share.data.BaseSendMessage;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.ListSortUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.task.GetGroupTask;

import java.util.ArrayList;

/**
 * The friends of the user to send a share (BaseSendMessage) to: after a confirmation the share
 * goes into the chat with the chosen friend.
 */
public class ContactsListActivity extends BaseActivity {

    private BaseSendMessage mBaseSendMessage;
    private final ArrayList<KartorContactForAddMember> mContacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseSendMessage = IntentExtra.getBaseSendMessage(getIntent());
        mBlockDialog = new BlockDialog(mActivity);

        for (KartorContactForAddMember contact : getAppHelper().getContactData().getKartorContactListForShare(getUserId_2())) {
            if (contact != null && contact.contactType == KartorContact.CONTACT_TYPE_PERSON) {
                mContacts.add(contact);
            }
        }
        ListSortUtils.sort(mContacts, new KartorContact.DisplayNamePinyinComparator());

        final ListView listView = new ListView(this);
        listView.setAdapter(new NewChatListAdapter(this, mContacts, new ArrayList<Integer>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirm(mContacts.get(position));
            }
        });
        setContentView(listView);
    }

    private void confirm(final KartorContactForAddMember contact) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.share_newChat_send)
                .setMessage(contact.getContactListDisplayName())
                .setNegativeButton(R.string.share_newChat_cancel, null)
                .setPositiveButton(R.string.share_SEND, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(contact);
                    }
                })
                .show();
    }

    private void send(KartorContactForAddMember contact) {
        mBlockDialog.show();
        GroupWebService.getInstance().getGroup(true, contact.contactId, String.valueOf(contact.contactType),
                new SelectSharingPlatformActivity.BlockingCallback<GetGroupTask.QueryParams, GetGroupTask.BodyJO,
                        GetGroupTask.ResJO>(mActivity, mBlockDialog) {
                    @Override
                    void onReply(GetGroupTask.ResJO resJO) {
                        final boolean sent = resJO != null && resJO.result != null && resJO.result.gid != null
                                && mBaseSendMessage != null
                                && mBaseSendMessage.shareByMessage(mActivity, resJO.result.gid, "1");
                        if (sent) {
                            ToastUtils.showSuccess(mActivity, getString(R.string.share_success));
                            finish();
                        } else {
                            ToastUtils.showFailure(mActivity, getString(R.string.share_failure));
                        }
                    }
                });
    }
}
