package cn.obnotra.iov.app.car.typechoose;

import cn.obnotra.iov.app.BaseFragment;

public class CarSeriesChooseFragment extends BaseFragment {
}
