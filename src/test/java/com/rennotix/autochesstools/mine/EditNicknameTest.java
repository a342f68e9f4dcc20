package com.rennotix.autochesstools.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.EditInfoActivity;
import com.rennotix.autochesstools.act.mine.EditLikeNameActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a nickname typed on the nickname screen is saved to the account; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditNicknameTest extends MineTestSupport {
    @Test
    public void typedNicknameIsSaved() throws Exception {
        EditInfoActivity editInfo = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        editInfo.findViewById(R.id.ll_mine_edit_likename).performClick();
        ShadowActivity.IntentForResult next = shadowOf(editInfo).getNextStartedActivityForResult();
        assertEquals(EditLikeNameActivity.class.getName(), next.intent.getComponent().getClassName());

        EditLikeNameActivity likeName = Robolectric.buildActivity(EditLikeNameActivity.class, next.intent).setup().get();
        ((EditText) likeName.findViewById(R.id.likename_edit)).setText("NewKnight");
        likeName.findViewById(R.id.rl_toolbar_back).performClick();
        Intent result = shadowOf(likeName).getResultIntent();
        shadowOf(editInfo).receiveResult(next.intent, shadowOf(likeName).getResultCode(), result);

        editInfo.findViewById(R.id.save).performClick();
        MineTestSupport.waitUntil("the confirm dialog", () -> dialog(editInfo) != null);
        dialog(editInfo).getDialog().findViewById(R.id.dialog_confirm).performClick();
        MineTestSupport.waitUntil("the saved nickname", () -> "NewKnight".equals(account().getString("nickName")));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditLikeNameActivity.class);
        intent.putExtra("likename", "Old");
        EditLikeNameActivity likeName = Robolectric.buildActivity(EditLikeNameActivity.class, intent).setup().get();
        ((EditText) likeName.findViewById(R.id.likename_edit)).setText("");
        likeName.findViewById(R.id.rl_toolbar_back).performClick();
        assertEquals(likeName.getString(R.string.hh_nikeName_null), ShadowToast.getTextOfLatestToast());
        assertFalse(likeName.isFinishing());
    }

    static DialogFragment dialog(EditInfoActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PubConfirmDialogFragment.class.getSimpleName());
    }

    com.alibaba.fastjson.JSONObject account() {
        for (Object o : server.state.getJSONArray("accounts")) {
            com.alibaba.fastjson.JSONObject a = (com.alibaba.fastjson.JSONObject) o;
            if (MineTestSupport.USER.equals(a.getString("userId"))) {
                return a;
            }
        }
        return null;
    }
}
