package cn.obnotra.iov.app.discovery.topic;

import cn.obnotra.iov.app.BaseFragment;

public class BaseTopicFragment extends BaseFragment {
}
