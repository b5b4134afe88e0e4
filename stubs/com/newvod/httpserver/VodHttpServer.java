/*
 * Stand-in for the VOD module's local server, which this source doesn't have: a loopback HTTP
 * listener on port 8090 that answers every request with 404.
 */
package com.newvod.httpserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class VodHttpServer {
    private static final int PORT = 8090;
    private ServerSocket serverSocket;

    public void startServer() {
        try {
            serverSocket = new ServerSocket(PORT, 8, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            return;
        }
        ServerSocket socket = serverSocket;
        new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept(); OutputStream os = client.getOutputStream()) {
                    os.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                    // closed by stopServer, or the client went away
                }
            }
        }).start();
    }

    public void stopServer() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
