package com.rennotix.autochesstools.community;

import static com.rennotix.autochesstools.Taps.tap;
import static com.rennotix.autochesstools.community.CommunityTestSupport.post;
import static com.rennotix.autochesstools.community.CommunityTestSupport.posts;
import static com.rennotix.autochesstools.community.CommunityTestSupport.started;
import static com.rennotix.autochesstools.community.CommunityTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.CommunityDetailActivity;
import com.rennotix.autochesstools.act.community.VideoViewActivity;
import com.rennotix.autochesstools.model.community.CommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A video opened from the feed is followed by the older videos; after the last one, "no more". */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest extends CommunityTestSupport {
    private VideoViewActivity open(String postId) {
        // the intent the feed's adapter builds for a tapped video (single-plate feed: "isSingle" 0)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class);
        // The post is cloned so that the fields added below never reach the server's own record.
        JSONObject view = post(server, postId).clone();
        // as the feed hands it over: with its code and the (empty) mention list
        view.put("resourceCode", postId);
        view.put("toUserList", new JSONArray());
        // Round-tripping through JSON text turns the JSONObject into a CommentModel, the type
        // stored in the model extra.
        intent.putExtra("model", JSON.parseObject(view.toJSONString(), CommentModel.class));
        intent.putExtra("isSingle", 0);
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    @Test
    public void olderVideosFollowTheOpenedOne() throws Exception {
        // Cloning p4 keeps every field a video needs. Only the id, content and createTime are
        // replaced, so the new entry differs from p4 in identity and time.
        JSONObject older = post(server, "p4").clone();
        older.put("id", "p9");
        older.put("content", "Earlier replay");
        older.put("createTime", 1765700000000L);
        posts(server).add(older);

        VideoViewActivity screen = open("p4");
        // The opened video is item 0, so a size of 2 means exactly one more video came back after
        // it.
        waitUntil("the next video", () -> screen.adapter.getComments().size() == 2);
        assertEquals("p9", screen.adapter.getComments().get(1).getId());
    }

    @Test
    public void lastVideoSaysNoMore() throws Exception {
        VideoViewActivity screen = open("p4");
        waitUntil("the notice", () -> screen.getString(R.string.hh_nomore_data).equals(ShadowToast.getTextOfLatestToast()));
        // After the notice, the list still holds only the opened video.
        assertEquals(1, screen.adapter.getComments().size());
    }

    /** On a phone's screen the video's like is counted, and its comment opens the post's page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void videoLikeAndCommentAreTappable() throws Exception {
        int likes = post(server, "p4").getIntValue("rthumbNum");
        VideoViewActivity screen = open("p4");
        // Waits for position 0 to have a holder, since the row's views are looked up through it.
        waitUntil("the video", () -> screen.recyclerView.findViewHolderForAdapterPosition(0) != null);
        View video = screen.recyclerView.findViewHolderForAdapterPosition(0).itemView;

        tap(video.findViewById(R.id.ll_thumb));
        // There are two waits. First the server count must rise by one, then the row's text must
        // show the same number. For example, 7 likes must become 8 in both places.
        waitUntil("the like", () -> post(server, "p4").getIntValue("rthumbNum") == likes + 1);
        waitUntil("the video to count it", () -> String.valueOf(likes + 1).equals(((TextView) video.findViewById(R.id.tv_video_thumb)).getText().toString()));

        tap(video.findViewById(R.id.ll_comment));
        // started takes the activity the video screen launched. The wait then requires that page
        // to load p4, the video's own post.
        CommunityDetailActivity post = started(screen, CommunityDetailActivity.class);
        waitUntil("the post", () -> post.comment != null && "p4".equals(post.comment.getId()));
    }
}
