package cn.obnotra.iov.app.messages.voice;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import cn.obnotra.iov.app.messages.voice.wave.AudioMiView;

import java.io.File;

/**
 * Records a voice message while the voice button is held: recording starts on press, ends on
 * release inside the button (the file is handed on when it is long enough) and is dropped on
 * release outside it. A recording stops by itself at the longest duration.
 */
public class BaseVoiceRecordController {

    public interface VoiceRecordListener {
        void onVoiceButtonStatusChanged(Button button, boolean pressed);

        void onVoiceRecordStart();

        /** The button was released: the recording is being finished. */
        void onVoiceRecordSave();

        /** The file of the recording and its length in seconds. */
        void onVoiceRecordSuccess(String path, int duration);

        /** The recording failed or was too short. */
        void onVoiceRecordFailed();

        void onVoiceRecordCancel();
    }

    public static final long DEFAULT_MIN_DURATION_MILLIS = 1000;
    public static final long MAX_DURATION_MILLIS = 60 * 1000;

    protected final Activity mActivity;
    protected final VoiceButtonView mButton;
    protected final VoiceRecordListener mListener;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartMillis;
    private long mMinDurationMillis = DEFAULT_MIN_DURATION_MILLIS;
    protected boolean mOutside;
    /** Shows the loudness while recording, when given. */
    private AudioMiView mWaveView;
    /** Whether a too short recording is told to the user by a toast. */
    private boolean mShowTooShortToast = true;

    private final Runnable mMaxDurationRunnable = new Runnable() {
        @Override
        public void run() {
            stopRecordVoice(true);
        }
    };

    public BaseVoiceRecordController(Activity activity, VoiceButtonView button, VoiceRecordListener listener) {
        mActivity = activity;
        mButton = button;
        mListener = listener;
        button.setOnVoiceTouchListener(new VoiceButtonView.OnVoiceTouchListener() {
            @Override
            public void onPressed() {
                mOutside = false;
                if (mListener != null) {
                    mListener.onVoiceButtonStatusChanged(mButton, true);
                }
                startRecordVoice();
            }

            @Override
            public void onMoveOutside(boolean outside) {
                mOutside = outside;
                onOutsideChanged(outside);
            }

            @Override
            public void onReleased(boolean inside) {
                if (mListener != null) {
                    mListener.onVoiceButtonStatusChanged(mButton, false);
                }
                stopRecordVoice(inside);
            }
        });
    }

    /**
     * @param waveView         shows the loudness while recording (may be null)
     * @param showTooShortToast whether a recording shorter than the minimum is told by a toast
     *                         (it is reported to the listener as failed either way)
     */
    public BaseVoiceRecordController(Activity activity, VoiceButtonView button, VoiceRecordListener listener,
                                     AudioMiView waveView, boolean showTooShortToast) {
        this(activity, button, listener);
        mWaveView = waveView;
        mShowTooShortToast = showTooShortToast;
    }

    public void setMinRecordDurationMillis(long millis) {
        mMinDurationMillis = millis;
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    /** Called when the finger leaves or re-enters the button while recording. */
    protected void onOutsideChanged(boolean outside) {
    }

    /** Called with the loudness (0 to 100) while recording. */
    protected void onVolume(int volume) {
        if (mWaveView != null) {
            mWaveView.setVolume(volume);
        }
    }

    private final Runnable mVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            try {
                final int amplitude = mRecorder.getMaxAmplitude();
                onVolume(Math.min(100, amplitude * 100 / 32767));
            } catch (Exception ignored) {
                // the recorder was stopped meanwhile
            }
            mHandler.postDelayed(this, 100);
        }
    };

    protected void startRecordVoice() {
        stopRecorder();
        File dir = mActivity.getExternalCacheDir();
        if (dir == null) {
            dir = mActivity.getCacheDir();
        }
        final File voiceDir = new File(dir, "voice");
        voiceDir.mkdirs();
        mFile = new File(voiceDir, "voice_" + System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopRecorder();
            if (mFile != null) {
                mFile.delete();
            }
            if (mListener != null) {
                mListener.onVoiceRecordFailed();
            }
            return;
        }
        mStartMillis = System.currentTimeMillis();
        mHandler.postDelayed(mMaxDurationRunnable, MAX_DURATION_MILLIS);
        mHandler.post(mVolumeRunnable);
        if (mListener != null) {
            mListener.onVoiceRecordStart();
        }
    }

    private boolean stopRecorder() {
        mHandler.removeCallbacks(mMaxDurationRunnable);
        mHandler.removeCallbacks(mVolumeRunnable);
        if (mRecorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        mRecorder.release();
        mRecorder = null;
        return ok;
    }

    /**
     * Ends the recording in progress, if any. With save the file is handed on (when it is long
     * enough); without it the recording is dropped.
     */
    public void stopRecordVoice(boolean save) {
        if (mRecorder == null) {
            return;
        }
        final long duration = System.currentTimeMillis() - mStartMillis;
        final boolean ok = stopRecorder();
        if (!save) {
            if (mFile != null) {
                mFile.delete();
            }
            if (mListener != null) {
                mListener.onVoiceRecordCancel();
            }
            return;
        }
        if (mListener != null) {
            mListener.onVoiceRecordSave();
        }
        if (!ok || duration < mMinDurationMillis || mFile == null || !mFile.exists()) {
            if (ok && duration < mMinDurationMillis && mShowTooShortToast) {
                Toast.makeText(mActivity, "\u8bf4\u8bdd\u65f6\u95f4\u592a\u77ed", Toast.LENGTH_SHORT).show();
            }
            if (mFile != null) {
                mFile.delete();
            }
            if (mListener != null) {
                mListener.onVoiceRecordFailed();
            }
            return;
        }
        if (mListener != null) {
            mListener.onVoiceRecordSuccess(mFile.getAbsolutePath(), (int) Math.max(1, Math.round(duration / 1000.0)));
        }
    }
}
