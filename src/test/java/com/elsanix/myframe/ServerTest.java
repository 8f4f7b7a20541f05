package com.elsanix.myframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elsanix.myframe.beans.UserBean;
import com.elsanix.myframe.ui.TabUI;
import com.elsanix.myframe.utils.HttpBack;
import com.elsanix.myframe.utils.NetworkUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app's calls reach the stand-in server: its answers and its refusals. */
public class ServerTest extends AppTest {

    private final NetworkUtils net = NetworkUtils.getNetworkUtils();

    private void done(boolean[] over) {
        waitFor("the server's answer", () -> over[0]);
    }

    private void addCart(int shopId, int goodsId, int skuId, int amount) {
        boolean[] over = {false};
        net.addCart(shopId, goodsId, skuId, String.valueOf(amount), new HttpBack<String>() {
            @Override
            public void onHttpOver() {
                over[0] = true;
            }
        });
        done(over);
    }

    @Test
    public void tabBadgeShowsTheCartCountFromTheServer() {
        newUserLoggedIn("13700000001");
        TabUI tab = start(TabUI.class);
        TextView badge = tab.findViewById(R.id.tv_tab_num);
        assertEquals(View.GONE, badge.getVisibility());

        addCart(1, 1, 101, 2);
        addCart(2, 3, 301, 1);
        tab.cartNum();
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());

        addCart(3, 5, 501, 97);
        tab.cartNum();
        waitFor("99+", () -> "99+".equals(badge.getText().toString()));
    }

    @Test
    public void refusedCallShowsTheServersMessageAndClosesTheProgress() {
        newUserLoggedIn("13700000002");
        TabUI tab = start(TabUI.class);
        boolean[] over = {false};
        com.lidroid.mutils.utils.Utils.getUtils().showProgressDialog(tab);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        net.login("13700000002", "wrong", "", "1", "", new HttpBack<UserBean>() {
            @Override
            public void onHttpOver() {
                super.onHttpOver();
                over[0] = true;
            }
        });
        done(over);
        assertEquals("密码错误", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
