/*
 * Shows the stored conversations as a two-line list. The title is the peer's name with a mark when
 * unread, and the second line is the last message with its time. Every refresh reloads the list
 * from ChatHelper and rebuilds the rows the adapter draws. While the screen is in front, ChatApp's
 * list callback triggers a refresh on the main thread. Tapping a row clears its unread flag and
 * reloads the list.
 */
package com.my.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.my.chat.ChatApp;
import com.my.chat.beans.ChatBean;
import com.my.chat.db.ChatHelper;
import com.my.chat.enums.MyChatType;
import com.my.chat.inter.ListCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 消息列表: one row per conversation (peer, last message, time), "●" marks an unread one.
 * Refreshed as messages arrive through ChatApp's list callback; a tap marks the row read.
 */
public class ChatMsgListUI extends Activity {

    /**
     * Kept in the same order as rows, so a clicked position indexes both. refresh replaces it with
     * each reload.
     */
    private List<ChatBean> list = new ArrayList<>();
    /**
     * The adapter was given this exact list object, so refresh clears and refills it rather than
     * assigning a new list.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        ListView listView = new ListView(this);
        // Each row map's title value goes to text1 and its text value to text2 of the two-line
        // item layout.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getToId holds the peer here because getList stores the peer there.
                ChatHelper.getChatHelper(ChatMsgListUI.this).setRead(list.get(position).getToId());
                // Reloading removes the ● from the row that was just read.
                refresh();
            }
        });
        setContentView(listView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is registered on resume and cleared on pause, so live updates happen only
        // while the screen is in front. The refresh right after it picks up messages that arrived
        // while the screen was away.
        ChatApp.getApp().setOnListCallBack(new ListCallBack() {
            @Override
            public void onList() {
                // onList may be called off the main thread, and the adapter's data must only
                // change on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the slot filled in onResume, so a paused screen gets no refresh calls.
        ChatApp.getApp().setOnListCallBack(null);
    }

    private void refresh() {
        ChatHelper helper = ChatHelper.getChatHelper(this);
        list = helper.getList();
        rows.clear();
        // The pattern shows month, day, hour and minute without a year, so messages a year apart
        // show the same text.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        for (ChatBean bean : list) {
            Map<String, String> row = new HashMap<>();
            // A conversation with no stored name is titled by the peer id.
            String name = bean.getName() == null ? bean.getToId() : bean.getName();
            // getList does not carry the unread flag in the bean, so it is queried once per row.
            row.put("title", (helper.isUnread(bean.getToId()) ? "● " : "") + name);
            // The last message and its time are joined by four spaces on the second line.
            row.put("text", last(bean) + "    " + format.format(new Date(bean.getTime())));
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    /** The last message as a line of text. */
    private String last(ChatBean bean) {
        // Image and voice messages show a fixed label instead of their content. Any other type,
        // null included, shows the content, and null content shows as empty.
        if (MyChatType.IMAGE.toString().equals(bean.getType())) return "[图片]";
        if (MyChatType.VOICE.toString().equals(bean.getType())) return "[语音]";
        return bean.getContent() == null ? "" : bean.getContent();
    }
}
