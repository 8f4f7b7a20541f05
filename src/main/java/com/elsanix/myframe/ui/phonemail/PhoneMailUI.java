/*
 * Contacts screen. It creates the presenter, starts the asynchronous contact load, and shows the
 * rows in a list with an alphabet side bar. When the presenter calls setContacts, the list is
 * sorted into msb, a table from side-bar letter positions to list rows, and then given to the
 * adapter. Touching a letter jumps the list through msb and shows that letter in a popup, which is
 * dismissed when the finger lifts.
 */
package com.elsanix.myframe.ui.phonemail;

import android.view.View;
import android.widget.ListView;

import com.lidroid.mutils.sort.MySideBar;
import com.lidroid.mutils.sort.PopSideBar;
import com.lidroid.mutils.sort.SortUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.adapter.PhoneMailAdapter;
import com.elsanix.myframe.beans.PhoneMailBean;
import com.elsanix.myframe.ui.BaseUI;

import java.util.List;

/**
 * 通讯录
 */
@ContentView(R.layout.phone_mail)
public class PhoneMailUI extends BaseUI implements PhoneMailP.HomeFace{

	@ViewInject(R.id.lv_phone_mail)
	private ListView lv_phone_mail;
	@ViewInject(R.id.msb_phone_mail)
	private MySideBar msb_phone_mail;
	
	
	private PhoneMailAdapter phoneMailAdapter;
	/**
	 * List row for each side-bar letter position, filled by SortUtils in setContacts; it stays
	 * null until the first load finishes.
	 */
	private int[] msb;
	
	private PopSideBar popSideBar;
	private PhoneMailP presenter;//逻辑层

	//=================================================================
	
	@Override
	protected void back() {
		UIManager.getInstance().popActivity(getClass());
	}
	protected void setControlBasis() {
		setTitle("通讯录");
		presenter = new PhoneMailP(this, getActivity());

		phoneMailAdapter = new PhoneMailAdapter<PhoneMailBean>();
	}

	@Override
	protected void prepareData() {
		
		// The load returns at once; the adapter is attached empty here and filled later through
		// setContacts.
		presenter.testReadAllContacts();
		
		lv_phone_mail.setAdapter(phoneMailAdapter);
		
		msb_phone_mail.setOnTouchingLetterChangedListener(new MySideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterUP() {
				popSideBar.dismiss();
			}

			@Override
			public void onTouchingLetterChanged(int position) {
				// Any exception is swallowed, which covers a touch before msb exists or a position
				// past its end; the list then stays where it is.
				try {
					lv_phone_mail.setSelection(msb[position]);
				} catch (Exception e) {
				}
			}

			@Override
			public void onTouchingLetterChanged(String key) {
				// The popup is created on the first letter touched and reused afterwards.
				if (popSideBar == null) {
					popSideBar = new PopSideBar(getActivity());
				}
				popSideBar.showAsDropDown();
				popSideBar.setText(key);
			}
		});
		
	}
	
	
	@Override
	protected void netWork() {
	}
	
	@Override
	public void onLoadOver() {
	}
	@Override
	public void setContacts(List<PhoneMailBean> contacts) {
		// msb is computed from the list before the same list is given to the adapter.
		msb = SortUtils.getSrtUtils().sort(contacts);
		phoneMailAdapter.setList(contacts);
	}
	
	@OnClick(R.id.btn_phone)
	private void test(View v){
	}
	
}
