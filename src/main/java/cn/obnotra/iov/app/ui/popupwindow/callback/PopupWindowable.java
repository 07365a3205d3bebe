package cn.obnotra.iov.app.ui.popupwindow.callback;

import cn.obnotra.iov.app.ui.SelectItemsJumpKartorUrlDialog;

import java.util.List;

/**
 * A screen that can show a list of links for the user to pick one to open.
 */
public interface PopupWindowable {
    void showPopupWindow(List<SelectItemsJumpKartorUrlDialog.KartorDataJumpData> data);
}
