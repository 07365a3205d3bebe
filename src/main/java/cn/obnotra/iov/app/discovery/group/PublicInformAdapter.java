package cn.obnotra.iov.app.discovery.group;


public class PublicInformAdapter {

    public static class Inform {
    }
}
