package cn.obnotra.iov.app.discovery.group.widjet;


public class GroupCompanyShowView {

    public static class OnMerchantClick {
    }
}
