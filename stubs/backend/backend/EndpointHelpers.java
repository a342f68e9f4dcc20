package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * What the stand-in endpoints share: the request's user, required parameters, paging after a cursor,
 * and the pictures: every answer names a picture the seeds or the app give by path ("/chess/1.png",
 * an upload's "/community-....jpg") by its whole address on this server, and a picture no endpoint
 * serves is an uploaded file's bytes or else a plain placeholder.
 */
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

    /** A picture's path, alone or inside a JSON text (a post's "[\"/post/2a.png\"]"), after its opening quote. */
    static final Pattern PICTURE = Pattern.compile("(?<=\")/[\\w%-][\\w./%-]*\\.(?:png|jpe?g|gif|webp)(?=\\\\?\")", Pattern.CASE_INSENSITIVE);

    /** The JSON text with each picture path made a whole address on this server (the app loads only those). */
    static String pictures(String json, String baseUrl) {
        return PICTURE.matcher(json).replaceAll(Matcher.quoteReplacement(baseUrl) + "$0");
    }

    static boolean isPicture(String path) {
        return PICTURE.matcher("\"" + path + "\"").find();
    }

    /**
     * A picture by path: the file uploaded under that key (the app is given "/" + key, the image
     * store's address is /uploads/key), else a placeholder PNG: one solid square, its colour from the path.
     */
    static Object picture(StandInServer.Request request, JSONObject state) throws Exception {
        JSONObject uploads = state.getJSONObject("uploads");
        JSONObject upload = uploads == null ? null : uploads.getJSONObject(request.path.replaceFirst("^/(" + UploadEndpoints.BUCKET + "/)?", ""));
        if (upload != null && upload.get("bytes") != null) {
            return new StandInServer.Raw(upload.getString("contentType"), upload.getBytes("bytes"));
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = Color.HSBtoRGB((request.path.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new StandInServer.Raw("image/png", png.toByteArray());
    }
}
