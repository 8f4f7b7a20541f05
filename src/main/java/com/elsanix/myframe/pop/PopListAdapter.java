/*
 * Binds each PopListBean's title into the single TextView of a pop_list_item row and reports taps
 * on that text through OnItemClick with the bean's id and title. The adapter starts with an empty
 * ArrayList that setNewData later replaces.
 */
package com.elsanix.myframe.pop;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.R;

import java.util.ArrayList;

public class PopListAdapter extends BaseQuickAdapter<PopListBean, PopListAdapter.PopListViewHolder> {

	class PopListViewHolder extends BaseViewHolder {
		private TextView tv_pop_list_item;

		public PopListViewHolder(View view) {
			super(view);
			tv_pop_list_item = (TextView) itemView.findViewById(R.id.tv_pop_list_item);
		}
	}

	private OnItemClick onClick;

	public interface OnItemClick {
		void onItemClick(String id, String text);
	}

	public void setOnClick(OnItemClick onClick) {
		this.onClick = onClick;
	}

	public PopListAdapter() {
		super(R.layout.pop_list_item, new ArrayList<PopListBean>());
	}

	@Override
	protected void convert(PopListViewHolder helper, final PopListBean item) {
		Utils.getUtils().setText(helper.tv_pop_list_item, item.getTitle());
		// A fresh listener is attached on each bind so a recycled row reports the bean it now
		// shows. The callback field is read at tap time, so setOnClick may come after binding.
		helper.tv_pop_list_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onClick != null) {
					onClick.onItemClick(item.getId(), item.getTitle());
				}
			}
		});
	}
}
