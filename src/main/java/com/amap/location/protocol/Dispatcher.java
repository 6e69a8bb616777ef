package com.amap.location.protocol;

import com.amap.location.protocol.d.ResponseParser;

import unnamed.BaseRequest;
import unnamed.ProtocolError;

/**
 * Passes a location answer on to the callback it belongs to.
 */
public class Dispatcher {

  public void dispatchSuccess(LocationCallback callback, ResponseParser parser) {
    callback.onSuccess(parser);
  }

  public void dispatchFailure(LocationCallback callback, BaseRequest request, ProtocolError error) {
    // A request that is not a LocationRequest throws ClassCastException here; null passes the cast
    // unchanged.
    callback.onFailure((LocationRequest) request, error);
  }
}
