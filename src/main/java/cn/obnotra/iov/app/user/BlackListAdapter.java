/*
 * Backs the blacklist ListView with its own list of result items and lets the user lift the block
 * on any row. setData replaces the list contents. getView fills a row with avatar and nickname and
 * wires the row's button to a confirmation dialog, which leads to cancelDeFriend. After a
 * successful server reply the matching entry is removed locally and the list refreshes, so the
 * screen updates without fetching the list again.
 */
package cn.obnotra.iov.app.user;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.ui.ViewHolder;
import cn.obnotra.iov.app.util.DialogUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.DeFriendCancelTask;
import cn.obnotra.iov.app.webapi.task.GetBlackListTask;
import cn.cstonline.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so a caller's list is
     * copied in rather than kept.
     */
    private List<GetBlackListTask.ResJo.ResultItem> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public BlackListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<GetBlackListTask.ResJo.ResultItem> data) {
        mData.clear();
        // A null or empty argument just leaves the list cleared; for example, setData(null) shows
        // no rows.
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public GetBlackListTask.ResJo.ResultItem getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a row above is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; only a missing convertView is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.black_list_item, parent, false);
        }
        ImageView imageView = ViewHolder.get(convertView, R.id.user_avatar);
        TextView nickName = ViewHolder.get(convertView, R.id.nickName);
        TextView account = ViewHolder.get(convertView, R.id.account);
        TextView defriend = ViewHolder.get(convertView, R.id.relieve_defriend_tv);
        // The account line is hidden on every bind, recycled rows included.
        ViewUtils.gone(account);
        final GetBlackListTask.ResJo.ResultItem result = getItem(position);
        ImageLoaderHelper.displayImage(result.imgUrl, imageView, ImageLoaderHelper.OPTIONS_DEF_AVATAR_45);
        nickName.setText(result.nickname);
        // Set again on every bind so that a recycled row's button refers to its current item and
        // not the one it showed before.
        defriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showAlertDialogChoose(mContext, mContext.getResources().getString(R.string.tip),
                        mContext.getResources().getString(R.string.defriend_cancel_prompt),
                        mContext.getResources().getString(R.string.cancel),
                        mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes for either button; only the branch below sends
                                // the request.
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_NEGATIVE) {//确定
                                    cancelDeFriend(result.userId);
                                }
                            }
                        });
            }
        });
        return convertView;
    }


    //解除拉黑
    private void cancelDeFriend(final String deFriendUserId) {
        UserWebService.getInstance().cancelPullBack(true, deFriendUserId, new MyAppServerTaskCallback<DeFriendCancelTask.QueryParams,
                DeFriendCancelTask.BodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(DeFriendCancelTask.QueryParams params, DeFriendCancelTask.BodyJO body, AppServerResJO resJO) {
                // Loops over a copy so that removing from mData inside the loop cannot break the
                // iteration; only the first item with this userId is removed.
                for (GetBlackListTask.ResJo.ResultItem item : new ArrayList<>(mData)) {
                    if (item != null && item.userId.equals(deFriendUserId)) {
                        mData.remove(item);
                        break;
                    }
                }
                notifyDataSetChanged();
                ToastUtils.showSuccess(mContext, mContext.getResources().getString(R.string.operation_success));
            }

            @Override
            public void onFailure(DeFriendCancelTask.QueryParams params, DeFriendCancelTask.BodyJO body, AppServerResJO resJO) {
                ToastUtils.showFailure(mContext, mContext.getResources().getString(R.string.operation_failure));
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext);
            }

            @Override
            public boolean acceptResp() {
                // Only a BaseActivity context can report that it was destroyed; any other context
                // always accepts the response.
                if (mContext instanceof BaseActivity)
                    return !((BaseActivity) mContext).isDestroyedCompat();
                else
                    return true;
            }
        });
    }
}
