/*
 * Parses a URL's query string into a key-value map, and rewrites HTML with Jsoup so every image is
 * set to full width and automatic height.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebContentUtils {
    /**
     * Returns the text between the first '?' and any second '?'; for example, "a?x=1&y" gives
     * "x=1&y". Returns null when there is no query.
     */
    private static String extractQuery(String url) {
        url = url.trim();
        String[] split = url.split("[?]");
        if (url.length() > 1 && split.length > 1 && split[1] != null) {
            return split[1];
        }
        return null;
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> queryMap = new HashMap<>();
        String query = extractQuery(url);
        if (query == null) {
            return queryMap;
        }
        String[] params = query.split("[&]");
        for (String param : params) {
            // Values are not URL-decoded, and a later duplicate key overwrites an earlier one. For
            // example, "x=1&y&k=a=b&z=" gives x=1, y="", k=a and z="": the third part after a
            // second '=' is dropped, and split discards trailing empty strings.
            String[] keyValue = param.split("[=]");
            if (keyValue.length > 1) {
                queryMap.put(keyValue[0], keyValue[1]);
            } else if (!"".equals(keyValue[0])) {
                queryMap.put(keyValue[0], "");
            }
        }
        return queryMap;
    }

    public static String addImageSizing(String html) {
        try {
            Document doc = Jsoup.parse(html);
            Elements imageElements = doc.getElementsByTag("img");
            for (Element e : imageElements) {
                e.attr("width", "100%").attr("height", "auto");
            }
            // Jsoup.parse wraps a fragment in html, head and body tags, so the returned string is
            // a full document. Any parsing failure returns the input unchanged.
            return doc.toString();
        } catch (Exception e) {
            return html;
        }
    }
}
