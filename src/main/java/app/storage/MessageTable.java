/*
 * Stores messages in a SQLite table and rebuilds them as Message objects. insert maps one message
 * to one row, replacing any row with the same id, and joins its error list into one
 * comma-separated text column. readAll walks every row through readMessage, which keeps only rows
 * whose type parses to CardType.EXCHANGE and uses readArgs to split that text back into a list.
 * Both directions use the plain SQLiteDatabase field rather than the BriteDatabase helper.
 */
package app.storage;

import static app.storage.StorageConstants.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.CardType;
import app.model.ExchangeMessage;
import app.model.Message;
import app.util2.AppLogger;
import app.util2.CollectionUtils;
import kotlin.collections.CollectionsKt;
import com.squareup.sqlbrite.BriteDatabase;

/**
 * Keeps track of the messages about items being shared.
 */
class MessageTable extends KeyedTableAdapter<Message> {

    MessageTable(SQLiteDatabase database, BriteDatabase dbHelper) {
        super(TBL_MESSAGES, TBL_MESSAGES_ID, database, dbHelper);

        tag = "MessagesAdapter";
        columns = new String[]{
                TBL_MESSAGES_ID,
                TBL_MESSAGES_TYPE,
                TBL_MESSAGES_SHAREDITEMID,
                TBL_MESSAGES_RECIPIENT,
                TBL_MESSAGES_MESSAGE,
                TBL_MESSAGES_ARGS};
        // Type and recipient are NOT NULL, so an insert needs a status and a session token; a null
        // id lets the autoincrement key assign one.
        createSql = "CREATE TABLE " + tableName + "(" +
                TBL_MESSAGES_ID + " INTEGER primary key autoincrement, " +
                TBL_MESSAGES_TYPE + " VARCHAR(60) NOT NULL, " +
                TBL_MESSAGES_SHAREDITEMID + " INTEGER, " +
                TBL_MESSAGES_RECIPIENT + " TEXT NOT NULL, " +
                TBL_MESSAGES_MESSAGE + " TEXT, " +
                TBL_MESSAGES_ARGS + " TEXT" +
                ");";
    }

    /**
     * Create the message object for a current position in the cursor.
     *
     * @param cursor the cursor to read from
     * @return the message object, or null if it couldn't be created.
     */
    private Message readMessage(Cursor cursor) {
        int indexId = cursor.getColumnIndexOrThrow(TBL_MESSAGES_ID);
        int indexType = cursor.getColumnIndexOrThrow(TBL_MESSAGES_TYPE);
        int indexSharedItmId = cursor.getColumnIndexOrThrow(TBL_MESSAGES_SHAREDITEMID);
        int indexRecipient = cursor.getColumnIndexOrThrow(TBL_MESSAGES_RECIPIENT);
        int indexMessage = cursor.getColumnIndexOrThrow(TBL_MESSAGES_MESSAGE);
        int indexArgs = cursor.getColumnIndexOrThrow(TBL_MESSAGES_ARGS);
        String type = cursor.getString(indexType);
        CardType cardType = null;
        try {
            // valueOf needs the exact constant name, which is what insert writes with name(); any
            // other text is logged and leaves cardType null.
            cardType = CardType.valueOf(type);
        } catch (IllegalArgumentException ex) {
            AppLogger.error("Unknown message type: " + type);
        }
        // Only EXCHANGE rows become messages; every other type, including an unparsed one, returns
        // null so readAll can drop the row.
        if (cardType == CardType.EXCHANGE) {
            // The isNull check keeps an empty shared item column as null instead of the 0 that
            // getLong would read.
            return new ExchangeMessage.ExchangeMessageBuilder()
                    .setItemId((cursor.getLong(indexId)))
                    .setSentItemId((cursor.isNull(indexSharedItmId) ? null : cursor.getLong(indexSharedItmId)))
                    .setRecipient(cursor.getString(indexRecipient))
                    .setMessage(cursor.getString(indexMessage))
                    .parseArgs(readArgs(cursor, indexArgs)).build();
        } else {
            return null;
        }
    }

    /**
     * Turns the stored text back into a list, for example "a,b" into [a, b]; null or empty text
     * gives null rather than an empty list.
     */
    private List<String> readArgs(Cursor cursor, int indexArgs) {
        String stringArgs = cursor.getString(indexArgs);
        if (TextUtils.isEmpty(stringArgs)) {
            return null;
        }
        return CollectionsKt.listOf(stringArgs.split(","));
    }

    public List<Message> readAll() {
        // try-with-resources closes the cursor even if readMessage throws; the null arguments
        // select every row, in no set order.
        try (
                Cursor cursor = database.query(tableName,
                        columns,
                        null,
                        null,
                        null,
                        null,
                        null)) {
            List<Message> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                Message message = readMessage(cursor);
                if (message != null) {
                    list.add(message);
                }
            }
            return list;
        }
    }

    @Override
    public Message insert(Message response) {

        ContentValues values = new ContentValues();
        // Columns are filled from these getters: user id as row id, status name as type, expiry as
        // shared item id, session token as recipient.
        values.put(TBL_MESSAGES_ID, response.getUserId());
        values.put(TBL_MESSAGES_TYPE, response.getStatus().name());
        values.put(TBL_MESSAGES_SHAREDITEMID, response.getExpiry());
        values.put(TBL_MESSAGES_RECIPIENT, response.getSessionToken());
        String message = response.getMessage() != null ? response.getMessage() : "";
        values.put(TBL_MESSAGES_MESSAGE, message);
        // Args are set only when errors exist; since CONFLICT_REPLACE deletes the old row first, a
        // replaced row without errors ends with NULL args.
        if (response.getErrors() != null) {
            values.put(TBL_MESSAGES_ARGS, CollectionUtils.join(response.getErrors(), ","));
        }
        int conflictAlgorithm = SQLiteDatabase.CONFLICT_REPLACE;
        database.insertWithOnConflict(tableName, null, values, conflictAlgorithm);
        return response;
    }
}
