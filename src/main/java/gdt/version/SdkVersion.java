/*
 * Returns the SDK's fixed version name and numeric version code.
 */
package gdt.version;

public class SdkVersion {
    public static final String getVersionName() {
        return "4.580";
    }

    public static final int getVersionCode() {
        return 1450;
    }
}
