// Stand-in for the app's audiobook server, which can't be had here. It serves, on port 8642, the
// audiobook list as JSON at /audiobooks, built from the .wav files in its folder (title from the
// file name), and the files themselves. Start it from the project's root:
//   java stubs/server/audiobookserver/AudioBookServer.java [folder]
package audiobookserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class AudioBookServer {
    public static final int PORT = 8642;

    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.equals("/audiobooks")) {
                StringBuilder json = new StringBuilder("[");
                File[] files = folder.listFiles((dir, name) -> name.endsWith(".wav"));
                Arrays.sort(files);
                for (File file : files) {
                    String name = file.getName();
                    json.append(json.length() > 1 ? "," : "")
                            .append("{\"title\":\"").append(name.substring(0, name.length() - 4).replace('_', ' '))
                            .append("\",\"url\":\"http://").append(exchange.getRequestHeaders().getFirst("Host")).append('/').append(name).append("\"}");
                }
                body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            } else {
                File file = new File(folder, new File(path).getName());
                if (!file.getName().endsWith(".wav") || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/server/audiobookserver"));
        System.out.println("Audiobook server on http://localhost:" + PORT + "/audiobooks");
    }
}
