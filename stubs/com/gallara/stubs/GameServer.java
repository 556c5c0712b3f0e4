package com.gallara.stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game server, speaking the layout written down at com.gallara.Client.login: it
 * accepts any login with a username and a password (else it answers 3), answers 2 with the player's
 * position ({@link #x}, {@link #y}, {@link #plane}: the sample region), prints what the client sends
 * (the login, then each button id) and sends the client the instructions it is given: each line
 * typed on its standard input is an instruction id and its values, ints as numbers and strings in
 * double quotes (a word that is no number is a string too), e.g. {@code 9 2 10 0 100 4 1 0}.
 * Start: {@code GameServer [port]}, the port defaulting to the property game.port, else 43594; it
 * listens on game.host (else localhost).
 */
public class GameServer implements AutoCloseable {
    private static final Charset CP1252 = Charset.forName("windows-1252");
    private static final Pattern VALUE = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    public int x = 3232;
    public int y = 3232;
    public int plane = 0;
    private final ServerSocket server;
    private volatile DataOutputStream client;
    /** The button ids the client sent, in order. */
    public final List<Integer> buttons = Collections.synchronizedList(new ArrayList<>());

    public GameServer(final int port) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getByName(System.getProperty("game.host", "localhost")));
        final Thread accept = new Thread(this::accept, "game server");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return this.server.getLocalPort();
    }

    private void accept() {
        while (!this.server.isClosed()) {
            try {
                final Socket socket = this.server.accept();
                final Thread serve = new Thread(() -> this.serve(socket), "game server client");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                // the server closed
            }
        }
    }

    private void serve(final Socket socket) {
        try (socket) {
            this.serve(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
        } catch (IOException e) {
            System.out.println("connection closed: " + e.getMessage());
        }
    }

    private void serve(final DataInputStream in, final DataOutputStream out) throws IOException {
        final String username = readString(in);
        final String password = readString(in);
        if (username.isEmpty() || password.isEmpty()) {
            System.out.println("login refused: " + username);
            out.writeByte(3);
            out.flush();
            return;
        }
        this.client = out;
        synchronized (out) {
            out.writeByte(2);
            out.writeInt(this.x);
            out.writeInt(this.y);
            out.writeInt(this.plane);
            out.flush();
        }
        System.out.println("login " + username + ", position " + this.x + " " + this.y + " " + this.plane);
        try {
            while (true) {
                final int button = in.readInt();
                this.buttons.add(button);
                System.out.println("button " + button);
            }
        } catch (EOFException e) {
            System.out.println("logout " + username);
        } finally {
            this.client = null;
        }
    }

    private static String readString(final DataInputStream in) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.readUnsignedByte()) != 0; ) {
            bytes.write(b);
        }
        return bytes.toString(CP1252);
    }

    /** Sends one instruction: its id and its values (Integer or String) in order. */
    public void send(final int id, final Object... values) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream frame = new DataOutputStream(bytes);
        frame.writeInt(id);
        for (Object value : values) {
            if (value instanceof Integer) {
                frame.writeInt((Integer) value);
            } else {
                frame.write(((String) value).getBytes(CP1252));
                frame.writeByte(0);
            }
        }
        final DataOutputStream out = this.client;
        if (out == null) {
            throw new IOException("no client is logged in");
        }
        synchronized (out) {
            out.writeInt(bytes.size());
            bytes.writeTo(out);
            out.flush();
        }
    }

    /** One typed line as send takes it: the id, then the values. */
    public static Object[] parse(final String line) {
        final List<Object> values = new ArrayList<>();
        final Matcher matcher = VALUE.matcher(line);
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                values.add(matcher.group(1));
            } else {
                try {
                    values.add(Integer.parseInt(matcher.group(2)));
                } catch (NumberFormatException e) {
                    values.add(matcher.group(2));
                }
            }
        }
        return values.toArray();
    }

    @Override
    public void close() throws IOException {
        this.server.close();
    }

    public static void main(final String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("game.port", 43594);
        final GameServer server = new GameServer(port);
        System.out.println("game server on port " + server.getPort() + "; type an instruction id and its values");
        final BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = stdin.readLine()) != null; ) {
            final Object[] values = parse(line);
            if (values.length == 0) {
                continue;
            }
            try {
                server.send((Integer) values[0], Arrays.copyOfRange(values, 1, values.length));
                System.out.println("sent " + line.trim());
            } catch (IOException | ClassCastException e) {
                System.out.println("not sent: " + e);
            }
        }
        server.close();
    }
}
