package unnamed;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A protocol answer as the parsers read it, whatever HTTP client brought it.
 */
public interface ResponseImpl {

  InputStream getBodyInputStream();

  /**
   * ResponseParser treats zero or less as no body, even when a stream is present.
   */
  long getContentLength();

  String getHeader(String name);

  Map<String, List<String>> getHeaders();

  int getStatusCode();
}
