// Stands for the app's decoder of the strings it keeps encrypted (the game-data SDK's access keys,
// MainActivity.initGamer). Those strings stay hidden here: nothing is decoded and every call answers
// null, so the SDK starts without keys.
package crypto;

public final class DecryptUtil {

    private DecryptUtil() {
    }

    public static String decrypt(String encrypted, String key) {
        return null;
    }
}
