/*
 * A BaseRequest for the protocol layer; LocationRequest extends it.
 */
package unnamed;

public class ProtocolRequest extends BaseRequest {
}
