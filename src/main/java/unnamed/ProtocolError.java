/*
 * The error handed to IProtocolCallback.onFailure; it carries no fields.
 */
package unnamed;

public class ProtocolError {
}
