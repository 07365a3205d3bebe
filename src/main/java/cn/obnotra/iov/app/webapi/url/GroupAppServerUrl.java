/*
 * Collects the endpoint URLs for car-friend circles and teams as public static strings. These
 * cover permissions, membership, owner and manager changes, invitations, message reminders, labels
 * and nicknames. initUrl sets each one to getAppServerUrl() plus a fixed path, so all of them
 * follow a single base address. The fields are null until initUrl is called, and it must run again
 * after the base address changes, since each string is fixed at the time of the call.
 */
package cn.obnotra.iov.app.webapi.url;

public class GroupAppServerUrl extends BaseAppServerUrl {

    /**
     * These two map to /car_group and /change_authority, paths whose wording differs from the
     * constant names.
     */
    public static String GET_CIRCLE_CAR_PERMISSION;
    public static String UPDATE_PERMISSION_MODE;

    public static String GROUP_FIND;
    public static String GET_GROUP_TEAM_MEMBER_LIST;
    public static String GET_CIRCLE_TEAM_VOICE_PLAY_IDLE_PROMPT;

    /**
     * SET_CIRCLE_MSG_REMIND is declared apart from the list below, but initUrl assigns it among
     * that list, pointing at /set_new_message_config.
     */
    public static String SET_CIRCLE_MSG_REMIND;

    public static String MY_GROUP_LIST;  //我的车友圈列表
    public static String FIND_GROUP;  //查询车友圈
    public static String FIND_GROUP_CARS;  //查询车友圈下车辆
    public static String FIND_GROUP_ACTIVITIES;  //查询车友圈下车友活动
    public static String REPORT_GROUP;  //举报车友圈
    public static String ADD_CARS_GROUP; //金刚车友圈车辆加入
    public static String EXIT_USER_GROUP; //车友耳机车友圈退出
    public static String EXIT_CARS_GROUP; //金刚车友圈车辆退出
    public static String FIND_USER_AUTHORITY; //查询车辆对应权限
    public static String GROUP_CREATE; //创建车友圈
    public static String INVITED_GROUP; //邀请好友或者车辆加入车友圈
    public static String JOIN_GROUP; //加入、申请、拒绝和同意加入车友圈
    public static String FIND_GROUP_LABEL; //查询车友圈标签
    public static String GET_GROUP_DETAIL;
    public static String EDIT_GROUP_DETAIL;
    public static String GET_GROUP_MEMBERS;
    public static String DELETE_GROUP_MEMBERS;
    public static String CHANGE_GROUP_OWNER;
    public static String SET_GROUP_MANAGER;
    public static String DELETE_GROUP_MANAGER;
    public static String SELECTED_GROUP;
    public static String REMIND_SUBSCRIBE;
    public static String CANCEL_REMIND_SUBSCRIBE;

    public static String GROUP_LIST;
    public static String GROUP_LABELLIST;
    public static String EDIT_GROUP_MEMBER_NICKNAME; // 修改圈内昵称
    public static String CAR_MESSAGE_SET_ON_OFF; // 车消息开关

    @SuppressWarnings("all")
    public static void initUrl() {
        GET_CIRCLE_CAR_PERMISSION = getAppServerUrl() + "/car_group";
        UPDATE_PERMISSION_MODE = getAppServerUrl() + "/change_authority";

        GROUP_FIND = getAppServerUrl() + "/group_find";
        // The v47 suffix ties the team member list to that server version. GROUP_CREATE below
        // likewise carries v45, the same version as the team-circle creation path in the user
        // URLs.
        GET_GROUP_TEAM_MEMBER_LIST = getAppServerUrl() + "/team_members_list_v47";
        GET_CIRCLE_TEAM_VOICE_PLAY_IDLE_PROMPT = getAppServerUrl() + "/get_team_prompt";

        MY_GROUP_LIST = getAppServerUrl() + "/my_group_list";
        FIND_GROUP = getAppServerUrl() + "/find_group";
        FIND_GROUP_CARS = getAppServerUrl() + "/find_group_cars";
        FIND_GROUP_ACTIVITIES = getAppServerUrl() + "/find_group_activities";
        REPORT_GROUP = getAppServerUrl() + "/report_group";
        ADD_CARS_GROUP = getAppServerUrl() + "/add_cars_group";
        EXIT_USER_GROUP = getAppServerUrl() + "/exit_user_group";
        EXIT_CARS_GROUP = getAppServerUrl() + "/exit_cars_group";
        SET_CIRCLE_MSG_REMIND = getAppServerUrl() + "/set_new_message_config";
        FIND_USER_AUTHORITY = getAppServerUrl() + "/find_user_authority";
        // Circle creation is the only versioned path in this group, so a server version change for
        // creation is made in this one string.
        GROUP_CREATE = getAppServerUrl() + "/group_create_v45";
        INVITED_GROUP = getAppServerUrl() + "/invite_group";
        JOIN_GROUP = getAppServerUrl() + "/join_group";
        FIND_GROUP_LABEL = getAppServerUrl() + "/find_group_label";
        GET_GROUP_DETAIL = getAppServerUrl() + "/find_group_info";
        EDIT_GROUP_DETAIL = getAppServerUrl() + "/edit_group_info";
        GET_GROUP_MEMBERS = getAppServerUrl() + "/find_group_members";
        DELETE_GROUP_MEMBERS = getAppServerUrl() + "/delete_group_members";
        CHANGE_GROUP_OWNER = getAppServerUrl() + "/change_group_owner";
        SET_GROUP_MANAGER = getAppServerUrl() + "/set_group_manager";
        DELETE_GROUP_MANAGER = getAppServerUrl() + "/delete_group_manager";
        SELECTED_GROUP = getAppServerUrl() + "/selected_group";
        // REMIND_SUBSCRIBE and CANCEL_REMIND_SUBSCRIBE form a pair. The cancel path is
        // /remind_cancel, not a name mirroring its constant.
        REMIND_SUBSCRIBE = getAppServerUrl() + "/remind_subscribe";
        CANCEL_REMIND_SUBSCRIBE = getAppServerUrl() + "/remind_cancel";

        // GROUP_LIST and GROUP_LABELLIST use nested /carfriend/group paths, while FIND_GROUP_LABEL
        // above queries labels through a flat path on the same base.
        GROUP_LIST = getAppServerUrl() + "/carfriend/group/list";
        GROUP_LABELLIST = getAppServerUrl() + "/carfriend/group/labellist";
        EDIT_GROUP_MEMBER_NICKNAME = getAppServerUrl() + "/edit_group_nickname";
        // The car message switch shares the single app-server base with every other entry in this
        // group.
        CAR_MESSAGE_SET_ON_OFF = getAppServerUrl() + "/car_message_switch";
    }
}
