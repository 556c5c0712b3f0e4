package com.gallara.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import unnamed.Archive;
import unnamed.Buffer;

/**
 * Stand-in for the game's update server: serves a cache folder written by SampleCache
 * ({@code <folder>/<archive>/<group>.dat}, one container each) over the protocol
 * unnamed.ArchiveRequestQueue speaks. At start it builds each archive's reference table (format 5,
 * uncompressed) from the group directories and the master index from the tables; group files are
 * read when asked for. Answers go out in request order, in 512-byte blocks, XORed with the key of
 * opcode 4; opcodes 2 and 3 need no answer. Archives missing below the highest one get an empty
 * table. Start: {@code UpdateServer [folder [port]]}, defaulting to the properties cache.source
 * (else sample-cache) and js5.port (else 43595); it listens on js5.host (else localhost).
 */
public class UpdateServer implements AutoCloseable {
    private final File folder;
    private final ServerSocket server;
    /** The reference-table containers by archive id; 255 holds the master index. */
    private final Map<Integer, byte[]> tables = new HashMap<>();
    private final Thread acceptThread = new Thread(this::accept, "update server");
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());
    /** Every key (archive << 16 | group) asked for, in order. */
    public final List<Integer> requested = Collections.synchronizedList(new ArrayList<>());

    public UpdateServer(final File folder, final int port) throws IOException {
        this.folder = folder;
        int last = -1;
        for (File dir : folder.listFiles(File::isDirectory)) {
            last = Math.max(last, Integer.parseInt(dir.getName()));
        }
        final ByteArrayOutputStream master = new ByteArrayOutputStream();
        final CRC32 crc = new CRC32();
        for (int archive = 0; archive <= last; ++archive) {
            final byte[] table = plainContainer(this.table(new File(folder, String.valueOf(archive))));
            this.tables.put(archive, table);
            crc.reset();
            crc.update(table);
            new DataOutputStream(master).writeInt((int) crc.getValue());
            new DataOutputStream(master).writeInt(0);
        }
        this.tables.put(255, plainContainer(master.toByteArray()));
        this.server = new ServerSocket(port, 50, InetAddress.getByName(System.getProperty("js5.host", "localhost")));
        this.acceptThread.setDaemon(true);
        this.acceptThread.start();
    }

    public int getPort() {
        return this.server.getLocalPort();
    }

    private byte[] table(final File dir) throws IOException {
        int slots = 0;
        final File[] files = dir.isDirectory() ? dir.listFiles((d, name) -> name.endsWith(".dat")) : new File[0];
        for (File file : files) {
            slots = Math.max(slots, groupId(file) + 1);
        }
        final byte[][] groups = new byte[slots][];
        for (File file : files) {
            groups[groupId(file)] = Files.readAllBytes(file.toPath());
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(5);
        out.writeShort(slots);
        final CRC32 crc = new CRC32();
        for (byte[] container : groups) {
            if (container == null) {
                out.writeShort(0);
                continue;
            }
            final Buffer group = new Buffer(Archive.decompress(container));
            final int name = group.readInt();
            final int count = group.readUnsignedShort();
            out.writeShort(count);
            out.writeInt(name);
            crc.reset();
            crc.update(container);
            out.writeInt((int) crc.getValue());
            out.writeInt(0);
            for (int i = 0; i < count; ++i) {
                out.writeShort(group.readUnsignedShort());
                out.writeInt(group.readInt());
                group.readInt();
            }
        }
        return bytes.toByteArray();
    }

    private static int groupId(final File file) {
        return Integer.parseInt(file.getName().substring(0, file.getName().length() - 4));
    }

    private static byte[] plainContainer(final byte[] payload) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeInt(payload.length);
        out.write(payload);
        return bytes.toByteArray();
    }

    private void accept() {
        try {
            while (true) {
                final Socket client = this.server.accept();
                this.clients.add(client);
                final Thread thread = new Thread(() -> this.serve(client), "update server client");
                thread.setDaemon(true);
                thread.start();
            }
        }
        catch (IOException e) {
            // closed
        }
    }

    private void serve(final Socket client) {
        try (client) {
            final DataInputStream in = new DataInputStream(client.getInputStream());
            final OutputStream out = client.getOutputStream();
            int xorKey = 0;
            while (true) {
                final int opcode = in.readUnsignedByte();
                final int value = in.readUnsignedByte() << 16 | in.readUnsignedShort();
                if (opcode == 4) {
                    xorKey = value >> 16;
                }
                else if (opcode == 0 || opcode == 1) {
                    this.requested.add(value);
                    final byte[] container = this.container(value >> 16, value & 0xFFFF);
                    if (container != null) {
                        out.write(response(value, container, xorKey));
                        out.flush();
                    }
                }
            }
        }
        catch (IOException e) {
            // the client went away
        }
    }

    private byte[] container(final int archive, final int group) throws IOException {
        if (archive == 255) {
            return this.tables.get(group);
        }
        final File file = new File(this.folder, archive + File.separator + group + ".dat");
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /**
     * [u8 archive][u16 group] and the container, cut in 512-byte blocks: the first holds 512 bytes,
     * each later one a 0xFF marker and 511 more.
     */
    private static byte[] response(final int key, final byte[] container, final int xorKey) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] raw = new byte[3 + container.length];
        raw[0] = (byte) (key >> 16);
        raw[1] = (byte) (key >> 8);
        raw[2] = (byte) key;
        System.arraycopy(container, 0, raw, 3, container.length);
        for (int i = 0; i < raw.length; ++i) {
            if (i >= 512 && (i - 512) % 511 == 0) {
                out.write(0xFF ^ xorKey);
            }
            out.write(raw[i] ^ xorKey);
        }
        return out.toByteArray();
    }

    @Override
    public void close() throws IOException {
        this.server.close();
        synchronized (this.clients) {
            for (Socket client : this.clients) {
                client.close();
            }
        }
    }

    public static void main(final String[] args) throws Exception {
        final File folder = new File(args.length > 0 ? args[0] : System.getProperty("cache.source", "sample-cache"));
        final int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("js5.port", 43595);
        final UpdateServer server = new UpdateServer(folder, port);
        System.out.println("Serving " + folder + " on port " + server.getPort());
        server.acceptThread.join();
    }
}
