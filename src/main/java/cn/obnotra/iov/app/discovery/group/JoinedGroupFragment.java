package cn.obnotra.iov.app.discovery.group;

import cn.obnotra.iov.app.BaseFragment;

public class JoinedGroupFragment extends BaseFragment {
}
