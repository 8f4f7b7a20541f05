/*
 * Binds saved delivery addresses into swipeable rows and routes row actions to a
 * VipAddressP.OnAdapterListener set from outside. Tapping a row stores the address as JSON in
 * shared preferences under "AddressBean" and then calls onBack. The edit icon opens
 * VipAddressAddUI with the address, and the delete button passes the address id to onDelect. Each
 * bind also returns the row's sliding view to its start, so a reused row does not keep an earlier
 * item's offset.
 */
package com.elsanix.myframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.DelHScrollView;
import com.elsanix.myframe.R;
import com.elsanix.myframe.beans.AddressBean;
import com.elsanix.myframe.ui.vip.set.VipAddressAddUI;
import com.elsanix.myframe.ui.vip.set.VipAddressP;

import java.util.ArrayList;

/**
 * 收货地址Adapter
 */
public class VipAddressAdapter extends BaseQuickAdapter<AddressBean, VipAddressAdapter.HomeViewHolder> {
    /**
     * May stay null: row taps then still save the address but notify no one, and delete taps do
     * nothing.
     */
    private VipAddressP.OnAdapterListener onAdapterListener;

    public void setOnAdapterListener(VipAddressP.OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public VipAddressAdapter() {
        super(R.layout.item_vip_address, new ArrayList<AddressBean>());
    }

    @Override
    protected void convert(HomeViewHolder holder, final AddressBean bean) {
        // Only an isDefault of 1 shows the default marker; 0 or any other value hides it.
        holder.tv_item_vip_address_def.setVisibility(bean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        Utils.getUtils().setText(holder.tv_item_vip_address_name, bean.getAddressee());
        Utils.getUtils().setText(holder.tv_item_vip_address_phone, bean.getTelephone());
        // Label codes map "2" to 家 and "3" to 学校. Every other value, null included, shows 公司.
        if ("2".equals(bean.getLabel())) {
            Utils.getUtils().setText(holder.tv_item_vip_address_label, "家");
        } else if ("3".equals(bean.getLabel())) {
            Utils.getUtils().setText(holder.tv_item_vip_address_label, "学校");
        } else {
            Utils.getUtils().setText(holder.tv_item_vip_address_label, "公司");
        }
        // Province, city, area and street are joined with single spaces in that order, so A, B, C
        // and D give "A B C D".
        Utils.getUtils().setText(holder.tv_item_vip_address_address, bean.getProvinceName() + " " +
                bean.getCityName() + " " +
                bean.getAreaName() + " " +
                bean.getAddress());
        holder.ll_item_vip_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The JSON is written before onBack is called, so whatever reacts to onBack can
                // already read the chosen address from the shared key.
                MUtils.getMUtils().setShared("AddressBean", JSON.toJSONString(bean));
                if (onAdapterListener != null) {
                    onAdapterListener.onBack();
                }
            }
        });
        holder.iv_item_vip_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit button hands the whole bean to VipAddressAddUI, while the delete button
                // below sends only the id.
                VipAddressAddUI.start(view.getContext(), bean);
            }
        });
        holder.tv_item_vip_address_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除地址
                if (onAdapterListener != null) {
                    onAdapterListener.onDelect(bean.getAddressId());
                }
            }
        });
        // Runs on every bind, so the sliding view starts at scroll position 0,0 whatever state the
        // reused row was in.
        holder.dhsv_item_vip_address.smoothScrollTo(0, 0);
    }

    /**
     * Caches the sliding view, the text fields and the edit and delete controls, looked up once
     * per inflated row.
     */
    class HomeViewHolder extends BaseViewHolder {
        private DelHScrollView dhsv_item_vip_address;   //滑动视图
        private LinearLayout ll_item_vip_address;
        private TextView tv_item_vip_address_def;   //默认地址
        private TextView tv_item_vip_address_name;  //姓名
        private TextView tv_item_vip_address_phone; //电话
        private TextView tv_item_vip_address_address;   //地址
        private ImageView iv_item_vip_address;  //修改按钮
        private TextView tv_item_vip_address_del;   //删除按钮
        private TextView tv_item_vip_address_label;   //地址标签

        public HomeViewHolder(View view) {
            super(view);
            dhsv_item_vip_address = (DelHScrollView) itemView.findViewById(R.id.dhsv_item_vip_address);
            ll_item_vip_address = (LinearLayout) itemView.findViewById(R.id.ll_item_vip_address);
            tv_item_vip_address_def = (TextView) itemView.findViewById(R.id.tv_item_vip_address_def);
            tv_item_vip_address_name = (TextView) itemView.findViewById(R.id.tv_item_vip_address_name);
            tv_item_vip_address_phone = (TextView) itemView.findViewById(R.id.tv_item_vip_address_phone);
            tv_item_vip_address_address = (TextView) itemView.findViewById(R.id.tv_item_vip_address_address);
            iv_item_vip_address = (ImageView) itemView.findViewById(R.id.iv_item_vip_address);
            tv_item_vip_address_del = (TextView) itemView.findViewById(R.id.tv_item_vip_address_del);
            tv_item_vip_address_label = (TextView) itemView.findViewById(R.id.tv_item_vip_address_label);
        }
    }
}
