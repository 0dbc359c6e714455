/*
 * Persists outgoing messages in tblMessages and rebuilds them as typed message objects. insert
 * flattens a Message into one row, writing a multi-recipient message's recipient set as
 * comma-joined text and its recipient list into tArgs. getAllMessages reads every row back and
 * picks the builder from the stored type name. vcRecipientHash therefore carries the joined
 * recipient set for invites and a single hash for exchanges.
 */
package com.alviRel.haystack.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.squareup.sqlbrite.BriteDatabase;
import com.alviRel.haystack.model.ExchangeMessage;
import com.alviRel.haystack.model.InviteMessage;
import com.alviRel.haystack.model.Message;
import com.alviRel.haystack.model.MessageType;
import com.alviRel.haystack.model.MultiRecipientMessage;
import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

class MessagesAdapter extends TableAdapter<Message> {

    MessagesAdapter(SQLiteDatabase database, BriteDatabase briteDatabase) {

        super("tblMessages", "biId", database, briteDatabase);
        tag = "MessagesAdapter";

        columns = new String[]{"biId", "vcType", "biSharedItemId", "vcRecipientHash", "tMessage", "tArgs"};
        createSql = "CREATE TABLE " + tableName + "(" +
                "biId INTEGER primary key autoincrement, " +
                "vcType VARCHAR(60) NOT NULL, " +
                "biSharedItemId INTEGER, " +
                "vcRecipientHash TEXT NOT NULL, " +
                "tMessage TEXT, " +
                "tArgs TEXT" +
                ");";
    }

    /**
     * Returns null for a NULL or empty value, otherwise the comma-separated parts; String.split
     * drops trailing empty parts, so "a,b," gives [a, b].
     */
    private List<String> readStringList(Cursor cursor, int index) {
        String value = cursor.getString(index);
        if(TextUtils.isEmpty(value)) return null;
        return CollectionsKt.listOf(value.split(","));
    }

    public List<Message> getAllMessages() {
        ArrayList<Message> messages = new ArrayList<>();
        Cursor cursor = database.query(tableName, columns, null, null, null, null, null);
        int biIdIndex = cursor.getColumnIndexOrThrow("biId");
        int vcTypeIndex = cursor.getColumnIndexOrThrow("vcType");
        int biSharedItemIdIndex = cursor.getColumnIndexOrThrow("biSharedItemId");
        int vcRecipientHashIndex = cursor.getColumnIndexOrThrow("vcRecipientHash");
        int tMessageIndex = cursor.getColumnIndexOrThrow("tMessage");
        int tArgsIndex = cursor.getColumnIndexOrThrow("tArgs");

        while (cursor.moveToNext()) {
            // valueOf throws IllegalArgumentException for a stored name that is not a MessageType
            // constant; types other than INVITE and EXCHANGE leave message null and are skipped
            // below.
            MessageType messageType = MessageType.valueOf(cursor.getString(vcTypeIndex));
            Message message = null;
            switch (messageType) {
                case INVITE:
                    // For invites the column holds the comma-joined recipient set written by
                    // insert, split back into a set here.
                    String recipientHash = cursor.getString(vcRecipientHashIndex);
                    // The isNull check keeps a missing shared item id as null rather than reading
                    // it as 0.
                    message = new InviteMessage.Builder()
                            .setSenderId(cursor.getLong(biIdIndex))
                            .setSharedItemId(cursor.isNull(biSharedItemIdIndex) ? null : cursor.getLong(biSharedItemIdIndex))
                            .setRecipientSet(SetsKt.setOf(recipientHash.split(",")))
                            .setUserInput(cursor.getString(tMessageIndex))
                            .setRecipients(readStringList(cursor, tArgsIndex))
                            .build();
                    break;

                case EXCHANGE:
                    // Exchanges keep the column as one unsplit hash.
                    message = new ExchangeMessage.Builder()
                            .setSenderId(cursor.getLong(biIdIndex))
                            .setSharedItemId(cursor.isNull(biSharedItemIdIndex) ? null : cursor.getLong(biSharedItemIdIndex))
                            .setScannedItemHash(cursor.getString(vcRecipientHashIndex))
                            .setUserInput(cursor.getString(tMessageIndex))
                            .setRecipients(readStringList(cursor, tArgsIndex))
                            .build();
                    break;
            }
            if (message != null) {
                messages.add(message);
            }
        }
        cursor.close();
        return messages;
    }

    @Override
    public Message insert(Message message) {
        ContentValues contentValues = new ContentValues();
        // biId takes the sender id, so a second insert with the same id replaces the earlier row
        // through CONFLICT_REPLACE below.
        contentValues.put("biId", message.getSenderId());
        contentValues.put("vcType", message.getType().name());
        contentValues.put("biSharedItemId", message.getSharedItemId());
        if (message instanceof MultiRecipientMessage) {
            MultiRecipientMessage mrm = (MultiRecipientMessage) message;
            contentValues.put("vcRecipientHash", CollectionUtils.join(mrm.getRecipientSet(), ","));
        } else {
            // Other messages store getText() in the same column.
            contentValues.put("vcRecipientHash", message.getText());
        }
        // A null message is stored as an empty string, so it reads back as "" rather than null.
        contentValues.put("tMessage", (message.getMessage() != null ? message.getMessage() : ""));
        // tArgs stays NULL when there are no recipients, which readStringList returns as null.
        if (message.getRecipients() != null) {
            contentValues.put("tArgs", CollectionUtils.join(message.getRecipients(), ","));
        }
        database.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        return message;
    }
}
