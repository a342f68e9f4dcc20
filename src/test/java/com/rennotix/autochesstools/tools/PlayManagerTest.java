package com.rennotix.autochesstools.tools;

import static com.rennotix.autochesstools.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.MainActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennotix.autochesstools.act.OpenBindEmailActivity;
import com.rennotix.autochesstools.act.compare.CompareRoomActivity;
import com.rennotix.autochesstools.act.tools.RegisterContributionActivity;
import com.rennotix.autochesstools.act.tools.play.PlayContributeEditActivity;

import com.rennotix.autochesstools.act.tools.play.PlayManagerActivity;
import com.rennotix.autochesstools.fragment.tools.PlaySaveDialogFragment;
import com.rennotix.autochesstools.fragment.tools.VersionManageDialogFragment;
import com.rennotix.autochesstools.model.tools.play.PlayManageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.AppHost;
import backend.StandInServer;
import p7.NetUtils;

import utils.CommonUtils;
import utils.SpHelper;

/**
 * The play editor's console, opened from its tile on the Tools tab with the bound game
 * role's open id: an approved contributor manages his own plays (a new one saved as a draft, an
 * online one edited into its next version, which he puts online); a user who never applied gets
 * the apply page, binds his e-mail, registers and waits for review.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayManagerTest extends ToolsTestSupport {
    /**
     * Returns the console that the play tile opens, after the home screen's bound roles have
     * loaded.
     */
    private static PlayManagerActivity console() throws InterruptedException {
        MainActivity main = ToolsTestSupport.toolsTab();
        // the home screen loads the bound roles in their own answer; the tile hands on the role's open id
        ToolsTestSupport.waitUntil("the bound role", () -> !TextUtils.isEmpty(CommonUtils.getOpenId()));
        // open is given the tile's id and the expected activity class and returns the console it
        // started.
        return ToolsTestSupport.open(main, R.id.ll_frag_play, PlayManagerActivity.class);
    }

    @Test
    public void approvedContributorSeesHisOwnPlays() throws Exception {
        PlayManagerActivity console = console();
        // the list panel loads its first page itself (refreshLayout.l())
        ToolsTestSupport.waitUntil("his plays", () -> console.adapter != null && console.adapter.getItemCount() == 2);
        assertEquals("Double gold", console.adapter.getData().get(0).getName());
        // The console also stores the open token under "openToken" in shared preferences; the
        // third argument of SpHelper.get is the default returned when nothing is stored.
        assertEquals("open-100001", SpHelper.get(console, "openToken", ""));
    }

    @Test
    public void newPlayStartsWithOneRuleOnTheFirstEventAndTakesRulesUpToTheLimit() throws Exception {
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("the list panel", () -> console.adapter != null);
        console.findViewById(R.id.tv_build).performClick();
        PlayContributeEditActivity editor = ToolsTestSupport.started(console, PlayContributeEditActivity.class);
        // A new play takes the open id of the seed's first bound role, "open-20001".
        assertEquals("the seed's first bound role", "open-20001", editor.openId);
        ToolsTestSupport.waitUntil("the first rule", () -> editor.rules.size() == 1);
        // The new play's single rule starts with a round_start event as its first entry.
        assertEquals("round_start", editor.rules.get(0).getEventBox().getList().get(0).getType());

        // The rule count starts at 1: the first tap adds the second rule, and the second tap is
        // refused at the config's limit of two, so the count stays at 2.
        editor.findViewById(R.id.ll_add).performClick();
        editor.findViewById(R.id.ll_add).performClick();
        assertEquals("the config allows two rules", 2, editor.rules.size());
        // Row 1 of the rule recycler is the added rule's view.
        ToolsTestSupport.row(editor.ruleRecyclerView, 1);
    }

    /** The editor's save: its dialog, the name typed, kept as a draft; the editor closes once saved. */
    private static void saveDraft(PlayContributeEditActivity editor, String name) throws InterruptedException {
        // executePendingTransactions commits the dialog's show at once, so findFragmentByTag finds
        // it on the next line.
        editor.findViewById(R.id.tv_save).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        PlaySaveDialogFragment dialog = (PlaySaveDialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(PlaySaveDialogFragment.class.getSimpleName());
        ((EditText) dialog.getView().findViewById(R.id.et_name)).setText(name);
        // This tv_save belongs to the dialog, not to the editor, and stores the play as a draft
        // under the typed name.
        dialog.getView().findViewById(R.id.tv_save).performClick();
        ToolsTestSupport.waitUntil("the saved play", editor::isFinishing);
        // RESULT_SAVED is the code the tests later pass on to the console with receiveResult.
        assertEquals(PlayContributeEditActivity.RESULT_SAVED, shadowOf(editor).getResultCode());
    }

    @Test
    public void aNewPlaySavedAsADraftJoinsHisPlays() throws Exception {
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("his plays", () -> console.adapter != null && console.adapter.getItemCount() == 2);
        console.findViewById(R.id.tv_build).performClick();
        PlayContributeEditActivity editor = ToolsTestSupport.started(console, PlayContributeEditActivity.class);
        ToolsTestSupport.waitUntil("the first rule", () -> editor.rules.size() == 1);
        saveDraft(editor, "Gold rush");

        // The console receives the editor's result as if the editor had just returned, and the
        // wait below then expects a third play in its list.
        shadowOf(console).receiveResult(new Intent(console, PlayContributeEditActivity.class), shadowOf(editor).getResultCode(), null);
        ToolsTestSupport.waitUntil("the new play", () -> console.adapter.getItemCount() == 3);
        PlayManageModel play = console.adapter.getData().get(2);
        assertEquals("Gold rush", play.getName());
        // The new play is the last of the three rows, index 2, with status -2.
        assertEquals(-2, play.getStatus());
        // the file the editor uploaded is the play's rules
        JSONObject file = server.state.getJSONObject("tools").getJSONObject("files").getJSONObject("strategy_json/" + play.getJsonUrl().replaceAll(".*/", ""));
        // The uploaded file is looked up under "strategy_json/" plus the last path segment of
        // jsonUrl, since replaceAll removes everything up to the last "/". It must hold the play's
        // single rule.
        assertEquals(1, file.getJSONArray("rules").size());
    }

    @Test
    public void aNewPlaysTestRoomOpensInTheBoundRolesGame() throws Exception {
        PlayContributeEditActivity editor = newPlay();
        editor.findViewById(R.id.tv_test).performClick();
        // The test button closes the editor; the room is the activity it started.
        ToolsTestSupport.waitUntil("the test room", editor::isFinishing);
        CompareRoomActivity room = ToolsTestSupport.started(editor, CompareRoomActivity.class);
        // The room's gameId "20001" matches the bound role that the new play's open id,
        // "open-20001", came from.
        assertEquals("20001", room.gameId);
    }

    @Test
    public void aNewPlayWithAPickedCoverIsSubmittedForReview() throws Exception {
        PlayContributeEditActivity editor = newPlay();
        editor.findViewById(R.id.tv_save).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        PlaySaveDialogFragment dialog = (PlaySaveDialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(PlaySaveDialogFragment.class.getSimpleName());
        ((EditText) dialog.getView().findViewById(R.id.et_name)).setText("Gold rush");

        // the cover: the user picks a picture in the gallery
        dialog.getView().findViewById(R.id.rl_image).performClick();
        // Tapping the cover area starts the picker for a result; its intent is kept so that the
        // answer can be delivered to it, and it must be ACTION_PICK.
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 8×8 PNG is written to the cache directory so that the cover upload has a file to
        // read.
        File picture = new File(editor.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is built as a list of LocalMedia under
        // PictureConfig.EXTRA_RESULT_SELECTION, with realPath pointing at the written file.
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(picture.getPath());
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(picked))));
        // no rule has an action yet: refused, nothing saved
        dialog.getView().findViewById(R.id.tv_commit).performClick();
        // The refusal is the hh_tools_contribution_save_effective toast, and the editor stays
        // open.
        assertEquals(editor.getString(R.string.hh_tools_contribution_save_effective), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // the rule's action: the first entry of its drop-down
        View action = ToolsTestSupport.row(ToolsTestSupport.row(editor.ruleRecyclerView, 0).findViewById(R.id.rv_action), 0);
        // The action's iv_down opens a popup; Robolectric's latest popup window holds its list,
        // rv_param, and the first entry is picked from it.
        action.findViewById(R.id.iv_down).performClick();
        View actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ToolsTestSupport.row(actions.findViewById(R.id.rv_param), 0).performClick();
        dialog.getView().findViewById(R.id.tv_commit).performClick();

        // Once submitted, the editor closes. The newest stored strategy must carry the typed name
        // and status 0, and its cover file must be stored under "strategy_cover/" plus its cover
        // name.
        ToolsTestSupport.waitUntil("the submitted play", editor::isFinishing);
        JSONArray plays = server.state.getJSONObject("tools").getJSONArray("strategies");
        JSONObject play = plays.getJSONObject(plays.size() - 1);
        assertEquals("Gold rush", play.getString("name"));
        assertEquals(0, play.getIntValue("status"));
        assertTrue(server.state.getJSONObject("tools").getJSONObject("files").containsKey("strategy_cover/" + play.getString("cover")));
    }

    @Test
    public void theRuleControlsShowAndASecondRulesDeleteTakesItAway() throws Exception {
        PlayContributeEditActivity editor = newPlay();
        editor.findViewById(R.id.ll_add).performClick();
        // shown returns the row view at that position, here the second rule and its first action.
        View rule = ToolsTestSupport.shown(editor.ruleRecyclerView, 1);
        View action = ToolsTestSupport.shown(rule.findViewById(R.id.rv_action), 0);
        for (View control : new View[]{rule.findViewById(R.id.iv_rule_del), rule.findViewById(R.id.iv_event_clean),
                rule.findViewById(R.id.iv_event_down), action.findViewById(R.id.iv_clean), action.findViewById(R.id.iv_down)}) {
            // Each of the five controls must have a drawable set, so a missing icon fails here.
            assertNotNull(((ImageView) control).getDrawable());
        }
        // Deleting the second rule leaves the first one only.
        tap(rule.findViewById(R.id.iv_rule_del));
        assertEquals(1, editor.rules.size());
    }

    /** The console's new play: its editor, once its first rule is there. */
    private static PlayContributeEditActivity newPlay() throws InterruptedException {
        // Shared start of the new-play tests: the console with its list panel ready, then the
        // editor once its default rule has loaded.
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("the list panel", () -> console.adapter != null);
        console.findViewById(R.id.tv_build).performClick();
        PlayContributeEditActivity editor = ToolsTestSupport.started(console, PlayContributeEditActivity.class);
        ToolsTestSupport.waitUntil("the first rule", () -> editor.rules.size() == 1);
        return editor;
    }

    @Test
    public void anEditedOnlinePlayIsSavedAsItsNextVersionWhichCanGoOnline() throws Exception {
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("his plays", () -> console.adapter != null && console.adapter.getItemCount() == 2);
        // Row 0 is the online play "Double gold"; its edit button opens the editor on that play's
        // rules.
        ToolsTestSupport.row(console.playList, 0).findViewById(R.id.tv_edit).performClick();
        PlayContributeEditActivity editor = ToolsTestSupport.started(console, PlayContributeEditActivity.class);
        ToolsTestSupport.waitUntil("its rules", () -> editor.rules.size() == 1);
        // Saving the edited online play under its own name stores a new version rather than a new
        // play.
        saveDraft(editor, "Double gold");

        // the console's versions of the play: the new one first, version 3 still online
        ToolsTestSupport.row(console.playList, 0).findViewById(R.id.tv_manage).performClick();
        // Runs the pending transaction so the versions dialog can be found by its tag at once.
        console.getSupportFragmentManager().executePendingTransactions();
        VersionManageDialogFragment versions = (VersionManageDialogFragment) console.getSupportFragmentManager()
                .findFragmentByTag(VersionManageDialogFragment.class.getSimpleName());
        // An item count of 4 is the sign that the dialog's list has loaded, including the new
        // version.
        ToolsTestSupport.waitUntil("its versions", () -> versions.adapter.getItemCount() == 4);
        // The adapter lists versions newest first: index 0 is the new 3.1 and index 1 the version
        // that is still online.
        assertEquals("3.1", versions.adapter.getVersions().get(0).getVersion());
        assertTrue(versions.adapter.getVersions().get(1).isOnline());

        // put online, it takes the place of version 3 (the list's first row is its refresh header)
        ToolsTestSupport.row(versions.recyclerView, 1).findViewById(R.id.iv_online).performClick();
        // Going online moves the online flag to 3.1 in the dialog's list.
        ToolsTestSupport.waitUntil("the new version online", () -> versions.adapter.getVersions().get(0).isOnline());
        assertEquals("3.1", versions.adapter.getVersions().get(0).getVersion());
        // The server stores versions oldest first, so index 3 is the new 3.1, which must be
        // online, and index 2 is the previous version, which must no longer be.
        JSONArray stored = server.state.getJSONObject("tools").getJSONArray("strategies").getJSONObject(0).getJSONArray("versions");
        assertFalse(stored.getJSONObject(2).getBooleanValue("online"));
        assertTrue(stored.getJSONObject(3).getBooleanValue("online"));
    }

    @Test
    public void versionsClosedBeforeTheirTestRoomIsCreatedOpenNoRoom() throws Exception {
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("his plays", () -> console.adapter != null && console.adapter.getItemCount() == 2);
        ToolsTestSupport.row(console.playList, 0).findViewById(R.id.tv_manage).performClick();
        console.getSupportFragmentManager().executePendingTransactions();
        VersionManageDialogFragment versions = (VersionManageDialogFragment) console.getSupportFragmentManager()
                .findFragmentByTag(VersionManageDialogFragment.class.getSimpleName());
        // Any loaded row is enough here, since only the first version's test button is used.
        ToolsTestSupport.waitUntil("its versions", () -> versions.adapter.getItemCount() > 0);

        // the room is made only once the dialog is closed
        CountDownLatch closed = new CountDownLatch(1);
        // The create-room handler is wrapped so it waits on the latch, for at most 10 seconds,
        // before answering.
        StandInServer.Handler create = server.routes.get("POST /team/create");
        server.routes.put("POST /team/create", (request, state) -> {
            closed.await(10, TimeUnit.SECONDS);
            return create.handle(request, state);
        });
        // Asks for a test room for the first version and closes the dialog at once, while the
        // create request is still held.
        ToolsTestSupport.row(versions.recyclerView, 1).findViewById(R.id.tv_test).performClick();
        tap(versions.getView().findViewById(R.id.iv_close));
        closed.countDown();
        // Both clients being idle means the room's answer has arrived; after the looper runs its
        // callbacks, no activity may have been started.
        ToolsTestSupport.waitUntil("the answer", () -> !AppHost.busy(NetUtils.sslClient) && !AppHost.busy(NetUtils.plainClient));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The save dialog closed once and opened again: the saved play is still version 3's next, 3.1. */
    @Test
    public void anEditedOnlinePlaySavedOnTheSecondDialogIsStillItsNextVersion() throws Exception {
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("his plays", () -> console.adapter != null && console.adapter.getItemCount() == 2);
        ToolsTestSupport.row(console.playList, 0).findViewById(R.id.tv_edit).performClick();
        PlayContributeEditActivity editor = ToolsTestSupport.started(console, PlayContributeEditActivity.class);
        ToolsTestSupport.waitUntil("its rules", () -> editor.rules.size() == 1);
        editor.findViewById(R.id.tv_save).performClick();
        editor.getSupportFragmentManager().executePendingTransactions();
        ((PlaySaveDialogFragment) editor.getSupportFragmentManager().findFragmentByTag(PlaySaveDialogFragment.class.getSimpleName()))
                .getView().findViewById(R.id.iv_close).performClick();
        // The first dialog is removed before saveDraft opens a second one, so the tag lookup there
        // finds the new dialog.
        editor.getSupportFragmentManager().executePendingTransactions();
        saveDraft(editor, "Double gold");
        JSONArray stored = server.state.getJSONObject("tools").getJSONArray("strategies").getJSONObject(0).getJSONArray("versions");
        // The last stored version is the one just saved; it must still be 3.1 after the dialog was
        // closed and opened again.
        assertEquals("3.1", stored.getJSONObject(stored.size() - 1).getString("version"));
    }

    @Test
    public void userWhoNeverAppliedGetsTheApplyPage() throws Exception {
        // With no developer records, the console treats the user as one who never applied.
        server.state.getJSONObject("tools").getJSONObject("developers").clear();
        PlayManagerActivity console = console();
        // both panels show until the answer hides one
        ToolsTestSupport.waitUntil("the apply page", () -> console.manageLayout.getVisibility() == View.GONE);
        // Once the manage panel is hidden, the apply panel must remain visible.
        assertEquals(View.VISIBLE, console.applyLayout.getVisibility());
    }

    @Test
    public void applyBindRegisterAndWaitForReview() throws Exception {
        server.state.getJSONObject("tools").getJSONObject("developers").clear();
        PlayManagerActivity console = console();
        ToolsTestSupport.waitUntil("the apply page", () -> console.manageLayout.getVisibility() == View.GONE);
        console.findViewById(R.id.iv_apply).performClick();
        // The apply button starts OpenBindEmailActivity for a result; its intent is kept so the
        // binding's answer can be delivered to it.
        Intent bind = shadowOf(console).getNextStartedActivityForResult().intent;
        assertEquals(OpenBindEmailActivity.class.getName(), bind.getComponent().getClassName());
        // the e-mail binding screen answers 108 with the open token the stand-in gave it
        JSONObject tokens = new JSONObject();
        tokens.put("bound-token", "player@example.com");
        server.state.put("openTokens", tokens);
        // The binding screen's answer is delivered with result code 108 and the token extra.
        shadowOf(console).receiveResult(bind, 108, new Intent().putExtra("token", "bound-token"));

        // Receiving that answer makes the console start the registration form.
        RegisterContributionActivity form = ToolsTestSupport.started(console, RegisterContributionActivity.class);
        // Two countries come from the seed.
        ToolsTestSupport.waitUntil("the countries", () -> form.countrys.size() == 2);
        form.findViewById(R.id.iv_down).performClick();
        // both countries show in the popup, one under the other
        RecyclerView countries = form.countryPopup.getContentView().findViewById(R.id.rv_user);
        // The second country's bottom lies within the list's height, so both entries show without
        // scrolling.
        assertTrue(ToolsTestSupport.shown(countries, 1).getBottom() <= countries.getHeight());
        tap(ToolsTestSupport.shown(countries, 0));
        // The first country carries the code "DE".
        assertEquals("DE", form.countryCode);
        form.etNickName.setText("Rule maker");
        form.etEmail.setText("player@example.com");
        // Without an e-mail code, confirming is refused with the hh_err_param_cant_null toast.
        form.findViewById(R.id.btn_comfirm).performClick();
        assertEquals(form.getString(R.string.hh_err_param_cant_null), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_get_code).performClick();
        JSONObject codes = server.state.getJSONObject("emailCodes");
        ToolsTestSupport.waitUntil("the mailed code", () -> codes != null && codes.containsKey("player@example.com"));
        form.etEmailCode.setText(codes.getString("player@example.com"));
        form.findViewById(R.id.btn_comfirm).performClick();
        ToolsTestSupport.waitUntil("the application", form::isFinishing);
        // The application is stored as a developer record for USER with status 0.
        assertEquals(0, server.state.getJSONObject("tools").getJSONObject("developers").getJSONObject(ToolsTestSupport.USER).getIntValue("status"));

        // The form's result code is handed back to the console, which must then show its
        // review-waiting panel, examineLayout.
        shadowOf(console).receiveResult(new Intent(console, RegisterContributionActivity.class), shadowOf(form).getResultCode(), null);
        assertEquals(View.VISIBLE, console.examineLayout.getVisibility());
    }
}
