/*
 * Lets the user view and edit the server base address stored in shared preferences under
 * "et_change_service". The field starts with the saved value, or with the default host string
 * resource if nothing is saved. Three buttons fill in preset addresses. The change button saves
 * whatever is typed, opens the guide screen and removes this screen.
 */
package com.elsanix.myframe.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;

@ContentView(R.layout.ui_change_service)
public class ChangeServiceUI extends BaseUI {

    @ViewInject(R.id.et_change_service)
    private EditText et_change_service;

    @Override
    protected void setControlBasis() {
        setTitle("修改服务器地址");
    }

    @Override
    protected void prepareData() {
        // An empty saved value counts as unset. So saving an empty field makes the next visit show
        // the default resource again.
        if (!TextUtils.isEmpty(MUtils.getMUtils().getShared("et_change_service"))) {
            et_change_service.setText(MUtils.getMUtils().getShared("et_change_service"));
        } else {
            et_change_service.setText(getResources().getString(R.string.service_host_address));
        }
    }

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeServiceUI.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.v_change_service_formal)
    private void formalOnClick(View view) {
        // The preset buttons only fill the field; nothing is stored until the change button is
        // pressed.
        et_change_service.setText("http://web.example:7006/");
    }

    @OnClick(R.id.v_change_service_test)
    private void testOnClick(View view) {
        et_change_service.setText("http://192.168.2.245:8080/");
    }

    @OnClick(R.id.v_change_service_out)
    private void outOnClick(View view) {
        et_change_service.setText("http://tunnel.example/");

    }

    @OnClick(R.id.btn_change_service_change)
    private void changeOnClick(View view) {
        Log.e("changeOnClick");
        String url = et_change_service.getText().toString();
        // The text is saved exactly as typed, with no check on its format.
        MUtils.getMUtils().setShared("et_change_service", url);
        // Opens the guide screen first, then removes this screen from the manager's stack.
        GuideUI.start(getActivity());
        back();
    }

    @Override
    protected void netWork() {

    }

    @Override
    public void onLoadOver() {

    }
}
