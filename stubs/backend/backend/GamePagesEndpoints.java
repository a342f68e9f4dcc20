package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the web pages the game configs and the moba tabs name (the game's sites can't be had):
 * the documents of seed.json's "pages" (agreement, policy, account deletion, the news tab's floating
 * event, the profile's share landing page) as HTML under /pages/{name}, and as the {content: Base64 HTML}
 * answer the rule screens read under /rules/{name} (community ranking rules, contributor rules); the
 * config's pictures under /art/{name} (a PNG, one solid disc whose colour comes from the name); the moba
 * tabs' pages: the streamers live in a language (/moba/live/{CN|EN}, most viewers first) and the
 * official site's news (/moba/m/, newest first), from seed.json's "moba".
 */
public class GamePagesEndpoints {

    public static void register(StandInServer server) {
        server.route("GET /pages/{name}", (request, state) -> html(page(state, request.pathParam("name"))));

        server.route("GET /rules/{name}", (request, state) -> {
            JSONObject answer = new JSONObject(true);
            answer.put("content", Base64.getEncoder().encodeToString(
                    page(state, request.pathParam("name")).getBytes(StandardCharsets.UTF_8)));
            return new StandInServer.Raw("application/json; charset=utf-8", answer.toJSONString());
        });

        server.route("GET /art/{name}", (request, state) -> new StandInServer.Raw("image/png", picture(request.pathParam("name"))));

        server.route("GET /moba/live/{lang}", (request, state) -> {
            String lang = request.pathParam("lang");
            List<JSONObject> live = list(state.getJSONObject("moba").getJSONArray("streams"));
            live.removeIf(s -> !lang.equals(s.getString("lang")));
            live.sort(Comparator.comparingInt((JSONObject s) -> -s.getIntValue("viewers")));
            StringBuilder body = new StringBuilder();
            for (JSONObject s : live) {
                body.append("<li><b>").append(escape(s.getString("streamer"))).append("</b> ").append(escape(s.getString("title")))
                        .append(" (").append(s.getIntValue("viewers")).append(" watching)</li>");
            }
            return html(document("Live streams (" + lang + ")", live.isEmpty() ? "<p>No one is live.</p>" : "<ul>" + body + "</ul>"));
        });

        server.route("GET /moba/m/", (request, state) -> {
            List<JSONObject> news = list(state.getJSONObject("moba").getJSONArray("news"));
            news.sort(Comparator.comparing((JSONObject n) -> n.getString("date")).reversed());
            StringBuilder body = new StringBuilder();
            for (JSONObject n : news) {
                body.append("<h2>").append(escape(n.getString("title"))).append("</h2><p>").append(escape(n.getString("date")))
                        .append(": ").append(escape(n.getString("summary"))).append("</p>");
            }
            return html(document("Auto Chess MOBA", body.toString()));
        });
    }

    /** A seeded document as an HTML page. */
    static String page(JSONObject state, String name) {
        JSONObject page = state.getJSONObject("pages").getJSONObject(name);
        if (page == null) {
            throw new StandInServer.Answer(404, "no such page: " + name);
        }
        StringBuilder body = new StringBuilder();
        for (Object p : page.getJSONArray("paragraphs")) {
            body.append("<p>").append(escape(String.valueOf(p))).append("</p>");
        }
        return document(page.getString("title"), body.toString());
    }

    static String document(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    static StandInServer.Raw html(String page) {
        return new StandInServer.Raw("text/html; charset=utf-8", page);
    }

    static List<JSONObject> list(JSONArray entries) {
        List<JSONObject> list = new ArrayList<>();
        entries.forEach(e -> list.add((JSONObject) e));
        return list;
    }

    static byte[] picture(String name) throws Exception {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
