// Stands in for Amazon S3, the bucket the app's index files and media come from: serves a local
// folder (the sample bucket stubs/bucket) on 127.0.0.1 as GET /<bucket>/<key>, any bucket name,
// query string (the presigned "?Expires=...") ignored. In .json bodies "${BUCKET}" becomes
// http://127.0.0.1:<port>/<bucket>, so the index files point at media of the same server.
// Point the app at it with the system property s3.endpoint = url().
package s3local;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class S3Server {

    public static final String PLACEHOLDER = "${BUCKET}";
    private final File root;
    private HttpServer server;

    public S3Server(File root) {
        this.root = root;
    }

    /** Listens on 127.0.0.1 at port (0 = any free port). */
    public S3Server start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    /** The endpoint, http://127.0.0.1:port, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        File file = new File(root, slash < 0 ? "" : path.substring(slash + 1));
        byte[] body = "NoSuchKey".getBytes(StandardCharsets.UTF_8);
        String type = "text/plain";
        int code = 404;
        if (slash > 0 && file.isFile()
                && file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            code = 200;
            body = Files.readAllBytes(file.toPath());
            type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.getName().endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8)
                        .replace(PLACEHOLDER, url() + path.substring(0, slash)).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Args: [folder (default stubs/bucket)] [port (default 0)]. Runs until killed. */
    public static void main(String[] args) throws IOException {
        S3Server s = new S3Server(new File(args.length > 0 ? args[0] : "stubs/bucket"))
                .start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("s3.endpoint=" + s.url() + "  (GET /<bucket>/<key> from " + s.root + ")");
    }
}
