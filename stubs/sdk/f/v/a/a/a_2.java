/* Stand-in for the China Unicom one-click login SDK's result callback (obfuscated name a_2, as the code imports it): the JSON answer of a request. */
package f.v.a.a;

public abstract class a_2 {
    public abstract void onResult(String result);
}
