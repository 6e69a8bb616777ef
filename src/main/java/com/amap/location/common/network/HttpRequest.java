package com.amap.location.common.network;

/**
 * A request handed to the HTTP client; the client hands it back with its answer.
 */
public class HttpRequest {
}
