package cn.obnotra.iov.app.discovery.carloopers.data;


public class SearchAllData {
}
