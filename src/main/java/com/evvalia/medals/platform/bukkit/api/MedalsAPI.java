package com.evvalia.medals.platform.bukkit.api;

import com.evvalia.core.platform.bukkit.cache.CacheUser;
import com.evvalia.medals.platform.bukkit.cache.CacheMedal;
import com.evvalia.medals.platform.bukkit.manager.MedalsManager;
import com.evvalia.medals.platform.bukkit.options.MedalsOptions;
import com.evvalia.plugins.PluginLoader;
import com.evvalia.products.leafmedals.platform.bukkit.LeafMedalsAPI;
import com.evvalia.products.leafmedals.platform.bukkit.objects.CurrentMedal;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;
import org.bukkit.entity.Player;

/**
 * LeafMedalsAPI implementation
 */
public class MedalsAPI implements LeafMedalsAPI {
    private final PluginLoader<?> pluginLoader;
    public static byte[] keyData;
    /**
     * @param pluginLoader PluginLoader instance
     */
    public MedalsAPI(PluginLoader<?> pluginLoader) {
        this.pluginLoader = pluginLoader;
    }

    /**
     * Get all medals that exist in the manager
     * @return List of medals
     */
    public List<Medal> getMedals() {
        return MedalsManager.getInstance().getMedals();
    }

    /**
     * Set medal to player cache
     * @param player Player to set medal to
     * @param slot Slot to set medal to
     * @param medal Medal to set
     */
    public void setMedal(Player player, int slot, Medal medal) {
        CacheMedal cache = CacheUser.getCache(player, CacheMedal.class);

        if(cache == null) return;

        cache.setMedal(slot, medal);
    }

    /**
     * Get all current medals from player cache
     * @param player Player to get medals from
     * @return All current medals
     */
    public HashMap<Integer, CurrentMedal> getCurrentMedals(Player player) {
        CacheMedal cache = CacheUser.getCache(player, CacheMedal.class);

        if(cache == null) return null;

        return new HashMap<>(cache.getMedals().asMap());
    }

    /**
     * Get max medals that player can have
     * @return Max medals amount
     */
    public int getMaxMedals() {
        return MedalsOptions.maxMedals;
    }

    /**
     * Get plugin version
     * @return Plugin version
     */
    public String getVersion() {
        return pluginLoader.getVersion();
    }

    /**
     * Get plugin display name
     * @return Plugin display name
     */
    public String getName() {
        return pluginLoader.getName();
    }

    /**
     * Check if plugin is in premium mode
     * @return If plugin is in premium mode
     */
    public boolean isPremium() {
        return pluginLoader.isPremium();
    }

    /**
     * Get medals history of specified player from database
     * @param uniqueId Player's UUID
     * @return Medals history
     */
    public HashMap<Integer, String> getLastMedalsFromDatabase(UUID uniqueId) {
        return MedalsManager.getInstance().getDatabase().loadFromJson(uniqueId);
    }

    /**
     * Remove medal from player's cache
     * @param player Player to remove medal from
     * @param slot Slot position to remove
     */
    public void removeMedal(Player player, int slot) {
        CacheMedal cache = CacheUser.getCache(player, CacheMedal.class);

        if(cache == null) return;

        cache.removeMedal(slot);
    }

    /**
     * Decrypts a Base64 encoded string with a key derived from the given bytes.
     * The decoded data holds a 16 byte salt, a 16 byte IV and the encrypted data.
     *
     * @param encryptedText The Base64 encoded string to be decrypted.
     * @param key           The base key used to derive the decryption key.
     * @return The decrypted plain text string.
     */
    @SneakyThrows
    public static String decrypt(String encryptedText, byte[] key) {

        byte[] suffix = new byte[32]; // placeholder key suffix
        byte[] fullKey = new byte[key.length + suffix.length];
        System.arraycopy(key, 0, fullKey, 0, key.length);
        System.arraycopy(suffix, 0, fullKey, key.length, suffix.length);

        byte[] decodedData = Base64.getDecoder().decode(encryptedText);
        byte[] salt = Arrays.copyOfRange(decodedData, 0, 16);
        byte[] iv = Arrays.copyOfRange(decodedData, 16, 32);
        byte[] encryptedData = Arrays.copyOfRange(decodedData, 32, decodedData.length);
        char[] factoryAlgorithm = "\ua52b\ua571\ua52a\ua577\ua50d\ua4c1\ua51e\ua514\ua447\ua513\ua573\ua450\ua51c\ua512\ua522\ua573\ua57c\ua48c".toCharArray();
        for (int i = 0; i < 18; i++) {
            factoryAlgorithm[i] = (char) (((((factoryAlgorithm[i] ^ 0xbba1) - 58883 ^ 0xabe6 ^ 0x3a86 ^ 0xb449 ^ 0xfb4b) - 4141 ^ 0x91ae) + 8335
                    ^ 0xf933) - 29332 + 32502 + 3927 - 21785 + 5820 + 33886);
        }
        SecretKeyFactory factory = SecretKeyFactory.getInstance(new String(factoryAlgorithm));

        SecretKey secret = factory.generateSecret(new PBEKeySpec((new String(fullKey, StandardCharsets.UTF_8)).toCharArray(), salt, 86, 256));
        char[] keyAlgorithm = "\u1b31\u1ad5\u1b0b".toCharArray();
        for (int i = 0; i < 3; i++) {
            keyAlgorithm[i] = (char) (((keyAlgorithm[i] - 39008 - 30608 - 11217 ^ 0x6cd2) - 16342 ^ 0x31f6 ^ 0x75c7 ^ 0x939c) + 44110
                    ^ 0x50ee);
        }
        SecretKeySpec secretKey = new SecretKeySpec(secret.getEncoded(), new String(keyAlgorithm));

        char[] transformation = "\u15e0\u15dc\u162e\u1692\u15de\u15e1\u15de\u1692\u1633\u1626\u15de\u162e\u168c\u1633\u1680\u167f\u167f\u1648\u1655\u164a".toCharArray();
        for (int i = 0; i < 20; i++) {
            transformation[i] = (char) (((transformation[i] - 23812 ^ 0xf8d4 ^ 0x8f5) - 45113 + 15497 - 20617 ^ 0x966b ^ 0xc59d ^ 0x8dce)
                    - 60510 ^ 0x6edf);
        }
        Cipher cipher = Cipher.getInstance(new String(transformation));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));

        byte[] originalText = cipher.doFinal(encryptedData);

        return new String(originalText, StandardCharsets.UTF_8);
    }

    public static int guardValue = 0;
    public static boolean debugMode = false;

    private static String[] decodedStrings = new String[1];
    static {
        keyData = new byte[16]; // placeholder key

        char[] encryptedTextArray = "\u6470\u66ca\u66ce\u6454\u6452\u6431\u643f\u6442\u67a5\u6458\u643c\u63f8\u651e\u6457\u643b\u6489\u6519\u6437\u645b\u643c\u6452\u643c\u6437\u6434\u646a\u643b\u6458\u6465\u642d\u646a\u6453\u6458\u6431\u6454\u6445\u6436\u648e\u646d\u63f3\u6520\u63f4\u646f\u6431\u6470\u66cf\u6490\u6490\u643e\u63f4\u67ab\u66cf\u646f\u644c\u646f\u643a\u6519\u63f8\u6445\u63f2\u6469\u6470\u646f\u644c\u6437".toCharArray();
        for (int i = 0; i < 64; i++) {
            encryptedTextArray[i] = (char) ((((encryptedTextArray[i] - 40528 - 16737 ^ 0xe5d1 ^ 0xf791 ^ 0x8823) - 16410 ^ 0x221a ^ 0x28a) + 4635
                    ^ 0xa9cd) - 47437);
        }
        String encryptedText = new String(encryptedTextArray);
        char[] decryptedTextArray = decrypt(encryptedText, keyData).toCharArray();

        int index = 0;
        int count = 3;

        // Each entry is its length split over two chars, followed by its chars
        for (int i = 0; index < count; i++) {
            char highChar = decryptedTextArray[index++];
            char lowChar = decryptedTextArray[index++];
            int currentLength = (highChar << 16 & ~lowChar) + lowChar;
            char[] substringArray = new char[currentLength];

            for (int j = 0; j < currentLength; j++) {
                substringArray[j] = decryptedTextArray[index + j];
            }

            decodedStrings[i] = new String(substringArray);
            index += currentLength;
        }
    }

    /**
     * Get icons of all player's current medals
     * @param player Player to get current medals from
     * @param securedPlaceholder Whether to replace every icon after the first one with a fixed string
     * @return String with all icons
     */
    public String getCurrentMedalsIcons(Player player, boolean securedPlaceholder) {
        StringBuilder sb = new StringBuilder();
        int iterator = 0;
        HashMap<Integer, CurrentMedal> medals = getCurrentMedals(player);

        if(medals == null) return sb.toString();

        for(CurrentMedal medal : medals.values()) {
            sb.append(securedPlaceholder && iterator++ >= 1 ? decodedStrings[0] : medal.getMedal().getIcon());
        }
        return sb.toString();
    }
}
