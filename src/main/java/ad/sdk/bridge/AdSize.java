/*
 * Size type whose only constructor takes a width and a height.
 */
package ad.sdk.bridge;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
