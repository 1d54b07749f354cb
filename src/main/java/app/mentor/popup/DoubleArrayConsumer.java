/*
 * Callback that receives an array of double values in one call.
 */
package app.mentor.popup;

public interface DoubleArrayConsumer
{
    void onValuesReceived(double[] values);
}
