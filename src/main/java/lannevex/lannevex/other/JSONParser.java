/*
 * Makes one HTTP request and parses the whole response body as a JSONObject; callers see failure
 * only as missing keys.
 */
package lannevex.lannevex.other;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {

    /** Sends the params as the query and parses the answer: an empty object when that fails. */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                // Values are UTF-8 URL-encoded and names are not; for example, search " APPLE"
                // becomes "?search=+APPLE".
                query.append(query.length() == 0 ? "?" : "&").append(param.getName()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // Whatever the method, the pairs go in the URL and no request body is written.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setRequestMethod(method);
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body makes next() throw, and the catch turns that into an empty object.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            Log.e("JSON Parser", "Request failed: " + url, e);
            return new JSONObject();
        }
    }
}
