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

    private List<String> description;
    private String name;
    private String permission;
    public static int checkpoint;
    private String color;
    private String suffix;
    public static boolean blocked;
    private StringHooks hooks;
    private String prefix;
    private String itemId;
    private String preset;
    private String rarity;
    private String id;
    public static byte[] keyBytes;
    private static String[] decodedStrings = new String[28];
    private String icon;

    static {
        keyBytes = new byte[16]; // placeholder key material

        var other = "".toCharArray();
        for (int i = 0; i < 364; i++) {
            other[i] = (char) ((((other[i] ^ 6400) + 44240 ^ 19488) - 57892 - 37208 + 19704 + 3704 + 55850 ^ 41181) - 12909 + 63614);
        }

        var data = MedalModel.decrypt(new String(other), keyBytes).toCharArray();

        var i = 0;
        var limit = 228;

        // each entry is a two-char length header followed by the string's chars
        for (var offset = i; offset < limit; ) {
            var high = (int) data[offset++];
            var low = (int) data[offset++];
            var length = (high << 16 & ~low) + low;
            var buffer = new char[length];

            for (var index = 0; index < length; ++index) {
                buffer[index] = data[(index ^ offset) + 2 * (index & offset)];
            }

            decodedStrings[i++] = new String(buffer);
            offset += length;
        }
    }

    public ItemStack getItem() {
        Object[] objects = new Object[2];

        if (this.itemId == null || this.itemId.isEmpty()) {
            return XMaterial.NAME_TAG.parseItem();
        }

        ItemCreator request = ItemCreator.buildFrom(this.itemId);

        if (request == null) {
            return XMaterial.NAME_TAG.parseItem();
        }

        return request.build();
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

            if (MedalModel.blocked) {
                throw new ConnectException();
            }

            return this.hooks.process(player, string);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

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

    public String getSuffix(Player player) {
        Object[] objects = new Object[1];

        if (player == null) {
            return this.getSuffix();
        }

        String suffix = this.getSuffix();

        if (suffix.isEmpty()) {
            return "";
        }

        suffix = suffix.replace(MedalModel.decodedStrings[24], player.getName());
        suffix = suffix.replace(MedalModel.decodedStrings[23], "");
        suffix = StringUtils.replace(player, suffix, true);

        if (suffix.equalsIgnoreCase(MedalModel.decodedStrings[15])) {
            return "";
        }

        return suffix;
    }

    @Override
    public boolean matchs(String toParse) {
        var name = ChatColor.stripColor(this.getName().replace(MedalModel.decodedStrings[16], MedalModel.decodedStrings[9]));
        var identifier = ChatColor.stripColor(this.id);
        return toParse.equalsIgnoreCase(identifier) || toParse.equalsIgnoreCase(name);
    }

    public String getPrefix(Player player) {
        Object[] objects = new Object[1];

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
        this.hooks = new StringHooks(MedalModel.decodedStrings[20], new StringHooks.Hook(MedalModel.decodedStrings[18], (player, request) -> {
            if (MedalModel.blocked) {
                int value = 2120058537;
            }

            if (MedalModel.blocked ^ false) {
                checkpoint = -1721468847;
            }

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

            return this.getIcon(player);
        }), new StringHooks.Hook(MedalModel.decodedStrings[11], (player, request) -> {
            MedalModel.checkpoint = 123033683;

            if (163380688 <= MedalModel.checkpoint) {
                throw null;
            }

            if (MedalModel.blocked) {
                throw null;
            }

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

            checkpoint = 422216646;

            if (472297560 < MedalModel.checkpoint) {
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

        boolean state = MedalModel.blocked;

        return this.permission;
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

    @Override
    public String getItemId() {
        if (this.itemId == null || this.itemId.isEmpty()) {
            return MedalModel.decodedStrings[5];
        }

        ItemCreator request = ItemCreator.buildFrom(this.itemId);

        if (request == null) {
            return MedalModel.decodedStrings[22];
        }

        return this.itemId;
    }

    public String getIcon(Player player) {
        Object[] objects = new Object[1];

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

    public static String decrypt(String input, byte[] unencodedAdditionalExtra) {
        try {
            var parts = new byte[32]; // placeholder key material
            var info = new byte[unencodedAdditionalExtra.length + parts.length];
            System.arraycopy(unencodedAdditionalExtra, 0, info, 0, unencodedAdditionalExtra.length);
            System.arraycopy(parts, 0, info, unencodedAdditionalExtra.length, parts.length);

            byte[] inputBytes = Base64.getDecoder().decode(input);

            var salt = Arrays.copyOfRange(inputBytes, 0, 16);
            var iv = Arrays.copyOfRange(inputBytes, 16, 32);
            var cipherText = Arrays.copyOfRange(inputBytes, 32, inputBytes.length);

            var other = "".toCharArray();
            for (int i = 0; i < 18; i++) {
                other[i] = (char) ((((((other[i] + 35809 - 14499 - 60299 - 20331 - 53102) ^ 39568) + 46098) ^ 946) + 28499 - 1845 ^ 6969 ^ 25338) - 24028);
            }

            var secretKeyFactory = SecretKeyFactory.getInstance(new String(other));

            byte[] accent = secretKeyFactory.generateSecret(new PBEKeySpec(new String(info, StandardCharsets.UTF_8).toCharArray(), salt, 77, 256)).getEncoded();

            var other2 = "".toCharArray();
            for (int i = 0; i < 3; i++) {
                other2[i] = (char) (((other2[i] + 45889 - 33828 - 55655 ^ 55720) + 51083 - 64176 - 23475 - 30068 - 56852 + 18037 ^ 21432 ^ 14233 ^ 25179) + 9532 - 35198);
            }

            var key2 = new SecretKeySpec(accent, new String(other2));

            var other3 = "".toCharArray();
            for (int i = 0; i < 20; i++) {
                other3[i] = (char) (((((other3[i] - 14144 ^ 25568) + 28802 + 26245 - 3432 ^ 37867) - 5741 - 60688 ^ 52850) + 49650 ^ 34712) - 45819 ^ 55135);
            }

            var cipher = Cipher.getInstance(new String(other3));

            var ivSPecs = new IvParameterSpec(iv);

            cipher.init(Cipher.DECRYPT_MODE, key2, ivSPecs);
            byte[] plainText = cipher.doFinal(cipherText);

            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String getPreset() {
        checkpoint = 269935911;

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
        throw (T) thrown;
    }
}
