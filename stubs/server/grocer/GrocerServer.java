// Stand-in for the shop's server (test classpath): answers from a catalog, serves placeholder PNGs.
package grocer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrocerServer {
    private static final Path DIR = Path.of("stubs/server/grocer");
    private static final String IMAGES = "http://www.grocer.example/images/";
    private final JSONObject catalog;
    private final HttpServer server;

    public GrocerServer(JSONObject catalog) throws IOException {
        this.catalog = catalog;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static JSONObject catalog() throws IOException, JSONException {
        return new JSONObject(Files.readString(DIR.resolve("catalog.json")));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), raw = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        try {
            byte[] body = path.startsWith("/images/") ? Files.readAllBytes(DIR.resolve(path.split("/")[2] + ".png"))
                    : answer(path, query).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (IOException | JSONException e) {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> query) throws JSONException {
        JSONObject answer = new JSONObject().put("success", 1);
        JSONArray found;
        if (path.equals("/android/home_product_list.php")) {
            if (catalog.getJSONArray("products").length() == 0) {
                return answer.put("success", 0).put("message", "No products found");
            }
            JSONArray slider = catalog.getJSONArray("slider"), titles = catalog.getJSONArray("titles");
            found = new JSONArray();
            for (int i = 0; i < slider.length(); i++) {
                found.put(new JSONObject().put("slider_image", IMAGES + "slide/" + slider.get(i) + ".png"));
            }
            for (int i = 0; i < titles.length(); i++) {
                answer.put("title" + (i + 1), titles.get(i));
            }
            String[] sections = {"newproductlist", "twoproductlist", "threeproductlist"};
            for (int i = 0; i < sections.length; i++) {
                answer.put(sections[i], products(Map.of("section", "" + (i + 1))));
            }
            return answer.put("slidercount", found.length()).put("slider", found)
                    .put("categorylist", categories("0")).put("message", "Welcome to the shop");
        } else if (path.equals("/android/product_list.php")) {
            answer.put("productlist", found = products(query));
        } else if (path.equals("/android/category_list.php")) {
            answer.put("categorylist", found = categories(query.get("category_id")));
        } else {
            throw new JSONException(path);
        }
        return found.length() == 0 ? answer.put("success", 0).put("message", "Nothing found")
                : answer.put("message", found.length() + " found");
    }

    /** The products whose fields equal the query's, and whose title holds its "search". */
    private JSONArray products(Map<String, String> query) throws JSONException {
        JSONArray products = catalog.getJSONArray("products"), found = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            boolean match = true;
            for (Map.Entry<String, String> e : query.entrySet()) {
                match &= e.getKey().equals("search")
                        ? p.getString("product_title").toLowerCase().contains(e.getValue().trim().toLowerCase())
                        : e.getValue().equals(p.optString(e.getKey()));
            }
            if (match) {
                found.put(new JSONObject(p, new String[] {"product_id", "product_title", "product_price"})
                        .put("product_image", IMAGES + "product/" + p.get("product_id") + ".png"));
            }
        }
        return found;
    }

    /** The categories under parent, with status "0" for one without subcategories, else "1". */
    private JSONArray categories(String parent) throws JSONException {
        JSONArray categories = catalog.getJSONArray("categories"), found = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject c = categories.getJSONObject(i);
            String id = c.getString("category_id");
            if (c.getString("parent").equals(parent)) {
                found.put(new JSONObject(c, new String[] {"category_id", "category_title"})
                        .put("category_image", IMAGES + "category/" + id + ".png")
                        .put("category_status", categories(id).length() > 0 ? "1" : "0"));
            }
        }
        return found;
    }
}
