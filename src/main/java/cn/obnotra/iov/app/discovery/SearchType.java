package cn.obnotra.iov.app.discovery;


public class SearchType {
}
