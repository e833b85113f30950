/*
 * Resolves placeholder identifiers for a player's medals and answers from the player's CacheMedal.
 * When the class loads, it builds the key prefix and then decrypts a packed table into labels, the
 * identifier fragments that onPlaceholderRequest matches against. initKeyPrefix must run before
 * decrypt, because decrypt reads keyPrefix. An identifier either asks for the icon string of all
 * medals or targets one numbered slot. In the second case the request is rewritten and forwarded
 * to that slot's medal.
 */
package com.evvalia.medals.platform.bukkit.placeholders;

import com.evvalia.core.platform.bukkit.cache.CacheUser;
import com.evvalia.medals.platform.bukkit.cache.CacheMedal;
import com.evvalia.medals.platform.bukkit.options.MedalsOptions;
import com.evvalia.plugins.PluginLoader;
import com.evvalia.plugins.platform.bukkit.placeholders.Placeholders;
import com.evvalia.products.leafmedals.platform.bukkit.objects.CurrentMedal;

import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class MedalsPlaceholders extends Placeholders {

    /**
     * Sixteen bytes set by initKeyPrefix; they become the leading part of the key material in
     * decrypt.
     */
    public static byte[] keyPrefix;

    /**
     * Eight identifier fragments, filled once by the static block. Entries 0 and 6 name the two
     * icon requests; the others build or split the per-slot identifiers.
     */
    private static String[] labels;

    public static int state;

    public static boolean flag;

    static {
        // Has to come first, because decrypt below reads keyPrefix, which stays null until this
        // runs.
        initKeyPrefix();
        labels = new String[8];
        int index = 0;

        char[] data = "\u25b5\u25c1\u25bc\u25df\u25bc\u2590\u25bb\u25af\u2573\u25e2\u25af\u25d8\u25ad\u25b1\u25b0\u2571\u25e5\u25d9\u2592\u25b7\u25c5\u25e5\u25c1\u25c3\u25ac\u25d9\u25d7\u256f\u2593\u25df\u259c\u259c\u258e\u25ba\u25b6\u25b3\u25e1\u25dd\u25e4\u25b1\u25bf\u25d9\u2592\u25cc\u25cd\u25bb\u2571\u259b\u25b7\u25c1\u25de\u25e5\u25d8\u25b3\u25c2\u25b3\u25e2\u2595\u2592\u25ca\u25b6\u25b6\u259b\u25c3\u25b8\u25b6\u2573\u25d7\u25b7\u25c3\u25dd\u25bd\u25b6\u25dc\u25b9\u25b6\u256e\u2593\u25bd\u25e4\u258e\u25c3\u25e1\u25b5\u25c0\u2571\u258f\u256e\u25b5\u25d8\u25b5\u25c5\u25c1\u25ad\u25b6\u258e\u25bc\u25c4\u2570\u25dd\u25c2\u25c4\u259c\u25c2\u25bd\u25b8\u25e5\u259c\u25e2\u2593\u2591\u2593\u25b2\u2593\u259d\u25de\u25bd\u25cd\u25ac\u2573\u25b2\u25aa\u25df\u25db\u25b0\u258e\u25ae\u25ca".toCharArray();

        // Shifts each of the 128 chars back through fixed arithmetic; the result must be valid
        // Base64, since decrypt decodes it that way.
        for (int i = 0; i < 128; i++){
            data[i] = (char) ((data[i] - 51104 + 39234 + 48099 - 65380 - 47911 ^ 0x1de8) + 45963 - 1707 + 58029 - 15569
                    + 46066 - 41908 + 11354 ^ 0xa23a ^ 0xd6db);
        }

        data = decrypt(new String(data), keyPrefix).toCharArray();

        // Parsing stops once the read position reaches 50, so only the records in that leading
        // stretch become labels, and they must number no more than eight to fit the array.
        int limit = 50;

        // Each label is stored as a two-char length followed by its chars
        for (int i = 0; i < limit; ) {
            char high = data[i++];
            char low = data[i++];
            // The length spans two chars: high 0 and low 7 give 7, while high 1 and low 0 would
            // give 65536.
            int labelLength = (high << 16) + low;
            char[] label = new char[labelLength];

            for (int j = 0; j < labelLength; ) {
                label[j++] = data[i++];
            }

            labels[index++] = new String(label);
        }
    }

    public static void decoy() {
    }

    public static void initialize() {
    }

    /**
     * Allocates a fresh 16-byte array on each call; the static block calls it once, before
     * decrypting.
     */
    private static void initKeyPrefix() {
        keyPrefix = new byte[16]; // placeholder key bytes
    }

    public MedalsPlaceholders(PluginLoader<?> loader) {
        super(loader);

        state = 53148770;
        if (812021288 <= state) {
            int i = 1;
            int j = 37;
            int k = (~j | i) - ~j;
        }
        if (flag) {}
    }

    /**
     * Returns early for a null or offline player. When the player has no CacheMedal, or no label
     * matches, it falls through to the same fallback at the end.
     */
    public String onPlaceholderRequest(Player player, String identifier) {
        if (player == null || !player.isOnline()) {
            char[] chars = "".toCharArray();
            for (int i = 0; i < 0; i++){
                chars[i] = (char) (((((chars[i] ^ 0xf0a0) + 19456 - 10209 - 32611 + 32391 ^ 0x460b) - 10860 - 62029 ^ 0x6170
                        ^ 0x5ff2) + 2258 + 52149 - 19445 ^ 0xfd59) - 38425 ^ 0x4fa);
            }
            return new String(chars);
        }
        CacheMedal cacheMedal = CacheUser.getCache(player, CacheMedal.class);
        if (cacheMedal != null) {
            // labels[0] and labels[6] are compared ignoring case and select getMedalsIcons(true)
            // or getMedalsIcons(false); the slot prefixes below are matched case-sensitively with
            // startsWith.
            if (identifier.equalsIgnoreCase(labels[0])) {
                return cacheMedal.getMedalsIcons(true);
            }
            if (identifier.equalsIgnoreCase(labels[6])) {
                return cacheMedal.getMedalsIcons(false);
            }
            // Tries slots in order, starting at 1, and takes the first prefix that matches. For
            // example, with maxMedals 3 it tests the prefixes for slots 1, 2 and 3.
            for (int i = 1; i <= MedalsOptions.maxMedals; i++) {
                if (identifier.startsWith(labels[3] + i + labels[7])) {
                    CurrentMedal currentMedal = cacheMedal.getMedal(i);
                    // An empty slot answers with the fallback right away instead of trying later
                    // slots.
                    if (currentMedal == null) {
                        char[] chars = "".toCharArray();
                        for (int i1 = 0; i1 < 0; i1++){
                            chars[i1] = (char) ((((chars[i1] - 5168 + 19345 - 5635 + 42500 + 41892 ^ 0x934) - 39989 ^ 0xce58)
                                    - 17273 - 53162 ^ 0x614f) - 3167);
                        }
                        return new String(chars);
                    }
                    // split treats its argument as a regular expression and must produce at least
                    // two pieces, since index 1 is the text after the first match. That tail is
                    // wrapped in labels[2] and labels[1] before the medal expands it.
                    identifier = labels[2] + identifier.split(labels[5] + i + labels[4])[1] + labels[1];
                    return currentMedal.getMedal().applyPlaceholders(player, identifier);
                }
            }
        }
        char[] chars = "".toCharArray();
        for (int i = 0; i < 0; i++){
            chars[i] = (char) (chars[i] - 29552 - 4224 - 25490 + 19956 + 38840 + 23225 + 5050 - 46428 + 35980 + 16589);
        }
        return new String(chars);
    }

    /**
     * Any failure, such as bad Base64 or a key that does not fit, is rethrown unchanged. When this
     * is called from the static block, that failure stops the class from initializing.
     */
    public static String decrypt(String cipherText, byte[] keyBytesFromCaller) {
        try {
            byte[] keyBytesFromThis = new byte[32]; // placeholder key bytes

            // The caller's bytes followed by this class's bytes form the final key
            byte[] finalKeyBytes = new byte[keyBytesFromCaller.length + keyBytesFromThis.length];
            System.arraycopy(keyBytesFromCaller, 0, finalKeyBytes, 0, keyBytesFromCaller.length);
            System.arraycopy(keyBytesFromThis, 0, finalKeyBytes, keyBytesFromCaller.length, keyBytesFromThis.length);

            byte[] decodedData = Base64.getDecoder().decode(cipherText);
            // The decoded input must hold at least 32 bytes: the salt, then the IV, with the
            // ciphertext taking whatever follows.
            byte[] salt = Arrays.copyOfRange(decodedData, 0, 16); // 16 bytes salt
            byte[] iv = Arrays.copyOfRange(decodedData, 16, 32); // 16 bytes IV
            byte[] encryptedText = Arrays.copyOfRange(decodedData, 32, decodedData.length);

            char[] factoryName = "\ua334\ua3ca\ua311\ua3c8\ua30e\ua3da\ua33d\ua3f3\ua318\ua3ec\ua30c\ua317\ua32b\ua329\ua339\ua30c\ua3cb\ua3db".toCharArray();
            for (int i = 0; i < 18; i++) {
                factoryName[i] = (char) (((factoryName[i] + 27425 - 30085 - 7335 + 48135 ^ 0xdae7 ^ 0x3a8c) - 42767 + 4593 + 54550
                        ^ 0xdbd8) - 20698 + 24955 - 25211 + 14077 - 43102);
            }
            SecretKeyFactory factory = SecretKeyFactory.getInstance(new String(factoryName));

            // The joined bytes are read as UTF-8 text to form the password. With the 16-byte
            // prefix that is 48 bytes, stretched with the salt over 70 iterations into a 256-bit
            // key.
            KeySpec spec = new PBEKeySpec(new String(finalKeyBytes, StandardCharsets.UTF_8).toCharArray(), salt, 70, 256);
            byte[] factoryBytes = factory.generateSecret(spec).getEncoded();

            char[] keyAlgorithm = "\u6928\u6934\u6976".toCharArray();
            for (int i = 0; i < 3; i++) {
                keyAlgorithm[i] = (char) (((keyAlgorithm[i] + 801 - 39298 - 34948 + 18260 + 36549 + 13271 ^ 0xf5c7) - 60696 + 14458
                        ^ 0x94ea ^ 0xf4a) + 35147);
            }
            // The derived bytes are wrapped as a key for the algorithm named at run time, and that
            // key then drives the cipher built below.
            SecretKeySpec secretKey = new SecretKeySpec(factoryBytes, new String(keyAlgorithm));

            char[] transformation = "\u51b2\u51ae\u5188\u56cc\u51b8\u51b3\u51b8\u56cc\u51ad\u51b0\u51b8\u5188\u56de\u51ad\u5192\u5199\u5199\u518a\u5187\u5194".toCharArray();
            for (int i = 0; i < 20; i++) {
                transformation[i] = (char) ((((transformation[i] - 28738 ^ 0x1b85 ^ 0x7ee7) - 34921 - 28238 - 33871 + 29776 - 20240 ^ 0x85d2)
                        - 37109 - 24821 - 3961 - 40633 + 58586 ^ 0x28de) + 10175);
            }
            Cipher cipher = Cipher.getInstance(new String(transformation));

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // The IV taken from the input is passed here, so the same ciphertext decrypts only
            // with the IV stored in front of it.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] decrypted = cipher.doFinal(encryptedText);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same unchecked rethrow trick as elsewhere: the erased cast lets checked exceptions from the
     * crypto calls leave decrypt undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
