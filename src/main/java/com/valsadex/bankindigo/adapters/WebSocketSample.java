package com.valsadex.bankindigo.adapters;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.utils.SocketCommands;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one chat socket. The 4-argument constructor opens a new connection (closing the old
 * one) and sends init once it is open; the 1-argument constructor keeps the connection and makes
 * the calling screen the one that gets the replies, on the main thread.
 */
public class WebSocketSample {

    public interface MessageListeners {
        void onSocketMessages(String message);
    }

    private static volatile Client client;
    private static MessageListeners listener;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebSocketSample(MessageListeners listener) {
        WebSocketSample.listener = listener;
    }

    public WebSocketSample(URI uri, String userToken, String userID, MessageListeners listener) {
        WebSocketSample.listener = listener;
        Client old = client;
        client = new Client(uri, userToken, userID);
        if (old != null) {
            old.close();
        }
        client.connect();
    }

    public WebSocketClient getWebSocket() {
        return client;
    }

    private static class Client extends WebSocketClient {
        private final String userToken;
        private final String userID;
        // Sent once the connection is open: what the screens send while it is still opening.
        private final List<String> pending = new ArrayList<>();

        Client(URI uri, String userToken, String userID) {
            super(uri);
            this.userToken = userToken;
            this.userID = userID;
        }

        @Override
        public void send(String text) {
            synchronized (pending) {
                if (!isOpen()) {
                    if (!isClosed() && !isClosing()) {
                        pending.add(text);
                    }
                    return;
                }
            }
            super.send(text);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // A client replaced while it was still connecting closes now and sends nothing.
            if (this != client) {
                close();
                return;
            }
            MyApp.isDisconnected = 0;
            if (!userID.isEmpty()) {
                super.send(new SocketCommands(userToken, userID).init());
            }
            synchronized (pending) {
                for (String text : pending) {
                    super.send(text);
                }
                pending.clear();
            }
        }

        @Override
        public void onMessage(String message) {
            if (this != client) {
                return;
            }
            mainHandler.post(() -> {
                if (this == client && listener != null) {
                    listener.onSocketMessages(message);
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (this == client) {
                MyApp.isDisconnected = 1;
            }
        }

        @Override
        public void onError(Exception ex) {
            Log.e("WebSocketSample", String.valueOf(ex));
            if (this == client) {
                MyApp.isDisconnected = 1;
            }
        }
    }
}
