package cn.obnotra.iov.app.discovery.topic.data;

import cn.obnotra.iov.app.webapi.entity.BindCarResJo;

import java.util.ArrayList;
import java.util.List;

/**
 * The head of a topic (or comment): who published it (id, type "1" user or "8" merchant, name,
 * picture, sex, birthday, vip, level and cars), when, and the topic's labels.
 */
public class TopicDetailTop {
    public String topicId;
    public String promulgatorId;
    public String promulgatorType;
    public long promulgateTime;
    public String nickName;
    public String path;
    public int sex;
    public String birthday;
    public String vip;
    public int lv;
    public List<BindCarResJo> cars;
    public ArrayList<String> labels;
}
