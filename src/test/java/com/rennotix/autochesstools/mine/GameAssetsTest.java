/*
 * Checks that the assets screen shows the items of the linked game role. The first test loads the
 * linked roles into the api singleton, picking the first role as the bound one, and then builds
 * MinePropertyActivity, which reads that role. The second test signs in from a fresh login screen,
 * lets the home screen load the roles without choosing one, and opens the assets screen from the
 * drawer row. Both tests expect the same seeded numbers, so the items survive the new sign-in.
 */
package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.Taps;
import com.rennotix.autochesstools.act.MainActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.act.mine.MinePropertyActivity;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import p7.api;

/** The assets screen shows what the linked role holds in the game. */
@RunWith(RobolectricTestRunner.class)
public class GameAssetsTest extends MineTestSupport {
    @Test
    public void linkedRoleShowsItsItems() throws Exception {
        // the linked roles, loaded the way the app loads them after sign-in
        api.fetchOpenBind(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                // Parses the data field as a list and makes the first role the chosen one.
                List<BindUserModel> roles = JSON.parseArray(JSON.parseObject(response, RequestModel.class).getData(), BindUserModel.class);
                api.getInstance().setBindUserList(roles);
                api.getInstance().setBindUser(roles.get(0));
            }

            @Override
            public void onFailure(Object tag, Exception e) {
            }
        });
        // The assets screen reads the chosen role when it is built, so it must be set before the
        // screen is created.
        MineTestSupport.waitUntil("the linked roles", () -> api.getInstance().getBindUser() != null);

        MinePropertyActivity assets = Robolectric.buildActivity(MinePropertyActivity.class).setup().get();
        TextView keys = assets.findViewById(R.id.tv_key_num);
        TextView doughnuts = assets.findViewById(R.id.tv_doughnut_num);
        // Waits for the key count of 3, then checks the doughnut count of 120 and the role name
        // "Knight" from the same answer.
        MineTestSupport.waitUntil("the items", () -> "3".equals(keys.getText().toString()));
        assertEquals("120", doughnuts.getText().toString());
        assertEquals("Knight", ((TextView) assets.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void signingInAgainKeepsTheRoleAndItsItems() throws Exception {
        // the log-out: Settings opens the login screen with "Invalid", which drops the session and the chosen role
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("Invalid", true)).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("player01");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        Taps.tap(login.findViewById(R.id.tv_act_login));
        // Both the login screen closing and the stored user info show that the sign-in completed.
        MineTestSupport.waitUntil("the sign-in", () -> login.isFinishing() && api.getInstance().getUserInfo() != null);
        // the home screen loads the roles after a sign-in (none chosen); its drawer's Assets row opens the screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the roles the home screen loads after sign-in. No role is chosen at this
        // point, so the assets screen must cope on its own.
        MineTestSupport.waitUntil("the linked roles", () -> api.getInstance().getBindUsers() != null);
        ((DrawerLayout) main.findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
        Taps.tap(main.findViewById(R.id.ll_property));
        // Built from the intent the row started, so the screen gets exactly the row's extras.
        MinePropertyActivity assets = Robolectric.buildActivity(MinePropertyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView keys = assets.findViewById(R.id.tv_key_num);
        // The same numbers as in the first test: the role and its items are found again after the
        // new sign-in.
        MineTestSupport.waitUntil("the items", () -> "3".equals(keys.getText().toString()));
        assertEquals("120", ((TextView) assets.findViewById(R.id.tv_doughnut_num)).getText().toString());
        assertEquals("Knight", ((TextView) assets.findViewById(R.id.tv_nickname)).getText().toString());
    }
}
