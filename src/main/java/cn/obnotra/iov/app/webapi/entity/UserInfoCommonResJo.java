package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

import java.util.ArrayList;

/**
 * The user that published a topic or comment.
 */
public class UserInfoCommonResJo implements Serializable {
    public String uid;
    public String nickname;
    public String remark;
    public String path;
    public int sex;
    public String vip;
    public int lv;
    public ArrayList<BindCarResJo> cars;
}
