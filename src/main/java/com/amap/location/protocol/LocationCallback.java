/*
 * Turns asynchronous HTTP replies into parsed protocol results and hands each outcome to a
 * Dispatcher. onResponse unwraps the request holder, wraps the reply in AsAnetResponseImpl, and
 * runs a ResponseParser over it. A parsed reply goes to deliver. A null reply or a parse exception
 * goes to onFailure with a null error. setDispatcher must be called before any reply arrives,
 * because deliver and onFailure both use the field without a null check. Subclasses supply the
 * abstract onSuccess and onFailure overloads.
 */
package com.amap.location.protocol;

import com.amap.location.common.network.HttpRequest;
import com.amap.location.common.network.HttpResponse;
import com.amap.location.common.network.IAsyncHttpClient;
import com.amap.location.protocol.d.ResponseParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import unnamed.BaseRequest;
import unnamed.IProtocolCallback;
import unnamed.ProtocolError;
import unnamed.ProtocolRequest;
import unnamed.ProtocolResult;
import unnamed.ResponseImpl;

public abstract class LocationCallback implements IAsyncHttpClient.IAsyncHttpCallback, IProtocolCallback {

  public Dispatcher dispatcher;

  public void setDispatcher(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  public final void deliver(ResponseParser parser) {
    dispatcher.dispatchSuccess(this, parser);
  }

  @Override
  public final void onFailure(BaseRequest request, ProtocolError error) {
    dispatcher.dispatchFailure(this, request, error);
  }

  @Override
  public void onResponse(HttpResponse response, HttpRequest request) {
    if (request == null) {
      return;
    }

    // The cast is outside the try, so a request that is not a LocationRequest.Holder throws
    // ClassCastException to the caller instead of being reported as a failure.
    ProtocolRequest protocolRequest = ((LocationRequest.Holder) request).getProtocolRequest();

    if (response != null) {
      try {
        ResponseParser parser = new ResponseParser();
        parser.setRequest(protocolRequest);
        parser.setImpl(new AsAnetResponseImpl(response));
        parser.parse();
        deliver(parser);
        return;
      } catch (Exception e) {
        // a response that cannot be parsed is reported as a failure below
      }
    }

    // A null response or a parse exception both end here, with no error object.
    onFailure(protocolRequest, null);
  }

  @Override
  public void onSuccess(ProtocolResult parser) {
    // Results from other paths must be ResponseParser instances, or this cast throws.
    deliver((ResponseParser) parser);
  }

  public abstract void onFailure(LocationRequest request, ProtocolError error);

  public abstract void onSuccess(ResponseParser parser);

  public static class AsAnetResponseImpl implements ResponseImpl {

    public HttpResponse response;

    public AsAnetResponseImpl(HttpResponse response) {
      this.response = response;
    }

    @Override
    public InputStream getBodyInputStream() {
      // A missing body yields a null stream and, in getContentLength, a length of 0.
      if (response.body == null) {
        return null;
      }
      return new ByteArrayInputStream(response.body);
    }

    @Override
    public long getContentLength() {
      return response.body == null ? 0 : response.body.length;
    }

    @Override
    public String getHeader(String name) {

      Map<String, List<String>> headers = response.headers;
      List<String> values = headers == null ? null : headers.get(name);
      if (values == null || values.isEmpty()) {
        return null;
      }
      // When a header repeats, the last value wins: values ["a","b"] return "b".
      return values.get(values.size() - 1);
    }

    @Override
    public Map<String, List<String>> getHeaders() {
      return response.headers;
    }

    @Override
    public int getStatusCode() {
      return response.statusCode;
    }
  }
}
