/*
 * Builds ContentValues for partial updates of the unread counters in group_chat; each setter puts
 * one column and returns the builder for chaining.
 */
package cn.obnotra.iov.app.data.database.table;

import android.content.ContentValues;

/**
 * Column values of the group_chat table.
 */
public final class GroupChatTable {

    private GroupChatTable() {
    }

    public static final class ContentValuesBuilder {
        private final ContentValues mValues = new ContentValues();

        public ContentValuesBuilder remindUnreadCount(int count) {
            mValues.put("remind_unread_count", count);
            return this;
        }

        public ContentValuesBuilder totalUnreadCount(int count) {
            mValues.put("total_unread_count", count);
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, so later setter calls change values
         * already handed out.
         */
        public ContentValues build() {
            return mValues;
        }
    }
}
