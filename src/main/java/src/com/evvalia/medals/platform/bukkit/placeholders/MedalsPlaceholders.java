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

    public static byte[] keyPrefix;

    private static String[] labels;

    public static int state;

    public static boolean flag;

    static {
        initKeyPrefix();
        labels = new String[8];
        int index = 0;

        char[] d = "".toCharArray();

        for (int i = 0; i < 128; i++){
            d[i] = (char) ((d[i] - 51104 + 39234 + 48099 - 65380 - 47911 ^ 0x1de8) + 45963 - 1707 + 58029 - 15569
                    + 46066 - 41908 + 11354 ^ 0xa23a ^ 0xd6db);
        }

        String key = new String(d);

        d = decrypt(key, keyPrefix).toCharArray();

        int limit = 50;

        // Each label is stored as a two-char length followed by its chars
        for (int i = 0; i < limit; ) {
            char ch1 = d[i++];
            char ch2 = d[i++];
            int labelLength = (ch1 << 16) + ch2;
            char[] label = new char[labelLength];

            for (int j = 0; j < labelLength; ) {
                label[j++] = d[i++];
            }

            labels[index++] = new String(label);
        }
    }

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

    public String onPlaceholderRequest(Player player, String identifier) {
        if (player == null || !player.isOnline()) {
            char[] chars = "".toCharArray();
            for (int i = 0; i < 0; i++){
                chars[i] = (char) (((((chars[i] ^ 0xf0a0) + 19456 - 10209 - 32611 + 32391 ^ 0x460b) - 10860 - 62029 ^ 0x6170
                        ^ 0x5ff2) + 2258 + 52149 - 19445 ^ 0xfd59) - 38425 ^ 0x4fa);
            }
            return new String(chars);
        }
        CacheMedal cacheMedal = (CacheMedal) CacheUser.getCache(player, CacheMedal.class);
        if (cacheMedal != null) {
            if (identifier.equalsIgnoreCase(labels[0])) {
                return cacheMedal.getMedalsIcons(true);
            }
            if (identifier.equalsIgnoreCase(labels[6])) {
                return cacheMedal.getMedalsIcons(false);
            }
            for (int i = 1; i <= MedalsOptions.maxMedals; i++) {
                if (identifier.startsWith(labels[3] + i + labels[7])) {
                    CurrentMedal currentMedal = cacheMedal.getMedal(i);
                    if (currentMedal == null) {
                        char[] chars = "".toCharArray();
                        for (int i1 = 0; i1 < 0; i1++){
                            chars[i1] = (char) ((((chars[i1] - 5168 + 19345 - 5635 + 42500 + 41892 ^ 0x934) - 39989 ^ 0xce58)
                                    - 17273 - 53162 ^ 0x614f) - 3167);
                        }
                        return new String(chars);
                    }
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

    public static String decrypt(String cipherText, byte[] keyBytesFromCaller) {
        try {
            byte[] keyBytesFromThis = new byte[32]; // placeholder key bytes

            // The caller's bytes followed by this class's bytes form the final key
            byte[] finalKeyBytes = new byte[keyBytesFromCaller.length + keyBytesFromThis.length];
            System.arraycopy(keyBytesFromCaller, 0, finalKeyBytes, 0, keyBytesFromCaller.length);
            System.arraycopy(keyBytesFromThis, 0, finalKeyBytes, keyBytesFromCaller.length, keyBytesFromThis.length);

            byte[] decodedData = Base64.getDecoder().decode(cipherText);
            byte[] salt = Arrays.copyOfRange(decodedData, 0, 16); // 16 bytes salt
            byte[] iv = Arrays.copyOfRange(decodedData, 16, 32); // 16 bytes IV
            byte[] encryptedText = Arrays.copyOfRange(decodedData, 32, decodedData.length);

            char[] factoryName = "".toCharArray();
            for (int i = 0; i < 18; i++) {
                factoryName[i] = (char) (((factoryName[i] + 27425 - 30085 - 7335 + 48135 ^ 0xdae7 ^ 0x3a8c) - 42767 + 4593 + 54550
                        ^ 0xdbd8) - 20698 + 24955 - 25211 + 14077 - 43102);
            }
            SecretKeyFactory factory = SecretKeyFactory.getInstance(new String(factoryName));

            KeySpec spec = new PBEKeySpec(new String(finalKeyBytes, StandardCharsets.UTF_8).toCharArray(), salt, 70, 256);
            byte[] factoryBytes = factory.generateSecret(spec).getEncoded();

            char[] keyAlgorithm = "".toCharArray();
            for (int i = 0; i < 3; i++) {
                keyAlgorithm[i] = (char) (((keyAlgorithm[i] + 801 - 39298 - 34948 + 18260 + 36549 + 13271 ^ 0xf5c7) - 60696 + 14458
                        ^ 0x94ea ^ 0xf4a) + 35147);
            }
            SecretKeySpec secretKey = new SecretKeySpec(factoryBytes, new String(keyAlgorithm));

            char[] transformation = "".toCharArray();
            for (int i = 0; i < 20; i++) {
                transformation[i] = (char) ((((transformation[i] - 28738 ^ 0x1b85 ^ 0x7ee7) - 34921 - 28238 - 33871 + 29776 - 20240 ^ 0x85d2)
                        - 37109 - 24821 - 3961 - 40633 + 58586 ^ 0x28de) + 10175);
            }
            Cipher cipher = Cipher.getInstance(new String(transformation));

            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] decrypted = cipher.doFinal(encryptedText);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
