/*
 * Static helpers for the topic feed. They turn topic response objects into view content: image
 * path arrays, up to five car rows, distance labels, and tag-type arrays for CustomTextView. They
 * also open the copy dialog and the per-topic action sheet, and build the current user's profile,
 * with bound cars, from AppHelper's stored data. The action sheet keeps its menu in two static
 * collections, fontColors and mList, which every call clears and fills again. The item click
 * handler reads mList when a row is tapped, so a tapped position is resolved against whatever the
 * latest call stored.
 */
package cn.obnotra.iov.app.discovery.topic.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.bmap.util.KartorMapUtils;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.discovery.activity.listener.RecyclerItemClickListener;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.ActionDialogAdapter;
import cn.obnotra.iov.app.util.ui.CommonActionDialog;
import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.entity.PublicColumResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.entity.UserInfoCommonResJo;
import cn.obnotra.iov.app.widget.customtext.CustomTextView;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.cst.android.widget.AdjustBoundsImageGrayView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * topic数据类
 *
 */

public class TopicDataUtil {

    /**
     * Shared by getDistance to print kilometres with at least one integer digit and one fractional
     * digit, so 1234 m becomes "1.2".
     */
    private static DecimalFormat mDecimalFormat = new DecimalFormat("#0.0");

    /**
     * 测试数据
     *
     * @return
     */
    public static ArrayList<TopicResJo> getTopicsTestData() {

        // Builds ten sample topics. Every third one (i = 0, 3, 6, 9) is authored by a merchant
        // account. The rest are authored by a user with five bound cars. Every item gets six
        // photos, one quote and fixed counters.
        ArrayList<TopicResJo> list = new ArrayList<>();
        TopicResJo topicResJo;
        int cutPageSize = 10; // 测试数据条数
        for (int i = 0; i < cutPageSize; i++) {
            topicResJo = new TopicResJo();
            // Topics with subtype "8" carry a merchant and no userinfo. The user branch leaves
            // subtype unset here, and the later i % 3 check gives it "1".
            if (i % 3 == 0) {
                topicResJo.subtype = "8";
                PublicColumResJo merchantJo = new PublicColumResJo();
                merchantJo.name = "公众号_" + i;
                merchantJo.pic = "http://img0.imgtn.bdimg.com/it/u=921693256,933520742&fm=21&gp=0.jpg";
                topicResJo.merchant = merchantJo;
            } else {
                UserInfoCommonResJo userinfo = new UserInfoCommonResJo();
                userinfo.uid = "0611f163ba8c11e5af3c086266852939";
                userinfo.nickname = "马老师爱跳舞_" + i;
                userinfo.sex = 2;
                userinfo.path = "http://img1.imgtn.bdimg.com/it/u=191339531,495729476&fm=23&gp=0.jpg";
                userinfo.cars = new ArrayList<>();
                for (int k = 0; k < 5; k++) {
                    BindCarResJo bindCarResJo = new BindCarResJo();
                    bindCarResJo.nick = "法拉利";
                    bindCarResJo.carbrand = "http://img4.imgtn.bdimg.com/it/u=4228921291,1475710501&fm=21&gp=0.jpg";
                    // Alternates bind between 0 and 1, so the five cars give addCarLayout both
                    // values of car.bind == 0.
                    bindCarResJo.bind = k % 2;
                    userinfo.cars.add(bindCarResJo);
                }
                topicResJo.userinfo = userinfo;
            }
            topicResJo.subpics = new ArrayList<>();
            for (int j = 0; j < 6; j++) {
                PhotoResJo p = new PhotoResJo();
                p.path = "http://img5.imgtn.bdimg.com/it/u=1795566731,310221414&fm=21&gp=0.jpg";
                topicResJo.subpics.add(p);
            }
            topicResJo.lat = 29.58896;
            topicResJo.lng = 106.561598;
            topicResJo.subid = "";
            topicResJo.subcontent = "#夏日草莓季 我的油耗怎么这么高啊，真是太不友好了！[苦逼][苦逼][苦逼]";
            topicResJo.subtime = System.currentTimeMillis() / 1000;
            // This check mirrors the one at the top of the loop, so a topic that got subtype "8"
            // is not overwritten.
            if (i % 3 != 0) {
                topicResJo.subtype = "1";
            }
            topicResJo.isperf = 0;
            topicResJo.istop = 1;
            topicResJo.isvote = 0;
            topicResJo.rnum = 333;
            topicResJo.znum = 222;
            topicResJo.vnum = 111;
            topicResJo.iszan = 1;
            topicResJo.quotes = new ArrayList<>();
            CommentQuoteData quoteData = new CommentQuoteData();
            quoteData.data.url = "1";
            quoteData.des = "这是一段有意义的旅程，我去过了，你去吗？";
            topicResJo.quotes.add(quoteData);
            list.add(topicResJo);
        }
        return list;
    }

    /**
     * 获取主题图片路径
     *
     * @param list
     * @return
     */
    public static String[] getImagePathList(List<? extends PhotoResJo> list) {
        // Returns null rather than an empty array when there is nothing to show. Callers must
        // null-check the result.
        if (list == null || list.size() == 0) {
            return null;
        }
        String[] imagePaths = null;
        List<String> l = new ArrayList<>();
        for (PhotoResJo item : list) {
            // Null entries are skipped but a null path inside a non-null entry is still copied. If
            // every entry is null, l stays empty and the method returns null.
            if (item != null) {
                l.add(item.path);
            }
        }
        if (l.size() > 0) {
            imagePaths = l.toArray(new String[l.size()]);
        }
        return imagePaths;
    }

    /**
     * 添加车辆布局
     *
     * @param context
     */
    public static void addCarLayout(Context context, List<BindCarResJo> cars, ViewGroup container) {
        // A missing container or an empty car list hides the container instead of leaving old rows
        // visible.
        if (container == null || cars == null || cars.size() == 0) {
            ViewUtils.gone(container);
            return;
        }
        ViewUtils.visible(container);
        // Containers may be reused for another item, so old rows are cleared before the new ones
        // are added.
        container.removeAllViews();
        // Shows at most five cars. For example, seven cars produce five rows and a list of three
        // produces three.
        int size = cars.size() > 5 ? 5 : cars.size();
        for (int i = 0; i < size; i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.topics_item_car_layout, null);
            AdjustBoundsImageGrayView mCarAvatar =
                (AdjustBoundsImageGrayView) item.findViewById(R.id.car_avatar); // 车
            TextView mCarName = (TextView) item.findViewById(R.id.car_name); // 名称
            ImageView certiView =
                (ImageView) item.findViewById(R.id.car_certify_create_v); // 认证

            BindCarResJo car = cars.get(i);

            // Sets the default car avatar first, so the view never shows an image left over from
            // earlier content while the brand picture loads.
            mCarAvatar.setImageResource(R.drawable.icon_def_avatar_car);
            // The flag passed is true only when bind is 0, so the loader is told which cars are
            // unbound.
            ImageLoaderHelper.displayCarModel(car.carbrand, mCarAvatar, car.bind == 0);
            // Only verify_state 2 shows the certification badge. Every other value hides it, which
            // also resets a badge shown for a previous car.
            if (car.verify_state == 2) {
                certiView.setVisibility(View.VISIBLE);
            } else {
                certiView.setVisibility(View.GONE);
            }
            mCarName.setText(car.nick);
            container.addView(item);
        }
    }

    /**
     * 设置用户信息跳转点击事件
     *
     * @param activity
     * @param uid
     */
    public static void setUserInfoNav(BaseActivity activity, String uid, String nickName) {
        // Without a uid there is no page to open, so nothing happens.
        if (MyTextUtils.isEmpty(uid)) {
            return;
        }
        String myId = AppHelper.getInstance().getUserId();
        // Compares against the logged-in user's id. A match opens the user's own profile page, and
        // any other uid opens the other-user page with the nickname passed along.
        if (uid.equals(myId)) {
            ActivityNav.user().startMyInfo(activity, activity.getPageInfo(), uid);
        } else {
            ActivityNav.user().startUserInfo(activity, uid, nickName, false, activity.getPageInfo());
        }
    }

    /**
     * 设置textview数据
     *
     * @param str
     * @param textView
     */
    public static void setTextView(String str, TextView textView) {
        if (textView == null) {
            return;
        }
        // Empty text leaves the view's existing text as it is rather than clearing it. A recycled
        // view keeps its earlier value unless the caller resets it.
        if (MyTextUtils.isEmpty(str)) {
            return;
        }
        textView.setText(str);
    }

    /**
     * 获取距离
     *
     * @param lng
     * @param lat
     * @param lon
     * @return
     */
    public static String getDistance(KartorMapLatLng lng, double lat, double lon) {
        // Builds a point from the item's latitude and longitude and measures from the given
        // reference point, which despite its name is a full position.
        KartorMapLatLng itemLnt = new KartorMapLatLng(lat, lon);
        double distance = KartorMapUtils.getDistance(lng, itemLnt);
        // A negative distance from the map utility yields null, so callers need to handle a
        // missing label.
        if (distance < 0) {
            return null;
        }
        // Traced examples: 320 m gives "<500m", 742.8 m gives "742m" because the cast truncates,
        // and 12680 m becomes 12.68 and prints as "12.7Km".
        if (distance < 500) {
            return "<500m";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        distance = distance / 1000;
        return mDecimalFormat.format(distance) + "Km";
    }

    /**
     * 设置topic item 类型
     *
     * @param flags
     * @return
     */
    public static CustomTextView.FrontType[] getType(String[] flags) {
        // Each array position is a fixed tag slot: 0 top, 1 essence, 2 vote, 3 hot, 4 city. A slot
        // turns on only when its value is exactly "1", and slots past index 4 are ignored. For
        // example, {"1", "0", "1"} gives [TOP, VOTE] in slot order. A null input returns null, and
        // an input with no "1" returns an empty array.
        if (flags == null) {
            return null;
        }
        List<CustomTextView.FrontType> list = new ArrayList<>();
        for (int i = 0; i < flags.length; i++) {
            if (MyTextUtils.isNotEmpty(flags[i])) {
                if ("1".equals(flags[i])) {
                    switch (i) {
                        case 0:
                            list.add(CustomTextView.FrontType.TOP);
                            break;
                        case 1:
                            list.add(CustomTextView.FrontType.ESSENCE);
                            break;
                        case 2:
                            list.add(CustomTextView.FrontType.VOTE);
                            break;
                        case 3:
                            list.add(CustomTextView.FrontType.HOT);
                            break;
                        case 4:
                            list.add(CustomTextView.FrontType.CITY);
                            break;
                    }
                }
            }
        }
        // Copies the collected tags into an array of the same length, keeping slot order.
        CustomTextView.FrontType[] types = new CustomTextView.FrontType[list.size()];
        for (int j = 0; j < list.size(); j++) {
            CustomTextView.FrontType s = list.get(j);
            if (s == null) {
                continue;
            }
            types[j] = s;
        }
        return types;
    }

    /**
     * 根据主题类型[] 设置显示类型
     *
     * @param flags
     * @return
     */
    public static CustomTextView.FrontType[] getType(int[] flags) {
        // Uses the same slot layout as the String version, with the int 1 marking a slot as on.
        // For example, {0, 1, 0, 1} gives [ESSENCE, HOT].
        if (flags == null) {
            return null;
        }
        List<CustomTextView.FrontType> list = new ArrayList<>();
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] == 1) {
                switch (i) {
                    case 0:
                        list.add(CustomTextView.FrontType.TOP);
                        break;
                    case 1:
                        list.add(CustomTextView.FrontType.ESSENCE);
                        break;
                    case 2:
                        list.add(CustomTextView.FrontType.VOTE);
                        break;
                    case 3:
                        list.add(CustomTextView.FrontType.HOT);
                        break;
                    case 4:
                        list.add(CustomTextView.FrontType.CITY);
                        break;
                }
            }
        }
        CustomTextView.FrontType[] types = new CustomTextView.FrontType[list.size()];
        for (int j = 0; j < list.size(); j++) {
            CustomTextView.FrontType s = list.get(j);
            if (s == null) {
                continue;
            }
            types[j] = s;
        }
        return types;
    }

    /**
     * 文字长按复制操作
     *
     * @param str
     */
    public static void showTextLongClickDialog(final Context context, final String str) {
        // The dialog can be closed with the back key or by touching outside it.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        // The dialog is shown before its content is set because AlertDialog installs its own
        // layout when first shown. Setting the view afterwards keeps the copy sheet from being
        // replaced. getWindow() is used only after show() for the same ordering reason.
        dlg.show();
        dlg.getWindow().setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.action_sheet_view_text_func, null);
        dlg.setContentView(view);
        Button copy = (Button) view.findViewById(R.id.action_sheet_copy_btn);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet before the outcome is known, so an empty string still dismisses
                // it and then reports failure through a toast.
                dlg.dismiss();
                if (MyTextUtils.isEmpty(str)) {
                    ToastUtils.showFailure(context, context.getString(R.string.copy_failure));
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the text on the system clipboard as plain text, labelled "topic_text", and
                // then confirms with a success toast.
                ClipData clip = ClipData.newPlainText("topic_text", str);
                cmb.setPrimaryClip(clip);
                ToastUtils.showSuccess(context, context.getString(R.string.already_copy));
            }
        });
    }

    /**
     * dialog callback
     */
    public interface TopicOperateCallBack {
        /**
         * Called for the cancel-collect row, which appears only when the topic is collected.
         */
        void cancelCollect();

        /**
         * One callback serves both the report and the delete rows. The implementer decides which
         * applies, typically from the same isMine state it passed in.
         */
        void deleteOrReportOperate();

        /**
         * The topic list's holder (VHForTopics) offers no defriend or shield, so these do nothing
         * unless a screen overrides them.
         */
        default void defriend() {
        }

        default void shieldTopic() {
        }
    }

    /**
     * The actions a row in the operate sheet can trigger. Each row position is mapped to one of
     * these.
     */
    enum OperateType {
        CANCEL_COLLECT, TIP_OFF, DELETE, DEFRIEND, SHIELD
    }

    /**
     * Maps each row position in the sheet to its action. Its keys must match the order in which
     * labels are added to fontColors.
     */
    private static Map<Integer, OperateType> mList = new HashMap<>();
    /**
     * Holds the row labels, and for some rows a text color, passed to the dialog. Each call clears
     * and refills it.
     */
    private static List<ActionDialogAdapter.FontColor> fontColors = new ArrayList<>();

    /**
     * 显示操作按钮dialog
     *
     * @param context
     * @param iscollect 是否收藏
     * @param canOpt    是否可屏蔽/拉黑操作
     * @param isMine    是否是我的(用来判断是否显示删除按钮)
     */

    public static void showOperateBtnDialog(Context context, boolean iscollect, boolean isMine, TopicOperateCallBack callBack) {
        // Shorthand that always allows shielding and blocking for topics that are neither
        // collected nor the user's own.
        showOperateBtnDialog(context, iscollect, true, isMine, callBack);
    }

    /**
     * Four layouts result. A collected topic shows cancel-collect and report, whatever isMine and
     * canOpt are. An own topic shows delete only. Someone else's topic with canOpt shows shield,
     * block and report, and without canOpt it shows report only.
     */
    public static void showOperateBtnDialog(final Context context, boolean iscollect, boolean canOpt, boolean isMine, final TopicOperateCallBack callBack) {
        mList.clear();
        fontColors.clear();
        // Labels and action keys are added in the same order, so position 0 in the list is
        // position 0 in the map.
        if (iscollect) {
            fontColors.add(new ActionDialogAdapter.FontColor(context
                    .getString(R.string.cancel_collect)));
            fontColors.add(new ActionDialogAdapter.FontColor(context
                    .getString(R.string.groups_inform)));
            mList.put(0, OperateType.CANCEL_COLLECT);
            mList.put(1, OperateType.TIP_OFF);
        } else {
            if (isMine) {
                fontColors.add(new ActionDialogAdapter.FontColor(context
                        .getString(R.string.delete), R.color.action_dialog_btn_tx));
                mList.put(0, OperateType.DELETE);
            } else {
                // The canOpt check appears twice, once for the labels and once for the map. Both
                // must change together, or a tapped row would trigger the wrong action.
                if (canOpt) {
                    fontColors.add(new ActionDialogAdapter.FontColor(context
                            .getString(R.string.shield_topic), R.color.action_dialog_btn_tx));
                    fontColors.add(new ActionDialogAdapter.FontColor(context
                            .getString(R.string.defriend_user), R.color.action_dialog_btn_tx));
                }
                fontColors.add(new ActionDialogAdapter.FontColor(context
                        .getString(R.string.groups_inform), R.color.action_dialog_btn_tx));
                if (canOpt) {
                    mList.put(0, OperateType.SHIELD);
                    mList.put(1, OperateType.DEFRIEND);
                    mList.put(2, OperateType.TIP_OFF);
                } else {
                    mList.put(0, OperateType.TIP_OFF);
                }
            }
        }
        final CommonActionDialog mOperateBtnDialog = new CommonActionDialog(context);
        mOperateBtnDialog.addOnClickListener(new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                // Dismisses first, then sends the chosen action to the callback. TIP_OFF and
                // DELETE share one callback.
                mOperateBtnDialog.dismiss();
                switch (mList.get(position)) {
                    case CANCEL_COLLECT:
                        callBack.cancelCollect();
                        break;
                    case TIP_OFF:
                    case DELETE:
                        callBack.deleteOrReportOperate();
                        break;
                    case DEFRIEND:
                        callBack.defriend();
                        break;
                    case SHIELD:
                        callBack.shieldTopic();
                        break;
                }
            }
        });
        mOperateBtnDialog.addDialogContent(fontColors);
        mOperateBtnDialog.show();
    }

    /**
     * 获取我的信息 (含车辆信息)
     *
     * @return
     */
    public static UserInfoCommonResJo getTopicMyInfo() {
        AppHelper appHelper = AppHelper.getInstance();
        // Reads the cars bound to the logged-in user. bindCarResJos stays null when there are
        // none, and the returned profile then has null cars.
        List<CarInfo> carInfos = appHelper.getCarData().getMyBoundCarList(appHelper.getUserId());
        ArrayList<BindCarResJo> bindCarResJos = null;
        if (carInfos != null && carInfos.size() > 0) {
            bindCarResJos = new ArrayList<>();
            for (CarInfo carInfo : carInfos) {
                if (carInfo != null) {
                    BindCarResJo bindCarResJo = new BindCarResJo();
                    bindCarResJo.cid = carInfo.carId;
                    bindCarResJo.nick = carInfo.getDisplayName();
                    // An empty online status maps to 0. Any other value is parsed as an integer,
                    // so a non-numeric status makes parseInt throw NumberFormatException.
                    bindCarResJo.bind = MyTextUtils.isEmpty(carInfo.carDeviceOnlineStatus) ? 0 : Integer.parseInt(carInfo.carDeviceOnlineStatus);
                    bindCarResJo.carbrand = carInfo.carBrandPath;
                    bindCarResJo.verify_state = carInfo.getCarVerifyStatus();
                    bindCarResJos.add(bindCarResJo);
                }
            }
        }
        UserInfo myInfo = appHelper.getUserInfoData().getMyInfo(appHelper.getUserId());
        // Without a stored profile for the current user the method returns null, and the cars
        // built above are discarded.
        if (myInfo == null) {
            return null;
        }
        UserInfoCommonResJo userInfoCommonResJo = new UserInfoCommonResJo();
        userInfoCommonResJo.uid = myInfo.getUserId();
        userInfoCommonResJo.nickname = myInfo.getNickname();
        userInfoCommonResJo.sex = myInfo.getSex();
        userInfoCommonResJo.path = myInfo.getAvatarPath();
        // An empty vip value is reported as "0", so callers always get a non-empty vip string.
        userInfoCommonResJo.vip = MyTextUtils.isEmpty(myInfo.vip) ? "0" : myInfo.vip;
        userInfoCommonResJo.lv = myInfo.mLvNum;
        userInfoCommonResJo.cars = bindCarResJos;
        return userInfoCommonResJo;
    }
}
