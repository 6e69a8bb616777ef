/*
 * Feeds hand-built HttpResponses to LocationCallback.onResponse and checks, in one list of
 * delivered arguments, what reaches onSuccess or onFailure. Failures add the request and then the
 * error, so each failed answer adds two entries.
 */
package com.amap.location.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amap.location.common.network.HttpResponse;
import com.amap.location.protocol.d.ResponseParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import unnamed.ProtocolError;

public class LocationCallbackTest {

  private final LocationRequest request = new LocationRequest();
  private final LocationRequest.Holder holder = new LocationRequest.Holder(request);
  private final List<Object> delivered = new ArrayList<>();
  private final LocationCallback callback = new LocationCallback() {
    @Override
    public void onFailure(LocationRequest request, ProtocolError error) {
      delivered.addAll(Arrays.asList(request, error));
    }

    @Override
    public void onSuccess(ResponseParser parser) {
      delivered.add(parser);
    }
  };

  {
    // Dispatcher's methods call straight back into this callback's onSuccess and onFailure.
    callback.setDispatcher(new Dispatcher());
  }

  private static HttpResponse response(int statusCode, byte[] body, Map<String, List<String>> headers) {
    HttpResponse response = new HttpResponse();
    response.statusCode = statusCode;
    response.body = body;
    response.headers = headers;
    return response;
  }

  @Test
  public void okAnswerReachesOnSuccess() {
    Map<String, List<String>> headers = Map.of("Content-Type", List.of("application/octet-stream"));
    // A 200 with a body is parsed and delivered with its request, status, headers and bytes
    // unchanged.
    callback.onResponse(response(200, new byte[] {1, 2, 3}, headers), holder);

    ResponseParser parser = (ResponseParser) delivered.get(0);
    assertSame(request, parser.getRequest());
    assertEquals(200, parser.getStatusCode());
    assertEquals(headers, parser.getHeaders());
    assertArrayEquals(new byte[] {1, 2, 3}, parser.getBody());
  }

  @Test
  public void unusableAnswersReachOnFailure() {
    callback.onResponse(null, holder);
    callback.onResponse(response(500, new byte[] {1}, null), holder);
    // A null body means no stream and a length of 0, which ResponseParser.parse rejects, so this
    // too ends in onFailure.
    callback.onResponse(response(200, null, null), holder);
    // Three failures, each the request followed by a null error.
    assertEquals(Arrays.asList(request, null, request, null, request, null), delivered);
  }

  @Test
  public void answerWithoutRequestIsIgnored() {
    // With no request holder the answer has nothing to report to, and neither callback runs.
    callback.onResponse(response(200, new byte[] {1}, null), null);
    assertTrue(delivered.isEmpty());
  }

  @Test
  public void responseImplGivesLastHeaderAndEmptyBody() {
    LocationCallback.AsAnetResponseImpl impl = new LocationCallback.AsAnetResponseImpl(
        response(200, null, Map.of("X-Tag", List.of("a", "b"))));
    // Of the values [a, b] the last, b, is returned; an absent header gives null.
    assertEquals("b", impl.getHeader("X-Tag"));
    assertNull(impl.getHeader("X-Other"));
    assertNull(impl.getBodyInputStream());
    assertEquals(0, impl.getContentLength());
  }
}
