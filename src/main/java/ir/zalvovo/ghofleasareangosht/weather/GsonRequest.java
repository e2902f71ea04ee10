/*
 * Volley request that decodes the response body as UTF-8 text and lets Gson turn it into an
 * instance of the class given at construction. The result goes into a Response together with cache
 * data from the headers, and Volley later hands that object to the listener through
 * deliverResponse.
 */
package ir.zalvovo.ghofleasareangosht.weather;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public class GsonRequest extends Request {
  private final Response.Listener listener;

  /**
   * Every request has its own Gson instance.
   */
  private Gson gson=new Gson();
  private Class responseClass;
  public GsonRequest(int method, String url, Class responseClass, Response.Listener listener,
                     Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.responseClass = responseClass;
    this.listener = listener;
  }

  public GsonRequest(String url, Class responseClass, Response.Listener listener,
                     Response.ErrorListener errorListener) {
    // A GET. Use the full constructor for any other method.
    this(Request.Method.GET, url, responseClass, listener, errorListener);
  }

  @Override
  protected Response parseNetworkResponse(NetworkResponse response) {
    try {
      // UTF-8 is always used, whatever charset the response headers name.
      String json = new String(
              response.data, "UTF-8");
      return Response.success(
              gson.fromJson(json, responseClass),
              HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      // Turns the exception into a Volley error, so the ErrorListener is called instead of the
      // listener.
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected void deliverResponse(Object response) {
    listener.onResponse(response);
  }
}
