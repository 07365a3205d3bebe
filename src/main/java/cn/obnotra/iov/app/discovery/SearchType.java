package cn.obnotra.iov.app.discovery;

/**
 * What a discovery search looks through.
 */
public enum SearchType {
    CARLOOPER, GROUP, ACTIVE, TOPIC, PUBLIC_ACCOUNT
}
