/*
 * Receives a protocol answer: the result on success, or the request and error.
 */
package unnamed;

public interface IProtocolCallback {

  void onFailure(BaseRequest request, ProtocolError error);

  void onSuccess(ProtocolResult result);
}
