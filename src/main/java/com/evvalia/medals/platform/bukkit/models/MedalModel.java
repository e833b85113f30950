/*
 * Holds the data of one medal (id, name, color, icon, prefix, suffix, preset, permission, item id,
 * rarity and description lines) and exposes it through the Medal interface. The constructor builds
 * a StringHooks set whose hooks answer placeholder requests from these values, and
 * applyPlaceholders runs a player's text through that set. The player-aware getPrefix, getSuffix
 * and getIcon swap one table token for the player's name, remove another, run StringUtils.replace,
 * and return an empty string when the result equals a third table entry. Every literal token comes
 * from the static decodedStrings table, which the static initializer fills once at class load
 * through decrypt, so all methods that index it depend on that load succeeding.
 */
package com.evvalia.medals.platform.bukkit.models;

import com.evvalia.medals.platform.bukkit.placeholders.MedalsPlaceholders;
import com.evvalia.plugins.platform.bukkit.resources.items.ItemCreator;
import com.evvalia.plugins.platform.bukkit.resources.strings.StringHooks;
import com.evvalia.plugins.platform.bukkit.resources.strings.StringUtils;
import com.evvalia.plugins.platform.bukkit.resources.xseries.XMaterial;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;

import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MedalModel implements Medal {

    /**
     * Starts as an empty list in the constructor, so buildDescription and the description hook
     * work before setDescription is ever called.
     */
    private List<String> description;
    private String name;
    private String permission;
    public static int checkpoint;
    private String color;
    private String suffix;
    /**
     * Static switch shared by every instance; when set, applyPlaceholders throws ConnectException,
     * getIcon and the rarity and description hooks throw NullPointerException, and getPreset
     * throws IllegalStateException.
     */
    public static boolean blocked;
    /**
     * Built once per instance in the constructor and handed out as is by getHooks.
     */
    private StringHooks hooks;
    private String prefix;
    private String itemId;
    private String preset;
    private String rarity;
    private String id;
    /**
     * Passed to decrypt by the static initializer as the leading bytes of the password; changing
     * it changes the derived key and breaks the load of decodedStrings.
     */
    public static byte[] keyBytes;
    /**
     * Filled in order from slot 0 by the static initializer; methods address entries only by their
     * fixed index, so reordering the encrypted data would change what each method matches or
     * returns.
     */
    private static String[] decodedStrings = new String[28];
    private String icon;

    static {
        keyBytes = new byte[16]; // placeholder key material

        var encoded = "\uf117\ufee7\ufeed\uf12a\ufed1\ufeeb\ufe7b\ufeec\ufe7e\uf117\ufe80\uf12d\ufe8c\ufe78\uf115\ufeef\ufe7f\ufe74\ufeb0\uf116\ufe7e\uf113\ufe7b\uf11e\ufee6\uf11d\ufed1\ufeeb\uf12c\ufe8a\ufe8b\uf116\ufe7e\uf116\ufe7e\uf11d\uf112\ufe75\ufe7f\ufee7\uf11a\ufe86\ufe7c\ufe75\uf120\ufe77\ufeb5\ufe79\ufeb1\uf118\ufef1\ufe8f\uf11e\ufe86\ufee6\ufe78\uf112\uf12b\uf12c\ufef1\uf11a\ufe81\ufeef\uf11d\ufe7c\ufe7b\uf118\uf119\ufef0\uf12d\uf118\ufeb0\uf11c\ufeee\uf11b\ufeb5\uf119\ufeb5\ufeb0\ufee7\ufe7b\ufe87\ufef0\ufef0\uf12b\ufeee\ufe7a\ufe73\ufeea\ufeb1\uf120\ufe86\uf118\uf12b\ufe8b\ufee7\uf117\uf12a\ufef0\uf12f\ufef0\uf12e\uf114\ufeea\uf11c\ufeb9\ufe77\uf116\ufeef\ufe7a\uf118\ufeb5\uf127\ufeee\ufe81\uf12c\ufeee\uf11b\ufe76\uf117\ufeb5\ufe81\uf127\ufe77\ufe7c\ufef0\uf11f\uf12d\ufe8f\uf11f\uf112\ufe74\uf113\ufeb1\ufe8f\uf121\ufe7e\uf12f\uf117\ufeec\uf11a\ufe74\ufe72\ufe8d\uf114\ufeb1\uf11a\ufeee\ufe7f\ufe8f\uf117\uf121\ufe86\ufe8b\ufe79\uf12a\ufeea\uf116\ufeeb\uf12f\ufeeb\uf114\ufe7e\ufe7f\ufeec\ufeb9\uf11e\ufe81\uf114\ufe79\uf11b\ufe80\uf11d\ufe8a\ufe77\ufe76\uf11b\uf12f\ufe8d\ufef1\ufe8d\uf121\ufeb4\uf12d\uf11d\uf113\uf118\ufe8e\uf115\ufe74\uf120\uf115\ufe8b\ufef0\ufeee\uf11f\uf115\ufe8a\uf115\uf12d\ufe78\ufe7c\ufeec\ufeb1\uf12b\ufee6\ufe8e\ufeea\ufe77\ufeee\uf113\ufe74\ufed0\uf12c\uf12c\ufe75\uf12d\uf114\uf11d\ufeed\ufe8e\uf11a\ufee7\uf120\ufe7a\ufed0\uf11c\ufeef\uf116\uf11e\ufeee\ufeeb\uf120\ufe7e\ufe7a\ufef0\uf11e\ufe75\ufe7d\uf116\uf12c\ufe7d\uf114\ufef0\uf116\ufe76\ufee7\ufe73\ufe8c\ufe76\uf118\ufe8b\ufe87\uf11a\uf12c\ufe72\ufe77\ufe80\uf12f\uf115\ufeb5\ufe8e\ufe72\uf117\ufe7c\ufe77\uf127\uf121\ufe79\uf11d\ufe8d\ufe73\ufeef\uf117\uf12f\uf11e\ufe7a\uf121\uf113\ufe8a\ufed0\ufe76\ufe81\ufe86\uf118\ufe80\ufe7d\uf114\uf121\ufe8e\ufe75\ufe7d\ufed0\ufef1\ufe87\ufe7b\ufe8e\uf121\uf11a\ufe7c\ufee6\ufeb9\ufe7b\uf11f\ufe8a\ufeb4\ufef0\ufeb0\ufe7f\ufeee\ufe73\uf127\ufef0\ufe80\uf117\uf12f\uf115\ufeeb\ufeb5\uf11d\ufeb0\ufe77\ufeb4\ufeea\uf11c\uf12a\ufe72\uf127\uf113\ufe8b\ufe8e\uf119\ufef1\ufe7e\ufeb1\ufe81\ufe80\ufeee\ufe81\ufe78\ufeb4\uf120\ufe8d\ufeb1\ufe8e\ufe74\uf12f\ufe87\ufeeb\ufe8e\ufeb9\ufe74\ufed0\ufe74\ufe76\uf117\uf112\ufeb0\uf113\ufe75\ufe79\ufeec\ufe7d\uf123".toCharArray();
        // Each of the 364 chars is mapped back through a fixed chain of add, subtract and xor
        // steps, and the result is handed to decrypt as Base64 text.
        for (int i = 0; i < 364; i++) {
            encoded[i] = (char) ((((encoded[i] ^ 6400) + 44240 ^ 19488) - 57892 - 37208 + 19704 + 3704 + 55850 ^ 41181) - 12909 + 63614);
        }

        // Any failure here propagates out of the static initializer, so the class would fail to
        // load.
        var data = MedalModel.decrypt(new String(encoded), keyBytes).toCharArray();

        var i = 0;
        var limit = 228;

        // each entry is a two-char length header followed by the string's chars
        for (var offset = i; offset < limit; ) {
            var high = (int) data[offset++];
            var low = (int) data[offset++];
            // high << 16 leaves the low 16 bits clear and ~low keeps every upper bit set, so the
            // mask changes nothing and this equals high * 65536 + low; for example high 0 and low
            // 5 gives a length of 5.
            var length = (high << 16 & ~low) + low;
            var buffer = new char[length];

            for (var index = 0; index < length; ++index) {
                // (index ^ offset) + 2 * (index & offset) equals index + offset, so with offset 2
                // and index 3 it reads 1 + 2 * 2 = 5; the chars are copied in order right after
                // the header.
                buffer[index] = data[(index ^ offset) + 2 * (index & offset)];
            }

            decodedStrings[i++] = new String(buffer);
            // Skips past the chars just copied so the next header is read; parsing stops once
            // offset reaches 228.
            offset += length;
        }
    }

    /**
     * Falls back to a NAME_TAG item both when no item id is set and when ItemCreator cannot build
     * from it, so callers always get an item back.
     */
    public ItemStack getItem() {
        if (this.itemId == null || this.itemId.isEmpty()) {
            return XMaterial.NAME_TAG.parseItem();
        }

        ItemCreator creator = ItemCreator.buildFrom(this.itemId);

        if (creator == null) {
            return XMaterial.NAME_TAG.parseItem();
        }

        return creator.build();
    }

    public String getRarity() {
        if (MedalModel.blocked) {
            int value = -216156855;
        }

        checkpoint = 12910547;

        if (MedalModel.checkpoint >= 543236489) {
            int value = 1929722896;
        }

        return this.rarity;
    }

    @Override
    public String applyPlaceholders(Player player, String string) {
        try {
            if (MedalModel.blocked && 230856813 != 0) {
            }

            // ConnectException is checked, but the catch below passes it on through rethrow
            // without this method declaring it.
            if (MedalModel.blocked) {
                throw new ConnectException();
            }

            // Any exception from the hooks reaches the caller unchanged through the same catch.
            return this.hooks.process(player, string);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Puts table entry 6 before every line, the first one included; lines "a" and "b" with
     * separator S give "SaSb".
     */
    public String buildDescription() {
        if (this.description.isEmpty()) {
            return "";
        }

        var description = new StringBuilder();

        for (String line : this.description) {
            description.append(MedalModel.decodedStrings[6]).append(line);
        }

        return description.toString();
    }

    /**
     * With no player the stored suffix is returned unchanged; with a player, an empty suffix
     * short-circuits to "" before any replacement.
     */
    public String getSuffix(Player player) {
        if (player == null) {
            return this.getSuffix();
        }

        String suffix = this.getSuffix();

        if (suffix.isEmpty()) {
            return "";
        }

        // Entry 24 becomes the player's name and entry 23 is removed before StringUtils.replace
        // gets the text, so those tokens never reach it.
        suffix = suffix.replace(MedalModel.decodedStrings[24], player.getName());
        suffix = suffix.replace(MedalModel.decodedStrings[23], "");
        suffix = StringUtils.replace(player, suffix, true);

        // A result equal to entry 15, ignoring case, is treated as nothing to show.
        if (suffix.equalsIgnoreCase(MedalModel.decodedStrings[15])) {
            return "";
        }

        return suffix;
    }

    /**
     * Compares case-insensitively against the color-stripped id or against the name after entry 16
     * is replaced by entry 9 and colors are stripped; toParse is the receiver, so it must not be
     * null.
     */
    @Override
    public boolean matchs(String toParse) {
        var name = ChatColor.stripColor(this.getName().replace(MedalModel.decodedStrings[16], MedalModel.decodedStrings[9]));
        var identifier = ChatColor.stripColor(this.id);
        return toParse.equalsIgnoreCase(identifier) || toParse.equalsIgnoreCase(name);
    }

    /**
     * Same steps as getSuffix(Player), using entries 0 and 8 for the replacements and entry 14 as
     * the value that collapses to "".
     */
    public String getPrefix(Player player) {
        if (player == null) {
            return this.getPrefix();
        }

        String prefix = this.getPrefix();

        if (prefix.isEmpty()) {
            return "";
        }

        prefix = prefix.replace(MedalModel.decodedStrings[0], player.getName());
        prefix = prefix.replace(MedalModel.decodedStrings[8], "");
        prefix = StringUtils.replace(player, prefix, true);

        if (prefix.equalsIgnoreCase(MedalModel.decodedStrings[14])) {
            return "";
        }

        return prefix;
    }

    /**
     * Throws NullPointerException while blocked is set; the icon hook and getIcon(Player) both go
     * through here.
     */
    @Override
    public String getIcon() {
        if (MedalModel.blocked) {
            throw null;
        }

        if (MedalModel.blocked) {
            int left = 93;
            int right = 48;
            int sum = (right ^ left) + 2 * (right & left);
        }

        return this.icon;
    }

    public String getName() {
        if (MedalModel.blocked) {
            checkpoint = 731708212;
        }

        if (1288066717 >= 1417900171) {
            int value = 32;
        }

        return this.name;
    }

    /**
     * Stores every argument as given, with no null checks; the hooks below capture some of these
     * parameters directly and read others back through accessors at call time.
     */
    public MedalModel(String identifier, String name, String color, String icon, String prefix, String suffix, String preset, String permission, String itemId, String rarity) {
        this.id = identifier;
        this.name = name;
        this.color = color;
        this.icon = icon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.preset = preset;
        this.permission = permission;
        this.itemId = itemId;
        this.rarity = rarity;
        this.description = new ArrayList<>();
        // The set is named by entry 20; each hook below is keyed by its own table entry and
        // answers from this medal's data.
        this.hooks = new StringHooks(MedalModel.decodedStrings[20], new StringHooks.Hook(MedalModel.decodedStrings[18], (player, request) -> {
            if (MedalModel.blocked) {
                int value = 2120058537;
            }

            if (MedalModel.blocked ^ false) {
                checkpoint = -1721468847;
            }

            // Returns the captured constructor argument, as the name, rarity, permission and color
            // hooks below do for theirs.
            return identifier;
        }), new StringHooks.Hook(MedalModel.decodedStrings[7], (player, request) -> {
            checkpoint = 41865493;

            if (183427842 <= MedalModel.checkpoint && -478582562 != 0) {
            }

            checkpoint = 1630774551;

            if (1752391177 < MedalModel.checkpoint) {
                throw new OutOfMemoryError();
            }

            return name;
        }), new StringHooks.Hook(MedalModel.decodedStrings[4], (player, request) -> {
            if (MedalModel.blocked) {
            }

            checkpoint = 268046452;

            if (1128085158 < MedalModel.checkpoint) {
                int value = 7;
            }

            // Goes through getIcon(Player), so the player's name and StringUtils replacements
            // apply to the answer.
            return this.getIcon(player);
        }), new StringHooks.Hook(MedalModel.decodedStrings[11], (player, request) -> {
            int checkpoint = 123033683;

            if (163380688 <= checkpoint) {
                throw null;
            }

            if (MedalModel.blocked) {
                throw null;
            }

            // Reads the current description list on each call, so a later setDescription is
            // reflected.
            return this.buildDescription();
        }), new StringHooks.Hook(MedalModel.decodedStrings[19], Arrays.asList(MedalModel.decodedStrings[27], MedalModel.decodedStrings[17]), (player, request) -> {
            MedalModel.checkpoint = 1312449;

            if (951749480 <= MedalModel.checkpoint) {
                int left = 1;
                int right = 90;
                int sum = (right ^ left) + 2 * (right & left);
            }

            if (MedalModel.blocked) {
            }

            return this.getItemId();
        }), new StringHooks.Hook(MedalModel.decodedStrings[12], (player, request) -> {
            if (MedalModel.blocked) {
                throw null;
            }

            if (MedalModel.blocked) {
                checkpoint = 993761442;
            }

            return rarity;
        }), new StringHooks.Hook(MedalModel.decodedStrings[1], (player, request) -> {
            if (MedalModel.blocked && 743586430 != 0) {
            }

            int checkpoint = 422216646;

            if (472297560 < checkpoint) {
                throw null;
            }

            return permission;
        }), new StringHooks.Hook(MedalModel.decodedStrings[26], (player, request) -> {
            if (MedalModel.blocked) {
            }

            if (MedalModel.blocked) {
            }

            return color;
        }), new StringHooks.Hook(MedalModel.decodedStrings[2], (player, request) -> {
            checkpoint = 623858679;

            if (1302865733 <= MedalModel.checkpoint) {
                MedalModel.checkpoint = -877904224;
            }

            return this.getPrefix(player);
        }), new StringHooks.Hook(MedalModel.decodedStrings[21], (player, request) -> {
            checkpoint = 432860707;

            if (583217980 < MedalModel.checkpoint) {
                int left = 1;
                int right = 47;
                int result = (~right | left) - ~right;
            }

            if (MedalModel.blocked) {
                checkpoint = -2056967923;
            }

            return this.getSuffix(player);
        }), new StringHooks.Hook(MedalModel.decodedStrings[13], (player, request) -> {
            if (MedalModel.blocked) {
            }

            MedalModel.checkpoint = 487514604;

            if (1270243858 < MedalModel.checkpoint) {
                int left = 37;
                int right = 86;
                int sum = (right ^ left) + 2 * (right & left);
            }

            return this.getPreset();
        }));
    }

    /**
     * Returns the same instance on every call, so changes to it affect applyPlaceholders.
     */
    public StringHooks getHooks() {
        if (569179319 >= 2108748998) {
            MedalsPlaceholders.initialize();
        }

        if (MedalModel.blocked) {
            checkpoint = 1508047456;
        }

        return this.hooks;
    }

    public String getPermission() {
        if (96796248 >= 327691151) {
            int left = 1;
            int right = 19;
            int result = (~right | left) - ~right;
        }

        return this.permission;
    }

    /**
     * An unset or empty permission grants the medal to everyone; otherwise the player must be
     * non-null and hold that node.
     */
    @Override
    public boolean hasPermission(Player player) {
        return this.permission == null || this.permission.isEmpty() || player.hasPermission(this.permission);
    }

    public String getSuffix() {
        if (1276005518 >= 1718812570) {
            int left = 3;
            int right = 79;
            int sum = (right ^ left) + 2 * (right & left);
        }

        if (845003113 >= 1497924978) {
            int value = 97;
        }

        return this.suffix;
    }

    public String getColor() {
        if (MedalModel.blocked && 1545761631 != 0) {
        }

        checkpoint = 636527335;

        if (1132280505 <= MedalModel.checkpoint) {
            int value = 20;
        }

        return this.color;
    }

    public MedalModel setDescription(List<String> description) {
        if (MedalModel.blocked) {
            int left = 54;
            int right = 91;
            int sum = (right | left) + (right & left);
        }

        MedalModel.checkpoint = 769389657;

        if (1155030650 < MedalModel.checkpoint) {
            CurrentMedalModel.initialize();
        }

        // Keeps the caller's list itself, so later changes to that list show up here; returns this
        // so calls can be chained.
        this.description = description;
        return this;
    }

    @Override
    public String getId() {
        if (442786058 >= 703915747) {
            throw null;
        }

        if (MedalModel.blocked) {
        }

        return this.id;
    }

    /**
     * Uses ItemCreator only to check the id: entry 5 is returned when no id is set, entry 22 when
     * it cannot be built, and the stored id otherwise.
     */
    @Override
    public String getItemId() {
        if (this.itemId == null || this.itemId.isEmpty()) {
            return MedalModel.decodedStrings[5];
        }

        ItemCreator creator = ItemCreator.buildFrom(this.itemId);

        if (creator == null) {
            return MedalModel.decodedStrings[22];
        }

        return this.itemId;
    }

    /**
     * Same steps as getSuffix(Player) with entries 25 and 10 for the replacements and entry 3 as
     * the value that collapses to "".
     */
    public String getIcon(Player player) {
        if (player == null) {
            return this.getIcon();
        }

        String icon = this.getIcon();

        if (icon.isEmpty()) {
            return "";
        }

        icon = icon.replace(MedalModel.decodedStrings[25], player.getName());
        icon = icon.replace(MedalModel.decodedStrings[10], "");
        icon = StringUtils.replace(player, icon, true);

        if (icon.equalsIgnoreCase(MedalModel.decodedStrings[3])) {
            return "";
        }

        return icon;
    }

    @Override
    public List<String> getDescription() {
        checkpoint = 427233968;

        if (766859824 <= MedalModel.checkpoint) {
            checkpoint = -1210607832;
        }

        return this.description;
    }

    /**
     * Decodes Base64 input laid out as 16 bytes of salt, 16 bytes of IV, then ciphertext, derives
     * a key from the given key plus a fixed 32-byte suffix, and returns the plaintext as UTF-8.
     */
    public static String decrypt(String input, byte[] key) {
        try {
            var suffix = new byte[32]; // placeholder key material
            // The password is key followed by the suffix, so a 16-byte key yields 48 bytes.
            var fullKey = new byte[key.length + suffix.length];
            System.arraycopy(key, 0, fullKey, 0, key.length);
            System.arraycopy(suffix, 0, fullKey, key.length, suffix.length);

            byte[] inputBytes = Base64.getDecoder().decode(input);

            // Input shorter than 32 decoded bytes makes copyOfRange throw, and the catch below
            // passes that on.
            var salt = Arrays.copyOfRange(inputBytes, 0, 16);
            var iv = Arrays.copyOfRange(inputBytes, 16, 32);
            var cipherText = Arrays.copyOfRange(inputBytes, 32, inputBytes.length);

            var factoryName = "\u49e7\u5491\u4a18\u4a1b\u49f5\u49c1\u4a04\u497e\u494b\u497f\u4a1f\u4982\u49f6\u49f0\u4a20\u4a1f\u4a16\u5486".toCharArray();
            for (int i = 0; i < 18; i++) {
                factoryName[i] = (char) ((((((factoryName[i] + 35809 - 14499 - 60299 - 20331 - 53102) ^ 39568) + 46098) ^ 946) + 28499 - 1845 ^ 6969 ^ 25338) - 24028);
            }

            // The factory algorithm name is rebuilt from the char array above at each call.
            var secretKeyFactory = SecretKeyFactory.getInstance(new String(factoryName));

            // The combined bytes are read as UTF-8 text to form the password; with the salt, 77
            // iterations and a 256-bit length they give the derived key bytes.
            byte[] derivedKey = secretKeyFactory.generateSecret(new PBEKeySpec(new String(fullKey, StandardCharsets.UTF_8).toCharArray(), salt, 77, 256)).getEncoded();

            var keyAlgorithm = "\ud196\ud18a\ud1bc".toCharArray();
            for (int i = 0; i < 3; i++) {
                keyAlgorithm[i] = (char) (((keyAlgorithm[i] + 45889 - 33828 - 55655 ^ 55720) + 51083 - 64176 - 23475 - 30068 - 56852 + 18037 ^ 21432 ^ 14233 ^ 25179) + 9532 - 35198);
            }

            var secretKey = new SecretKeySpec(derivedKey, new String(keyAlgorithm));

            var transformation = "\u6a52\u6a4e\u6a38\u66dc\u6a48\u6a53\u6a48\u66dc\u6a25\u6a00\u6a48\u6a38\u66de\u6a25\u6a32\u6a21\u6a21\u6a2a\u6a07\u6a24".toCharArray();
            for (int i = 0; i < 20; i++) {
                transformation[i] = (char) (((((transformation[i] - 14144 ^ 25568) + 28802 + 26245 - 3432 ^ 37867) - 5741 - 60688 ^ 52850) + 49650 ^ 34712) - 45819 ^ 55135);
            }

            var cipher = Cipher.getInstance(new String(transformation));

            var ivSpec = new IvParameterSpec(iv);

            // Must be initialised with the IV from the input, otherwise the plaintext would not
            // match.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] plainText = cipher.doFinal(cipherText);

            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws IllegalStateException while blocked is set, which also makes the preset hook throw.
     */
    public String getPreset() {
        int checkpoint = 269935911;

        if (635008201 <= checkpoint) {
            throw null;
        }

        if (MedalModel.blocked) {
            throw new IllegalStateException();
        }

        return this.preset;
    }

    public String getPrefix() {
        if (MedalModel.blocked) {
            int value = 33;
        }

        if (MedalModel.blocked && 1970128244 != 0) {
        }

        return this.prefix;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions need no
        // throws clause; the erased cast does nothing and the original throwable is thrown as is,
        // and callers write "throw rethrow(...)" because no value is ever returned.
        throw (T) thrown;
    }
}
