/*
 * Lets the user type feedback, shows a running character count, and sends the text to the server
 * when the title bar's right button is tapped. Empty text is refused with a prompt and nothing is
 * sent. On success a toast appears and the screen closes through back().
 */
package com.elsanix.myframe.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.myframe.R;
import com.elsanix.myframe.ui.BaseUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;
import com.elsanix.myframe.utils.OnTextWatcher;

/**
 * 意见反馈
 */
@ContentView(R.layout.ui_vip_feedback)
public class VipFeedbackUI extends BaseUI {

    @ViewInject(R.id.et_vip_feedback)
    private EditText et_vip_feedback;
    @ViewInject(R.id.tv_vip_feedback)
    private TextView tv_vip_feedback;

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void setControlBasis() {
        setTitle("意见反馈");
        // This right-hand title text is the submit control that submitOnClick handles.
        rightVisible("确认");
    }

    @Override
    protected void prepareData() {
        et_vip_feedback.addTextChangedListener(new OnTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the s argument and shows its length over 200,
                // so 12 characters display as "12/200". The code only shows this count and does
                // not cut the text.
                String feedback = et_vip_feedback.getText().toString();
                tv_vip_feedback.setText(feedback.length() + "/200");
            }
        });
    }

    @Override
    public void onLoadOver() {
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipFeedbackUI.class));
    }

    @OnClick({R.id.title_right_tv})
    private void submitOnClick(View view) {
        String feedback = et_vip_feedback.getText().toString();
        // An empty or null string stops the submit before the progress dialog appears, so no
        // dialog is left open.
        if (TextUtils.isEmpty(feedback)) {
            makeText("您的宝贵意见是我们前进的动力!");
            return;
        }

        Utils.getUtils().showProgressDialog(getActivity());
        NetworkUtils.getNetworkUtils().feedback(feedback, new HttpBack<String>() {
            @Override
            public void onSuccess(String bean) {
                makeText("提交成功");
                // Closing pops this activity from UIManager's stack, just as the back button does.
                back();
            }
        });
    }
}
