/*
 * Root of the request types that protocol failures are reported for.
 */
package unnamed;

public class BaseRequest {
}
