/*
 * Fetches favourites page by page and removes single favourites over the network, passing each
 * result back to the view through CollectFace. Type "1" selects the goods list and any other value
 * selects the shop list. Page 1 replaces a list and later pages append to it. Each call first
 * shows a progress dialog on the activity.
 */
package com.elsanix.myframe.ui.vip;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.beans.CollectBean;
import com.elsanix.myframe.ui.PresenterBase;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.List;

public class CollectP extends PresenterBase {

    /**
     * View callback that receives every list and removal result; it is set once in the constructor
     * and never replaced.
     */
    private CollectFace face;

    public CollectP(CollectFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    public void collection(final String type, final int pageNo) {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().collection(type, pageNo, new HttpBack<CollectBean>() {
            @Override
            public void onSuccess(List<CollectBean> bean) {
                // Page 1 is a fresh load, so the list is replaced. For example, pageNo 3 with type
                // "1" ends in addGoodsList and extends the goods list.
                if (pageNo == 1) {
                    if ("1".equals(type)) {
                        face.setGoodsList(bean);
                    } else {
                        face.setShopList(bean);
                    }
                } else {
                    if ("1".equals(type)) {
                        face.addGoodsList(bean);
                    } else {
                        face.addShopList(bean);
                    }
                }
            }
        });
    }

    public void delCollection(final String type, int id) {
        Utils.getUtils().showProgressDialog(getActivity());
        // Adding and removing share one request; this method always sends "2" as its first
        // argument, the id converted to a string, and the caller's type.
        NetworkUtils.getNetworkUtils().addOrDelCollection("2", String.valueOf(id), type, new HttpBack<String>() {
            @Override
            public void onSuccess(String bean) {
                // The type chosen by the caller decides which list the view reloads once the
                // removal succeeds.
                if ("1".equals(type)) {
                    face.onGoodsSuccess();
                } else {
                    face.onShopSuccess();
                }
            }
        });
    }

    public interface CollectFace {
        void setGoodsList(List<CollectBean> list);

        void addGoodsList(List<CollectBean> list);

        void setShopList(List<CollectBean> list);

        void addShopList(List<CollectBean> list);

        void onGoodsSuccess();

        void onShopSuccess();
    }

    /**
     * Adapters use this callback to ask for one favourite to be removed, passing its id.
     */
    public interface OnCancel {
        void cancel(int dataId);
    }
}
