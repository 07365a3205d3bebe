package cn.obnotra.iov.app.webapi.entity;

import java.io.Serializable;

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
}
