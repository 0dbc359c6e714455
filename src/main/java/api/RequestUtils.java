package api;

import java.net.MalformedURLException;
import java.net.URL;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static utility methods for making API requests.
 */
public class RequestUtils {
  /**
   * Builds the JSON object for an API call with no body details.
   *
   * @param action The action name.
   * @return The JSON for the API call.
   */
  static JSONObject buildActionJson(String action) throws CommunicationException {
    // Every request body is a top-level object whose "Action" key names the server action.
    JSONObject obj = new JSONObject();
    try {
      obj.put("Action", action);
    } catch (JSONException e) {
      throw new CommunicationException("Action name: " + action, e);
    }
    return obj;
  }

  /**
   * Builds the top level action JSON object.
   *
   * @param action       The action name.
   * @param bodyDetails  The array of body details (or null if there are none).
   * @return The JSON object.
   */
  @SneakyThrows
  static JSONObject buildActionWithArray(String action, JSONArray bodyDetails) {
    // Create first object
    JSONObject obj = buildActionJson(action);
    // When there are no body details the "BodyDetails" key is left out entirely rather than set to
    // null.
    if (bodyDetails != null) {
      try {
        obj.put("BodyDetails", bodyDetails);
      } catch (JSONException e) {
        throw new CommunicationException("Action name: " + action, e);
      }
    }
    return obj;
  }

  /**
   * Builds the top level action JSON object.
   *
   * @param action          The action name.
   * @param bodyDetailsJson The JSON body details (or null if there are none).
   * @return The JSON object.
   */
  @SneakyThrows
  public static JSONObject buildActionWithObject(String action, JSONObject bodyDetailsJson) {
    // Create first object
    JSONObject obj = buildActionJson(action);
    // A null body leaves out "BodyDetails"; SneakyThrows lets the checked CommunicationException
    // escape without being declared.
    if (bodyDetailsJson != null) {
      try {
        obj.put("BodyDetails", bodyDetailsJson);
      } catch (JSONException e) {
        throw new CommunicationException("Action name: " + action, e);
      }
    }
    return obj;
  }

  /**
   * Creates a {@code URL} from a {@code String}.
   *
   * @param str The {@code String}
   * @return The {@code URL}
   * @throws IllegalArgumentException When the given {@code String} is not a valid URL
   */
  public static URL toUrl(String str) {
    // Turns the checked MalformedURLException into an unchecked one; the message quotes the bad
    // input.
    try {
      return new URL(str);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException("'" + str + "' is not a valid URL", e);
    }
  }
}
