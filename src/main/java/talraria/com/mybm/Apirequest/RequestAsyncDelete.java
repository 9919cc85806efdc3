/*
 * Declares an empty request class with no fields or methods.
 */
package talraria.com.mybm.Apirequest;

public class RequestAsyncDelete {
}
