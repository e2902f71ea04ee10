package ir.zalvovo.ghofleasareangosht.weather;

import com.b.a.n;
import com.b.a.p;
import com.b.a.r;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.d.a.j;

import java.io.UnsupportedEncodingException;

/**
 * Parses the response body into an instance of responseClass and passes the result to the
 * listener.
 */
public class GsonRequest extends r {
  private final y listener;

  private j gson=new j();
  private Class responseClass;
  public GsonRequest(int method, String url, Class responseClass, y listener,
                     x errorListener) {
    super(method, url, errorListener);
    this.responseClass = responseClass;
    this.listener = listener;
  }

  public GsonRequest(String url, Class responseClass, y listener,
                     x errorListener) {
    // Passes 0 as the method argument of the full constructor. Use that constructor for any other
    // method.
    this(0, url, responseClass, listener, errorListener);
  }

  @Override
  protected w a(n response) {
    try {
      // Body bytes are decoded as UTF-8 whatever charset the response declares. An
      // UnsupportedEncodingException becomes an error result instead of being thrown.
      String json = new String(
              response.b, "UTF-8");
      return w.a(
              gson.a(json, responseClass),
              com.b.a.a.j.a(response));
    } catch (UnsupportedEncodingException e) {
      return w.a(new p(e));
    }
  }

  @Override
  protected void a(Object response) {
    listener.a(response);
  }
}
