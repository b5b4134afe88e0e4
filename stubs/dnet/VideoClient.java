/*
 * Stand-in for the maker's native streaming client (dnet), which this source doesn't have: the same
 * calls done over plain HTTP. The IPTV server's address is the system property "iptv.server"
 * (default localhost:8038); every answer comes from a server. A failure is "-" and a code: the
 * HTTP status, 408 on a time-out, 1 when no connection could be made.
 */
package dnet;

import android.content.res.AssetManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class VideoClient {
    private static final int TIMEOUT_MS = 10000;
    private static final String TIMED_OUT = "-408";

    private static String server() {
        return System.getProperty("iptv.server", "localhost:8038");
    }

    /** The channel list for the log-in query; the line index picks nothing here. */
    public static String icChlist(String query, int lineIndex) {
        return get(server() + "/chlist" + query);
    }

    public static String icEmergency(String query) {
        return get(server() + "/emergency" + query);
    }

    public static String icStaticDecode(String address) {
        return get(address);
    }

    public static String icPData(String address, int which) {
        return get(address);
    }

    /** Downloads url to path, telling each new percent when tell is given; 0, or a negative code. */
    public static int icBigFile(String url, String path, ITellPercent tell, int priority) {
        try {
            HttpURLConnection connection = open(url);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return -code;
            }
            long total = connection.getContentLengthLong();
            try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = -1;
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                    done += length;
                    if (tell != null && total > 0 && done * 100 / total != percent) {
                        percent = (int) (done * 100 / total);
                        tell.tellPercent(percent);
                    }
                }
            }
            return 0;
        } catch (SocketTimeoutException e) {
            return Integer.parseInt(TIMED_OUT);
        } catch (IOException e) {
            return -1;
        }
    }

    /** 0 when a TCP connection to "host:port" opens, else negative. */
    public static int icChart(String master) {
        int idx = master.lastIndexOf(':');
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(master.substring(0, idx), Integer.parseInt(master.substring(idx + 1))), TIMEOUT_MS);
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** The integer the server answers: 0 authenticated, 3 on a time-out, negative on failure. */
    public static int icAuth(AssetManager assets, String url, String host1, int port1, String host2, int port2, String host3, int port3) {
        String answer = get(url);
        if (answer.equals(TIMED_OUT)) {
            return 3;
        }
        try {
            return Integer.parseInt(answer.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int icFakeOption(String url) {
        String answer = get(url);
        return answer.startsWith("-") ? Integer.parseInt(answer) : 0;
    }

    public static String getPositiveIp(String host, int lineIndex) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (IOException e) {
            return host;
        }
    }

    private static String get(String url) {
        try {
            HttpURLConnection connection = open(url);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return "-" + code;
            }
            try (InputStream is = connection.getInputStream()) {
                return new String(is.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (SocketTimeoutException e) {
            return TIMED_OUT;
        } catch (IOException e) {
            return "-1";
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        String address = url.contains("://") ? url : "http://" + url;
        HttpURLConnection connection = (HttpURLConnection) new URL(address.replace(" ", "%20")).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
