package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Media files of the backend stand-in (stub.server.StubServer): the lessons' video files
 * (media.learnhub.example/video/ID.mp4, bytes computed from the lesson id; ?start=N or a Range header serves from byte N), an
 * HLS lesson's playlist (ID.mp4/index.m3u8) with its segments (ID_N.ts, AES-128 encrypted) and key (ID.key), and plain
 * one-colour PNG pictures.
 */
final class Media {

    private Media() {
    }

    static String videoUrl(long lessonId, String type) {
        if ("m3u8".equals(type)) {
            // an HLS playlist lies under the lesson's mp4 name, from which the app takes the resource id (XNetUtils)
            return "http://media.learnhub.example/video/" + lessonId + ".mp4/index.m3u8";
        }
        return "http://media.learnhub.example/video/" + lessonId + "." + (type == null || type.isEmpty() ? "mp4" : type);
    }

    /** A lesson's file size, 64 KiB to 448 KiB by its id. */
    static long videoSize(long lessonId) {
        return 65536L * (1 + lessonId % 7);
    }

    static byte videoByte(long lessonId, long offset) {
        return (byte) ((offset * 31 + lessonId) & 0xff);
    }

    static Res serve(Store st, Req req) {
        String p = req.path;
        if (p.startsWith("/video/")) {
            String name = p.substring(7);
            long lessonId;
            try {
                lessonId = Long.parseLong(name.split("[._]")[0]);
            } catch (RuntimeException e) {
                return null;
            }
            if (st.lesson(lessonId) == null) {
                return null;
            }
            if (name.endsWith(".m3u8") || name.endsWith(".key") || name.endsWith(".ts")) {
                return hls(lessonId, name);
            }
            long size = videoSize(lessonId);
            long from = req.getLong("start", 0);
            if (req.range != null && req.range.startsWith("bytes=")) {
                String r = req.range.substring(6);
                from = Long.parseLong(r.substring(0, r.indexOf('-')).trim());
            }
            from = Math.max(0, Math.min(size, from));
            byte[] b = new byte[(int) (size - from)];
            for (int i = 0; i < b.length; i++) {
                b[i] = videoByte(lessonId, from + i);
            }
            Res res = Res.bytes("video/mp4", b);
            if (req.range != null) {
                res.status(206).header("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
            }
            return res;
        }
        if (p.startsWith("/img/")) {
            return Res.bytes("image/png", png(p));
        }
        return null;
    }

    /** Segments of an HLS lesson, each of SEGMENT bytes of the lesson's video. */
    static final int SEGMENTS = 2;
    static final int SEGMENT = 32768;

    /** An HLS lesson's playlist, its AES-128 key (computed from the id) or a segment encrypted with it (IV: its sequence number). */
    static Res hls(long lessonId, String name) {
        byte[] key = new byte[16];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (lessonId * 7 + i);
        }
        if (name.endsWith(".key")) {
            return Res.bytes("application/octet-stream", key);
        }
        if (name.endsWith(".m3u8")) {
            // the key and segments by their full address, as the app's downloader takes them
            String base = "http://media.learnhub.example/video/" + lessonId + ".mp4/";
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            b.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(base).append(lessonId).append(".key\"\n");
            for (int i = 0; i < SEGMENTS; i++) {
                b.append("#EXTINF:10.0,\n").append(base).append(lessonId).append('_').append(i).append(".ts\n");
            }
            return Res.bytes("application/vnd.apple.mpegurl", b.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
        }
        int n;
        try {
            n = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1, name.lastIndexOf('.')));
        } catch (RuntimeException e) {
            return null;
        }
        if (n < 0 || n >= SEGMENTS) {
            return null;
        }
        byte[] plain = new byte[SEGMENT];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = videoByte(lessonId, (long) n * SEGMENT + i);
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ByteBuffer.allocate(16).putLong(8, n).array()));
            return Res.bytes("video/mp2t", c.doFinal(plain));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 16x16 PNG of one colour taken from the name. */
    static byte[] png(String name) {
        int h = name.hashCode();
        byte r = (byte) (0x40 + (h & 0x7f));
        byte g = (byte) (0x40 + ((h >> 8) & 0x7f));
        byte b = (byte) (0x40 + ((h >> 16) & 0x7f));
        int w = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[4096];
        int n = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        byte[] idat = new byte[n];
        System.arraycopy(buf, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
