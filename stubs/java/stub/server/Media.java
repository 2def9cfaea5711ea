package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stub.server.StubServer.Req;
import stub.server.StubServer.Res;

/**
 * Media files of the backend stand-in (stub.server.StubServer): the lessons' video files
 * (media.learnhub.example/video/ID.mp4, bytes computed from the lesson id; ?start=N or a Range header serves from byte N) and plain
 * one-colour PNG pictures.
 */
final class Media {

    private Media() {
    }

    static String videoUrl(long lessonId, String type) {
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
                lessonId = Long.parseLong(name.substring(0, name.indexOf('.')));
            } catch (RuntimeException e) {
                return null;
            }
            if (st.lesson(lessonId) == null) {
                return null;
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
