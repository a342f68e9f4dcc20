package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.Function;

/** What the stand-in endpoints share: the request's user, required parameters, paging after a cursor. */
final class EndpointHelpers {
    /** The code of a page asked after the last one. */
    static final int NO_MORE_DATA = 10005;

    private EndpointHelpers() {
    }

    /** The items after the one whose idKey is cursor, one page; a page after the last one is NO_MORE_DATA. */
    static JSONArray page(List<JSONObject> items, String idKey, String cursor, int size, Function<JSONObject, JSONObject> view) {
        JSONArray page = new JSONArray();
        boolean started = isEmpty(cursor);
        for (JSONObject item : items) {
            if (started && page.size() < size) {
                page.add(view.apply(item));
            }
            started |= item.getString(idKey).equals(cursor);
        }
        if (page.isEmpty() && !isEmpty(cursor)) {
            throw new StandInServer.Answer(NO_MORE_DATA, "no more data");
        }
        return page;
    }

    static JSONArray views(List<JSONObject> items, Function<JSONObject, JSONObject> view) {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            list.add(view.apply(item));
        }
        return list;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String required(StandInServer.Request request, String name) {
        String v = request.param(name);
        if (isEmpty(v)) {
            throw new StandInServer.Answer(400, name + " is required");
        }
        return v;
    }

    /** The user of the request's session, "" when there is none. */
    static String user(StandInServer.Request request, JSONObject state) {
        String session = request.session();
        JSONObject sessions = state.getJSONObject("sessions");
        if (sessions != null && sessions.containsKey(session)) {
            Object user = sessions.get(session);
            return user instanceof JSONObject ? ((JSONObject) user).getString("userId") : String.valueOf(user);
        }
        return session;
    }
}
