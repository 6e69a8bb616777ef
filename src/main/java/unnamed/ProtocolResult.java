/*
 * The result type handed to IProtocolCallback.onSuccess; ResponseParser extends it.
 */
package unnamed;

public class ProtocolResult {
}
