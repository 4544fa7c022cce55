package com.selvara.sdk.android.launcher.model;

import com.selvara.sdk.android.launcher.utility.ByteRangeInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.readium.sdk.android.ManifestItem;
import org.readium.sdk.android.util.ResourceInputStream;

/**
 * Local HTTP/1.1 server handing the open book's resources to the reader's web view: a GET of
 * http://host:port/path answers the package's resource at path (relative to the package
 * document), whole or, for a Range request, the asked bytes; a missing resource answers 404. Each
 * connection is served on its own daemon thread and closed after one answer.
 */
public class EpubServer {

    private static final Logger LOG = Logger.getLogger("EpubServer");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final String host;
    private final int port;
    private final org.readium.sdk.android.Package mPackage;
    /**
     * When false, every request is logged.
     */
    private final boolean quiet;
    /**
     * Held around every use of the package's resources, which are read one at a time.
     */
    private final Object packageLock = new Object();
    private volatile ServerSocket serverSocket;
    private Thread acceptThread;

    public EpubServer(String host, int port, org.readium.sdk.android.Package mPackage, boolean quiet) {
        this.host = host;
        this.port = port;
        this.mPackage = mPackage;
        this.quiet = quiet;
    }

    /**
     * Starts listening; requests are answered from then on until stop. A port that cannot be bound
     * is logged and nothing is served.
     */
    public void startServer() {
        final ServerSocket socket;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Cannot listen on " + host + ":" + port, e);
            return;
        }
        serverSocket = socket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Socket connection = socket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(connection);
                            }
                        }, "EpubServer connection");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // accept fails once stop has closed the socket, which ends the loop.
                    }
                }
            }
        }, "EpubServer " + port);
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Stops listening and frees the port. Answers already being sent are finished.
     */
    public void stop() {
        ServerSocket socket = serverSocket;
        serverSocket = null;
        if (socket != null) {
            try {
                socket.close();
                // A thread blocked in accept holds the socket, and so the port, until that accept ends.
                acceptThread.join();
            } catch (IOException e) {
                LOG.log(Level.WARNING, "Cannot close the server socket", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void serve(Socket connection) {
        try {
            connection.setSoTimeout(15000);
            String[] request = readRequestHead(connection.getInputStream());
            OutputStream out = connection.getOutputStream();
            if (request == null) {
                return;
            }
            String[] requestLine = request[0].split(" ");
            if (requestLine.length < 2) {
                writeHead(out, "400 Bad Request", "text/plain", 0, null);
                return;
            }
            String method = requestLine[0];
            if (!quiet) {
                LOG.info(request[0]);
            }
            if (!method.equals("GET") && !method.equals("HEAD")) {
                writeHead(out, "405 Method Not Allowed", "text/plain", 0, "Allow: GET, HEAD\r\n");
                return;
            }
            String path = requestLine[1].replaceAll("[#?].*", "").replaceFirst("^/+", "");
            try {
                path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            } catch (IllegalArgumentException e) {
                // a malformed escape: the path is looked up as it came
            }
            answer(out, method.equals("HEAD"), path, header(request, "range"));
        } catch (IOException e) {
            if (!quiet) {
                LOG.log(Level.INFO, "Connection ended", e);
            }
        } finally {
            try {
                connection.close();
            } catch (IOException ignored) {
                // nothing more can be done for this connection
            }
        }
    }

    private void answer(OutputStream out, boolean headOnly, String path, String range) throws IOException {
        ResourceInputStream resource;
        synchronized (packageLock) {
            resource = mPackage.getInputStream(path);
        }
        if (resource == null) {
            byte[] body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
            writeHead(out, "404 Not Found", "text/plain; charset=utf-8", body.length, null);
            if (!headOnly) {
                out.write(body);
            }
            out.flush();
            return;
        }
        long total;
        synchronized (packageLock) {
            total = resource.available();
        }
        long start = 0;
        long end = total - 1;
        Matcher byteRange = range == null ? null : RANGE.matcher(range.trim());
        boolean partial = byteRange != null && byteRange.matches()
                && (byteRange.group(1).length() > 0 || byteRange.group(2).length() > 0);
        if (partial) {
            if (byteRange.group(1).length() == 0) {
                // "bytes=-n" asks for the last n bytes.
                start = Math.max(0, total - Long.parseLong(byteRange.group(2)));
            } else {
                start = Long.parseLong(byteRange.group(1));
                if (byteRange.group(2).length() > 0) {
                    end = Math.min(end, Long.parseLong(byteRange.group(2)));
                }
            }
            if (start > end) {
                writeHead(out, "416 Range Not Satisfiable", "text/plain", 0, "Content-Range: bytes */" + total + "\r\n");
                out.flush();
                resource.close();
                return;
            }
        }
        long length = end - start + 1;
        String type = contentType(path);
        ByteRangeInputStream in = new ByteRangeInputStream(resource, partial, packageLock);
        try {
            if (partial) {
                writeHead(out, "206 Partial Content", type, length,
                        "Content-Range: bytes " + start + "-" + end + "/" + total + "\r\n");
            } else {
                writeHead(out, "200 OK", type, length, null);
            }
            if (!headOnly) {
                if (start > 0) {
                    in.skip(start);
                }
                byte[] buffer = new byte[16 * 1024];
                long left = length;
                while (left > 0) {
                    int count = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (count < 0) {
                        break;
                    }
                    out.write(buffer, 0, count);
                    left -= count;
                }
            }
            out.flush();
        } finally {
            in.close();
        }
    }

    /**
     * The media type the package's manifest gives the resource, else one from its file name.
     */
    private String contentType(String path) {
        String decoded = path;
        try {
            decoded = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            // a malformed escape: the path is compared as it came
        }
        for (ManifestItem item : mPackage.getManifestItems()) {
            if ((item.getHref().equals(path) || item.getHref().equals(decoded))
                    && item.getMediaType() != null && item.getMediaType().length() > 0) {
                return item.getMediaType();
            }
        }
        String name = decoded.toLowerCase(Locale.ROOT);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "xhtml": return "application/xhtml+xml";
            case "html": case "htm": return "text/html";
            case "css": return "text/css";
            case "js": return "application/javascript";
            case "svg": return "image/svg+xml";
            case "ttf": return "font/ttf";
            case "otf": return "font/otf";
            case "woff": return "font/woff";
            case "woff2": return "font/woff2";
            default:
                String guessed = URLConnection.guessContentTypeFromName(name);
                return guessed != null ? guessed : "application/octet-stream";
        }
    }

    private static void writeHead(OutputStream out, String status, String type, long length, String extra)
            throws IOException {
        String head = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + length + "\r\n"
                + "Accept-Ranges: bytes\r\n"
                + "Cache-Control: no-cache\r\n"
                + "Connection: close\r\n"
                + (extra != null ? extra : "")
                + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * The request line and header lines, up to the blank line; null when the connection closes
     * first or the head is over 16 KB.
     */
    private static String[] readRequestHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int b = in.read();
            if (b < 0 || head.size() > 16 * 1024) {
                return null;
            }
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1).trim().split("\r\n");
    }

    private static String header(String[] request, String name) {
        for (int i = 1; i < request.length; i++) {
            int colon = request[i].indexOf(':');
            if (colon > 0 && request[i].substring(0, colon).trim().equalsIgnoreCase(name)) {
                return request[i].substring(colon + 1).trim();
            }
        }
        return null;
    }
}
