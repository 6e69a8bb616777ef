/*
 * Declares the callback that gets each HTTP response with its request.
 */
package com.amap.location.common.network;

public interface IAsyncHttpClient {

  interface IAsyncHttpCallback {

    void onResponse(HttpResponse response, HttpRequest request);
  }
}
