/*
 * Checks that each discovery screen holds the fragments it is built from. HeldFragments.WithServer
 * supplies the screen holder mScreens and the server sServer, which answers paths with canned
 * content set through putContent. assertShown checks right after opening, for fragments added when
 * the screen starts. awaitShown waits for fragments that depend on a server answer.
 */
package cn.obnotra.iov.app.discovery;

import android.app.Activity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.cstonline.kartor3.R;
import cn.obnotra.iov.app.discovery.group.GroupImagesFragment;
import cn.obnotra.iov.app.discovery.group.InvitationMemberFragment;
import cn.obnotra.iov.app.discovery.group.JoinedGroupFragment;
import cn.obnotra.iov.app.discovery.group.NotJoinGroupFragment;
import cn.obnotra.iov.app.discovery.topic.PublishTopicQuoteFragment;
import cn.obnotra.iov.app.discovery.topic.TopicLabelFragment;
import cn.obnotra.iov.app.discovery.topic.quote.QuoteFragment;
import cn.obnotra.iov.app.start.AppProcessTestRunner;
import cn.obnotra.iov.app.start.HeldFragments;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;

/**
 * The discovery screens show the fragments they hold: the group's pictures and its joined or
 * not-joined view, the invitation list, the quote button and labels of a new topic, the labels of
 * the topic search, and the comment input of an activity and of a topic.
 */
@RunWith(AppProcessTestRunner.class)
public class DiscoveryFragmentsTest extends HeldFragments.WithServer {

    @Test
    public void groupDetailsShowThePicturesAndTheViewOfTheUsersRole() {
        // The canned answer gives role 0, for a user outside the group, so the not-joined view is
        // expected.
        sServer.putContent("/find_group_info", JsonParser.parseString("{\"gid\":\"5\",\"gname\":\"G\",\"role\":0}"));
        Activity stranger = mScreens.open(a -> ActivityNav.discovery().startGroupLookLookActivity(a, "5", null));
        // The pictures fragment is checked at once, while the role-dependent view is awaited after
        // the server answers.
        HeldFragments.assertShown(stranger, GroupImagesFragment.class);
        mScreens.awaitShown(stranger, NotJoinGroupFragment.class);
        HeldFragments.assertNotShown(stranger, JoinedGroupFragment.class);
        // The canned answer is replaced before a second screen is opened, so the new screen reads
        // role 1 and shows the joined view instead.
        sServer.putContent("/find_group_info", JsonParser.parseString("{\"gid\":\"5\",\"gname\":\"G\",\"role\":1}"));
        Activity member = mScreens.open(a -> ActivityNav.discovery().startGroupLookLookActivity(a, "5", null));
        mScreens.awaitShown(member, JoinedGroupFragment.class);
        HeldFragments.assertNotShown(member, NotJoinGroupFragment.class);
    }

    @Test
    public void groupDetailAndEditorShowThePictures() {
        // No canned group is set here, yet the pictures are expected on the detail screen as soon
        // as it opens.
        Activity detail = mScreens.open(a -> ActivityNav.discovery().startGroupDetailActivity(a, "5", null));
        HeldFragments.assertShown(detail, GroupImagesFragment.class);
        // The editor takes the group as a GroupInfo object rather than an id, so a minimal one is
        // built with only its id and name.
        GetGroupDetailTask.GroupInfo group = new GetGroupDetailTask.GroupInfo();
        group.gid = "5";
        group.gname = "G";
        Activity editor = mScreens.open(a -> ActivityNav.discovery().startGroupEditActivity(a, group, null));
        HeldFragments.assertShown(editor, GroupImagesFragment.class);
    }

    @Test
    public void inviteMembersShowsTheFriendsToInvite() {
        GetGroupDetailTask.GroupInfo group = new GetGroupDetailTask.GroupInfo();
        group.gid = "5";
        Activity screen = mScreens.open(a -> ActivityNav.discovery().startInvitedMemberActivity(a, "group", group, null));
        // The invitation list is reached by tapping this item; idling 500 ms lets the fragment be
        // added before it is checked.
        screen.findViewById(R.id.create_new_chat_item).performClick();
        mScreens.idle(500);
        HeldFragments.assertShown(screen, InvitationMemberFragment.class);
    }

    @Test
    public void publishTopicShowsTheQuoteButtonAndTheLabels() {
        Activity screen = mScreens.open(a -> ActivityNav.discovery().startPublishTopic(a, "", 0, null));
        HeldFragments.assertShown(screen, PublishTopicQuoteFragment.class);
        HeldFragments.assertShown(screen, TopicLabelFragment.class);
    }

    @Test
    public void topicSearchShowsTheLabels() {
        Activity screen = mScreens.open(a -> ActivityNav.discovery().startTopicSearch(a, null));
        HeldFragments.assertShown(screen, TopicLabelFragment.class);
    }

    @Test
    public void activityAndTopicDetailsShowTheCommentInput() {
        Activity activity = mScreens.open(a -> ActivityNav.discovery().startActivityDetails(a, 1L, 1, null));
        HeldFragments.assertShown(activity, QuoteFragment.class);
        Activity topic = mScreens.open(a -> ActivityNav.discovery().startTopicDetail(a, false, false, "1", null));
        HeldFragments.assertShown(topic, QuoteFragment.class);
    }
}
