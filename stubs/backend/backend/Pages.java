package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.Function;

/** Paging the stand-in endpoints share: a list as the request's user sees it, one page after a cursor. */
final class Pages {
    /** The code of a page asked after the last one. */
    static final int NO_MORE_DATA = 10005;

    private Pages() {
    }

    /** The items after the one whose idKey is cursor, one page; a page after the last one is NO_MORE_DATA. */
    static JSONArray page(List<JSONObject> items, String idKey, String cursor, int size, Function<JSONObject, JSONObject> view) {
        JSONArray page = new JSONArray();
        boolean started = cursor == null || cursor.isEmpty();
        for (JSONObject item : items) {
            if (started && page.size() < size) {
                page.add(view.apply(item));
            }
            started |= item.getString(idKey).equals(cursor);
        }
        if (page.isEmpty() && !(cursor == null || cursor.isEmpty())) {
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
}
