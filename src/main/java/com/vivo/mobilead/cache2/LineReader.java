package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class LineReader implements Closeable {
    /**
     * Reads from {@code stream} and stores the bytes in {@code buf}.
     */
    private final InputStream stream;

    /**
     * The buffer containing the contents of the stream.
     */
    private byte[] buf;

    /**
     * The current position within the buffer.
     */
    private int pos;

    /**
     * One past the last valid byte.
     */
    private int limit;

    private final Charset charset;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Reads lines from an input stream's buffer. Only {@link IoUtils#DEFAULT_CHARSET} is accepted.
     */
    public LineReader(InputStream stream, int bufferLength, Charset charset) {
        if (stream == null || charset == null) {
            throw null;
        }
        if (bufferLength < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 208));
        }
        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) throw new IllegalArgumentException(
                StringCrypto.decodeString(new byte[]{}, 21));
        this.stream = stream;
        this.charset = charset;
        this.buf = new byte[bufferLength];
    }

    /**
     * Closes the reader by closing the underlying {@code InputStream} and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying {@code InputStream}.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    /**
     * Returns the next line in the buffer.
     *
     * @throws IOException if this reader has been closed or the stream ends before a line is read.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            // Read more data if we are at the end of the buffered data.
            if (buf == null) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 178));
            }
            if (pos >= limit) {
                fill();
            }

            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != limit; ++i) {
                if (buf[i] == '\n') {
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, limit - pos);
                // Mark unterminated line in case fill() throws EOFException or IOException.
                limit = -1;
                fill();

                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != limit; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public boolean isEof() {
        return (limit == -1);
    }

    /**
     * Reads new input data into the buffer.
     */
    private void fill() throws IOException {
        int result = stream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = result;
    }
}
