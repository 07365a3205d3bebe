package cn.obnotra.iov.app.discovery.topic.data;

import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.webapi.entity.BindCarResJo;

import java.util.List;

/**
 * The user that published a topic: id, nickname, the current user's remark for him, picture,
 * sex, birthday and cars.
 */
public class TopicUserInfo {
    public String uid;
    public String nickname;
    public String remark;
    public String path;
    public int sex;
    public String birthday;
    public List<BindCarResJo> cars;

    /** The remark, else the nickname. */
    public String getDisplayName() {
        if (MyTextUtils.isNotBlank(remark)) {
            return remark;
        }
        return nickname == null ? "" : nickname;
    }
}
