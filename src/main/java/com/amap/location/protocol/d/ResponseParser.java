package com.amap.location.protocol.d;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import unnamed.ProtocolRequest;
import unnamed.ProtocolResult;
import unnamed.ResponseImpl;

/**
 * Reads a location answer through its ResponseImpl and keeps it, with its request, for onSuccess.
 */
public class ResponseParser extends ProtocolResult {

  private ProtocolRequest request;
  private ResponseImpl impl;
  private int statusCode;
  private Map<String, List<String>> headers;
  private byte[] body;

  public void setRequest(ProtocolRequest request) {
    this.request = request;
  }

  public void setImpl(ResponseImpl impl) {
    this.impl = impl;
  }

  /**
   * Throws when the answer can't be used: a status other than 200, or no body.
   */
  public void parse() throws IOException {
    // Stored before the check, so getStatusCode shows a non-200 status even after parse throws;
    // headers and body keep earlier values then.
    statusCode = impl.getStatusCode();
    if (statusCode != 200) {
      throw new IOException("HTTP status " + statusCode);
    }
    headers = impl.getHeaders();
    InputStream in = impl.getBodyInputStream();
    // A length of zero or less counts as no body, even when a stream is present.
    if (in == null || impl.getContentLength() <= 0) {
      throw new IOException("no body");
    }
    // try-with-resources closes the stream both after a full read and when the read throws.
    try (InputStream stream = in) {
      body = stream.readAllBytes();
    }
  }

  public ProtocolRequest getRequest() {
    return request;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public Map<String, List<String>> getHeaders() {
    return headers;
  }

  public byte[] getBody() {
    return body;
  }
}
