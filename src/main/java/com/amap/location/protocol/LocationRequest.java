package com.amap.location.protocol;

import com.amap.location.common.network.HttpRequest;

import unnamed.ProtocolRequest;

public class LocationRequest extends ProtocolRequest {

  /**
   * Carries a location request to the HTTP client, which hands it back to LocationCallback.
   */
  public static class Holder extends HttpRequest {

    /**
     * Final, so a Holder always gives back the request it was built with, even null.
     */
    private final LocationRequest request;

    public Holder(LocationRequest request) {
      this.request = request;
    }

    public ProtocolRequest getProtocolRequest() {
      return request;
    }
  }
}
