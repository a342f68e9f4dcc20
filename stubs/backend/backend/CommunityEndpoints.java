package backend;

import static backend.EndpointHelpers.isEmpty;
import static backend.EndpointHelpers.required;
import static backend.EndpointHelpers.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The community's endpoints: the feed by plate and sort, plates, banners, a post and what is done
 * to it (thumb, stamp, reply, delete, report, block), publishing posts, votes and forwards, the
 * following feed and follow suggestions, questions and answers, and the rankings. State lives under
 * "community" (seed-community.json); replies to posts are kept with the news comments
 * ("news"."comments", created when missing) so the comment list, comment thumbs and comment deletes
 * the news endpoints answer work on them too. A user is the one the request's "session" belongs to
 * ("sessions" maps a session to its user id; else the session itself stands for the user).
 */
public class CommunityEndpoints {

    public static final int NO_MORE_DATA = EndpointHelpers.NO_MORE_DATA;
    public static final int DELETED = 10006;
    public static final int NEED_LOGIN = 10024;
    public static final int PAGE_SIZE = 18;

    public static void register(StandInServer server) {
        // api.selectPlate(close): every plate; "close" lists ids the user closed, sent back unchecked
        server.route("GET /plate/select", (request, state) -> {
            List<String> closed = ids(request.param("close"));
            JSONArray plates = new JSONArray();
            for (Object o : array(community(state), "plates")) {
                JSONObject plate = copy((JSONObject) o);
                plate.put("checked", !closed.contains(plate.getString("id")));
                plates.add(plate);
            }
            return plates;
        });

        // api.fetchCommunityBanners(plateId, size): banners of that plate ("" = the main feed's)
        server.route("GET /banner/community/list", (request, state) ->
                banners(state, "banners", request.param("plateId"), size(request, 5)));

        // api.fetchQmBanners(size): banners over the questions
        server.route("GET /banner/qm/list", (request, state) ->
                banners(state, "qmBanners", null, size(request, 5)));

        // api.fetchCommunityState(sort, cursor, plateId, channel, excludePlateIds): {list, topList}
        server.route("GET /community/state", (request, state) -> {
            String user = user(request, state);
            String plateId = request.param("plateId");
            List<String> excluded = ids(request.param("excludePlateIds"));
            List<JSONObject> posts = new ArrayList<>();
            List<JSONObject> top = new ArrayList<>();
            for (JSONObject post : posts(state)) {
                if (blocked(state, user, post.getString("userId"))) {
                    continue;
                }
                if (!isEmpty(plateId) && !plateId.equals(post.getString("plateId"))) {
                    continue;
                }
                if (isEmpty(plateId) && excluded.contains(post.getString("plateId"))) {
                    continue;
                }
                if (post.getIntValue("top") == 1) {
                    top.add(post);
                } else {
                    posts.add(post);
                }
            }
            posts.sort(order(request.param("sort")));
            JSONObject answer = new JSONObject(true);
            answer.put("list", page(request, state, posts, request.param("id"), size(request, PAGE_SIZE)));
            answer.put("topList", isEmpty(request.param("id")) ? views(request, state, top) : new JSONArray());
            return answer;
        });

        // api.fetchCommunityResource(code): one post as the viewer sees it
        server.route("GET /community/resource", (request, state) -> {
            JSONObject post = post(state, required(request, "resourceCode"));
            if (post == null) {
                throw new StandInServer.Answer(DELETED, "this post has been deleted");
            }
            return view(request, state, post);
        });

        // api.fetchVideoList(lastId): {list: video posts after lastId, newest first}
        server.route("GET /community/video/list", (request, state) -> {
            List<JSONObject> videos = new ArrayList<>();
            for (JSONObject post : posts(state)) {
                if ("1".equals(post.getString("communityType"))) {
                    videos.add(post);
                }
            }
            videos.sort(order("time"));
            JSONObject answer = new JSONObject(true);
            answer.put("list", page(request, state, videos, request.param("id"), 10));
            return answer;
        });

        // api.searchCommunity(keyword, cursor): posts whose text holds the keyword
        server.route("GET /community/search", (request, state) -> {
            String keyword = required(request, "keyword").toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject post : posts(state)) {
                if (String.valueOf(post.getString("content")).toLowerCase().contains(keyword)) {
                    found.add(post);
                }
            }
            found.sort(order("time"));
            return page(request, state, found, request.param("id"), 10);
        });

        // api.publishCommunity / api.publishForward: the new post
        server.route("POST /community/publish", (request, state) -> {
            String user = loggedIn(request, state);
            String content = request.param("content");
            String pic = request.param("pic");
            String videoUrl = request.param("videoUrl");
            boolean forward = !isEmpty(request.param("forwardType"));
            if (isEmpty(content) && isEmptyList(pic) && isEmpty(videoUrl) && !forward) {
                throw new StandInServer.Answer(400, "content is required");
            }
            JSONObject plate = plate(state, required(request, "plateId"));
            JSONObject post = newPost(state, user, plate, content);
            post.put("communityType", isEmpty(videoUrl) ? request.param("communityType") : "1");
            post.put("pic", isEmptyList(pic) ? "" : pic);
            post.put("videoUrl", videoUrl == null ? "" : videoUrl);
            post.put("videoLayout", request.body.getIntValue("videoLayout"));
            post.put("toUserList", mentions(state, request.body.getJSONArray("toUserIdList")));
            if (forward) {
                post.put("forwardResponse", forwardOf(state, request));
            }
            return view(request, state, post);
        });

        // api.publishVote(plateId, content, showVoteDetail, singleVote, options): the new vote post
        server.route("POST /community/publishVote", (request, state) -> {
            String user = loggedIn(request, state);
            String content = required(request, "content");
            JSONArray options = request.body.getJSONArray("voteOptions");
            JSONArray kept = new JSONArray();
            if (options != null) {
                for (Object o : options) {
                    JSONObject option = (JSONObject) o;
                    if (!isEmpty(option.getString("descr"))) {
                        JSONObject copy = new JSONObject(true);
                        copy.put("optionNo", String.valueOf(kept.size() + 1));
                        copy.put("descr", option.getString("descr"));
                        copy.put("votes", 0);
                        kept.add(copy);
                    }
                }
            }
            if (kept.size() < 2) {
                throw new StandInServer.Answer(400, "a vote needs at least two options");
            }
            JSONObject post = newPost(state, user, plate(state, required(request, "plateId")), content);
            post.put("communityType", "2");
            post.put("singleVote", request.body.getIntValue("singleVote"));
            post.put("showVoteDetail", request.body.getIntValue("showVoteDetail"));
            post.put("voteOptionDetail", kept);
            post.put("voteUsers", 0);
            return view(request, state, post);
        });

        // api.voteComment(postId, optionNos): the vote post after the vote
        server.route("POST /community/vote", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject post = post(state, required(request, "commentId"));
            if (post == null || !"2".equals(post.getString("communityType"))) {
                throw new StandInServer.Answer(DELETED, "this vote has been deleted");
            }
            JSONArray chosen = request.body.getJSONArray("optionNo");
            if (chosen == null || chosen.isEmpty()) {
                throw new StandInServer.Answer(400, "choose an option");
            }
            if (post.getIntValue("singleVote") == 1 && chosen.size() > 1) {
                throw new StandInServer.Answer(400, "only one option may be chosen");
            }
            JSONObject votes = child(community(state), "votes");
            String key = user + "|" + post.getString("id");
            if (votes.containsKey(key)) {
                throw new StandInServer.Answer(400, "you have already voted");
            }
            for (Object no : chosen) {
                JSONObject option = find(post.getJSONArray("voteOptionDetail"), "optionNo", String.valueOf(no));
                if (option == null) {
                    throw new StandInServer.Answer(400, "no such option: " + no);
                }
                option.put("votes", option.getIntValue("votes") + 1);
            }
            votes.put(key, chosen);
            post.put("voteUsers", post.getIntValue("voteUsers") + 1);
            return view(request, state, post);
        });

        // api.replyCommunity(postId, content, pic, mainId, commentId): the new reply
        server.route("POST /community/reply", (request, state) -> {
            String user = loggedIn(request, state);
            String content = request.param("content");
            String pic = request.param("pic");
            if (isEmpty(content) && isEmptyList(pic)) {
                throw new StandInServer.Answer(400, "content is required");
            }
            JSONObject post = post(state, required(request, "resourceCode"));
            if (post == null) {
                throw new StandInServer.Answer(DELETED, "this post has been deleted");
            }
            post.put("rcommentNum", post.getIntValue("rcommentNum") + 1);
            post.put("lastCommentTime", System.currentTimeMillis());
            JSONObject reply = new JSONObject(true);
            reply.put("id", nextId(state, "r"));
            reply.put("resourceCode", post.getString("id"));
            reply.put("content", content);
            reply.put("pic", isEmptyList(pic) ? "" : pic);
            reply.put("userId", user);
            reply.put("userName", userName(state, user));
            reply.put("createTime", System.currentTimeMillis());
            reply.put("rthumbNum", 0);
            reply.put("rcommentNum", 0);
            array(child(state, "news"), "comments").add(reply);
            MineEndpoints.notify(request, state, "comment", "community", post, content);
            return reply;
        });

        // api.fetchCommunityComment(postId) (a DELETE): only the writer may delete a post
        server.route("DELETE /community/comment", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject post = post(state, required(request, "commentId"));
            if (post == null) {
                throw new StandInServer.Answer(DELETED, "this post has been deleted");
            }
            if (!user.equals(post.getString("userId"))) {
                throw new StandInServer.Answer(403, "not your post");
            }
            array(community(state), "posts").remove(post);
            return null;
        });

        // PUT /thumb/comment for posts: see registerThumb (PostThumbEndpoints calls it after the
        // news endpoints have put theirs)

        // api.addBlackUsers(ids): the user no longer sees their posts
        server.route("POST /black/user", (request, state) -> {
            String user = loggedIn(request, state);
            JSONArray ids = request.body.getJSONArray("blackList");
            if (ids == null || ids.isEmpty()) {
                throw new StandInServer.Answer(400, "blackList is required");
            }
            JSONArray list = array(child(community(state), "blacklist"), user);
            for (Object id : ids) {
                if (String.valueOf(id).equals(user)) {
                    throw new StandInServer.Answer(400, "you can't block yourself");
                }
                if (!list.contains(String.valueOf(id))) {
                    list.add(String.valueOf(id));
                }
            }
            return null;
        });

        // api.reportBlack(type, code, reportedUserId): a user report ("user") names the user in
        // reportId and no code
        server.route("POST /black/report", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject report = new JSONObject(true);
            report.put("by", user);
            boolean ofUser = "user".equals(required(request, "reportType"));
            report.put("reportType", request.param("reportType"));
            report.put("resourceCode", ofUser ? request.param("resourceCode") : required(request, "resourceCode"));
            report.put("reportId", ofUser ? required(request, "reportId") : request.param("reportId"));
            array(community(state), "reports").add(report);
            return null;
        });

        // api.translateAuth(id, to): the post's or comment's text for the reader (the translation
        // service is not here: the text comes back tagged with the language asked for)
        server.route("GET /auth/translate", (request, state) -> {
            JSONObject post = post(state, required(request, "id"));
            if (post == null) {
                post = NewsEndpoints.comment(state, request.param("id"));
            }
            if (post == null) {
                throw new StandInServer.Answer(DELETED, "this post has been deleted");
            }
            return "[" + required(request, "to") + "] " + post.getString("content");
        });

        // api.fetchSlangList(type): the quick phrases offered under the editor
        server.route("POST /slang/list", (request, state) -> {
            JSONArray list = child(community(state), "slang").getJSONArray(required(request, "type"));
            return list == null ? new JSONArray() : list;
        });

        // api.fetchFollows(cursor): posts of the users the user follows, newest first
        server.route("GET /community/my/follows", (request, state) -> {
            String user = loggedIn(request, state);
            List<JSONObject> posts = new ArrayList<>();
            for (JSONObject post : posts(state)) {
                if (follows(state, user, post.getString("userId"))) {
                    posts.add(post);
                }
            }
            posts.sort(order("time"));
            JSONObject answer = new JSONObject(true);
            answer.put("list", page(request, state, posts, request.param("id"), 10));
            return answer;
        });

        // api.fetchRecommendFollowUsers(userId, lastId): users the user does not follow yet
        server.route("GET /userFollow/recommFollowUsers", (request, state) -> {
            String user = user(request, state);
            JSONArray list = new JSONArray();
            String cursor = request.param("id");
            boolean started = isEmpty(cursor);
            for (Object o : array(community(state), "users")) {
                JSONObject u = (JSONObject) o;
                String id = u.getString("userId");
                if (started && !id.equals(user) && !follows(state, user, id) && list.size() < 10) {
                    list.add(u);
                }
                started |= id.equals(cursor);
            }
            return list;
        });

        // api.batchFollowUsers(userId, ids): follows each; answers the ids now followed
        server.route("POST /userFollow/batchFollowUser", (request, state) -> {
            String user = loggedIn(request, state);
            JSONArray ids = request.body.getJSONArray("followUserIds");
            if (ids == null || ids.isEmpty()) {
                throw new StandInServer.Answer(400, "choose someone to follow");
            }
            JSONArray done = new JSONArray();
            for (Object id : ids) {
                if (!String.valueOf(id).equals(user)) {
                    child(child(state, "news"), "follows").put(user + "|" + id, true);
                    MineEndpoints.notify(request, state, "follow", "user", new JSONObject().fluentPut("userId", String.valueOf(id)), null);
                    done.add(String.valueOf(id));
                }
            }
            return done;
        });

        // api.fetchFollowList(userId, type, cursor, size): the users userId follows (type 1) or
        // who follow userId (type 0, FansFragment's fans page)
        server.route("GET /userFollow/list", (request, state) -> {
            String who = required(request, "userId");
            boolean fans = "0".equals(request.param("type"));
            JSONArray list = new JSONArray();
            for (String key : child(child(state, "news"), "follows").keySet()) {
                if (!child(child(state, "news"), "follows").getBooleanValue(key)) {
                    continue;
                }
                String[] pair = key.split("\\|");
                String other = fans ? (pair[1].equals(who) ? pair[0] : null) : (pair[0].equals(who) ? pair[1] : null);
                if (other != null) {
                    JSONObject u = find(array(community(state), "users"), "userId", other);
                    JSONObject row = u != null ? copy(u) : new JSONObject(true);
                    row.put("userId", other);
                    JSONObject account = u == null ? LoginEndpoints.byField(state, "userId", other) : null;
                    if (account != null) {
                        row.put("nickName", account.getString("nickName"));
                        row.put("avatar", account.getString("avatar"));
                    }
                    // "1" when the two follow each other (FansAdapter shows "each other")
                    row.put("fans", follows(state, who, other) && follows(state, other, who) ? "1" : "0");
                    list.add(row);
                }
            }
            return list;
        });

        // --- questions and answers ---

        // api.searchQmList(hasId, noId): {hasList (answered), noList (unanswered), topList}
        server.route("GET /qm/list", (request, state) -> {
            List<JSONObject> has = new ArrayList<>(), no = new ArrayList<>(), top = new ArrayList<>();
            for (Object o : array(community(state), "questions")) {
                JSONObject q = (JSONObject) o;
                if (q.getIntValue("top") == 1) {
                    top.add(q);
                } else if (answers(state, q.getString("id")).isEmpty()) {
                    no.add(q);
                } else {
                    has.add(q);
                }
            }
            Comparator<JSONObject> newest = Comparator.comparingLong((JSONObject q) -> q.getLongValue("createTime")).reversed();
            has.sort(newest);
            no.sort(newest);
            JSONObject answer = new JSONObject(true);
            answer.put("hasList", questionPage(state, has, request.param("hasId")));
            answer.put("noList", questionPage(state, no, request.param("noId")));
            answer.put("topList", isEmpty(request.param("hasId")) && isEmpty(request.param("noId"))
                    ? questionPage(state, top, null) : new JSONArray());
            return answer;
        });

        // api.fetchHotQmList(): questions with the most answers first
        server.route("GET /qm/list/hot", (request, state) -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object o : array(community(state), "questions")) {
                all.add((JSONObject) o);
            }
            all.sort(Comparator.comparingInt((JSONObject q) -> answers(state, q.getString("id")).size()).reversed());
            return questionPage(state, all, null);
        });

        // api.searchQm(keyword, lastId)
        server.route("POST /qm/search", (request, state) -> {
            String keyword = required(request, "keyWord").toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (Object o : array(community(state), "questions")) {
                JSONObject q = (JSONObject) o;
                if ((q.getString("title") + " " + q.getString("content")).toLowerCase().contains(keyword)) {
                    found.add(q);
                }
            }
            return questionPage(state, found, request.param("lastId"));
        });

        // api.publishQm(game, title, content, pic): the new question
        server.route("POST /qm", (request, state) -> {
            String user = loggedIn(request, state);
            String title = request.param("title");
            if (isEmpty(title)) {
                throw new StandInServer.Answer(400, "title is required");
            }
            JSONObject q = new JSONObject(true);
            q.put("id", nextId(state, "q"));
            q.put("title", title);
            q.put("content", request.param("content") == null ? "" : request.param("content"));
            q.put("pic", isEmptyList(request.param("pic")) ? "" : request.param("pic"));
            q.put("userId", user);
            q.put("userName", userName(state, user));
            q.put("createTime", System.currentTimeMillis() / 1000);
            q.put("allowComment", 1);
            array(community(state), "questions").add(q);
            return question(state, q);
        });

        // api.fetchQm(id): the question with its answers
        server.route("GET /qm/{id}", (request, state) -> {
            JSONObject q = find(array(community(state), "questions"), "id", request.pathParam("id"));
            if (q == null) {
                throw new StandInServer.Answer(DELETED, "this question has been deleted");
            }
            q.put("pageView", q.getIntValue("pageView") + 1);
            return question(state, q);
        });

        // api.deleteQm(id): only the asker may delete a question
        server.route("DELETE /qm/{id}", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject q = find(array(community(state), "questions"), "id", request.pathParam("id"));
            if (q == null) {
                throw new StandInServer.Answer(DELETED, "this question has been deleted");
            }
            if (!user.equals(q.getString("userId"))) {
                throw new StandInServer.Answer(403, "not your question");
            }
            array(community(state), "questions").remove(q);
            return null;
        });

        // api.publishQmComment(qmId, content, pic, mainId, commentId): the new answer
        server.route("POST /qm/comment", (request, state) -> {
            String user = loggedIn(request, state);
            String content = request.param("content");
            if (isEmpty(content) && isEmptyList(request.param("pic"))) {
                throw new StandInServer.Answer(400, "content is required");
            }
            String qmId = required(request, "resourceCode");
            if (find(array(community(state), "questions"), "id", qmId) == null) {
                throw new StandInServer.Answer(DELETED, "this question has been deleted");
            }
            JSONObject a = new JSONObject(true);
            a.put("id", nextId(state, "a"));
            a.put("resourceCode", qmId);
            a.put("content", content == null ? "" : content);
            a.put("pic", isEmptyList(request.param("pic")) ? "" : request.param("pic"));
            a.put("userId", user);
            a.put("userName", userName(state, user));
            a.put("createTime", System.currentTimeMillis());
            a.put("rthumbNum", 0);
            array(community(state), "answers").add(a);
            MineEndpoints.notify(request, state, "comment", "questionManage", find(array(community(state), "questions"), "id", qmId), a.getString("content"));
            return a;
        });

        // api.translateQm(id, to): {title, content} for the reader (tagged, as translateAuth)
        server.route("GET /auth/translate/qm", (request, state) -> {
            JSONObject q = find(array(community(state), "questions"), "id", required(request, "id"));
            if (q == null) {
                throw new StandInServer.Answer(DELETED, "this question has been deleted");
            }
            String to = "[" + required(request, "to") + "] ";
            JSONObject answer = new JSONObject(true);
            answer.put("title", to + q.getString("title"));
            answer.put("content", to + q.getString("content"));
            return answer;
        });

        // api.fetchActorRecommend(qmId, size): users to invite to answer
        server.route("GET /account/recommend/actors", (request, state) -> {
            String user = user(request, state);
            JSONArray list = new JSONArray();
            for (Object o : array(community(state), "users")) {
                JSONObject u = (JSONObject) o;
                if (!u.getString("userId").equals(user) && list.size() < size(request, 10)) {
                    list.add(u);
                }
            }
            return list;
        });

        // api.inviteQmAnswer(qmId, userIds)
        server.route("POST /qm/invite/answer", (request, state) -> {
            String user = loggedIn(request, state);
            String qmId = required(request, "id");
            JSONArray ids = request.body.getJSONArray("userIdList");
            if (ids == null || ids.isEmpty()) {
                throw new StandInServer.Answer(400, "choose someone to invite");
            }
            if (find(array(community(state), "questions"), "id", qmId) == null) {
                throw new StandInServer.Answer(DELETED, "this question has been deleted");
            }
            JSONArray invited = array(child(community(state), "invites"), qmId);
            for (Object id : ids) {
                if (!invited.contains(String.valueOf(id)) && !String.valueOf(id).equals(user)) {
                    invited.add(String.valueOf(id));
                }
            }
            return invited;
        });

        // --- rankings: api.fetchRankV (stars), fetchRankO (authors), fetchRankN (builds),
        // fetchRankM (ladder); i = "0" this week, "1" all time ---
        for (String board : Arrays.asList("v", "o", "n", "m")) {
            server.route("POST /rank/" + board, (request, state) -> {
                JSONObject ranks = child(community(state), "ranks").getJSONObject(board);
                JSONArray rows = ranks == null ? null : ranks.getJSONArray("1".equals(request.param("i")) ? "total" : "week");
                List<JSONObject> sorted = new ArrayList<>();
                if (rows != null) {
                    for (Object o : rows) {
                        sorted.add(copy((JSONObject) o));
                    }
                }
                sorted.sort(Comparator.comparingDouble((JSONObject r) -> -number(r.getString(rankKey(board)))));
                JSONArray answer = new JSONArray();
                for (JSONObject row : sorted) {
                    row.put("rank", answer.size() + 1);
                    answer.add(row);
                }
                return answer;
            });
        }
    }

    /**
     * api.thumbComment / unthumbComment with type "community": thumb (isThumb) or stamp (isStamp) a
     * post; other types go to the handler registered before this one. Endpoint classes register in
     * name order, so this runs from PostThumbEndpoints, after NewsEndpoints put its handler.
     */
    public static void registerThumb(StandInServer server) {
        StandInServer.Handler before = server.routes.get("PUT /thumb/comment");
        server.route("PUT /thumb/comment", (request, state) -> {
            if (!"community".equals(request.param("type"))) {
                if (before == null) {
                    throw new StandInServer.Answer(404, "nothing to like");
                }
                return before.handle(request, state);
            }
            return thumb(request, state);
        });
    }

    /** PUT /thumb/comment for a post: isThumb or isStamp 1 sets it, 0 takes it back. */
    public static Object thumb(StandInServer.Request request, JSONObject state) {
        String user = loggedIn(request, state);
        JSONObject post = post(state, required(request, "commentId"));
        if (post == null) {
            throw new StandInServer.Answer(DELETED, "this post has been deleted");
        }
        boolean stamp = request.param("isStamp") != null;
        boolean on = "1".equals(stamp ? request.param("isStamp") : request.param("isThumb"));
        JSONObject marks = child(community(state), stamp ? "stamps" : "thumbs");
        String key = user + "|" + post.getString("id");
        String counter = stamp ? "stampNum" : "rthumbNum";
        if (marks.getBooleanValue(key) != on) {
            post.put(counter, Math.max(0, post.getIntValue(counter) + (on ? 1 : -1)));
            marks.put(key, on);
            MineEndpoints.notify(request, state, on && !stamp ? "thumb" : null, "community", post, null);
        }
        return null;
    }

    static String rankKey(String board) {
        return "v".equals(board) ? "fansCount" : "m".equals(board) ? "mmr" : "score";
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static Comparator<JSONObject> order(String sort) {
        if ("thumb".equals(sort)) {
            return Comparator.comparingInt((JSONObject p) -> p.getIntValue("rthumbNum")).reversed()
                    .thenComparing(Comparator.comparingLong((JSONObject p) -> p.getLongValue("createTime")).reversed());
        }
        if ("commentTime".equals(sort)) {
            return Comparator.comparingLong((JSONObject p) -> Math.max(p.getLongValue("lastCommentTime"), p.getLongValue("createTime"))).reversed();
        }
        return Comparator.comparingLong((JSONObject p) -> p.getLongValue("createTime")).reversed();
    }

    static JSONObject newPost(JSONObject state, String user, JSONObject plate, String content) {
        JSONObject post = new JSONObject(true);
        post.put("id", nextId(state, "p"));
        post.put("userId", user);
        post.put("userName", userName(state, user));
        post.put("content", content == null ? "" : content);
        post.put("plateId", plate.getString("id"));
        post.put("plateName", plate.getString("name"));
        post.put("communityType", "0");
        post.put("createTime", System.currentTimeMillis());
        post.put("rthumbNum", 0);
        post.put("stampNum", 0);
        post.put("rcommentNum", 0);
        array(community(state), "posts").add(post);
        return post;
    }

    /** The forwarded thing, from forwardType/forwardId (and forwardUrl): a post is looked up. */
    static JSONObject forwardOf(JSONObject state, StandInServer.Request request) {
        JSONObject forward = new JSONObject(true);
        String type = request.param("forwardType");
        String id = request.param("forwardId");
        forward.put("type", type);
        forward.put("forwardId", id);
        forward.put("forwardUrl", request.param("forwardUrl"));
        if ("community".equals(type)) {
            JSONObject original = post(state, id);
            if (original == null) {
                throw new StandInServer.Answer(DELETED, "the post to forward has been deleted");
            }
            forward.put("name", original.getString("userName"));
            forward.put("title", original.getString("content"));
            forward.put("avatar", original.getString("avatar"));
        }
        return forward;
    }

    static JSONArray mentions(JSONObject state, JSONArray userIds) {
        JSONArray list = new JSONArray();
        if (userIds != null) {
            for (Object id : userIds) {
                JSONObject m = new JSONObject(true);
                m.put("userId", String.valueOf(id));
                m.put("nickName", userName(state, String.valueOf(id)));
                list.add(m);
            }
        }
        return list;
    }

    static JSONArray banners(JSONObject state, String name, String plateId, int size) {
        JSONArray list = new JSONArray();
        for (Object o : array(community(state), name)) {
            JSONObject banner = (JSONObject) o;
            String of = banner.getString("plateId");
            if (plateId != null && !(isEmpty(plateId) ? isEmpty(of) : plateId.equals(of))) {
                continue;
            }
            if (list.size() >= size) {
                break;
            }
            JSONObject copy = copy(banner);
            String postId = banner.getString("postId");
            if (postId != null) {
                JSONObject post = post(state, postId);
                if (post == null) {
                    continue;
                }
                copy.put("jsonObject", post);
            }
            list.add(copy);
        }
        return list;
    }

    static JSONArray page(StandInServer.Request request, JSONObject state, List<JSONObject> items, String cursor, int size) {
        return EndpointHelpers.page(items, "id", cursor, size, post -> view(request, state, post));
    }

    static JSONArray views(StandInServer.Request request, JSONObject state, List<JSONObject> items) {
        return EndpointHelpers.views(items, post -> view(request, state, post));
    }

    /** A post with the viewer's own marks: isThumb, isStamp, followHe, publisherFlag, the vote; and its writer's avatar. */
    static JSONObject view(StandInServer.Request request, JSONObject state, JSONObject post) {
        String user = user(request, state);
        String id = post.getString("id");
        JSONObject view = copy(post);
        view.put("resourceCode", id);
        // the server always sends the mention list, empty when the post mentions nobody
        if (view.getJSONArray("toUserList") == null) {
            view.put("toUserList", new JSONArray());
        }
        view.put("isThumb", child(community(state), "thumbs").getBooleanValue(user + "|" + id) ? 1 : 0);
        view.put("isStamp", child(community(state), "stamps").getBooleanValue(user + "|" + id) ? 1 : 0);
        view.put("followHe", follows(state, user, post.getString("userId")) ? "1" : "0");
        view.put("publisherFlag", user.equals(post.getString("userId")) ? 1 : 0);
        // the writer's picture, from the community's users
        JSONObject writer = find(array(community(state), "users"), "userId", post.getString("userId"));
        if (view.getString("avatar") == null && writer != null) {
            view.put("avatar", writer.getString("avatar"));
        }
        JSONArray voted = child(community(state), "votes").getJSONArray(user + "|" + id);
        if (voted != null) {
            view.put("voteOptionNo", voted);
        }
        return view;
    }

    static JSONArray questionPage(JSONObject state, List<JSONObject> items, String cursor) {
        JSONArray page = new JSONArray();
        boolean started = isEmpty(cursor);
        for (JSONObject q : items) {
            if (started && page.size() < 10) {
                page.add(question(state, q));
            }
            started |= q.getString("id").equals(cursor);
        }
        return page;
    }

    static JSONObject question(JSONObject state, JSONObject q) {
        JSONObject view = copy(q);
        List<JSONObject> answers = answers(state, q.getString("id"));
        view.put("commentNum", answers.size());
        view.put("directCommentNum", answers.size());
        view.put("directCommentList", answers);
        return view;
    }

    static List<JSONObject> answers(JSONObject state, String qmId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : array(community(state), "answers")) {
            if (qmId.equals(((JSONObject) o).getString("resourceCode"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    static List<JSONObject> posts(JSONObject state) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : array(community(state), "posts")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    static JSONObject post(JSONObject state, String id) {
        return find(array(community(state), "posts"), "id", id);
    }

    static JSONObject plate(JSONObject state, String id) {
        JSONObject plate = find(array(community(state), "plates"), "id", id);
        if (plate == null) {
            throw new StandInServer.Answer(400, "unknown plate: " + id);
        }
        return plate;
    }

    static boolean follows(JSONObject state, String user, String other) {
        return child(child(state, "news"), "follows").getBooleanValue(user + "|" + other);
    }

    static boolean blocked(JSONObject state, String user, String author) {
        JSONArray list = child(community(state), "blacklist").getJSONArray(user);
        return list != null && list.contains(author);
    }

    static String nextId(JSONObject state, String prefix) {
        JSONObject community = community(state);
        int next = community.getIntValue("nextId") + 1;
        community.put("nextId", next);
        return prefix + next;
    }

    static JSONObject community(JSONObject state) {
        return child(state, "community");
    }

    static JSONObject child(JSONObject parent, String name) {
        JSONObject child = parent.getJSONObject(name);
        if (child == null) {
            child = new JSONObject(true);
            parent.put(name, child);
        }
        return child;
    }

    static JSONArray array(JSONObject parent, String name) {
        JSONArray array = parent.getJSONArray(name);
        if (array == null) {
            array = new JSONArray();
            parent.put(name, array);
        }
        return array;
    }

    static JSONObject find(JSONArray array, String key, String value) {
        if (array == null || value == null) {
            return null;
        }
        for (Object o : array) {
            if (o instanceof JSONObject && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    static List<String> ids(String joined) {
        List<String> list = new ArrayList<>();
        if (!isEmpty(joined)) {
            for (String s : joined.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    static boolean isEmptyList(String pic) {
        return isEmpty(pic) || "[]".equals(pic.trim());
    }

    static int size(StandInServer.Request request, int fallback) {
        String s = request.param("size");
        return isEmpty(s) ? fallback : Integer.parseInt(s);
    }

    static String loggedIn(StandInServer.Request request, JSONObject state) {
        String user = user(request, state);
        if (user.isEmpty()) {
            throw new StandInServer.Answer(NEED_LOGIN, "please log in");
        }
        return user;
    }

    /** The community user's name, else the nickname of the login account (LoginEndpoints), else the id. */
    static String userName(JSONObject state, String user) {
        JSONObject u = find(array(community(state), "users"), "userId", user);
        JSONObject account = u == null ? LoginEndpoints.byField(state, "userId", user) : null;
        return u != null ? u.getString("userName") : account != null ? account.getString("nickName") : user;
    }
}
