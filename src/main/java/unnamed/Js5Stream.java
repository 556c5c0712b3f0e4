package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * The update-server socket. Reads never block: available() takes in what has arrived and is
 * negative once the server has closed the connection and everything was read.
 */
public class Js5Stream {
    private final SocketChannel channel;
    /**
     * Holds bytes that were read but not yet taken. Its 8192 capacity caps what available()
     * reports.
     */
    private final ByteBuffer received = ByteBuffer.allocate(8192);
    private boolean ended;

    public Js5Stream(final String host, final int port) throws IOException {
        // The connect blocks, and only then does the channel switch to non-blocking. So the
        // constructor waits until connected.
        this.channel = SocketChannel.open(new InetSocketAddress(host, port));
        this.channel.configureBlocking(false);
    }

    public int available() throws IOException {
        // Once end of stream is seen, the channel is never read again.
        if (!this.ended && this.channel.read(this.received) < 0) {
            this.ended = true;
        }
        // Between calls the buffer stays in write mode, so its position is the count of buffered
        // bytes.
        return this.ended && this.received.position() == 0 ? -1 : this.received.position();
    }

    /** Reads exactly len bytes of those available(). */
    public void read(final byte[] bytes, final int off, final int len) throws IOException {
        // Flip to read, take len bytes, then compact back to write mode with the rest kept at the
        // front. Asking for more than is buffered throws BufferUnderflowException.
        this.received.flip();
        this.received.get(bytes, off, len);
        this.received.compact();
    }

    public void write(final byte[] bytes, final int off, final int len) throws IOException {
        final ByteBuffer buffer = ByteBuffer.wrap(bytes, off, len);
        // A non-blocking write may send only part, so it loops until every byte is written.
        while (buffer.hasRemaining()) {
            this.channel.write(buffer);
        }
    }

    public void close() throws IOException {
        this.channel.close();
    }
}
