package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.Taps.tap;
import static com.rennotix.autochesstools.community.CommunityTestSupport.openQaHome;
import static com.rennotix.autochesstools.community.CommunityTestSupport.questions;
import static com.rennotix.autochesstools.community.CommunityTestSupport.started;
import static com.rennotix.autochesstools.community.CommunityTestSupport.tapText;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityProblemActivity;
import com.rennotix.autochesstools.act.community.PostProblemActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentProblem;
import com.rennotix.autochesstools.model.OssConfig;
import com.rennotix.autochesstools.model.community.ProblemModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.AppHost;
import backend.StandInServer;
import backend.UploadEndpoints;
import p7.NetUtils;
import p7.api;
import utils.CommonUtils;


/**
 * Questions asked from the Q&A home's pen are published and listed there when the editor
 * closes, the second as well as the first; one without a title is refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest extends CommunityTestSupport {
    private JSONArray questionsKept() {
        return server.state.getJSONObject("community").getJSONArray("questions");
    }

    @Test
    public void questionsAskedFromTheQaHomeAreListed() throws Exception {
        signInChessFan();
        CommunityProblemActivity home = openQaHome();
        waitUntil("the questions", () -> !questions(home).adapter.getProblems().isEmpty());
        JSONObject q = ask(home, "Is tempo worth it?", "At level 6 with 20 gold.");
        assertEquals("At level 6 with 20 gold.", q.getString("content"));
        assertEquals("Chess Fan", q.getString("userName"));
        // the list's first reload let go of the home's busy flag: a second question shows too
        ask(home, "When to roll?", "After the third creep round.");
    }

    /**
     * The Q&A home opened and answered at once, before its pager lays out and attaches its
     * pages, ends its first load: a question asked next is listed.
     */
    @Test
    public void homeAnsweredBeforeItsPagesListsTheNextQuestion() throws Exception {
        signInChessFan();
        ActivityController<CommunityProblemActivity> opening = Robolectric.buildActivity(CommunityProblemActivity.class).create().start().resume();
        waitUntil("the first answers", () -> !AppHost.busy(NetUtils.plainClient) && !AppHost.busy(NetUtils.sslClient));
        CommunityProblemActivity home = opening.visible().get();
        waitUntil("the questions", () -> !questions(home).adapter.getProblems().isEmpty());
        ask(home, "Is tempo worth it?", "At level 6 with 20 gold.");
    }

    /** Asks a question from the home's pen, checks it is kept and waits for it in the reloaded list. */
    private JSONObject ask(CommunityProblemActivity home, String title, String details) throws Exception {
        home.findViewById(R.id.iv_frag_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.community_post_type_question));

        PostProblemActivity editor = started(home, PostProblemActivity.class);
        ((EditText) editor.findViewById(R.id.et_content)).setText(title);
        ((EditText) editor.findViewById(R.id.et_describe)).setText(details);
        editor.findViewById(R.id.btn_toolbar_send).performClick();

        waitUntil("the editor to close", editor::isFinishing);
        JSONObject q = questionsKept().getJSONObject(questionsKept().size() - 1);
        assertEquals(title, q.getString("title"));
        // the editor's result goes back to the Q&A home, whose list loads again
        shadowOf(home).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitUntil("the new question listed", () -> questions(home).adapter.getProblems().stream()
                .anyMatch(p -> q.getString("id").equals(p.getId())));
        return q;
    }

    /**
     * The home kept its first page (refreshed by a pull); on the next visit the first
     * page comes back before the list is made, and each question is listed once.
     */
    @Test
    public void secondVisitListsEachQuestionOnce() throws Exception {
        CommunityProblemActivity first = openQaHome();
        waitUntil("the questions", () -> questions(first).adapter.getItemCount() == 2);
        ((SmartRefreshLayout) first.findViewById(R.id.srl_news)).autoRefresh();
        waitUntil("the pull's page", () -> !((CommunityFragmentProblem) questions(first).getParentFragment()).isLoading);

        CommunityProblemActivity home = openQaHome();
        waitUntil("the questions", () -> questions(home).adapter.getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("q1", "q2"), questions(home).adapter.getProblems().stream().map(ProblemModel::getId).collect(Collectors.toList()));
    }

    @Test
    public void questionWithoutTitleIsRefused() throws Exception {
        // the intent the post-type sheet builds for "question"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostProblemActivity.class);
        PostProblemActivity screen = Robolectric.buildActivity(PostProblemActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("");
        ((EditText) screen.findViewById(R.id.et_describe)).setText("Only details.");
        screen.findViewById(R.id.btn_toolbar_send).performClick();

        waitUntil("the refusal", () -> "title is required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, questionsKept().size());
    }

    /** The editor as the post-type sheet opens it for a question, with the image store the start's config names. */
    private PostProblemActivity editorWithImageStore() {
        OssConfig oss = UploadEndpoints.ossConfig(server.baseUrl()).toJavaObject(OssConfig.class);
        api.getInstance().getConfig().setOssConfig(oss);
        CommonUtils.initOss(RuntimeEnvironment.getApplication(), oss.getEndPoint());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostProblemActivity.class);
        return Robolectric.buildActivity(PostProblemActivity.class, intent).setup().get();
    }

    /** Taps the add tile and answers the gallery with pictures of the given names. */
    private void pickPictures(PostProblemActivity editor, String... names) throws Exception {
        tap(editor.imageList.getChildAt(0).findViewById(R.id.ll_add));
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File picture = new File(editor.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(("picture " + name).getBytes());
            }
            LocalMedia media = new LocalMedia();
            media.setRealPath(picture.getPath());
            picked.add(media);
        }
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    /** The server fails a question with a picture once; Send again posts it. */
    @Test
    public void questionWithAPictureIsSentAgainAfterItFailed() throws Exception {
        signInChessFan();
        StandInServer.Handler publish = server.routes.get("POST /qm");
        int[] calls = {0};
        server.routes.put("POST /qm", (request, state) -> {
            if (calls[0]++ == 0) {
                throw new StandInServer.Answer(500, "server busy, try again");
            }
            return publish.handle(request, state);
        });
        PostProblemActivity editor = editorWithImageStore();
        pickPictures(editor, "board.png");
        ((EditText) editor.findViewById(R.id.et_content)).setText("Is tempo worth it?");
        tap(editor.findViewById(R.id.btn_toolbar_send));
        waitUntil("the failure", () -> "server busy, try again".equals(ShadowToast.getTextOfLatestToast()));

        tap(editor.findViewById(R.id.btn_toolbar_send));
        waitUntil("the editor to close", editor::isFinishing);
        JSONObject q = questionsKept().getJSONObject(questionsKept().size() - 1);
        assertEquals("Is tempo worth it?", q.getString("title"));
        assertTrue(q.getString("pic"), q.getString("pic").contains("community-100001_"));
    }

    /** Leaving the editor while its first picture uploads: no further picture goes up and nothing is posted. */
    @Test
    public void leavingWhileAPictureUploadsPostsNothing() throws Exception {
        signInChessFan();
        CountDownLatch left = new CountDownLatch(1);
        String put = "PUT /" + UploadEndpoints.BUCKET + "/{key}";
        StandInServer.Handler store = server.routes.get(put);
        server.routes.put(put, (request, state) -> {
            // the upload is still on its way when the user leaves
            left.await(10, TimeUnit.SECONDS);
            return store.handle(request, state);
        });
        PostProblemActivity editor = editorWithImageStore();
        pickPictures(editor, "board.png", "bench.png");
        ((EditText) editor.findViewById(R.id.et_content)).setText("Is tempo worth it?");
        tap(editor.findViewById(R.id.btn_toolbar_send));
        tap(editor.findViewById(R.id.rl_toolbar_back));
        assertTrue(editor.isFinishing());
        left.countDown();

        waitUntil("the first picture's answer", () -> editor.uploadedList.size() == 1);
        // a second picture or the post would follow within moments
        long end = System.currentTimeMillis() + 2_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        waitUntil("the requests ended", () -> !AppHost.busy(NetUtils.plainClient) && !AppHost.busy(NetUtils.sslClient));
        assertEquals(2, questionsKept().size());
        assertEquals(1, server.state.getJSONObject("uploads").size());
    }
}
