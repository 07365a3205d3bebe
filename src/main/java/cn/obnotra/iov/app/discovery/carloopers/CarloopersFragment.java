package cn.obnotra.iov.app.discovery.carloopers;

import cn.obnotra.iov.app.BaseFragment;

public class CarloopersFragment extends BaseFragment {
}
