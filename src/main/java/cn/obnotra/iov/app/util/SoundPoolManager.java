/*
 * Preloads a fixed set of short raw sounds into one SoundPool at construction and plays them later
 * by integer key. The constants are the keys of mAudioMap, which maps each one to the sound ID
 * returned by SoundPool.load, and playSound looks up that ID. init must run once with a Context
 * before getInstance is used.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import cn.cstonline.kartor3.R;

public class SoundPoolManager {

    public static final int LOCATION_SHARE_JOIN = 1;       // 加入共享位置的声音
    public static final int LOCATION_SHARE_MEET = 2;       // 相遇的声音
    public static final int CAR_IGNITION = 3;       // 点火声


    /**
     * Drive-mode keys start at 101, apart from the location-share keys 1 to 3; all of these are
     * only map keys, not SoundPool sound IDs.
     */
    public static final int DRIVE_MODE_ENTER = 101;       //进入驾驶模式
    public static final int DRIVE_MODE_NEAR = 102;
    public static final int DRIVE_MODE_NAVIGATION = 103;
    public static final int DRIVE_MODE_TRAFFIC = 104;
    public static final int DRIVE_MODE_SHARE_LOC = 105;
    public static final int DRIVE_MODE_MAP = 106;

    public static final int DRIVE_MODE_KPLAY= 107;

    public static final int DRIVE_MODE_KPLAY_GUIDE= 108;

    private static SoundPoolManager mInstance;

    public SoundPoolManager(Context context) {
        // load returns a sound ID before decoding has finished, so the map holds valid IDs
        // immediately even though the samples become playable later.
        mAudioMap.put(LOCATION_SHARE_JOIN, mSoundPool.load(context, R.raw.sdn_jiaru, 1));
        mAudioMap.put(LOCATION_SHARE_MEET, mSoundPool.load(context, R.raw.sdn_xiangyu, 1));
        mAudioMap.put(CAR_IGNITION, mSoundPool.load(context, R.raw.sdn_dianhuo, 1));


        mAudioMap.put(DRIVE_MODE_ENTER, mSoundPool.load(context, R.raw.drive_splash, 1));
        mAudioMap.put(DRIVE_MODE_NEAR, mSoundPool.load(context, R.raw.drive_near, 1));
        mAudioMap.put(DRIVE_MODE_NAVIGATION, mSoundPool.load(context, R.raw.drive_navigation, 1));
        mAudioMap.put(DRIVE_MODE_TRAFFIC, mSoundPool.load(context, R.raw.drive_traffic, 1));
        mAudioMap.put(DRIVE_MODE_SHARE_LOC, mSoundPool.load(context, R.raw.drive_share_loction, 1));
        mAudioMap.put(DRIVE_MODE_MAP, mSoundPool.load(context, R.raw.drive_map, 1));
        mAudioMap.put(DRIVE_MODE_KPLAY, mSoundPool.load(context, R.raw.drive_kplay, 1));
        mAudioMap.put(DRIVE_MODE_KPLAY_GUIDE, mSoundPool.load(context, R.raw.drive_kplay_guide, 1));


    }

    public static void init(Context context) {
        mInstance = new SoundPoolManager(context);
    }

    public static SoundPoolManager getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return mInstance;
    }

    /**
     * Field initializers run before the constructor body, so this pool already exists when the
     * constructor calls load, even though it is declared further down. A maxStreams value of 1
     * allows only one sound to play at a time.
     */
    private SoundPool mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    public Map<Integer, Integer> mAudioMap = new HashMap<Integer, Integer>();

    public void playSound(int key) {
        // key must be one of the constants loaded in the constructor; the looked-up Integer is
        // unboxed to int.
        int soundID = mAudioMap.get(key);
        // Full volume on both channels, priority 0, loop 0 so the sound plays once, and rate 1 for
        // normal speed.
        mSoundPool.play(soundID, 1, 1, 0, 0, 1);
    }


}
