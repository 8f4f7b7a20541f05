/*
 * Keeps one shared chat state, created lazily by getApp: the sound folder, the user's login
 * details, the current peer's details, two Class references and four optional callbacks. Incoming
 * messages enter through getMeg, which stores each one with ChatHelper. It then either hands the
 * message to the chat-screen GetMsgCallBack or, when none is registered, fires the list and
 * red-dot callbacks. Most values live in plain fields, but the user's IM id is kept in the MUtils
 * shared store under the key "myImId".
 */
package com.my.chat;

import android.content.Context;

import com.lidroid.mutils.MUtils;
import com.my.chat.beans.ChatBean;
import com.my.chat.db.ChatHelper;
import com.my.chat.inter.GetMsgCallBack;
import com.my.chat.inter.ListCallBack;
import com.my.chat.inter.RedCallBack;
import com.my.chat.inter.SendMsgCallBack;

import java.io.File;

public class ChatApp {
    private static ChatApp app;
    /**
     声音文件夹
     */
    private String path;
    /**
     自身登录信息
     */
    private String myImId;
    private String pwd;
    private String name;
    private String ico;
    /**
     被聊天对象信息
     */
    private String toImId;
    private String toName;
    private String toIco;
    /**
     跳转的会员页面
     */
    private Class<?> vipCla;
    /**
     透传
     */
    private Class<?> transfer;
    /**
     发送回调
     */
    private SendMsgCallBack sendMsgCallBack;
    /**
     列表回调
     */
    private ListCallBack onListCallBack;
    /**
     仅在聊天界面出来时使用防止列表回调
     */
    private GetMsgCallBack getMsgCallBack;
    /**
     红点回调
     */
    private RedCallBack onRedCallBack;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * setter and getter works on one shared state.
     */
    public static ChatApp getApp(){
        if (app == null){
            app = new ChatApp();
        }
        return app;
    }

    /**
     * 声音文件夹
     */
    public void setPath(String path) {
        // Stores the given folder plus "/mp3/", so "/data/app" becomes "/data/app/mp3/", and
        // creates that directory with any missing parents. The trailing slash lets callers append
        // a file name directly.
        this.path = path + "/mp3/";
        File file = new File(this.path);
        if (!file.exists())file.mkdirs();
    }

    public String getPath() {
        return path;
    }

    public SendMsgCallBack getSendMsgCallBack() {
        return sendMsgCallBack;
    }
    /**
     * 发送需回调
     * @param onBack
     */
    public void setSendMsgCallBack(SendMsgCallBack onBack) {
        this.sendMsgCallBack = onBack;
    }

    public void setOnListCallBack(ListCallBack onListCallBack) {
        this.onListCallBack = onListCallBack;
    }
    /**
     * @param getMsgCallBack 仅在聊天界面出来时用
     */
    public void setGetMsgCallBack(GetMsgCallBack getMsgCallBack) {
        this.getMsgCallBack = getMsgCallBack;
    }
    /**
     * @param onRedCallBack 红点回调
     */
    public void setOnRedCallBack(RedCallBack onRedCallBack) {
        this.onRedCallBack = onRedCallBack;
    }

    /**
     * 自身登录信息
     */
    public String getMyImId() {
        // Reads the id from the MUtils shared store rather than from a field, and setMyImId writes
        // it there under the same key.
        return MUtils.getMUtils().getShared("myImId");
    }

    public void setMyImId(String myImId) {
        MUtils.getMUtils().setShared("myImId",myImId);
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    /**
     * 被聊天对象信息
     */
    public String getToImId() {
        return toImId;
    }

    public void setToImId(String toImId) {
        this.toImId = toImId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToIco() {
        return toIco;
    }

    public void setToIco(String toIco) {
        this.toIco = toIco;
    }

    /**
     * The message is inserted before any branch, so it is stored whichever callback path runs. The
     * second argument to updateList is false only while a GetMsgCallBack is registered.
     */
    public void getMeg(ChatBean bean, Context context) {
        ChatHelper.getChatHelper(context).insert(bean);
        // A registered GetMsgCallBack takes precedence, and then neither the list callback nor the
        // red-dot callback fires for this message. Otherwise each of those two fires if it is set,
        // and both may fire.
        if (this.getMsgCallBack != null){
            ChatHelper.getChatHelper(context).updateList(bean,false);
            this.getMsgCallBack.getMeg(bean);
        }else{
            ChatHelper.getChatHelper(context).updateList(bean,true);
            if (this.onListCallBack != null) {
                onListCallBack.onList();
            }
            if (this.onRedCallBack != null) {
                onRedCallBack.onRed();
            }
        }
    }

    /**
     * 跳转的会员页面
     */
    public Class<?> getVipCla() {
        return vipCla;
    }

    public void setVipCla(Class<?> vipCla) {
        this.vipCla = vipCla;
    }

    /**
     * 透传
     */
    public Class<?> getTransfer() {
        return transfer;
    }

    public void setTransfer(Class<?> transfer) {
        this.transfer = transfer;
    }

}
