/*
 * Static helpers that build and show Android dialogs. Plain alerts and choice dialogs all pass
 * through one showAlertDialogChoose overload, which lays out text rows and up to five buttons in a
 * vertical LinearLayout. Custom dialogs call show() first and only then put a layout resource into
 * the window and wire its views. The chat long-press menu gets its actions from getDataByType.
 * Network images are fetched with HttpURLConnection, either on the caller's thread (getBitmap) or
 * in LoadImageTask, which hands the result to a BitmapCallBack. The only shared state is
 * mCarDialog, the chooser most recently opened by showCarChooseDialog.
 */
package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.DialogListAdapter;
import cn.obnotra.iov.app.config.LocalFliePathConfig;
import cn.obnotra.iov.app.customized.data.ServiceTelData;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.DbHelperCarInfo;
import cn.obnotra.iov.app.event.ClickEvent;
import cn.obnotra.iov.app.event.CopyClickEvent;
import cn.obnotra.iov.app.event.DeleteClickEvent;
import cn.obnotra.iov.app.event.SaveClickEvent;
import cn.obnotra.iov.app.event.TranspondClickEvent;
import cn.obnotra.iov.app.home.PhoneListAdapter;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.share.data.SendNearPromptMsg;
import cn.obnotra.iov.app.share.listener.NearPromptShareListener;
import cn.obnotra.iov.app.share.util.ShareUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.data.CarNearPromptForSmall;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.user.QRCodeUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.TeamNearPromptShareTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.makeramen.rounded.RoundedImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class DialogUtils {

    /**
     * BUTTON1 to BUTTON3 reuse the platform values positive -1, negative -2 and neutral -3.
     * BUTTON4 and BUTTON5 continue with -4 and -5, so every button's which value is a distinct
     * negative int.
     */
    public static final int BUTTON1 = DialogInterface.BUTTON_POSITIVE;
    public static final int BUTTON2 = DialogInterface.BUTTON_NEGATIVE;
    public static final int BUTTON3 = DialogInterface.BUTTON_NEUTRAL;
    public static final int BUTTON4 = -4;
    public static final int BUTTON5 = -5;

    /**
     * Uses R.string.tip as the title and a confirm button with a null listener; the core overload
     * then makes that button simply dismiss the dialog.
     */
    public static AlertDialog showOkAlertDialog(Context context, String msg) {
        Resources resources = context.getResources();
        return showAlertDialog(context, resources.getString(R.string.tip), msg,
                resources.getString(R.string.confirm), null);
    }

    /**
     * Same as the one-argument form, but with a caller-supplied title.
     */
    public static AlertDialog showOkAlertDialog(Context context, String title, String msg) {
        Resources resources = context.getResources();
        return showAlertDialog(context, title, msg,
                resources.getString(R.string.confirm), null);
    }

    /**
     * Shows the generic failure text with a confirm button that only closes the dialog.
     */
    public static AlertDialog showFailAlertDialog(Context context) {
        Resources resources = context.getResources();
        return showAlertDialog(context, resources.getString(R.string.tip),
                resources.getString(R.string.prompt_fail), resources.getString(R.string.confirm), null);
    }

    /**
     * The five-argument showAlertDialog takes title, message, button text and listener, so "恭喜～"
     * is the message and "+" + value is the button label. For example, value 5 gives a button
     * labelled "+5" that dismisses the dialog when tapped.
     */
    public static void showHoneyValueTimerDialog(Context context, int value) {
        Resources resources = context.getResources();
        final AlertDialog alertDialog = showAlertDialog(context, resources.getString(R.string.tip),
                "恭喜～",
                "+" + value,
                null);
        // One-shot Timer: after 2000 ms run() dismisses the dialog on the Timer's own thread, then
        // cancels the Timer so that thread ends.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                alertDialog.dismiss(); // 时间到调用dismiss()关闭对话框
                t.cancel();
            }
        }, 2000); // 2000毫秒后开始执行
    }


    /**
     * Shows the generic exception text with a confirm button that only closes the dialog.
     */
    public static AlertDialog showExceptionAlertDialog(Context context) {
        Resources resources = context.getResources();
        return showAlertDialog(context, resources.getString(R.string.tip),
                resources.getString(R.string.prompt_exception), resources.getString(R.string.confirm), null);
    }

    /**
     * Defaults: back cancels the dialog, and an outside touch does not.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg,
            String btnstr, DialogInterface.OnClickListener onClickListener) {
        return showAlertDialog(context, title, msg, btnstr, true, false, onClickListener);
    }

    /**
     * The supplied listener only dismisses, which is the same thing the core overload does for a
     * null listener.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg, String btnstr) {
        return showAlertDialog(context, title, msg, btnstr, true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The single label goes into the btn1str slot, so the button reports BUTTON1 (-1). Every other
     * slot is an empty string and is skipped.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String msg, String btnstr, boolean cancelable,
            boolean canceledOnTouchOutside, DialogInterface.OnClickListener onClickListener) {
        return showAlertDialogChoose(context, title, msg, "", "", "", btnstr,
                "", "", cancelable, canceledOnTouchOutside, onClickListener);
    }

    /**
     * Cancel fills the btn1 slot and reports BUTTON_POSITIVE; confirm fills btn2 and reports
     * BUTTON_NEGATIVE. The msg argument is not shown; the message comes from
     * R.string.alert_dialog_hint_add_car. The context must be a BaseActivity, or the casts below
     * throw ClassCastException.
     */
    public static AlertDialog showMyCarNotInCircleDialog(final Context context, final String parentGroupId, String msg) {
        return showAlertDialogChoose(context, context.getString(R.string.tip), context.getString(R.string.alert_dialog_hint_add_car),
                context.getString(R.string.cancel), context.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Because of the slot order, BUTTON_NEGATIVE is the confirm button here.
                        // The dialog is dismissed first, so it is gone before the group detail
                        // screen opens.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ActivityNavDiscovery.getInstance().startGroupDetailActivity(
                                    ((BaseActivity) context), parentGroupId, ((BaseActivity) context).getPageInfo());
                        }
                    }
                });
    }

    /**
     * Two-button form with the defaults: cancelable, and not closed by an outside touch.
     */
    public static AlertDialog showAlertDialogChoose(Context context,
                                                    String title,
                                                    String msg,
                                                    String btn1str,
                                                    String btn2str,
                                                    DialogInterface.OnClickListener onClickListener) {

        return showAlertDialogChoose(context, title, msg,
                btn1str, btn2str, true, false, onClickListener);
    }

    /**
     * Places the two labels in the btn1 and btn2 slots, reporting -1 and -2, and leaves the extra
     * text and btn3 to btn5 empty.
     */
    public static AlertDialog showAlertDialogChoose(Context context,
                                                    String title,
                                                    String msg,
                                                    String btn1str,
                                                    String btn2str,
                                                    boolean cancelable,
                                                    boolean canceledOnTouchOutside,
                                                    DialogInterface.OnClickListener onClickListener) {
        return showAlertDialogChoose(context, title, msg, "", "", "", "", btn1str,
                btn2str, cancelable, canceledOnTouchOutside, onClickListener);
    }

    /**
     * Passes a null key listener, so the dialog keeps its default key handling.
     */
    public static AlertDialog showAlertDialogChoose(Context context, String title, String msg, String text,
            String btn3str, String btn4str, String btn5str, String btn1str, String btn2str, boolean cancelable,
            boolean canceledOnTouchOutside, DialogInterface.OnClickListener onClickListener) {
        return showAlertDialogChoose(context, title, msg, text, btn3str, btn4str, btn5str, btn1str, btn2str,
                cancelable, canceledOnTouchOutside, onClickListener, null);
    }

    /**
     * The text below the message and each button show only when not empty. A button reports its
     * BUTTON1 to BUTTON5 value; with no listener it closes the dialog.
     */
    public static AlertDialog showAlertDialogChoose(Context context, String title, String msg, String text,
            String btn3str, String btn4str, String btn5str, String btn1str, String btn2str, boolean cancelable,
            boolean canceledOnTouchOutside, final DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnKeyListener onKeyListener) {
        // create() builds the dialog without showing it, so cancel flags, key listener and content
        // view can all be set before show() at the end.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // A custom key listener is installed only when one is given; otherwise the platform's
        // default back-key handling stays in place.
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Title, message and extra text each become a plain TextView, in that order. Any value
        // that MyTextUtils.isEmpty rejects adds no row.
        for (String str : new String[]{title, msg, text}) {
            if (!MyTextUtils.isEmpty(str)) {
                TextView textView = new TextView(context);
                textView.setText(str);
                content.addView(textView);
            }
        }
        // Parallel arrays: index i pairs a label with its which constant, and their order sets the
        // on-screen order btn3, btn4, btn5, btn1, btn2. Both arrays must keep the same length and
        // order. For example, showTrafficAlertDialog fills btn3 to btn5, so its buttons report -3,
        // -4 and -5.
        String[] btnStrs = {btn3str, btn4str, btn5str, btn1str, btn2str};
        int[] buttons = {BUTTON3, BUTTON4, BUTTON5, BUTTON1, BUTTON2};
        for (int i = 0; i < btnStrs.length; i++) {
            if (MyTextUtils.isEmpty(btnStrs[i])) {
                continue;
            }
            // Copied into a final local on each pass, so every anonymous listener reports its own
            // constant rather than a shared loop value.
            final int which = buttons[i];
            Button button = new Button(context);
            button.setText(btnStrs[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, the dialog stays open until that listener
                    // dismisses it. Only the null case closes the dialog here.
                    if (onClickListener != null) {
                        onClickListener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            content.addView(button);
        }
        // The whole view, text rows followed by buttons, replaces the standard AlertDialog content
        // before the first show().
        dialog.setView(content);
        dialog.show();
        return dialog;
    }

    /**
     * Calls show() before getWindow().setContentView, so the multi_phone_dialog layout replaces
     * the window content; it must provide the ids list and cancel. A row tap passes its 0-based
     * list position as which, not a BUTTON constant, and does not dismiss, so the listener must
     * close the dialog. With a null listener, row taps do nothing. Cancel always just dismisses.
     */
    public static AlertDialog showMultiPhoneDialog(Context context,
            final ArrayList<ServiceTelData.Item> items,
            final DialogInterface.OnClickListener listener) {
        final AlertDialog listDlg = new AlertDialog.Builder(context).create();
        listDlg.setCancelable(true);
        listDlg.setCanceledOnTouchOutside(true);
        listDlg.show();

        Window window = listDlg.getWindow();

        window.setContentView(R.layout.multi_phone_dialog);
        ListView listView = (ListView) window.findViewById(R.id.list);
        Button btnCancel = (Button) window.findViewById(R.id.cancel);

        PhoneListAdapter listAdapter = new PhoneListAdapter(context, items);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onClick(listDlg, position);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDlg.dismiss();
            }
        });
        return listDlg;
    }

    /**
     * Same two-button layout as showAlertDialogChoose, but forwards onKeyListener, which the core
     * overload installs only when it is non-null.
     */
    public static AlertDialog showAlertDialogChooseDisposeBackBtn(Context context,
            String title,
            String msg,
            String btn1str,
            String btn2str,
            boolean cancelable,
            boolean canceledOnTouchOutside,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnKeyListener onKeyListener) {
        return showAlertDialogChoose(context, title, msg, "", "", "", "", btn1str,
                btn2str, cancelable, canceledOnTouchOutside, onClickListener, onKeyListener);
    }

    /**
     * Thin public entry point that delegates straight to chatLongClickDialog.
     */
    public static void showChatLongClickDialog(final Context context, final Message msg) {
        chatLongClickDialog(context, msg);
    }

    /**
     * No dialog opens when msgLocalType is "2" and msgType is "2" or "7". Every other combination
     * shows the menu, even when getDataByType returns an empty list.
     */
    public static void chatLongClickDialog(final Context context, final Message msg) {
        if ("2".equals(msg.msgLocalType) &&
                ("2".equals(msg.msgType) ||
                        "7".equals(msg.msgType))) {
            return;
        }

        // show() comes before setContentView, so the chat_long_click_listener layout replaces the
        // window content and long_click_list can then be found.
        final AlertDialog chatLongClickDlg = new AlertDialog.Builder(context).create();
        chatLongClickDlg.setCanceledOnTouchOutside(true);
        chatLongClickDlg.show();
        Window window = chatLongClickDlg.getWindow();
        window.setContentView(R.layout.chat_long_click_listener);

        // The list is built once and shared by the adapter and the click listener, so a row
        // position indexes the same ClickEvent in both.
        final List<ClickEvent> clickEventList = getDataByType(msg);

        ListView longClickLv = (ListView) window.findViewById(R.id.long_click_list);
        CommonAdapter<ClickEvent> adapter =
                new CommonAdapter<ClickEvent>(context, R.layout.chat_long_click_item, clickEventList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        convertView = super.getView(position, convertView, parent);

                        TextView titleText = ViewHolder.get(convertView, R.id.title_text);
                        ClickEvent item = getItem(position);
                        if (item != null) {
                            titleText.setText(item.getTitle());
                        } else {
                            titleText.setText("");
                        }
                        // The last row gets the bottom rounded background and every other row the
                        // middle one, so the list's shape follows its length.
                        if (position == (getCount() - 1)) {
                            convertView.setBackgroundResource(R.drawable.comment_bottom_circlebtn);
                        } else {
                            convertView.setBackgroundResource(R.drawable.comment_center_circlebtn);
                        }
                        return convertView;
                    }
                };
        adapter.addAll(clickEventList);
        longClickLv.setAdapter(adapter);
        longClickLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen action runs first with the message, and then the menu is dismissed.
                clickEventList.get(position).click(context, msg);
                chatLongClickDlg.dismiss();
            }
        });
    }

    /**
     * Builds the long-press actions in menu order: forward, then copy or save, then delete. Delete
     * is offered only when msgLocalType is not "2". A string switch on a null msgType throws
     * NullPointerException. The list can be empty, for example msgType "4" with msgLocalType "2"
     * and a different instruct code.
     */
    static List<ClickEvent> getDataByType(Message msg) {
        List<ClickEvent> dataList = new ArrayList<>();
        switch (msg.msgType) {
            case "1":
            case "-10000":
                dataList.add(new TranspondClickEvent());
                dataList.add(new CopyClickEvent());
                if (!"2".equals(msg.msgLocalType)) dataList.add(new DeleteClickEvent());
                break;
            case "3":
                // Outgoing images always offer forward and save. For incoming images, each action
                // depends on its MessageUtils check.
                if (msg.isOutgoingMsg()) {
                    dataList.add(new TranspondClickEvent());
                    dataList.add(new SaveClickEvent());
                } else {
                    if (MessageUtils.checkImageMessageUseFuncForward(msg)) {
                        dataList.add(new TranspondClickEvent());
                    }
                    if (MessageUtils.checkImageMessageUseFuncSave(msg)) {
                        dataList.add(new SaveClickEvent());
                    }
                }
                if (!"2".equals(msg.msgLocalType))
                    dataList.add(new DeleteClickEvent());
                break;
            case "4":
                // Forward is offered only when the body's instruct code equals C10030201;
                // otherwise a type "4" message can at most be deleted.
                if ("C10030201".equals(MessageBody.getInstructCode(msg.msgBody))) {
                    dataList.add(new TranspondClickEvent());
                }
                if (!"2".equals(msg.msgLocalType)) {
                    dataList.add(new DeleteClickEvent());
                }
                break;
            default:
                if (!"2".equals(msg.msgLocalType)) {
                    dataList.add(new DeleteClickEvent());
                }
                break;
        }
        return dataList;
    }

    /**
     * The URL is shown as the extra text row under the message. Cancel sits in btn1 and reports
     * BUTTON_POSITIVE; download sits in btn2 and reports BUTTON_NEGATIVE. With a null listener
     * both buttons just close the dialog.
     */
    public static AlertDialog showWebDownloadDialog(Context context, String url, DialogInterface.OnClickListener listener) {
        return showAlertDialogChoose(context, context.getString(R.string.tip),
                context.getString(R.string.push_notify_web_download), url, "", "", "",
                context.getString(R.string.cancel), context.getString(R.string.download), true, false, listener);
    }

    /**
     * show() comes before setContentView, so common_list_dialog must contain the id lv. Nothing
     * here dismisses the dialog on a row tap; the callback has to do that, as showCarChooseDialog
     * does. A null callBack is never set on the adapter.
     */
    public static AlertDialog showListItenChooseDiadog(final Context context, List<DialogListAdapter.Item> items,
            DialogListAdapter.CallBack callBack) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.common_list_dialog);

        ListView listView = (ListView) window.findViewById(R.id.lv);
        DialogListAdapter adapter = new DialogListAdapter(context, items);
        listView.setAdapter(adapter);
        if (callBack != null) {
            adapter.setCallBack(callBack);
        }

        return dialog;
    }

    /**
     * Tracing the arguments: the title is R.string.team_position_select_dialog_tip, the message
     * and text are empty, person fills btn4 (-4) and car fills btn5 (-5). Back and an outside
     * touch both close it.
     */
    public static AlertDialog showPositionSelectDialog(final Context context,
            final DialogInterface.OnClickListener listener) {
        return showAlertDialogChoose(context, context.getString(R.string.team_position_select_dialog_tip), "",
                "", "", context.getString(R.string.team_person_position), context.getString(R.string.team_car_position),
                "", "", true, true, listener);
    }

    public static AlertDialog showTrafficAlertDialog(Context context, String title, String content,
            DialogInterface.OnClickListener onClickListener) {
        // Now-allow fills btn3 (-3), always-allow btn4 (-4) and cancel btn5 (-5). With cancelable
        // and outside touch both false, only a button can end the dialog, and with a listener it
        // must call dismiss itself.
        return showAlertDialogChoose(context, title, content, "",
                context.getString(R.string.setting_dialog_now_allow),
                context.getString(R.string.setting_dialog_always_allow),
                context.getString(R.string.common_text_cancel), "", "", false,
                false, onClickListener);
    }


    /**
     * Returns null without showing anything when either argument is null. Otherwise this is a
     * custom window that back can close but an outside touch cannot.
     */
    public static AlertDialog showNearPromptAlertDialog(final Context context, final CarNearPromptForSmall data) {
        if (context == null || data == null) return null;
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.near_prompt_popup_view);

        TextView shareTv = (TextView) window.findViewById(R.id.share_tv);
        RoundedImageView manPositionIv = (RoundedImageView) window.findViewById(R.id.man_position_iv);
        RoundedImageView carPositionIv = (RoundedImageView) window.findViewById(R.id.car_position_iv);
        TextView friendTitle = (TextView) window.findViewById(R.id.friend_title);
        ImageView closeBtn = (ImageView) window.findViewById(R.id.close_btn);
        TextView popTv = (TextView) window.findViewById(R.id.pop_text);
        TextView promptTv = (TextView) window.findViewById(R.id.prompt_text);
        RelativeLayout layout = (RelativeLayout) window.findViewById(R.id.near_prompt_layout);

        // By default the target's avatar goes into man_position_iv and the user's own into
        // car_position_iv.
        friendTitle.setText(data.getTarget().name);
        popTv.setText(data.getPop());
        promptTv.setText(data.getPrompt());
        ImageLoaderHelper.displayAvatar(data.getTarget().path, manPositionIv);
        ImageLoaderHelper.displayAvatar(data.getSelf().path, carPositionIv);

        // Both type 2 picks the car background and both type 1 the person background. With self 1
        // and target 2, displayAvatar is called again with the two views swapped. Any other pair,
        // such as self 2 and target 1, keeps the layout's background and the default avatar
        // placement.
        if (data.getSelf().type == 2 && data.getTarget().type == 2) { //车对车
            layout.setBackgroundResource(R.drawable.near_prompt_popup_background_car);
        } else if (data.getSelf().type == 1 && data.getTarget().type == 1) { //人对人
            layout.setBackgroundResource(R.drawable.near_prompt_popup_background_person);
        } else if (data.getSelf().type == 1 && data.getTarget().type == 2) {
            ImageLoaderHelper.displayAvatar(data.getTarget().path, carPositionIv);
            ImageLoaderHelper.displayAvatar(data.getSelf().path, manPositionIv);
        }

        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests share data for this pair. A share sheet opens only when the response's
                // result is non-null. The context must be an Activity, or the cast throws
                // ClassCastException.
                CarWebService.getInstance().getNearPromptShare(true, data.getSelf(), data.getTarget(), new MyAppServerTaskCallback<TeamNearPromptShareTask.QueryParams,
                        TeamNearPromptShareTask.BodyJO, TeamNearPromptShareTask.ResJO>() {
                    @Override
                    public void onSuccess(TeamNearPromptShareTask.QueryParams queryParams,
                            TeamNearPromptShareTask.BodyJO bodyJO, TeamNearPromptShareTask.ResJO resJO) {
                        if (resJO.result != null) {
                            SendNearPromptMsg msg = new SendNearPromptMsg(resJO.result, data);
                            NearPromptShareListener listener = new NearPromptShareListener((Activity) context, msg);
                            ShareUtils.showSharePlatformDialog(context, 200, listener, null, null);
                        }
                    }

                    @Override
                    public void onFailure(TeamNearPromptShareTask.QueryParams queryParams,
                            TeamNearPromptShareTask.BodyJO requestBody, TeamNearPromptShareTask.ResJO resJO) {
                        ToastUtils.showFailure(context, resJO);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.showError(context);
                    }

                    // Reports whether a late response should still be handled: false once a
                    // BaseActivity host is destroyed, and true for any other kind of context.
                    @Override
                    public boolean acceptResp() {
                        if (context instanceof BaseActivity) {
                            return !((BaseActivity) context).isDestroyedCompat();
                        } else {
                            return true;
                        }
                    }
                });
            }
        });
        // The close icon is the only in-window way to leave, since outside touches are disabled.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        return dlg;
    }

    /**
     * Holds only the chooser opened by the latest showCarChooseDialog call; each call overwrites
     * it.
     */
    private static AlertDialog mCarDialog;

    /**
     * Adds one row per id, in the same order, so a row position maps straight back to
     * carId[position]. The label is the display name stored for the current user and that car, or
     * "" when no CarInfo row exists.
     */
    public static AlertDialog showCarChooseDialog(final Context context, final String[] carId, final Action1<String> action) {
        List<DialogListAdapter.Item> items = new ArrayList<>();
        for (String id : carId) {
            DialogListAdapter.Item item = new DialogListAdapter.Item();
            item.imgSrcId = R.drawable.circle_share_car_pos_car_selector;
            CarInfo carInfo = DbHelperCarInfo.getCarInfo(AppHelper.getInstance().getUserId(), id);
            item.des = carInfo != null ? carInfo.getDisplayName() : "";
            items.add(item);
        }
        mCarDialog = DialogUtils.showListItenChooseDiadog(context, items,
                new DialogListAdapter.CallBack() {
                    @Override
                    public void onItemClick(int position, DialogListAdapter.Item item) {
                        // The action runs only while the tracked dialog is showing. The reference
                        // is cleared before action.call, so quick repeated taps fire the action at
                        // most once.
                        if (mCarDialog != null && mCarDialog.isShowing()) {
                            mCarDialog.dismiss();
                            mCarDialog = null;
                            action.call(carId[position]);
                        }
                    }
                });
        return mCarDialog;
    }

    /**
     * Calls show() before setContentView, and the buttons are found on the dialog afterwards, so
     * they must exist in dialog_notify_push_guide. The open button forwards BUTTON_POSITIVE and
     * leaves dismissing to the listener; with a null listener it does nothing. Close records a
     * stats event, then dismisses.
     */
    public static AlertDialog showPushNotifyDialog(final Context context, DialogInterface.OnClickListener listener) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(true);
        dlg.show();

        dlg.getWindow().setContentView(R.layout.dialog_notify_push_guide);
        ImageView closeBtn = (ImageView) dlg.findViewById(R.id.dialog_close_btn);
        TextView openBtn = (TextView) dlg.findViewById(R.id.dialog_btn_right);

        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dlg, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KartorStatsCommonAgent.onEvent(context, "19980001015", "2");
                dlg.dismiss();
            }
        });
        return dlg;
    }


    /**
     * 获取网络图片
     */
    public static Bitmap getBitmap(String imageUri) {
        // Blocking download on the calling thread with a 5000 ms connect timeout. A bitmap is
        // decoded only on HTTP 200; any other status, for example 404, returns null. Any exception
        // also returns null, including the ClassCastException a non-HTTP URL such as a file: URL
        // causes at the cast.
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imageUri);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Menu row 0 is save and row 1 is decode QR code, which matches the order the labels are added
     * to list. The menu is dismissed before either action starts.
     */
    public static void showFuncBtnDialog(final Activity activity, final String imgUrl) {
        List<ActionDialogAdapter.FontColor> list = new ArrayList<>();
        list.add(new ActionDialogAdapter.FontColor(AppHelper.getInstance().getString(R.string.save)));
        list.add(new ActionDialogAdapter.FontColor(AppHelper.getInstance().getString(R.string.decode_qrcode)));

        final CommonActionDialog dialog = new CommonActionDialog(activity);
        dialog.addOnClickListener(position -> {
            dialog.dismiss();
            switch (position) {
                case 0: //保存
                    ToastUtils.showToast(activity, AppHelper.getInstance().getString(R.string.start_download), false);
                    // Downloads off the main thread and saves to the path that LocalFliePathConfig
                    // derives from the URL. After a successful save, a media-scanner broadcast for
                    // that file is sent. A failed download (null bitmap) and a failed save both
                    // show the same failure toast.
                    LoadImageTask task = new LoadImageTask(bitmap -> {
                        if (bitmap != null) {
                            String imagePath = LocalFliePathConfig.getImageSaveFilePath(imgUrl);
                            if (FileUtils.saveBitmapToFile(bitmap, imagePath)) {
                                ToastUtils.showToast(activity, AppHelper.getInstance().getString(R.string.album_save_file, LocalFliePathConfig.getChatImageSavePath()), true);
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File file = new File(imagePath);
                                Uri uri = Uri.fromFile(file);
                                intent.setData(uri);
                                activity.sendBroadcast(intent);
                            } else {
                                ToastUtils.showToast(activity, AppHelper.getInstance().getString(R.string.album_save_file_fail), false);
                            }
                        } else {
                            ToastUtils.showToast(activity, AppHelper.getInstance().getString(R.string.album_save_file_fail), false);
                        }
                    });
                    task.execute(imgUrl);

                    break;
                case 1: //识别二维码
                    // The bitmap goes to decodeQRCodeBitmap as it is, null included. A non-blank
                    // result is routed through onScanQRCodeResult; otherwise a parse-failure toast
                    // is shown. The stats event is recorded in both cases.
                    LoadImageTask analyzeBitmapTask = new LoadImageTask(bitmap -> {
                        String code = QRCodeUtils.decodeQRCodeBitmap(bitmap);
                        if (MyTextUtils.isNotBlank(code)) {
                            //路由
                            QRCodeUtils.onScanQRCodeResult(activity, code);

                        } else {
                            ToastUtils.showToast(activity, AppHelper.getInstance().getString(R.string.car_bind_code_parse_no), false);
                        }
                        KartorStatsCommonAgent.onEvent(activity, "19980001011");
                    });
                    analyzeBitmapTask.execute(imgUrl);
                    break;
            }
        });
        // Content is added before show(), so the menu opens already filled.
        dialog.addDialogContent(list);
        dialog.show();
    }

    /**
     * Receives the downloaded bitmap, or null when the download or decode failed.
     */
    public interface BitmapCallBack {
        void callback(Bitmap bitmap);
    }

    /**
     * An AsyncTask that downloads an image off the main thread. doInBackground repeats getBitmap's
     * download for the first URL passed to execute, and onPostExecute hands the result, possibly
     * null, to the callback on the main thread. The callback must be non-null, or onPostExecute
     * throws NullPointerException. As with any AsyncTask, each instance can be executed only once.
     */
    public static class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        private BitmapCallBack mCallBack;

        LoadImageTask(BitmapCallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mCallBack.callback(bitmap);
        }

        @Override
        protected Bitmap doInBackground(String... url) {
            Bitmap bitmap = null;
            try {
                URL myFileUrl = new URL(url[0]);
                HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }
}
