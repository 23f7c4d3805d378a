/*
 * Reports the platform this build targets as a fixed string: getCurrentTarget always returns
 * "fabric".
 */
package architectury_inject_cobblemonsecretbasetrainer_common_63b019b363ef4b9d85be49a776bc2179_4d9230d6639ccc2fd90b6cc59165619234dfe80b58d9b15df35982ee1875b311cobblemonsecretbasetrainercommon1614devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
