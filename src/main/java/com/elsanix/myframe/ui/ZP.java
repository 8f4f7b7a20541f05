/*
 * Presenter that shows a progress dialog and sends the test request through NetworkUtils. It
 * parses a string reply as a JSON object and reads its "key" entry. The ZFace callback and the
 * activity are supplied at construction.
 */
package com.elsanix.myframe.ui;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import java.util.List;

public class ZP extends PresenterBase {

    private ZFace face;

    private com.elsanix.myframe.ui.ZP presenter;
    public ZP(ZFace face,FragmentActivity activity){
        this.face = face;
        // The activity is stored in the base class; bind reads it back to show the progress
        // dialog.
        setActivity(activity);
    }

    public void bind() {
        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().test(new HttpBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject jsonObject = JSON.parseObject(s);
                // Both the parsed object and the entry are checked for null before use.
                if(jsonObject!=null) {
                    Object value = jsonObject.get("key");
                    if(value!=null){
                        value.toString();
                    }
                }
            }

            @Override
            public void onSuccess(List<String> s) {
                super.onSuccess(s);
            }
        });
    }

    public interface ZFace {
        void setText();
    }
}
