// Stand-in for the game's three web servers (time, campaign, replay): a small HTTP server on 127.0.0.1:80.
package webstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WebStub {

	private final HttpServer server;
	private volatile int campaignNumber;
	private final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<>());

	private WebStub() throws IOException {
		server = bind();
		server.createContext("/", this::handle);
	}

	/** Binds 127.0.0.1:80, waiting up to 20 s while another run holds it. */
	private static HttpServer bind() throws IOException {
		for (int tries = 0;; tries++) {
			try {
				return HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			} catch (BindException e) {
				if (tries == 200) {
					throw e;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException stop) {
					throw e;
				}
			}
		}
	}

	/** Starts the three servers on 127.0.0.1:80. */
	public static WebStub start() throws IOException {
		WebStub stub = new WebStub();
		stub.server.start();
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	/** The number campaign.example/info/xmasinfo.txt answers. */
	public void setCampaignNumber(int number) {
		campaignNumber = number;
	}

	/** The replay uploads received, oldest first, each its form fields by name. */
	public List<Map<String, String>> uploads() {
		synchronized (uploads) {
			return new ArrayList<>(uploads);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":80$", "");
		String target = host + exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		String body;
		if (method.equals("GET") && target.equals("time.example/app/timeinfo.php")) {
			body = String.valueOf(System.currentTimeMillis() / 1000);
		} else if (method.equals("GET") && target.equals("campaign.example/info/xmasinfo.txt")) {
			body = String.valueOf(campaignNumber);
		} else if (method.equals("POST") && target.equals("replay.example/db/send.php")) {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> fields = new LinkedHashMap<>();
			for (String pair : form.split("&")) {
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					String name = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : pair.substring(eq + 1);
					fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
				}
			}
			uploads.add(fields);
			body = "OK";
		} else {
			byte[] none = ("no such page: " + method + " " + target).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(404, none.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(none);
			}
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
