// Stand-in for a MIFARE Ultralight C card (48 pages of 4 bytes, 3DES authentication) held to the
// phone's NFC reader under Robolectric. It keeps its pages in memory and answers the commands the app
// sends through MifareUltralight.transceive as the card does: READ (0x30, 4 pages, rolling over),
// WRITE (0xA2, one page), the two-step authentication (0x1A / 0xAF) with the key of pages 44-47, and
// pages from AUTH0 (page 42) on refused until authenticated (reads too while AUTH1 bit 0 is 0).
// present() hands it to the activity in reader mode, as the NFC service does (ShadowNfcAdapter).
// Robolectric's connect()/close() don't reach the tag, so authentication lasts until the card leaves the field.
package com.prirolia.nfcstub;

import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

public class UltralightCard extends INfcTag.Default {
    private static final int AUTH0 = 42, AUTH1 = 43, KEY = 44, PAGES = 48;

    private final byte[] uid;
    private final byte[][] pages = new byte[PAGES][4];
    private boolean authenticated;
    private byte[] rndB, ekRndB;

    /** A new card: its 7-byte serial (14 hex digits) in pages 0-2, no protection (AUTH0 48), the factory key. */
    public UltralightCard(String serial) {
        uid = new byte[7];
        for (int i = 0; i < 7; i++)
            uid[i] = (byte) Integer.parseInt(serial.substring(2 * i, 2 * i + 2), 16);
        pages[0] = new byte[] {uid[0], uid[1], uid[2], (byte) (0x88 ^ uid[0] ^ uid[1] ^ uid[2])};
        pages[1] = Arrays.copyOfRange(uid, 3, 7);
        pages[2][0] = (byte) (uid[3] ^ uid[4] ^ uid[5] ^ uid[6]);
        pages[AUTH0][0] = (byte) PAGES;
        for (int i = 0; i < 16; i++)
            pages[KEY + i / 4][i % 4] = (byte) "BREAKMEIFYOUCAN!".charAt(i);
    }

    /** Brings the card into the field of the reader that an activity put in reader mode. */
    public void present() {
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).dispatchTagDiscovered(tag());
    }

    /** The card as the NFC service discovers it, its authentication reset (it just entered the field). */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0);
        nfcA.putByteArray("atqa", new byte[] {0x44, 0});
        Bundle ultralight = new Bundle();
        ultralight.putBoolean("isulc", true);
        Tag tag = new Tag(uid, new int[] {TagTechnology.NFC_A, TagTechnology.MIFARE_ULTRALIGHT},
                new Bundle[] {nfcA, ultralight}, 1, 0, this);
        // Robolectric's connect() (ShadowBasicTagTechnology) stops short of the tag: the link stays up
        tag.setConnectedTechnology(TagTechnology.MIFARE_ULTRALIGHT);
        authenticated = false;
        return tag;
    }

    @Override
    public TransceiveResult transceive(int handle, byte[] cmd, boolean raw) {
        byte[] answer;
        try {
            answer = answer(cmd);
        } catch (GeneralSecurityException e) {
            answer = null;
        }
        return new TransceiveResult(answer == null ? TransceiveResult.RESULT_FAILURE : TransceiveResult.RESULT_SUCCESS, answer);
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 253;
    }

    /** The card's answer to a command, null for a NAK. */
    private byte[] answer(byte[] cmd) throws GeneralSecurityException {
        int page = cmd.length > 1 ? cmd[1] & 0xff : -1;
        boolean locked = !authenticated && page >= (pages[AUTH0][0] & 0xff);
        if (cmd[0] == 0x30 && cmd.length == 2 && page < KEY && !(locked && (pages[AUTH1][0] & 1) == 0)) {
            int limit = authenticated || (pages[AUTH1][0] & 1) != 0 ? KEY : Math.min(KEY, pages[AUTH0][0] & 0xff);
            byte[] out = new byte[16];
            for (int i = 0; i < 4; i++)
                System.arraycopy(pages[(page + i) % limit], 0, out, 4 * i, 4);
            return out;
        }
        if (cmd[0] == (byte) 0xA2 && cmd.length == 6 && page >= 2 && page < PAGES && !locked) {
            for (int i = 0; i < 4; i++)
                pages[page][i] = page < 4 ? (byte) (pages[page][i] | cmd[2 + i]) : cmd[2 + i];
            return new byte[] {0x0A};
        }
        if (cmd[0] == 0x1A && cmd.length == 2 && page == 0) {
            authenticated = false;
            rndB = new byte[8];
            new SecureRandom().nextBytes(rndB);
            ekRndB = des(Cipher.ENCRYPT_MODE, new byte[8], rndB);
            return concat((byte) 0xAF, ekRndB);
        }
        if (cmd[0] == (byte) 0xAF && cmd.length == 17 && rndB != null) {
            byte[] rndArndB2 = des(Cipher.DECRYPT_MODE, ekRndB, Arrays.copyOfRange(cmd, 1, 17));
            boolean match = Arrays.equals(Arrays.copyOfRange(rndArndB2, 8, 16), rotate(rndB));
            rndB = null;
            if (!match)
                return null;
            authenticated = true;
            return concat((byte) 0x00, des(Cipher.ENCRYPT_MODE, Arrays.copyOfRange(cmd, 9, 17), rotate(Arrays.copyOf(rndArndB2, 8))));
        }
        return null;
    }

    /** 2-key 3DES in CBC mode with the key of pages 44-47 (each half stored byte 7 first). */
    private byte[] des(int mode, byte[] iv, byte[] data) throws GeneralSecurityException {
        byte[] key = new byte[24];
        for (int i = 0; i < 8; i++) {
            key[i] = key[16 + i] = pages[KEY + 1 - i / 4][3 - i % 4];
            key[8 + i] = pages[KEY + 3 - i / 4][3 - i % 4];
        }
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] rotate(byte[] b) {
        byte[] r = Arrays.copyOfRange(b, 1, b.length + 1);
        r[b.length - 1] = b[0];
        return r;
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }
}
