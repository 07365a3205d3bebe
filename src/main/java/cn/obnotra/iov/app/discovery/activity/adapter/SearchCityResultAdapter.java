package cn.obnotra.iov.app.discovery.activity.adapter;


public class SearchCityResultAdapter {
}
