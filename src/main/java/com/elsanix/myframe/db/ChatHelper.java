/*
 * Stores and reads the item1 and item2 fields of CommodityBean in a table named tablelist through
 * ChatSQL. Each method opens its own database and closes it before returning, so only the cached
 * instance is shared.
 */
package com.elsanix.myframe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elsanix.myframe.beans.CommodityBean;

import java.util.ArrayList;
import java.util.List;

public class ChatHelper {
	private Context context;
	private static ChatHelper chatHelper;
	
	/**
	 * Returns the first instance ever made, and that instance keeps the context it was built with,
	 * so a context passed on later calls is ignored.
	 */
	public static ChatHelper getChatHelper(Context context){
		if(chatHelper==null)
			chatHelper = new ChatHelper(context);
		return chatHelper;
	}
	
	public ChatHelper(Context context){
		this.context = context;
	}
	
	public void insert(List<CommodityBean> beans){
		SQLiteDatabase db = new ChatSQL(context).getWritableDatabase();
		for (CommodityBean bean : beans) {
			ContentValues values = new ContentValues();
			values.put("item1", bean.getItem1());
			values.put("item2", bean.getItem2());
			db.insert("tablelist", "id", values);
		}
		db.close();
	}
	
	/**
	 * Only non-empty arguments become conditions, joined by and, and their values fill the
	 * placeholders in the same order.
	 */
	public List<CommodityBean> queryData(String item1,String item2,String item3){
		List<CommodityBean> lists = new ArrayList<CommodityBean>();
		SQLiteDatabase db = new ChatSQL(context).getReadableDatabase();
		String sql="";
		String cons = "";
		List<String> values = new ArrayList<String>();
		if(!TextUtils.isEmpty(item1)){
			sql += "item1 = ? and ";
			values.add(item1);
		}
		if(!TextUtils.isEmpty(item2)){
			sql += "item2 = ? and ";
			values.add(item2);
		}
		if(!TextUtils.isEmpty(item3)){
			sql += "item3 = ? and ";
			values.add(item3);
		}
		if(!TextUtils.isEmpty(sql)){
			// This drops the trailing "and " (4 chars), so "item1 = ? and " becomes "item1 = ? ".
			// With every argument empty, cons stays empty and val has no entries.
			cons = sql.substring(0,sql.length()-4);
		}else{
			cons = sql;
		}
		String[] val = new String[values.size()];
		for (int i = 0; i < val.length; i++) {// 遍历查询条件对应的值并且赋值
			val[i] = values.get(i);
		}
		Cursor cursor = db.query("tablelist",null,cons,val,null,null,"id asc");
		int id = cursor.getColumnIndex("itemid");  
		int item1Id= cursor.getColumnIndex("item1");
		int item2Id= cursor.getColumnIndex("item2");
		int item3Id= cursor.getColumnIndex("item3");
		// Rows come back ordered by id ascending, and only item1 and item2 are copied into each
		// bean.
		cursor.moveToFirst();
		while(!(cursor.isAfterLast())){
			CommodityBean bean = new CommodityBean();
			bean.setItem1(cursor.getString(item1Id));
			bean.setItem2(cursor.getString(item2Id));
			lists.add(bean);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return lists;
	}
	
	public void delete(){
		SQLiteDatabase db = new ChatSQL(context).getReadableDatabase();
		// A null where clause removes every row.
		db.delete("tablelist", null,  null);
		db.close();
	}
}
