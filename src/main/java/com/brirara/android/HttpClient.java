/*
 * Sends GET and POST requests over HttpURLConnection with 10-second connect and read timeouts.
 * Each request opens its own connection, applies a TLSv1.2 SSLContext when the connection is
 * HTTPS, and returns an HttpResponse whose body and content type are filled only for status 200.
 * GET always requires HTTPS; POST allows plain HTTP only when the caller passes allowUnencrypted.
 * On API 19 and lower a wrapping socket factory enables TLSv1.2 on every socket it creates.
 */
package com.brirara.android;

import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class HttpClient
{
    private static final String TAG = "cs";

    /**
     * init with null arguments uses the default key managers, trust managers and random source.
     */
    private static void enableTls12(HttpsURLConnection httpConn) throws KeyManagementException, NoSuchAlgorithmException
    {
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        sslContext.init(null, null, null);
        // Above API 19 the context's factory is used as is; at 19 or lower, TlsSocketFactory
        // enables TLSv1.2 on each socket explicitly.
        httpConn.setSSLSocketFactory(Build.VERSION.SDK_INT > 19 ? sslContext.getSocketFactory() : new TlsSocketFactory(sslContext.getSocketFactory()));
    }

    /**
     * Copies the stream until read returns -1 at end of stream; the input stream itself is left
     * open.
     */
    private byte[] readAll(InputStream stream) throws IOException
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] data = new byte[4096];
            int len;

            while ((len = stream.read(data)) > 0) {
                outputStream.write(data, 0, len);
            }

            return outputStream.toByteArray();
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
                Log.e(TAG, "Failed to close ByteArrayOutputStream!", e);
            }
        }
    }

    HttpResponse getUrl(String urlString) throws IOException, KeyManagementException, NoSuchAlgorithmException
    {
        // Sends no extra headers, and HTTPS is required.
        return getWithHeaders(urlString, null);
    }

    HttpResponse postWithContentType(String data, String urlString, String contentType) throws IOException, KeyManagementException, NoSuchAlgorithmException
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", contentType);

        // false here means a plain-HTTP URL is rejected with an IOException before anything is
        // sent.
        return postRequest(data, urlString, headers, false);
    }

    /**
     * headers must be non-null, unlike in getWithHeaders. Writing and closing the body sends the
     * request, and getResponseCode then waits for the reply. A non-200 status is not thrown: the
     * caller gets success false, the status code and a null body.
     */
    HttpResponse postRequest(String data, String urlString, Map<String, String> headers, boolean allowUnencrypted) throws IOException, KeyManagementException, NoSuchAlgorithmException
    {
        HttpResponse httpResponse = new HttpResponse();
        URL url = new URL(urlString);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setConnectTimeout(10000);
        httpConn.setReadTimeout(10000);

        if (httpConn instanceof HttpsURLConnection) {
            enableTls12((HttpsURLConnection) httpConn);
        }
        else if (!allowUnencrypted) {
            throw new IOException("Supported only TLS connections");
        }

        httpConn.setRequestMethod("POST");
        httpConn.setDoOutput(true);
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            httpConn.setRequestProperty(headerEntry.getKey(), headerEntry.getValue());
        }

        OutputStream outputStream = httpConn.getOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, UsdkThreeDS2ServiceImpl.utf8Charset);
        writer.write(data);
        writer.flush();
        writer.close();
        outputStream.close();
        httpResponse.statusCode = httpConn.getResponseCode();

        if (httpResponse.statusCode == HttpURLConnection.HTTP_OK) {
            httpResponse.success = true;
            httpResponse.contentType = httpConn.getHeaderField("Content-Type");
            httpResponse.body = readAll(httpConn.getInputStream());
        }

        return httpResponse;
    }

    /**
     * headers may be null; non-HTTPS URLs are rejected before any request is made.
     */
    HttpResponse getWithHeaders(String urlString, Map<String, String> headers) throws IOException, KeyManagementException, NoSuchAlgorithmException
    {
        HttpResponse httpResponse = new HttpResponse();
        URL url = new URL(urlString);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setConnectTimeout(10000);
        httpConn.setReadTimeout(10000);

        if (httpConn instanceof HttpsURLConnection) {
            enableTls12((HttpsURLConnection) httpConn);
        }
        else {
            throw new IOException("Supported only TLS connections with ACS");
        }

        httpConn.setRequestMethod("GET");

        if (headers != null) {
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                httpConn.setRequestProperty(headerEntry.getKey(), headerEntry.getValue());
            }
        }

        httpResponse.statusCode = httpConn.getResponseCode();

        if (httpResponse.statusCode == HttpURLConnection.HTTP_OK) {
            httpResponse.success = true;
            httpResponse.contentType = httpConn.getHeaderField("Content-Type");
            InputStream inputStream = httpConn.getInputStream();
            httpResponse.body = readAll(inputStream);
        }

        return httpResponse;
    }

    /**
     * success is true only for HTTP 200, and only then are contentType and body set. As an inner
     * class, it needs an HttpClient instance to be created.
     */
    class HttpResponse
    {
        int statusCode;
        String contentType;
        byte[] body;
        boolean success = false;
    }

    /**
     * Returns the delegate's sockets with their enabled protocols narrowed to TLSv1.2; cipher
     * suites pass through unchanged.
     */
    private static class TlsSocketFactory extends SSLSocketFactory
    {
        private static final String[] enabledProtocols = {"TLSv1.2"};

        private final SSLSocketFactory delegate;

        TlsSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose)
                throws IOException {
            // Layers TLS over the existing socket s; autoClose decides whether closing the TLS
            // socket also closes s.
            return applyProtocols(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return applyProtocols(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                throws IOException {
            return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return applyProtocols(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port,
                                   InetAddress localAddress, int localPort) throws IOException {
            return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
        }

        /**
         * Sockets that are not SSLSocket are returned untouched.
         */
        private Socket applyProtocols(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
            }
            return socket;
        }
    }
}
