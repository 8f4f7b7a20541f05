/*
 * Stores chat history in SQLite through one shared helper. insert appends every message to msg.
 * updateList writes the same message as the latest one of its conversation in list, which is keyed
 * by peer so each conversation keeps a single row. getList, isUnread and setRead read and change
 * those rows for the conversation screen. The two writes are separate calls, so a message stored
 * by insert shows in the conversation list only after updateList is also called for it.
 */
package com.my.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.my.chat.ChatApp;
import com.my.chat.beans.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat storage: every message (table msg) and one row per conversation (table list: the peer, the
 * last message, its time and whether it is unread).
 */
public class ChatHelper extends SQLiteOpenHelper {
    /**
     * Created on the first getChatHelper call and reused after that, so every caller shares one
     * database connection.
     */
    private static ChatHelper chatHelper;

    public static ChatHelper getChatHelper(Context context) {
        // The application context is kept instead of the caller's, so the lasting instance does
        // not hold on to an activity passed in.
        if (chatHelper == null) chatHelper = new ChatHelper(context.getApplicationContext());
        return chatHelper;
    }

    private ChatHelper(Context context) {
        // onCreate runs only when chat.db does not exist yet, so a change to the tables there
        // reaches existing installs only if this version number is raised and onUpgrade handles
        // the change.
        super(context, "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per message. time is stored as the bean's long value, and id only orders
        // insertion.
        db.execSQL("CREATE TABLE msg (id INTEGER PRIMARY KEY AUTOINCREMENT, fromId TEXT, toId TEXT, name TEXT, ico TEXT, type TEXT, content TEXT, time INTEGER)");
        // peer is the primary key, which lets the replace in updateList overwrite a conversation's
        // row instead of adding a second one.
        db.execSQL("CREATE TABLE list (peer TEXT PRIMARY KEY, name TEXT, ico TEXT, type TEXT, content TEXT, time INTEGER, unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(ChatBean bean) {
        // values() supplies the columns msg shares with list, and only msg also gets both ends of
        // the message.
        ContentValues values = values(bean);
        values.put("fromId", bean.getFromId());
        values.put("toId", bean.getToId());
        getWritableDatabase().insert("msg", null, values);
    }

    /**
     * Makes the message the last one of its conversation.
     *
     * @param unread true when no chat screen showed it
     */
    public void updateList(ChatBean bean, boolean unread) {
        // replace deletes any row with the same peer and inserts this one, so every column, unread
        // included, is rewritten. For example, a row for peer u1 with unread 1 becomes unread 0
        // when the next message for u1 arrives with unread false.
        ContentValues values = values(bean);
        values.put("peer", peer(bean));
        values.put("unread", unread ? 1 : 0);
        getWritableDatabase().replace("list", null, values);
    }

    /** The conversations, newest first; getToId() is the peer. */
    public List<ChatBean> getList() {
        List<ChatBean> list = new ArrayList<>();
        // The time desc order puts the most recent last message first.
        Cursor cursor = getReadableDatabase().query("list", null, null, null, null, null, "time desc");
        while (cursor.moveToNext()) {
            ChatBean bean = new ChatBean();
            // The peer goes into toId whichever way the message went, so callers read the other
            // side through getToId.
            bean.setToId(cursor.getString(cursor.getColumnIndex("peer")));
            bean.setName(cursor.getString(cursor.getColumnIndex("name")));
            bean.setIco(cursor.getString(cursor.getColumnIndex("ico")));
            bean.setType(cursor.getString(cursor.getColumnIndex("type")));
            bean.setContent(cursor.getString(cursor.getColumnIndex("content")));
            bean.setTime(cursor.getLong(cursor.getColumnIndex("time")));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public boolean isUnread(String peer) {
        Cursor cursor = getReadableDatabase().query("list", new String[]{"unread"}, "peer = ?", new String[]{peer}, null, null, null);
        // The result is false both when the peer has no row (moveToFirst fails) and when its
        // stored flag is 0.
        boolean unread = cursor.moveToFirst() && cursor.getInt(0) == 1;
        cursor.close();
        return unread;
    }

    public void setRead(String peer) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        // Only the unread column changes, and a peer without a row is left as it is.
        getWritableDatabase().update("list", values, "peer = ?", new String[]{peer});
    }

    /** The other side of a message: its sender, unless that is me. */
    private String peer(ChatBean bean) {
        String myImId = ChatApp.getApp().getMyImId();
        // If my id is null, fromId is returned. For example, with my id me, a message from me to
        // u1 gives u1, and one from u1 to me also gives u1.
        return myImId != null && myImId.equals(bean.getFromId()) ? bean.getToId() : bean.getFromId();
    }

    /**
     * Both insert and updateList build on these columns and then add their own table-specific
     * ones.
     */
    private ContentValues values(ChatBean bean) {
        ContentValues values = new ContentValues();
        values.put("name", bean.getName());
        values.put("ico", bean.getIco());
        values.put("type", bean.getType());
        values.put("content", bean.getContent());
        values.put("time", bean.getTime());
        return values;
    }
}
