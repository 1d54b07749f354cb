/*
 * Receives the ResultInfo of an activity launched for a result.
 */
package app.result;

import com.quanevan.meditation.result.ResultInfo;

public interface ResultCallback {
    void onResult(ResultInfo resultInfo);
}
