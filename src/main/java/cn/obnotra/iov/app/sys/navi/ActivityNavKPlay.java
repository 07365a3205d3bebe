/*
 * Screen starts for the K-play music part: the channel list, a channel's collections, its songs,
 * batch delete and download management. Every method builds an explicit Intent for one screen,
 * adds the extras that screen needs, and starts it from the caller's Context or Activity. The
 * PageInfo given is passed along as an extra. No state is kept between calls, so the one eager
 * instance may be used from anywhere.
 */
package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.kplay.normal.KPlayChannelListActivity;
import cn.obnotra.iov.app.kplay.normal.KPlayCollectListActivity;
import cn.obnotra.iov.app.kplay.normal.KPlayDownloadActivity;
import cn.obnotra.iov.app.kplay.normal.KplayDeleteDownloadActivity;
import cn.obnotra.iov.app.kplay.normal.KplayMusicActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * Eager, stateless singleton for the K-play screens. Each method builds an explicit Intent with
 * the extras the target reads and starts it.
 */
public class ActivityNavKPlay {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ActivityNavKPlay ourInstance = new ActivityNavKPlay();

    public static ActivityNavKPlay getInstance() {
        return ourInstance;
    }

    private ActivityNavKPlay() {
    }

    //频道列表
    public void startKplayChannelform(Context context) {
        Intent intent = new Intent(context, KPlayChannelListActivity.class);
        context.startActivity(intent);
    }

    //专辑（合集）列表
    public void startCollectform(Context context, String channelId, PageInfo info) {
        // The channel id tells the collection list which channel to load.
        Intent intent = new Intent(context, KPlayCollectListActivity.class);
        IntentExtra.setChannelId(intent, channelId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //歌曲列表
    public void startMusicform(Context context, String channelId, PageInfo info) {
        // Same extras as the collection list, but the target is the song list of the channel.
        Intent intent = new Intent(context, KplayMusicActivity.class);
        IntentExtra.setChannelId(intent, channelId);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }

    //批量删除，batchRemoveType区分已下载、下载中、收藏
    public void startKPlayDeleteDownload(Activity activity, int batchRemoveType, PageInfo info) {
        // The number is passed through as it stands, so the caller and the delete screen must use
        // the same values for each list kind.
        Intent intent = new Intent(activity, KplayDeleteDownloadActivity.class);
        IntentExtra.setBatchRemoveType(intent, batchRemoveType);
        IntentExtra.setPageInfo(intent, info);
        activity.startActivity(intent);
    }

    //下载管理
    public void startKPlayDownload(Context context, PageInfo info) {
        // Only the PageInfo is passed, so the download screen picks its own list.
        Intent intent = new Intent(context, KPlayDownloadActivity.class);
        IntentExtra.setPageInfo(intent, info);
        context.startActivity(intent);
    }
}
