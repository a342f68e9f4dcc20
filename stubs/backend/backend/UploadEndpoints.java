/*
 * Answers the app's object-store calls without the real OSS service's checks: any PUT is stored
 * under its key, signed or not.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image store the app uploads to through the OSS client (p7.NetUtils.uploadImage,
 * e.g. the game screenshot GameShareActivity shares): the game config names this server as the
 * store's endpoint (ossConfig in StartupEndpoints' /api/config answer), GET /oss/sign signs the
 * client's request, and objects are PUT to /{bucketName}/{key} (path style, as the
 * OSS client addresses an IP endpoint). Objects are kept under "uploads" in the state, keyed by
 * key, and read back at /{key} (the address the upload gives the app) or /{bucketName}/{key}.
 */
public class UploadEndpoints {

    public static final String BUCKET = "uploads";

    public static void register(StandInServer server) {
        server.route("GET /share/shot/{name}", screenshot());

        // NetUtils.signContent(content): the signature for the client's string to sign
        server.route("GET /oss/sign", (request, state) -> {
            CommunityEndpoints.loggedIn(request, state);
            String content = request.param("content");
            if (content == null || content.isEmpty()) {
                throw new StandInServer.Answer(400, "nothing to sign");
            }
            return "OSS stand-in:" + Base64.getEncoder().encodeToString(digest("SHA-1", content));
        });

        // the OSS client's PutObject: stores the object, answers with its ETag
        server.route("PUT /" + BUCKET + "/{key}", (request, state) -> {
            String auth = request.header("Authorization");
            JSONObject object = new JSONObject(true);
            object.put("key", request.pathParam("key"));
            // Only whether the header starts with "OSS " is recorded; the object is stored either
            // way, where OSS answers 403 to a missing or wrong signature.
            object.put("signed", auth != null && auth.startsWith("OSS "));
            object.put("contentType", request.header("Content-Type"));
            object.put("size", request.header("Content-Length"));
            // served back at the address the app is given (EndpointHelpers.picture)
            object.put("bytes", request.bytes);
            CommunityEndpoints.child(state, "uploads").put(request.pathParam("key"), object);
            // This ETag is the MD5 of the key and the Content-Length header, not of the uploaded
            // bytes as OSS gives for a PutObject.
            request.exchange.getResponseHeaders().set("ETag", "\"" + hex(digest("MD5", request.pathParam("key") + object.getString("size"))) + "\"");
            return new StandInServer.Raw("text/plain", "");
        });
    }

    /**
     * The game's screenshot of a match (its address is handed to the app): a small PNG, one solid
     * square on a dark ground, its colour drawn from the screenshot's name.
     */
    static StandInServer.Handler screenshot() {
        return (request, state) -> {
            int colour = 0xff000000 | (request.pathParam("name").hashCode() & 0xffffff) | 0x404040;
            BufferedImage image = new BufferedImage(96, 54, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 54; y++) {
                for (int x = 0; x < 96; x++) {
                    image.setRGB(x, y, x >= 30 && x < 66 && y >= 9 && y < 45 ? colour : 0xff202530);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StandInServer.Raw("image/png", png.toByteArray());
        };
    }

    /** The store's settings as the game config carries them: this server, path-style. */
    public static JSONObject ossConfig(String baseUrl) {
        JSONObject oss = new JSONObject(true);
        oss.put("endPoint", baseUrl);
        oss.put("bucketName", BUCKET);
        oss.put("objectDir", "community-");
        oss.put("accessDomain", baseUrl + "/" + BUCKET);
        return oss;
    }

    static byte[] digest(String algorithm, String text) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
