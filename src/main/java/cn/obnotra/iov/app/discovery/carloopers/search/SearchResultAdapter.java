package cn.obnotra.iov.app.discovery.carloopers.search;


public class SearchResultAdapter {
}
