package com.evvalia.medals.platform.bukkit.commands;

import com.evvalia.core.platform.bukkit.cache.CacheUser;
import com.evvalia.medals.platform.bukkit.cache.CacheMedal;
import com.evvalia.medals.platform.bukkit.manager.MedalsManager;
import com.evvalia.medals.platform.bukkit.menu.MainMedalsMenu;
import com.evvalia.medals.platform.bukkit.models.MedalModel;
import com.evvalia.medals.platform.bukkit.options.MedalsOptions;
import com.evvalia.plugins.PluginConfig;
import com.evvalia.plugins.PluginPlatform;
import com.evvalia.plugins.platform.bukkit.command.BukkitCommand;
import com.evvalia.plugins.platform.bukkit.command.BukkitSender;
import com.evvalia.plugins.platform.bukkit.resources.textinteract.TextInteract;
import com.evvalia.plugins.platform.bukkit.resources.xseries.XSound;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MedalCommand extends BukkitCommand {

    private static String[] messages = new String[25];
    public static int decoyState;

    public static byte[] keyMaterial;
    public static boolean decoyFlag;

    // Decodes the message table: each entry is a two-char length header followed by its characters
    static {
        initKeyMaterial();
        int index = 0;
        char[] encoded = "".toCharArray();

        for (int i = 0; i < 448; i++)
            encoded[i] = (char) ((((encoded[i] + 55202 ^ 0x7572 ^ 0xa833) + 41524 + 27012 ^ 0xe985) - 18694 ^ 0x30c6)
                    + 28153 ^ 0xca7e);

        char[] decoded = decrypt(new String(encoded), keyMaterial).toCharArray();
        int limit = 300;
        int length = 0;

        for (int pos = 0; pos < limit; pos = (pos | length) + (pos & length)) {
            char high = decoded[pos++];
            char low = decoded[pos++];
            length = (high << 16 & ~low) + low;
            char[] c = new char[length];

            for (int i2 = 0; i2 < length; ++i2)
                c[i2] = decoded[(pos | i2) * 2 - (pos ^ i2)];

            messages[index++] = new String(c);
        }
    }

    public MedalCommand() {
        super(messages[13]);
        setDescription(messages[0]);
        console = false;
    }

    public boolean onExecute(BukkitSender sender, String label, String[] args) {
        MedalsManager manager = MedalsManager.getInstance();
        PluginConfig<?> config = manager.getPluginLoader().getMessages();
        CacheMedal cacheData = (CacheMedal)CacheUser.getCache(player, CacheMedal.class);
        if (!MedalsOptions.selectMenu && MedalsOptions.maxMedals == 1) {
            if (args.length >= 1) {
                MedalModel medal = (MedalModel)manager.getMedal(args[0]);
                if (medal == null) {
                    sender.sendMessage(config.getString(messages[10]));
                    return false;
                } else if (!medal.hasPermission(player)) {
                    sender.sendMessage(medal.applyPlaceholders(player, config.getString(messages[11])));
                    return false;
                } else if (cacheData.getMedal(1) != null && cacheData.getMedal(1).getMedal().getId().equalsIgnoreCase(medal.getId())) {
                    sender.sendMessage(medal.applyPlaceholders(player, config.getString(messages[5])));
                    return false;
                } else {
                    cacheData.setMedal(1, medal);
                    XSound.ENTITY_EXPERIENCE_ORB_PICKUP.play(player);
                    player.sendMessage(medal.applyPlaceholders(player, config.getString(messages[3])));
                    return true;
                }
            } else {
                if (PluginPlatform.isChatInteractCompatible()) {
                    List<Medal> medals = manager.getMedals().stream().filter((medal) -> {
                        if (decoyFlag && 275897524 != 0) {}
                        if (109558473 >= 898888937) {
                            throw null;
                        }
                        return medal.hasPermission(player);
                    }).collect(Collectors.toList());
                    String prompt = config.getString(messages[18]);
                    String placeholder = messages[4];
                    char[] replacementChars = "".toCharArray();
                    for (int i = 0; i < 0; i++) {
                        replacementChars[i] = (char) (((replacementChars[i] + 17344 ^ 0xe1a0) - 1216 - 38145 + 24770 + 26242 - 21542
                                ^ 0x84a9 ^ 0xf40b) - 61553 + 11413 - 59929 ^ 0xc1df);
                    }
                    TextInteract textInteract = new TextInteract(prompt.replace(placeholder, new String(replacementChars)));

                    for (int q = 0; q < medals.size(); q++) {
                        Medal medal = medals.get(q);
                        textInteract.append(new TextInteract(messages[22] + medal.getId() + messages[17]));
                        TextInteract separator;
                        if (q == medals.size() - 1) {
                            char[] lastChars = "".toCharArray();
                            for (int i2 = 0; i2 < 0; i2++) {
                                lastChars[i2] = (char) (((lastChars[i2] - 17584 - 32416 - 9713 + 21362 + 12484 ^ 0x5a55 ^ 0x498a)
                                        + 7131 ^ 0x6c5e) + 45199);
                            }
                            separator = new TextInteract(new String(lastChars));
                        } else {
                            separator = new TextInteract(messages[23] + config.getString(messages[7]));
                        }
                        textInteract.append(separator);
                    }

                    if (config.getString(messages[24]).endsWith(messages[9])) {
                        textInteract.append(new TextInteract(String.valueOf(config.getString(messages[14]).split(messages[2])[1])));
                    }

                    for (Medal medal : medals) {
                        List<String> hoverEvent = new ArrayList<>();
                        for (String s2 : config.getStringList(messages[1])) {
                            s2 = medal.applyPlaceholders(player, s2);
                            s2 = s2.replace(messages[8], messages[19]);
                            hoverEvent.add(s2);
                        }
                        textInteract.replace(messages[20] + medal.getId() + messages[15],
                                new TextInteract(medal.applyPlaceholders(player, config.getString(messages[16])))
                                        .clickEvent(TextInteract.Action.RUN_COMMAND, messages[21] + medal.getId()).hoverEvent(hoverEvent));
                    }

                    textInteract.send(player);
                } else {
                    this.getCacheUser().openMenu(new MainMedalsMenu(manager.getPluginLoader().getConfig(messages[6]), cacheData));
                }

                return false;
            }
        } else {
            this.getCacheUser().openMenu(new MainMedalsMenu(manager.getPluginLoader().getConfig(messages[12]), cacheData));
            return false;
        }
    }

    public List<String> tabComplete() {
        Object[] scratch = new Object[1];
        if (!MedalsOptions.selectMenu && MedalsOptions.maxMedals == 1) {
            List<String> medals = new ArrayList<>();
            MedalsManager.getInstance().getMedals().stream().filter((medal) -> {
                decoyState = 714632125;
                if (1031945882 <= decoyState && -1370697543 != 0) {}
                if (168257788 >= 233802607) {
                    decoyState = 569124392;
                }
                return medal.hasPermission(player);
            }).forEach((medal) -> {
                if (decoyFlag) {}
                decoyState = 1549302485;
                if (1620672737 < decoyState) {
                    int left = 1;
                    int right = 2;
                    int mixed = (~right | left) - ~right;
                }
                medals.add(medal.getId());
            });
            return medals;
        } else {
            return null;
        }
    }

    @Override
    public boolean onExecute(final Object o, final String s, final String[] array) {
        decoyState = 212698649;
        if (216167367 <= decoyState) {
            SetMedalCommand.flowCheck();
        }
        decoyState = 387861482;
        if (537189767 < decoyState) {
            int left = 42;
            int right = 69;
            int mixed = 2 * (right | left) - (right ^ left);
        }
        return this.onExecute((BukkitSender)o, s, array);
    }

    public static String decrypt(String encryptedData, byte[] secret) {
        try {
            byte[] additionalData = new byte[32];

            byte[] result = new byte[secret.length + additionalData.length];

            System.arraycopy(secret, 0, result, 0, secret.length);
            System.arraycopy(additionalData, 0, result, secret.length, additionalData.length);

            // Layout: 16-byte salt, 16-byte IV, then the ciphertext
            byte[] combined = Base64.getDecoder().decode(encryptedData);

            byte[] salt = Arrays.copyOfRange(combined, 0, 16);
            byte[] iv = Arrays.copyOfRange(combined, 16, 32);
            byte[] ciphertext = Arrays.copyOfRange(combined, 32, combined.length);

            char[] charArray4 = "".toCharArray();
            for(int i=0; i<18; i++) {
                charArray4[i] += 43617;
                charArray4[i] -= 49794;
                charArray4[i] -= 41763;
                charArray4[i] += 23589;
                charArray4[i] += 44565;
                charArray4[i] += 38213;
                charArray4[i] += 62632;
                charArray4[i] -= 22954;
                charArray4[i] -= 61102;
                charArray4[i] += 39311;
            }
            String str2 = new String(charArray4);

            SecretKeyFactory KeyFactory = SecretKeyFactory.getInstance(str2);

            PBEKeySpec KeySpec = new PBEKeySpec(
                    new String(result, StandardCharsets.UTF_8).toCharArray(),
                    salt, 11, 256);

            SecretKey tmp = KeyFactory.generateSecret(KeySpec);
            byte[] encoded = tmp.getEncoded();

            char[] charArray7 = "".toCharArray();
            for(int i=0; i<3; i++) {
                charArray7[i] ^= 16114;
                charArray7[i] += 29746;
                charArray7[i] ^= 8402;
                charArray7[i] += 23539;
                charArray7[i] -= 21093;
                charArray7[i] += 58390;
                charArray7[i] ^= 62395;
                charArray7[i] -= 11774;
                charArray7[i] ^= 4031;
                charArray7[i] += 32127;
                charArray7[i] += 65215;
            }
            String str3 = new String(charArray7);
            SecretKeySpec KeySpec2 = new SecretKeySpec(encoded, str3);
            char[] charArray10 = "".toCharArray();
            for(int i=0; i<20; i++) {
                charArray10[i] += 45746;
                charArray10[i] ^= 31650;
                charArray10[i] -= 40163;
                charArray10[i] += 48931;
                charArray10[i] += 4245;
                charArray10[i] -= 60599;
                charArray10[i] -= 54200;
                charArray10[i] -= 4589;
                charArray10[i] -= 11389;
                charArray10[i] -= 53646;
            }
            String str4 = new String(charArray10);


            Cipher cipher = Cipher.getInstance(str4);

            cipher.init(Cipher.DECRYPT_MODE, KeySpec2, new IvParameterSpec(iv));

            byte[] plainTextBytes = cipher.doFinal(ciphertext);
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }


    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    private static void initKeyMaterial() {
        keyMaterial = new byte[16];
    }

}
