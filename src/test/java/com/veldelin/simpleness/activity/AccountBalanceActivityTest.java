package com.veldelin.simpleness.activity;

import static com.veldelin.simpleness.Screens.await;
import static com.veldelin.simpleness.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldelin.cus.qiyijy.R;
import com.veldelin.simpleness.app.AppContext;
import com.veldelin.simpleness.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stub.server.StubServer;

/** The wallet: a top-up of 30 through Alipay makes an unpaid order of 30, and the points tab shows the user's points; the invite page's points tip has words and its title is whole. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountBalanceActivityTest {

    @Test
    public void topUpMakesAnUnpaidOrderOfItsAmountAndThePointsShow() throws Exception {
        StubServer.start();
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        AccountBalanceActivity activity = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        // the points tab, the pager's second page
        TextView points = activity.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.tv_balance);
        await(() -> "120".contentEquals(points.getText()));
        assertEquals("120", points.getText().toString());
        // the number is named as the balance page names its own
        assertTrue(shows((View) points.getParent(), "当前积分"));

        // each way to pay shows its picture beside its name
        assertNotNull(((ImageView) activity.findViewById(R.id.alipay_img)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.wechat_img)).getDrawable());
        // Alipay, the way it pays unless WeChat is picked, is marked as picked as it is after a tap
        assertNotNull(activity.findViewById(R.id.aliPay_parent).getBackground());
        GridView amounts = activity.findViewById(R.id.gridview_money);
        // the six amounts and the other-amount cell all lie inside the grid
        assertEquals(7, amounts.getChildCount());
        assertTrue(amounts.getChildAt(6).getBottom() <= amounts.getHeight());
        amounts.getAdapter().getView(1, null, amounts).findViewById(R.id.item_parent).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        await(() -> !recharges().isEmpty());
        List<JsonObject> orders = recharges();
        assertEquals(1, orders.size());
        assertEquals(30.0, orders.get(0).get("price").getAsDouble(), 0.001);
        assertFalse(orders.get(0).get("paid").getAsBoolean());

        // the invite page's tip under 我的积分 has words in it
        InviteToGetPointsActivity invite = Robolectric.buildActivity(InviteToGetPointsActivity.class).setup().get();
        invite.findViewById(R.id.my_points).performClick();
        assertTrue(((TextView) invite.findViewById(R.id.tips)).getText().length() > 0);
        // its title is read whole, 邀好友 得会员 得积分 not cut to 得积…
        TextView title = invite.findViewById(R.id.title);
        assertEquals(0, title.getLayout().getEllipsisCount(0));
    }

    /** The live room's 充值 (PayActivity for a top-up): the amounts stand clear of its 取消/立即支付 bar, the first (the one the bar names) too. */
    @Test
    public void theRoomsTopUpSheetShowsEachAmount() throws Exception {
        StubServer.start();
        assertTrue(LoginUtils.normalLogin(AppContext.application, "student1", "study123", false).isSuccess());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(AppContext.application, PayActivity.class).putExtra("payGoodsType", 4)).setup().get();
        GridView amounts = pay.findViewById(R.id.gridview_money);
        await(() -> amounts.getChildCount() > 0);
        int[] first = new int[2], bar = new int[2];
        amounts.getChildAt(0).getLocationInWindow(first);
        pay.findViewById(R.id.dialog_ok_btn_id).getLocationInWindow(bar);
        assertTrue(first[1] + amounts.getChildAt(0).getHeight() <= bar[1]);
    }

    private static List<JsonObject> recharges() {
        return StubServer.store().list("order", o -> o.get("accountId").getAsLong() == 1001 && o.get("goodsType").getAsString().equals("recharge"));
    }
}
