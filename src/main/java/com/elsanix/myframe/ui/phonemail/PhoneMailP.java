/*
 * Reads the device's contacts into a table keyed by phone number with the contact name as value,
 * saves it to the local database, hands it to the view, and can search the saved rows. The
 * no-argument load starts from the table cached in application, then reads every contact and its
 * numbers on a background thread. It posts the result to the main thread, which caches the table
 * back, replaces the database table and calls face.setContacts. The keyed search only reads rows
 * written by an earlier load.
 */
package com.elsanix.myframe.ui.phonemail;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.elsanix.myframe.beans.PhoneMailBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.DbHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录的P层
 */
public class PhoneMailP extends PresenterBase{

	private HomeFace face;
	/**
	 * Normalized phone number to contact name. A number seen twice keeps the last name put. The
	 * field lives as long as the presenter, so later loads add to it.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	public PhoneMailP(HomeFace face, FragmentActivity activity) {
		super();
		this.face = face;
		setActivity(activity);
	}

	public void testReadAllContacts(String key) {
		try {
			// The key is matched anywhere in the name or the phone: "13" finds "13800000000" and a
			// name containing "13", and an empty key makes the pattern "%%", which matches every
			// row.
			List<PhoneMailBean> findAll = DbHelp.getDb(getActivity()).findAll(Selector.from(PhoneMailBean.class).where("name", "like", "%" + key + "%").or("phone", "like", "%" + key + "%"));
			// Nothing matched, so the user gets a notice and index is not called.
			if (findAll==null||findAll.size()==0) {
				makeText("没有您搜索的信息");
			}else {
				index(JSON.toJSONString(findAll));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void testReadAllContacts() {
		
		Log.e("读取联系人的信息");
		Utils.getUtils().showProgressDialog(getActivity());// 展示等待框
		// Contact queries run off the main thread, and both outcomes are posted back through the
		// handler before they touch the dialog, the view or the database.
		new Thread(new Runnable() {

			public void run() {

				// 获取数据
				for (Map.Entry<String, String> entry : application.getMapStr().entrySet()) {
					map.put(entry.getKey(), entry.getValue());
				}
				
				try {
					Cursor cursor = getActivity().getContentResolver().query(
							ContactsContract.Contacts.CONTENT_URI, null, null,
							null, null);
					int contactIdIndex = 0;
					int contactNameIndex = 0;
					// Column indexes are looked up only when there are rows; with zero contacts
					// the loop below never runs. Phone._ID names the same "_id" column as
					// Contacts._ID.
					if (cursor.getCount() > 0) {
						contactIdIndex = cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
						contactNameIndex = cursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					}
					// 循环读取联系人
					while (cursor.moveToNext()) {
						String contactId = cursor.getString(contactIdIndex);
						String name = cursor.getString(contactNameIndex);

						// One query per contact, filtered by its id, yields all of that contact's
						// numbers.
						Cursor phonCursor = getActivity()
								.getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ "=" + contactId, null, null);// 使用ContactsContract.CommonDataKinds.Phone.CONTENT_URI这个Uri来作为查询路径,查询号码给cursor对象
						if (phonCursor != null) {
							int column = 0;
							if (phonCursor.getCount() > 0) {
								column = phonCursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
							}
							while (phonCursor.moveToNext()) {
								String phonNum = phonCursor.getString(column);
								// Spaces go first, so "+86" is found even when written apart: "+86
								// 138 0000 0000" becomes "+8613800000000", then "13800000000".
								phonNum = Utils.replaceAll(phonNum, " ", "");// 去除空格
								phonNum = Utils.replaceAll(phonNum, "+86", "");// 去除+86
								map.put(phonNum, name);
							}
							phonCursor.close();
						}

					}
					cursor.close();
				} catch (Exception e) {
					// The contacts could not be read: the user is told and the stored table stays as it is.
					MUtils.getMUtils().getHandler().post(new Runnable() {
						@Override
						public void run() {
							Utils.getUtils().dismissDialog();
							makeText("读取联系人失败");
						}
					});
					return;
				}

				MUtils.getMUtils().getHandler().post(new Runnable() {
					@Override
					public void run() {
						// Built from the merged table, so the list order follows HashMap iteration
						// and not the order in the address book.
						List<PhoneMailBean> contacts = new ArrayList<PhoneMailBean>();
						// 缓存联系人到application
						application.setMapStr(map);
						// 更新联系人到本地数据库
						for (Map.Entry<String, String> entry : map.entrySet()) {
							PhoneMailBean contact = new PhoneMailBean();
							contact.setName(entry.getValue());
							contact.setPhone(entry.getKey());
							contacts.add(contact);
						}

						try {
							DbUtils db = DbHelp.getDb(getActivity());
							// Dropping the table before saving leaves it holding exactly this
							// table's entries, not earlier rows plus these.
							db.dropTable(PhoneMailBean.class);
							db.saveAll(contacts);
						} catch (DbException e) {
							e.printStackTrace();
						}
						
						// The view gets the list even if the database write threw above.
						face.setContacts(contacts);
						index(JSON.toJSONString(contacts));
						
						Log.e("size = " + contacts.size());
						Utils.getUtils().dismissDialog();
					}
				});
			}
		}).start();

	}
	public void index(String json){
		
	}

	public interface HomeFace {
		void setContacts(List<PhoneMailBean> contacts);
	}
}
