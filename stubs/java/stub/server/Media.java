package stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
 * HLS lesson's or an mp4 lesson's download's playlist (ID.mp4/index.m3u8) with its segments (ID_N.ts, AES-128 encrypted) and key (ID.key), a
 * PDF lesson's document (video/ID.pdf: a real PDF written here, a page per "pages" of the lesson with its title and page number),
 * a course's intro video (intro/ID.mp4), plain one-colour PNG pictures and the lines' speed-test file (speed.xml).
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

    static String introUrl(long courseId) {
        return "http://media.learnhub.example/intro/" + courseId + ".mp4";
    }

    /** A PDF of the lesson's "pages" pages (1 if not given), each page showing the lesson's title and its page number. */
    static byte[] pdf(JsonObject lesson) {
        long pages = Math.max(1, J.l(lesson, "pages"));
        String title = J.s(lesson, "title").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 24 Tf 72 720 Td (" + title + ") Tj 0 -40 Td (Page " + (i + 1) + " of " + pages + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte videoByte(long lessonId, long offset) {
        return (byte) ((offset * 31 + lessonId) & 0xff);
    }

    static Res serve(Store st, Req req) {
        String p = req.path;
        if (p.startsWith("/video/") || p.startsWith("/intro/")) {
            String name = p.substring(7);
            long lessonId;
            try {
                lessonId = Long.parseLong(name.split("[._]")[0]);
            } catch (RuntimeException e) {
                return null;
            }
            JsonObject lesson = p.startsWith("/video/") ? st.lesson(lessonId) : null;
            if (p.startsWith("/video/") ? lesson == null : !J.b(st.find("courses", lessonId), "introVideo")) {
                return null;
            }
            if (name.endsWith(".pdf")) {
                return Res.bytes("application/pdf", pdf(lesson));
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
        if (p.equals("/speed.xml")) {
            // the file a line's speed test reads (the line list's idcURL host, its recIdcUrl)
            return Res.bytes("text/xml", new byte[SEGMENT]);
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

    /** A 16x16 GIF of one colour taken from the name (as png), each pixel coded after a clear code so the codes stay 3 bits. */
    static byte[] gif(String name) {
        int h = name.hashCode();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        // 16x16 with a colour table of two: the name's colour and black
        out.writeBytes(new byte[]{16, 0, 16, 0, (byte) 0x80, 0, 0, (byte) (0x40 + (h & 0x7f)), (byte) (0x40 + ((h >> 8) & 0x7f)),
                (byte) (0x40 + ((h >> 16) & 0x7f)), 0, 0, 0});
        // one 16x16 image at 0,0, codes of 2-bit colours, in one block of 193 bytes
        out.writeBytes(new byte[]{',', 0, 0, 0, 0, 16, 0, 16, 0, 0, 2, (byte) 193});
        for (int i = 0; i < 64; i++) {
            // four times clear (4) and colour 0, LSB first
            out.writeBytes(new byte[]{0x04, 0x41, 0x10});
        }
        // the end code (5), the end of the blocks and of the file
        out.writeBytes(new byte[]{5, 0, ';'});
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
