/*
 * Keeps one control connection in the fields mControl, mReader and mWriter, plus the host name for
 * data connections. The calls have to come in order: ftpsConnect first, then any number of
 * ftpsChangeDir and ftpsUpload calls, then ftpsDisconnect. Each command sends one line and reads
 * one reply, and its code is judged by the first digit (code / 100). Every public method is
 * synchronized, so replies cannot interleave between threads. A failed connect or a disconnect
 * leaves mControl null, and later calls then answer false.
 */
package com.bradelor.moduleperson.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A small FTP client over explicit TLS (AUTH TLS, protected data channel, passive mode), enough
 * to upload the crash logs from the settings screen: connect and log in, change directory, store
 * files, quit. Every call answers true on success and false on any failure; none throws.
 */
public class FTPUtils {
    private static final String TAG = "FTPUtils";
    /**
     * Used both for connecting and for each read, so a silent server makes readLine throw
     * SocketTimeoutException, which is reported as false.
     */
    private static final int TIMEOUT_MS = 15000;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Finds the six numbers of a 227 reply such as "(h1,h2,h3,h4,19,137)". The first four are
     * ignored and the last two give the port.
     */
    private static final Pattern PASV = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)");

    private final SSLSocketFactory mSslFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
    private SSLSocket mControl;
    private BufferedReader mReader;
    private OutputStream mWriter;
    /**
     * The data socket goes to this host, not to the address in the PASV reply.
     */
    private String mHost;

    /**
     * Opens the control connection, switches it to TLS and logs in. A connection left open by an
     * earlier call is closed first.
     */
    public synchronized boolean ftpsConnect(String host, String userName, String password, int port) {
        // Makes a repeated connect close the old control socket instead of leaking it.
        closeQuietly();
        Socket plain = new Socket();
        try {
            plain.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            plain.setSoTimeout(TIMEOUT_MS);
            BufferedReader plainReader = new BufferedReader(new InputStreamReader(plain.getInputStream(), UTF8));
            OutputStream plainWriter = plain.getOutputStream();
            if (readReply(plainReader) / 100 != 2) {
                plain.close();
                return false;
            }
            if (command(plainReader, plainWriter, "AUTH TLS") / 100 != 2) {
                plain.close();
                return false;
            }
            // With autoClose true, closing mControl also closes the plain socket beneath it.
            mControl = (SSLSocket) mSslFactory.createSocket(plain, host, port, true);
            mControl.startHandshake();
            mReader = new BufferedReader(new InputStreamReader(mControl.getInputStream(), UTF8));
            mWriter = mControl.getOutputStream();
            mHost = host;
            int code = command("USER " + userName);
            // A 3xx reply to USER (such as 331) asks for the password; a 2xx reply means the login
            // needs none.
            if (code / 100 == 3) {
                code = command("PASS " + password);
            }
            if (code / 100 != 2) {
                closeQuietly();
                return false;
            }
            // Protected data channel, binary transfers.
            if (command("PBSZ 0") / 100 != 2 || command("PROT P") / 100 != 2 || command("TYPE I") / 100 != 2) {
                closeQuietly();
                return false;
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "connect failed: " + e);
            // Covers a failure before mControl exists; closeQuietly covers one after.
            try {
                plain.close();
            } catch (IOException ignored) {
            }
            closeQuietly();
            return false;
        }
    }

    public synchronized boolean ftpsChangeDir(String dir) {
        if (mControl == null) {
            return false;
        }
        try {
            return command("CWD " + dir) / 100 == 2;
        } catch (IOException e) {
            Log.w(TAG, "cwd failed: " + e);
            return false;
        }
    }

    /**
     * Stores the local file under the remote name in the current directory.
     */
    public synchronized boolean ftpsUpload(File local, String remoteName) {
        if (mControl == null || local == null || !local.isFile()) {
            return false;
        }
        Socket plainData = null;
        try {
            // Needs the whole reply line for the port numbers, not only its code.
            String reply = commandLine("PASV");
            if (!reply.startsWith("227")) {
                return false;
            }
            Matcher m = PASV.matcher(reply);
            if (!m.find()) {
                return false;
            }
            // For example 19 * 256 + 137 = 5001. A group too long for an int throws
            // NumberFormatException, caught below.
            int dataPort = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
            plainData = new Socket();
            plainData.connect(new InetSocketAddress(mHost, dataPort), TIMEOUT_MS);
            plainData.setSoTimeout(TIMEOUT_MS);
            int code = command("STOR " + remoteName);
            // A 1xx reply such as 150 means the server waits for the data; anything else refuses
            // the store.
            if (code / 100 != 1) {
                plainData.close();
                return false;
            }
            SSLSocket data = (SSLSocket) mSslFactory.createSocket(plainData, mHost, dataPort, true);
            // The handshake comes only after the 1xx reply, when the server expects it on the data
            // socket.
            data.startHandshake();
            InputStream in = new FileInputStream(local);
            try {
                OutputStream out = data.getOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.flush();
            } finally {
                in.close();
                // Closing the data socket marks the end of the file; only then does the server
                // send the final reply read below.
                data.close();
            }
            return readReply(mReader) / 100 == 2;
        } catch (IOException | NumberFormatException e) {
            Log.w(TAG, "upload failed: " + e);
            if (plainData != null) {
                try {
                    plainData.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    /**
     * Says goodbye to the server and closes the connection; true when the server acknowledged.
     */
    public synchronized boolean ftpsDisconnect() {
        if (mControl == null) {
            return false;
        }
        boolean ok;
        try {
            // The server answers QUIT with 221, a 2xx code.
            ok = command("QUIT") / 100 == 2;
        } catch (IOException e) {
            ok = false;
        }
        // Runs even when QUIT failed, so the fields are always cleared.
        closeQuietly();
        return ok;
    }

    private int command(String line) throws IOException {
        return command(mReader, mWriter, line);
    }

    private String commandLine(String line) throws IOException {
        send(mWriter, line);
        return readReplyLine(mReader);
    }

    private static int command(BufferedReader reader, OutputStream writer, String line) throws IOException {
        send(writer, line);
        return readReply(reader);
    }

    private static void send(OutputStream writer, String line) throws IOException {
        writer.write((line + "\r\n").getBytes(UTF8));
        writer.flush();
    }

    private static int readReply(BufferedReader reader) throws IOException {
        String last = readReplyLine(reader);
        try {
            // A reply shorter than three characters or one without a numeric code becomes an
            // IOException, which the callers report as false.
            return Integer.parseInt(last.substring(0, 3));
        } catch (RuntimeException e) {
            throw new IOException("bad reply: " + last);
        }
    }

    /**
     * Reads one reply, skipping the middle lines of a multi-line one ("123-..." up to "123 ...").
     */
    private static String readReplyLine(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new IOException("connection closed");
        }
        // For example a reply starting "230-" ends only at a line starting "230 ", and that final
        // line is returned.
        if (line.length() > 3 && line.charAt(3) == '-') {
            String end = line.substring(0, 3) + " ";
            while ((line = reader.readLine()) != null && !line.startsWith(end)) {
                // middle line of a multi-line reply
            }
            if (line == null) {
                throw new IOException("connection closed");
            }
        }
        return line;
    }

    private void closeQuietly() {
        if (mControl != null) {
            try {
                mControl.close();
            } catch (IOException ignored) {
            }
        }
        // Clearing mControl is what makes the other methods answer false until the next connect.
        mControl = null;
        mReader = null;
        mWriter = null;
    }
}
