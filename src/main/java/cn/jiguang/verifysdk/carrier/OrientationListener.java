/*
 * Receives the new orientation value from OrientationDispatcher when it changes.
 */
package cn.jiguang.verifysdk.carrier;

public interface OrientationListener {

    void onOrientationChanged(int orientation);

}
