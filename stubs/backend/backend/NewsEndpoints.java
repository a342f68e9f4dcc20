package backend;

import static backend.EndpointHelpers.isEmpty;
import static backend.EndpointHelpers.required;
import static backend.EndpointHelpers.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The news part's endpoints: the feed by tab of the game asked for (with its banner and notices), an article or video
 * with its content, recommendations and vote, likes, favourites, follows, comments (with their newest replies) and replies,
 * search, the news of one tag, and the placeholder pictures for the seeds' /img/* paths. State lives
 * under "news" (seed-news.json): the tabs, the items, their content, votes, banners and notices,
 * and what users did (comments, thumbs, favourites, follows, votes).
 * The user is the one the request's session belongs to ("sessions" maps session to user id when
 * the login part keeps it; else the session itself stands for the user).
 */
public class NewsEndpoints {

    /** The server's "no more data" answer for a page after the last one. */
    public static final int NO_MORE_DATA = EndpointHelpers.NO_MORE_DATA;
    public static final int NEED_LOGIN = 10024;
    /** The answer for a comment that is gone (the reply screen shows it and closes). */
    public static final int DELETED = 10006;
    public static final int PAGE_SIZE = 10;
    /** The replies listed under a comment (the app offers all of them past two). */
    public static final int REPLIES_SHOWN = 2;

    public static void register(StandInServer server) {
        JSONObject news = server.state.getJSONObject("news");
        if (news == null) {
            return;
        }
        // The news tabs are part of the game config the app reads at start.
        JSONObject configs = server.state.getJSONObject("config");
        if (configs != null) {
            for (String game : configs.keySet()) {
                JSONObject config = configs.getJSONObject(game);
                JSONArray tips = config.getJSONArray("tipResponse");
                if (tips == null || tips.isEmpty()) {
                    config.put("tipResponse", news.getJSONArray("tips"));
                }
            }
        }

        // api.fetchNotices(2, "1"): the news tab's notices
        server.route("POST /trade/notices", (request, state) -> {
            JSONObject answer = new JSONObject(true);
            answer.put("frameNotices", "2".equals(request.param("noticeType"))
                    ? news(state).getJSONArray("notices") : new JSONArray());
            return answer;
        });

        // api.fetchTipList(typeId): the banners of one tab
        server.route("GET /list", (request, state) -> {
            JSONArray banners = news(state).getJSONObject("banners").getJSONArray(request.param("tipId"));
            JSONArray answer = new JSONArray();
            if (banners != null) {
                for (Object o : banners) {
                    JSONObject item = item(state, ((JSONObject) o).getString("resourceCode"));
                    if (item != null && !ofGame(request, item)) {
                        continue;
                    }
                    JSONObject banner = (JSONObject) ((JSONObject) o).clone();
                    banner.put("imgUrl", address(request, banner.getString("imgUrl")));
                    banner.put("jsonObject", item(state, banner.getString("resourceCode")));
                    answer.add(banner);
                }
            }
            return answer;
        });

        // api.fetchTopTips(tipId, cursor): a page of one tab, the pinned items with the first page
        server.route("GET /topic/listTop", (request, state) -> {
            String tipId = required(request, "tipId");
            String cursor = request.param("resourceCode");
            List<JSONObject> all = new ArrayList<>(), top = new ArrayList<>();
            JSONArray hidden = child(news(state), "hidden").getJSONArray(user(request, state));
            for (JSONObject item : items(state)) {
                if (hidden != null && hidden.contains(item.getString("id"))) {
                    continue;
                }
                if (tipId.equals(item.getString("tipId")) && ofGame(request, item)) {
                    (item.getIntValue("top") == 1 ? top : all).add(item);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("list", page(request, state, all, cursor, size(request)));
            answer.put("topList", isEmpty(cursor) ? view(request, state, top) : new JSONArray());
            return answer;
        });

        // api.fetchSecondTips(tag, cursor): the news of one tag
        server.route("GET /topic/secondTip/{tag}", (request, state) -> {
            String tag = request.pathParam("tag");
            List<JSONObject> tagged = new ArrayList<>();
            for (JSONObject item : items(state)) {
                String ids = item.getString("secondTipIds");
                if (ids != null && (";" + ids.replace(",", ";") + ";").contains(";" + tag + ";") && ofGame(request, item)) {
                    tagged.add(item);
                }
            }
            return page(request, state, tagged, request.param("resourceCode"), size(request));
        });

        // api.searchTopics(game, keyword, cursor): news whose title holds the keyword
        server.route("GET /topic/search", (request, state) -> {
            String keyword = required(request, "keyword").toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject item : items(state)) {
                String title = item.getString("title");
                if (title != null && title.toLowerCase(Locale.ROOT).contains(keyword) && ofGame(request, item)) {
                    found.add(item);
                }
            }
            return page(request, state, found, request.param("resourceCode"), PAGE_SIZE);
        });

        // api.fetchTopicOne(code): one article or video, as this user sees it
        server.route("GET /topic/getOne", (request, state) -> {
            JSONObject item = item(state, required(request, "resourceCode"));
            if (item == null) {
                throw new StandInServer.Answer(404, "no such news");
            }
            item.put("pageView", item.getIntValue("pageView") + 1);
            return view(request, state, item);
        });

        // the article's content (its contentUrl): plain JSON {content}, no envelope
        server.route("GET /topic/content/{code}", (request, state) -> {
            JSONObject answer = new JSONObject();
            answer.put("content", news(state).getJSONObject("contents").getString(request.pathParam("code")));
            return new StandInServer.Raw("application/json; charset=utf-8", answer.toJSONString());
        });

        // api.fetchTopicArticles(code) (articles) and api.fetchTopicRecommend(code) (videos):
        // other items of the same tab and type
        StandInServer.Handler recommend = (request, state) -> {
            JSONObject item = item(state, required(request, "resourceCode"));
            List<JSONObject> others = new ArrayList<>();
            if (item != null) {
                for (JSONObject other : items(state)) {
                    if (!other.getString("resourceCode").equals(item.getString("resourceCode"))
                            && other.getString("type").equals(item.getString("type"))
                            && String.valueOf(other.get("gameSerialNo")).equals(String.valueOf(item.get("gameSerialNo"))) && others.size() < 5) {
                        others.add(other);
                    }
                }
            }
            return view(request, state, others);
        };
        server.route("GET /topic/recommend/article", recommend);
        server.route("POST /topic/recommend", recommend);

        // api.fetchTopicVoteDetail(code) and api.voteTopic(code, options)
        // (the app asks with an empty POST, the code in the query)
        server.route("POST /topic/voteDetail", (request, state) -> vote(request, state, required(request, "resourceCode")));
        server.route("POST /topic/vote", (request, state) -> {
            String user = loggedIn(request, state);
            String code = required(request, "resourceCode");
            JSONArray options = request.body.getJSONArray("optionNo");
            if (options == null || options.isEmpty()) {
                throw new StandInServer.Answer(400, "choose an option");
            }
            JSONObject votes = news(state).getJSONObject("votes").getJSONObject(code);
            if (votes == null) {
                throw new StandInServer.Answer(404, "no vote on this news");
            }
            JSONObject voted = child(news(state), "voted");
            if (voted.containsKey(user + "|" + code)) {
                throw new StandInServer.Answer(400, "already voted");
            }
            if (votes.getIntValue("singleVote") == 1 && options.size() > 1) {
                throw new StandInServer.Answer(400, "choose one option");
            }
            for (Object o : votes.getJSONArray("voteOptionDetail")) {
                JSONObject option = (JSONObject) o;
                if (options.contains(option.getString("optionNo"))) {
                    option.put("votes", option.getIntValue("votes") + 1);
                }
            }
            votes.put("voteUsers", votes.getIntValue("voteUsers") + 1);
            voted.put(user + "|" + code, options);
            return vote(request, state, code);
        });

        // api.favoriteAddOrCancel(code, state 1/0, type)
        server.route("POST /favorite/addOrCancel", (request, state) -> {
            String user = loggedIn(request, state);
            String code = required(request, "resourceCode");
            set(child(news(state), "favorites"), user + "|" + code, "1".equals(request.param("state")));
            return null;
        });

        // api.followUser(me, him)
        server.route("POST /userFollow/followUser", (request, state) -> {
            String user = loggedIn(request, state);
            String him = required(request, "followUserId");
            if (him.equals(user)) {
                throw new StandInServer.Answer(400, "you can't follow yourself");
            }
            set(child(news(state), "follows"), user + "|" + him, true);
            MineEndpoints.notify(request, state, "follow", "user", new JSONObject().fluentPut("userId", him), null);
            return null;
        });

        // api.thumbComment / api.unthumbComment (type "topic": a news item, "comment": a comment)
        server.route("PUT /thumb/comment", (request, state) -> {
            String user = loggedIn(request, state);
            String flag = request.param("isThumb") != null ? request.param("isThumb") : request.param("isStamp");
            boolean on = "1".equals(flag);
            JSONObject target;
            if ("topic".equals(request.param("type"))) {
                target = item(state, request.param("commentId"));
                if (target == null) {
                    target = item(state, request.param("resourceCode"));
                }
            } else {
                target = comment(state, request.param("commentId"));
            }
            if (target == null) {
                throw new StandInServer.Answer(404, "nothing to like");
            }
            String key = user + "|" + (target.containsKey("id") ? target.getString("id") : target.getString("resourceCode"));
            JSONObject thumbs = child(news(state), "thumbs");
            if (thumbs.getBooleanValue(key) != on) {
                target.put("rthumbNum", Math.max(0, target.getIntValue("rthumbNum") + (on ? 1 : -1)));
                set(thumbs, key, on);
                MineEndpoints.notify(request, state, on ? "thumb" : null, "topic".equals(request.param("type")) ? "topic" : "comment", target, null);
            }
            return null;
        });

        // api.fetchThemeComments(code, type, cursor, sort): a page of comments, hot ones first; the
        // theme is a news item or post (its comments) or a comment (its replies)
        server.route("GET /comment/list/comment", (request, state) -> {
            String code = required(request, "themeId");
            List<JSONObject> list = new ArrayList<>();
            for (Object o : comments(state)) {
                JSONObject c = (JSONObject) o;
                if (code.equals(c.getString(c.containsKey("replyMainCommentId") ? "replyMainCommentId" : "resourceCode"))) {
                    list.add(c);
                }
            }
            list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime")).reversed());
            List<JSONObject> hot = new ArrayList<>(list);
            hot.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("rthumbNum")).reversed());
            if ("thumb".equals(request.param("sort"))) {
                list = hot;
            }
            JSONArray page = new JSONArray();
            String cursor = request.param("commentId");
            boolean started = isEmpty(cursor);
            for (JSONObject c : list) {
                if (started && page.size() < PAGE_SIZE) {
                    page.add(withReplies(request, state, commentView(request, state, c)));
                }
                started |= c.getString("id").equals(cursor);
            }
            JSONArray top = new JSONArray();
            if (isEmpty(cursor)) {
                for (JSONObject c : hot) {
                    if (c.getIntValue("rthumbNum") > 0 && top.size() < 3) {
                        top.add(withReplies(request, state, commentView(request, state, c)));
                    }
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("list", page);
            answer.put("topList", top);
            return answer;
        });

        // api.publishComment(type, code, content, pics): the new comment
        server.route("POST /comment", (request, state) -> {
            String user = loggedIn(request, state);
            String code = required(request, "resourceCode");
            JSONObject comment = newComment(request, state, user, code);
            JSONObject item = item(state, code);
            if (item != null) {
                item.put("rcommentNum", item.getIntValue("rcommentNum") + 1);
            }
            MineEndpoints.notify(request, state, "comment", "topic", item, comment.getString("content"));
            return commentView(request, state, comment);
        });

        // api.fetchCommentDetail(id): one comment (the reply screen's head), its author followed or not
        server.route("GET /comment/detail", (request, state) -> {
            JSONObject comment = comment(state, required(request, "id"));
            if (comment == null) {
                throw new StandInServer.Answer(DELETED, "this comment has been deleted");
            }
            JSONObject answer = commentView(request, state, comment);
            answer.put("followHe", child(news(state), "follows").getBooleanValue(user(request, state) + "|" + comment.getString("userId")) ? "1" : "0");
            return answer;
        });

        // api.replyComment(code, content, pic, mainId, commentId): a reply under the main comment,
        // to it or to one of its replies (then it quotes that one); listed with the main comment's replies
        server.route("POST /comment/reply", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject main = comment(state, required(request, "replyMainCommentId"));
            JSONObject to = comment(state, required(request, "commentId"));
            if (main == null || to == null) {
                throw new StandInServer.Answer(DELETED, "this comment has been deleted");
            }
            JSONObject reply = newComment(request, state, user, main.getString("resourceCode"));
            reply.put("replyMainCommentId", main.getString("id"));
            if (to != main) {
                reply.put("toUserName", to.getString("userName"));
                reply.put("parentContent", to.getString("content"));
                reply.put("commentFlag", "1");
            }
            main.put("rcommentNum", main.getIntValue("rcommentNum") + 1);
            MineEndpoints.notify(request, state, "reply", "comment", to, reply.getString("content"));
            return commentView(request, state, reply);
        });

        // api.deleteComment(code, commentId): only its writer may delete it
        server.route("DELETE /comment", (request, state) -> {
            String user = loggedIn(request, state);
            JSONObject comment = comment(state, required(request, "commentId"));
            if (comment == null) {
                throw new StandInServer.Answer(404, "no such comment");
            }
            if (!user.equals(comment.getString("userId"))) {
                throw new StandInServer.Answer(403, "not your comment");
            }
            news(state).getJSONArray("comments").remove(comment);
            CommunityEndpoints.array(CommunityEndpoints.community(state), "answers").remove(comment);
            String code = comment.getString("resourceCode");
            JSONObject item = comment.containsKey("replyMainCommentId") ? comment(state, comment.getString("replyMainCommentId"))
                    : item(state, code) != null ? item(state, code) : CommunityEndpoints.post(state, code); // a news item's or a post's
            if (item != null) {
                item.put("rcommentNum", Math.max(0, item.getIntValue("rcommentNum") - 1));
            }
            return null;
        });

        // api.addBlackTopics(ids): news a user hides (NewsUtils.addToBlackList); left out of that
        // user's feed pages from then on
        server.route("POST /black/topic", (request, state) -> {
            String user = loggedIn(request, state);
            JSONArray ids = JSONArray.parseArray(required(request, "blackList"));
            JSONObject hidden = child(news(state), "hidden");
            JSONArray mine = hidden.getJSONArray(user);
            if (mine == null) {
                mine = new JSONArray();
                hidden.put(user, mine);
            }
            for (Object id : ids) {
                if (!mine.contains(id)) {
                    mine.add(id);
                }
            }
            return null;
        });

        // api.uploadHistoryRecords(records): what a logged-in user read (NewsUtils.recordNewsHistory)
        server.route("POST /record", (request, state) -> {
            String user = loggedIn(request, state);
            JSONArray records = JSONArray.parseArray(required(request, "data"));
            JSONObject history = child(news(state), "history");
            JSONArray mine = history.getJSONArray(user);
            if (mine == null) {
                mine = new JSONArray();
                history.put(user, mine);
            }
            mine.addAll(records);
            return null;
        });

        // the pictures the seeds name by path (/img/..., covers and banners): a plain placeholder each
        server.route("GET /img/{name}", EndpointHelpers::picture);

        // api.reportPlay(code): a play of a video
        server.route("POST /topic/play", (request, state) -> {
            JSONObject item = item(state, required(request, "resourceCode"));
            if (item == null) {
                throw new StandInServer.Answer(404, "no such news");
            }
            item.put("playNum", item.getIntValue("playNum") + 1);
            return null;
        });
    }

    /** A new comment by the user on the news item or post (content or pictures required), kept with the others. */
    static JSONObject newComment(StandInServer.Request request, JSONObject state, String user, String code) {
        String content = request.param("content");
        String pic = request.param("pic");
        if (isEmpty(content) && (isEmpty(pic) || "[]".equals(pic))) {
            throw new StandInServer.Answer(400, "content is required");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("id", "c" + (news(state).getIntValue("nextCommentId") + 1));
        news(state).put("nextCommentId", news(state).getIntValue("nextCommentId") + 1);
        comment.put("resourceCode", code);
        comment.put("content", content);
        comment.put("pic", isEmpty(pic) ? "" : pic);
        comment.put("userId", user);
        comment.put("userName", userName(state, user));
        comment.put("createTime", System.currentTimeMillis());
        comment.put("rthumbNum", 0);
        comment.put("rcommentNum", 0);
        news(state).getJSONArray("comments").add(comment);
        return comment;
    }

    static JSONObject news(JSONObject state) {
        return state.getJSONObject("news");
    }

    static JSONObject child(JSONObject parent, String name) {
        JSONObject child = parent.getJSONObject(name);
        if (child == null) {
            child = new JSONObject();
            parent.put(name, child);
        }
        return child;
    }

    static void set(JSONObject map, String key, boolean on) {
        if (on) {
            map.put(key, true);
        } else {
            map.remove(key);
        }
    }

    static int size(StandInServer.Request request) {
        String size = request.param("size");
        return isEmpty(size) ? PAGE_SIZE : Integer.parseInt(size);
    }

    static String loggedIn(StandInServer.Request request, JSONObject state) {
        String user = user(request, state);
        if (isEmpty(user)) {
            throw new StandInServer.Answer(NEED_LOGIN, "please log in");
        }
        return user;
    }

    static String userName(JSONObject state, String user) {
        JSONObject names = news(state).getJSONObject("userNames");
        JSONObject account = LoginEndpoints.byField(state, "userId", user);
        return names != null && names.containsKey(user) ? names.getString(user) : account != null ? account.getString("nickName") : user;
    }

    /**
     * Whether the item is of the game the request asks for (its gameSerialNo, as a parameter or the
     * header the app sends with every request); a request that names no game is answered every game's.
     */
    static boolean ofGame(StandInServer.Request request, JSONObject item) {
        String game = request.param("gameSerialNo") != null ? request.param("gameSerialNo") : request.header("gameSerialNo");
        return isEmpty(game) || game.equals(item.getString("gameSerialNo"));
    }

    static List<JSONObject> items(JSONObject state) {
        List<JSONObject> items = new ArrayList<>();
        for (Object o : news(state).getJSONArray("items")) {
            items.add((JSONObject) o);
        }
        items.sort(Comparator.comparingLong((JSONObject i) -> i.getLongValue("publishTime")).reversed());
        return items;
    }

    static JSONObject item(JSONObject state, String code) {
        for (Object o : news(state).getJSONArray("items")) {
            if (((JSONObject) o).getString("resourceCode").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject comment(JSONObject state, String id) {
        for (Object o : comments(state)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The news comments and the Q&A answers (community.answers), listed, liked and deleted alike. */
    static List<Object> comments(JSONObject state) {
        List<Object> all = new ArrayList<>(news(state).getJSONArray("comments"));
        all.addAll(CommunityEndpoints.array(CommunityEndpoints.community(state), "answers"));
        return all;
    }

    /** The items after the cursor, one page; a page after the last one is NO_MORE_DATA. */
    static JSONArray page(StandInServer.Request request, JSONObject state, List<JSONObject> items, String cursor, int size) {
        return EndpointHelpers.page(items, "resourceCode", cursor, size, item -> view(request, state, item));
    }

    static JSONArray view(StandInServer.Request request, JSONObject state, List<JSONObject> items) {
        return EndpointHelpers.views(items, item -> view(request, state, item));
    }

    /** An item as the request's user sees it: liked, favourite, author followed; its content's address; its writer's avatar. */
    static JSONObject view(StandInServer.Request request, JSONObject state, JSONObject item) {
        String user = user(request, state);
        String code = item.getString("resourceCode");
        JSONObject answer = (JSONObject) item.clone();
        answer.put("isThumb", child(news(state), "thumbs").getBooleanValue(user + "|" + code) ? 1 : 0);
        answer.put("favorite", child(news(state), "favorites").getBooleanValue(user + "|" + code) ? 1 : 0);
        answer.put("followHe", child(news(state), "follows").getBooleanValue(user + "|" + item.getString("userId")) ? 1 : 0);
        answer.putIfAbsent("avatar", "/avatar/" + item.getString("userId") + ".png");
        if (news(state).getJSONObject("contents").containsKey(code)) {
            answer.put("contentUrl", request.baseUrl + "/topic/content/" + code);
        }
        if (item.containsKey("imgList")) {
            JSONArray images = new JSONArray();
            for (Object path : item.getJSONArray("imgList")) {
                images.add(address(request, (String) path));
            }
            answer.put("imgList", images);
        }
        return answer;
    }

    /** A picture the seeds name by path, as the app loads it: a whole address on this server. */
    static String address(StandInServer.Request request, String path) {
        return path != null && path.startsWith("/") ? request.baseUrl + path : path;
    }

    static JSONObject commentView(StandInServer.Request request, JSONObject state, JSONObject comment) {
        JSONObject answer = (JSONObject) comment.clone();
        String user = user(request, state);
        answer.put("isThumb", child(news(state), "thumbs").getBooleanValue(user + "|" + comment.getString("id")) ? 1 : 0);
        // the users it mentions (the app sends none with a comment; the screens read the list)
        answer.putIfAbsent("toUserList", new JSONArray());
        return answer;
    }

    /** A main comment as the article lists it: with its newest replies (replyList, as the app shows them under it). */
    static JSONObject withReplies(StandInServer.Request request, JSONObject state, JSONObject answer) {
        if (answer.containsKey("replyMainCommentId")) {
            return answer;
        }
        List<JSONObject> replies = new ArrayList<>();
        for (Object o : news(state).getJSONArray("comments")) {
            if (answer.getString("id").equals(((JSONObject) o).getString("replyMainCommentId"))) {
                replies.add((JSONObject) o);
            }
        }
        replies.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime")).reversed());
        answer.put("replyList", EndpointHelpers.views(replies.subList(0, Math.min(REPLIES_SHOWN, replies.size())), c -> commentView(request, state, c)));
        return answer;
    }

    static JSONObject vote(StandInServer.Request request, JSONObject state, String code) {
        JSONObject votes = news(state).getJSONObject("votes").getJSONObject(code);
        if (votes == null) {
            throw new StandInServer.Answer(404, "no vote on this news");
        }
        JSONObject answer = (JSONObject) votes.clone();
        Object mine = child(news(state), "voted").get(user(request, state) + "|" + code);
        answer.put("showVoteDetail", mine != null ? 1 : 0);
        answer.put("voteOptionNo", mine != null ? mine : new JSONArray());
        return answer;
    }
}
