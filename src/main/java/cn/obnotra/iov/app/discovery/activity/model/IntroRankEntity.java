package cn.obnotra.iov.app.discovery.activity.model;

/**
 * The ranking row of an activity's intro.
 */
public class IntroRankEntity {
    public String rankurl;
}
