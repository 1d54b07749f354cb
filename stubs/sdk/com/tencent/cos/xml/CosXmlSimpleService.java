/*
 * Stand-in for Tencent COS's CosXmlSimpleService, the storage service: it keeps uploaded objects in
 * a local folder (java.io.tmpdir/cos-standin/<bucket>/<path>) and serves them over HTTP on this
 * machine (127.0.0.1, a free port, started on the first upload), so an object's access URL can be
 * fetched like a real one. Uploads need valid credentials from the provider.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CosXmlSimpleService {
    static final File ROOT = new File(System.getProperty("java.io.tmpdir"), "cos-standin");
    private static HttpServer server;

    final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Whether the provider gives credentials the service accepts. */
    public boolean hasValidCredentials() {
        QCloudLifecycleCredentials credentials = credentialProvider == null ? null : credentialProvider.getCredentials();
        return credentials != null && credentials.isValid();
    }

    /** The stored file of an object; the path stays inside its bucket folder. */
    public static File objectFile(String bucket, String cosPath) throws IOException {
        File bucketDir = new File(ROOT, bucket).getCanonicalFile();
        File file = new File(bucketDir, cosPath).getCanonicalFile();
        if (!file.getPath().startsWith(bucketDir.getPath() + File.separator)) throw new IOException("bad object path: " + cosPath);
        return file;
    }

    /** The URL an object is served at. */
    public static synchronized String accessUrl(String bucket, String cosPath) throws IOException {
        if (server == null) {
            HttpServer started = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            started.createContext("/", exchange -> {
                String[] parts = exchange.getRequestURI().getPath().split("/", 3);
                File file = null;
                try {
                    if (parts.length == 3) file = objectFile(parts[1], parts[2]);
                } catch (IOException ignored) {
                }
                if (file == null || !file.isFile() || !"GET".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
                exchange.close();
            });
            started.start();
            server = started;
        }
        // This URL is always plain http on loopback, whatever region and isHttps were set, unlike
        // COS, which gives the object's address on the bucket's regional host.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + bucket + "/" + cosPath;
    }
}
