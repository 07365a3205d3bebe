package cn.obnotra.iov.app.discovery.life.adapter;


public class BannerAdapter {
}
