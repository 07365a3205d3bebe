/*
 * onCreate reads the group ids from the intent and resolves each through GroupData with
 * getUserId_2(). It then fills a plain ListView with the groups' names. mGroups keeps the matching
 * GroupInfo at the same index as each name. A tap opens that group's map through ActivityNav and
 * closes this screen.
 */
package cn.obnotra.iov.app.drive;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.GroupInfo;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.GroupData;
import cn.obnotra.iov.app.sys.IntentExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick which of the circles the car shares its location with to go back to; the
 * chosen circle opens on its team map.
 */
public class CarJoinGroupActivity extends BaseActivity {

    /**
     * Same order and size as the adapter's names: both are added together, and a skipped id adds
     * to neither.
     */
    private final List<GroupInfo> mGroups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        setContentView(listView);

        final String[] groupIds = IntentExtra.getGroupIds(getIntent());
        final List<String> names = new ArrayList<>();
        // With no ids in the intent the list stays empty.
        if (groupIds != null) {
            final GroupData groupData = GroupData.getInstance(this);
            for (String groupId : groupIds) {
                if (groupId == null) {
                    continue;
                }
                GroupInfo info = groupData.getGroupInfo(getUserId_2(), groupId);
                // A group that GroupData does not know, or knows without content, gets a new
                // GroupInfo holding only the id and type "6", so it can still be listed and
                // opened.
                if (info == null || info.isEmptyContent()) {
                    info = new GroupInfo();
                    info.groupId = groupId;
                    info.groupType = "6";
                }
                mGroups.add(info);
                // The id is shown when the name is null or empty.
                names.add(info.groupName == null || info.groupName.isEmpty() ? groupId : info.groupName);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final GroupInfo info = mGroups.get(position);
                // A null or empty group type falls back to "6".
                ActivityNav.chat().startCircleChatStartMap(mActivity, info.groupId,
                        info.groupType == null || info.groupType.isEmpty() ? "6" : info.groupType, getPageInfo());
                finish();
            }
        });
    }
}
