/*
 * Builds ContentValues carrying the push_message_id column, which the user database indexes as
 * unique.
 */
package cn.obnotra.iov.app.data.database.table;

import android.content.ContentValues;

/**
 * Column values of the push_message table.
 */
public final class PushMessageTable {

    private PushMessageTable() {
    }

    public static final class ContentValuesBuilder {
        private final ContentValues mValues = new ContentValues();

        public ContentValuesBuilder pushMessageId(String pushMessageId) {
            mValues.put("push_message_id", pushMessageId);
            return this;
        }

        /**
         * Returns the live map, not a copy.
         */
        public ContentValues build() {
            return mValues;
        }
    }
}
