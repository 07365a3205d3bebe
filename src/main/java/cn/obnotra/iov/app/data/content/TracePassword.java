/*
 * A row counts as having a password when password is non-empty and status is anything but
 * STATUS_CLEARED, so an empty or unknown status, as a fresh row has, still counts as set.
 */
package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.data.content.util.annotation.Column;
import cn.obnotra.iov.app.data.content.util.annotation.Table;

/**
 * One row of trace_password: the gesture password that guards the user's tracks.
 */
@Table(tableName = "trace_password", idColumnName = "_id")
public final class TracePassword extends TableContent {

    public static final String STATUS_SET = "1";
    public static final String STATUS_CLEARED = "2";

    @Column(name = "user_id")
    public String userId = "";

    @Column(name = "password")
    public String password = "";

    @Column(name = "status")
    public String status = "";

    public boolean isPasswordSetted() {
        return password != null && !password.isEmpty() && !STATUS_CLEARED.equals(status);
    }
}
