package cn.obnotra.iov.app.sys;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * A screen to open after a flow ends (passed along with an Intent, e.g. to the share screen): the
 * class name of the activity to start.
 */
public class ActivityJump implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mClassName;

    public ActivityJump(Class<?> activityClass) {
        mClassName = activityClass.getName();
    }

    public void jump(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, mClassName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
