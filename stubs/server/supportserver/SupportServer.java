// Stand-in for the game's support server (a game's server, not rebuilt here): a small HTTP server
// that holds jewel grants read from a file of "usercode,type,data" lines. It answers
// php/db_support_get.php with "usercode,type,data,state,date,temp0,temp1" for the first unused
// grant of the posted usercode (an empty body if none) and php/db_support_set.php by marking that
// grant used and keeping temp0/temp1. Requests may come in proxy form (absolute URLs), so the game
// reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
// Run: java stubs/server/supportserver/SupportServer.java PORT GRANTS_FILE
package supportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportServer {
	/** One grant: state 0 unused, 1 used. */
	public static class Grant {
		final String usercode;
		final int type, data;
		int state, temp0, temp1;
		String date = LocalDate.now().toString();

		Grant(String usercode, int type, int data) {
			this.usercode = usercode;
			this.type = type;
			this.data = data;
		}

		@Override
		public String toString() {
			return usercode + "," + type + "," + data + "," + state + "," + date + "," + temp0 + "," + temp1;
		}
	}

	private final List<Grant> grants = new ArrayList<>();
	private final HttpServer server;

	public SupportServer(int port, List<String> grantLines) throws IOException {
		for (String line : grantLines) {
			String[] f = line.trim().split(",");
			if (f.length == 3) grants.add(new Grant(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2])));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/php/db_support_get.php", ex -> answer(ex, false));
		server.createContext("/php/db_support_set.php", ex -> answer(ex, true));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> m = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private synchronized void answer(HttpExchange ex, boolean set) throws IOException {
		Map<String, String> f = form(ex);
		Grant found = null;
		for (Grant g : grants) {
			if (g.state == 0 && g.usercode.equals(f.get("usercode"))) {
				found = g;
				break;
			}
		}
		String reply = "";
		if (found != null) {
			if (set) {
				found.state = 1;
				found.temp0 = Integer.parseInt(f.getOrDefault("temp0", "0"));
				found.temp1 = Integer.parseInt(f.getOrDefault("temp1", "0"));
			}
			reply = found.toString();
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	public static void main(String[] args) throws IOException {
		SupportServer s = new SupportServer(Integer.parseInt(args[0]), Files.readAllLines(Path.of(args[1])));
		System.out.println("support server on 127.0.0.1:" + s.port());
	}
}
