package unnamed;

/**
 * Stand-in for the app's string decoder. It decodes nothing: whatever it is given, it returns
 * the system property "report.url" (null when unset), the setting that points the click report
 * at this machine.
 */
public class StringCrypto {

    public static String decrypt(String encrypted) {
        return System.getProperty("report.url");
    }
}
