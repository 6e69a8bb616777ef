package com.amap.location.common.network;

import java.util.List;
import java.util.Map;

/**
 * The HTTP client's answer to a request.
 */
public class HttpResponse {

  /**
   * HTTP status as the client reported it; ResponseParser accepts only 200.
   */
  public int statusCode;

  public Map<String, List<String>> headers;

  /**
   * The tests also hand null here, and null headers.
   */
  public byte[] body;
}
