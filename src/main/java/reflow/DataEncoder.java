/*
 * Encodes payload bytes before they are stored or sent: GZIP when asked, then AES with the key kept
 * here. Null or empty input, and any failure, gives null.
 */
package reflow;

import common.Checks;
import common.Logger;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DataEncoder {
    static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    static final SecretKeySpec KEY = new SecretKeySpec("reflow-data-key!".getBytes(StandardCharsets.US_ASCII), "AES");
    private static final DataEncoder INSTANCE = new DataEncoder();

    public static DataEncoder getInstance() {
        return INSTANCE;
    }

    public byte[] encode(byte[] data, boolean compress) {
        if (Checks.isEmptyArray(data)) {
            return null;
        }
        try {
            if (compress) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                    gzip.write(data);
                }
                data = out.toByteArray();
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error("DataEncoder", "encode error.", e);
            return null;
        }
    }
}
