/*
 * Stand-in for the servers the game calls (ad lists and images, push registration), on a
 * loopback port. /api/i.php?cid=ID answers the data folder's ID.json, with $SERVER replaced by
 * this server's address; /register and /unregister keep the set of registered ids; any other
 * path answers that file of the data folder as application/octet-stream.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StandInServer {
	public final Set<String> registered = Collections.synchronizedSet(new HashSet<String>());
	private final File dataDir;
	private final HttpServer server;

	public StandInServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static String param(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] body;
		String type = "text/plain";
		if (path.equals("/register") || path.equals("/unregister")) {
			String regId = param(exchange, "regId");
			if (regId == null || regId.isEmpty()) {
				status = 400;
				body = "no regId".getBytes();
			} else {
				if (path.equals("/register")) {
					registered.add(regId);
				} else {
					registered.remove(regId);
				}
				body = "OK".getBytes();
			}
		} else {
			String cid = param(exchange, "cid");
			File file = path.equals("/api/i.php") ? new File(dataDir, cid + ".json")
					: new File(dataDir, path.substring(1));
			if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
				status = 404;
				body = "not found".getBytes();
			} else if (path.equals("/api/i.php")) {
				body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
						.replace("$SERVER", address()).getBytes(StandardCharsets.UTF_8);
				type = "application/json";
			} else {
				body = Files.readAllBytes(file.toPath());
				type = "application/octet-stream";
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
