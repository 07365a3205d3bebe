/*
 * Holds one topic as the discovery server returns it and converts it into the TopicInfo model that
 * topic lists hold. In the conversion the int flags istop, iscoll and iszan become strings,
 * pictures and the publisher are rebuilt as TopicImage and TopicUserInfo objects, and quotes is
 * handed over as the same list object. detailurl, isperf, isvote, labels and merchant have no
 * counterpart in the conversion and are not carried over.
 */
package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

import cn.obnotra.iov.app.discovery.topic.data.TopicImage;
import cn.obnotra.iov.app.discovery.topic.data.TopicInfo;
import cn.obnotra.iov.app.discovery.topic.data.TopicUserInfo;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;

import java.util.ArrayList;

/**
 * One topic as the discovery server lists it.
 */
public class TopicResJo implements Serializable {
    public String subid;
    public String subtype;
    public String subcontent;
    public long subtime;
    public ArrayList<PhotoResJo> subpics;
    public String detailurl;
    public double lat;
    public double lng;
    public int istop;
    public int isperf;
    public int isvote;
    public int iszan;
    public int iscoll;
    public int rnum;
    public int znum;
    public int vnum;
    public ArrayList<String> labels;
    public ArrayList<CommentQuoteData> quotes;
    public UserInfoCommonResJo userinfo;
    public PublicColumResJo merchant;

    /**
     * The same topic in the model the topic lists hold, as a newly published topic is added to
     * them.
     */
    public TopicInfo toTopicInfo() {
        TopicInfo info = new TopicInfo();
        info.subid = subid;
        info.subtype = subtype;
        info.subcontent = subcontent;
        info.subtime = subtime;
        info.lat = lat;
        info.lng = lng;
        // Each flag becomes its decimal text, so istop 1 gives top "1" and 0 gives "0".
        info.top = String.valueOf(istop);
        info.coll = String.valueOf(iscoll);
        info.zan = String.valueOf(iszan);
        info.rnum = rnum;
        info.znum = znum;
        info.vnum = vnum;
        // Reference assignment: info.quote and this.quotes are the same list, so a change made
        // through one is seen through the other.
        info.quote = quotes;
        // With subpics null, info.subpic is not assigned here; an empty subpics gives an empty new
        // list, and each photo becomes one TopicImage in the same order.
        if (subpics != null) {
            info.subpic = new ArrayList<>();
            for (PhotoResJo photo : subpics) {
                TopicImage image = new TopicImage();
                image.path = photo.path;
                info.subpic.add(image);
            }
        }
        // With userinfo null, info.user is not assigned; vip and lv have no place in TopicUserInfo
        // and are dropped, while cars is passed on as the same list.
        if (userinfo != null) {
            info.user = new TopicUserInfo();
            info.user.uid = userinfo.uid;
            info.user.nickname = userinfo.nickname;
            info.user.remark = userinfo.remark;
            info.user.path = userinfo.path;
            info.user.sex = userinfo.sex;
            info.user.cars = userinfo.cars;
        }
        return info;
    }
}
