package cn.obnotra.iov.app.chat;

import cn.obnotra.iov.app.BaseFragment;

public class CaChatBarFragment extends BaseFragment {

    public static class CarChatCommondItem {
    }

    public interface MyCallBack {
    }
}
