/*
 * Wraps a Java-WebSocket client so that its callbacks reach one optional OnEventListener.
 * Instances are built only through getInstance, which picks the protocol draft and installs a TLS
 * socket for wss addresses. A caller gets an instance, sets the listener and then connects; events
 * that arrive while no listener is set are dropped.
 */
package com.bravivo.lggs.network;

import android.os.Build;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.drafts.Draft_75;
import org.java_websocket.drafts.Draft_76;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket连接
 */
public class WebSocketConnector extends WebSocketClient {
    /**
     * Callbacks for users of the connector; onClose receives only the close code, because the
     * reason text and the remote flag are dropped on the way.
     */
    public interface OnEventListener {
        void onClose(int code);
        void onOpen();
        void onMessage(String message);
        void onMessage(ByteBuffer blob);
        void onError(Exception ex);
        void onRealityWrite(byte[] data);
    }

    private OnEventListener listener;

    public enum DraftMode {
        Draft_10,
        Draft_17,
        Draft_75,
        Draft_76
    }

    /**
     * 创建时默认使用标准的WebSocket协议
     */
    private WebSocketConnector(URI serverURI){
        super(serverURI);
        // A timeout of 0 switches off the library's lost-connection checks, so this client does
        // not detect a silent peer.
        setConnectionLostTimeout(0);
    }

    private WebSocketConnector(URI serverURI, Draft draft){
        super(serverURI, draft);
        // Draft_76 cannot frame the lost-connection ping of Java-WebSocket 1.3.4: keep that timer off
        setConnectionLostTimeout(0);
    }

    /**
     * Returns null when the URL cannot be parsed or the TLS socket cannot be created, so callers
     * must check before connecting. Example: a wss address with Draft_17 yields a Draft_17 client
     * with a TLS socket, while a ws address gets no socket here and the library opens its own.
     */
    public static WebSocketConnector getInstance(String url, DraftMode mode){
        WebSocketConnector wsc;
        try {
            switch (mode) {
                case Draft_10: {
                    wsc = new WebSocketConnector(new URI(url), new Draft_10());
                    break;
                }
                case Draft_17: {
                    wsc = new WebSocketConnector(new URI(url), new Draft_17());
                    break;
                }
                case Draft_75: {
                    wsc = new WebSocketConnector(new URI(url), new Draft_75());
                    break;
                }
                case Draft_76: {
                    wsc = new WebSocketConnector(new URI(url), new Draft_76());
                    break;
                }
                default:{
                    wsc = null;
                    break;
                }
            }
            if (wsc != null && "wss".equals(wsc.uri.getScheme())) {
                // wss: the platform's TLS socket with its certificate checks; the host name check from Android 7 on
                SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    SSLParameters params = socket.getSSLParameters();
                    params.setEndpointIdentificationAlgorithm("HTTPS");
                    socket.setSSLParameters(params);
                }
                // The socket must be set before connect, because the client then uses it instead
                // of opening its own.
                wsc.setSocket(socket);
            }
        } catch (URISyntaxException | IOException e) {
            e.printStackTrace();
            wsc = null;
        }
        return wsc;
    }

    public void setOnEventListener(OnEventListener listener){
        this.listener = listener;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if(listener != null){
            listener.onOpen();
        }
    }

    @Override
    public void onMessage(String message) {
        if(listener != null){
            listener.onMessage(message);
        }
    }

    @Override
    public void onMessage(ByteBuffer blob) {
        if(listener != null){
            listener.onMessage(blob);
        }
    }

    @Override
    public void onClose(int code,  String reason,boolean remote) {
        if(listener != null){
            listener.onClose(code);
        }
    }

    @Override
    public void onError(Exception ex) {
        if(listener != null){
            listener.onError(ex);
        }
    }

    /**
     * Not an override of a library callback; it forwards raw bytes to the listener only when this
     * method is called directly.
     */
    public void onRealityWrite(byte[] b) {
        if(listener != null){
            listener.onRealityWrite(b);
        }
    }
}
