/*
 * Callback that adds named parameter values to a map supplied by the caller.
 */
package app.common;

import java.util.Map;

public interface ParamsProvider {

    void putParams(Map<String,Object> fill);

}
