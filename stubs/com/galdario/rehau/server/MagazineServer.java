/*
 * Stand-in for the publisher's magazine server, on the JDK's own HTTP server, at the port of
 * Constants.SERVER_URL. It reads its data folder (magazines.tsv, users.tsv, pdf/, covers/) and
 * answers the magazine list, logins, subscriptions, download counts, data capture, PDFs and covers.
 * A guid that has logged in or subscribed sees every magazine free.
 *
 * Start: java -cp target/classes com.galdario.rehau.server.MagazineServer stubs/server-data
 */
package com.galdario.rehau.server;

import com.galdario.rehau.constants.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MagazineServer {

	private File data;
	/** productId, identifier, name, date, price (0 is free), pdf file, landscape */
	private List<String[]> magazines;
	private Map<String, String> users = new HashMap<String, String>();
	private Set<String> subscribers = Collections.synchronizedSet(new HashSet<String>());
	private Map<String, Integer> downloadCounts = Collections.synchronizedMap(new HashMap<String, Integer>());
	private List<String> userDetails = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	public MagazineServer(File data) throws IOException {
		this.data = data;
		magazines = readTable("magazines.tsv");
		for (String[] user : readTable("users.tsv")) {
			users.put(user[0], user[1]);
		}
	}

	public static void main(String[] args) throws IOException {
		new MagazineServer(new File(args.length > 0 ? args[0] : "stubs/server-data")).start();
		System.out.println("Magazine server at " + Constants.SERVER_URL);
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", URI.create(Constants.SERVER_URL).getPort()), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getDownloadCount(String productId) {
		Integer count = downloadCounts.get(productId);
		return count == null ? 0 : count;
	}

	/** The data-capture details received, one "first last email" line each. */
	public List<String> getUserDetails() {
		return userDetails;
	}

	private List<String[]> readTable(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(data, name).toPath())) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				params.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String guid = params.get("guid");
		String success = "{\"success\":true}";

		if (path.equals("/getMagazines.php")) {
			StringBuilder list = new StringBuilder("[");
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/pdf/";
			for (String[] magazine : magazines) {
				boolean free = magazine[4].equals("0") || subscribers.contains(guid);
				list.append(list.length() > 1 ? "," : "").append("{\"productId\":").append(quote(magazine[0]))
						.append(",\"identifier\":").append(quote(magazine[1])).append(",\"name\":").append(quote(magazine[2]))
						.append(",\"date\":").append(quote(magazine[3])).append(",\"price\":").append(quote(magazine[4]))
						.append(",\"free\":").append(free).append(",\"pdfPath\":").append(quote(host + magazine[5]))
						.append(",\"isLandscape\":").append(magazine[6]).append("}");
			}
			send(exchange, 200, list.append("]").toString().getBytes("UTF-8"));
		} else if (path.equals("/authenticate.php")) {
			String password = users.get(params.get("username"));
			if (password == null || !password.equals(params.get("password"))) {
				send(exchange, 200, "invalid".getBytes("UTF-8"));
			} else {
				subscribers.add(guid);
				send(exchange, 200, success.getBytes("UTF-8"));
			}
		} else if (path.equals("/updateSubscription.php")) {
			subscribers.add(guid);
			System.out.println("Subscription of " + guid + " (restore: " + params.get("restore") + "): " + params.get("purchase"));
			send(exchange, 200, success.getBytes("UTF-8"));
		} else if (path.equals("/dataCapture.php")) {
			String details = params.get("firstName") + " " + params.get("lastName") + " " + params.get("email");
			userDetails.add(details);
			System.out.println("Data capture: " + details);
			send(exchange, 200, success.getBytes("UTF-8"));
		} else if (path.equals("/updateDownloadCount.php")) {
			String url = String.valueOf(params.get("url"));
			for (String[] magazine : magazines) {
				if (url.endsWith("/pdf/" + magazine[5])) {
					synchronized (downloadCounts) {
						downloadCounts.put(magazine[0], getDownloadCount(magazine[0]) + 1);
					}
					send(exchange, 200, ("{\"success\":true,\"count\":" + getDownloadCount(magazine[0]) + "}").getBytes("UTF-8"));
					return;
				}
			}
			send(exchange, 404, "unknown magazine".getBytes("UTF-8"));
		} else if (path.equals("/getImage.php")) {
			sendFile(exchange, new File(data, "covers/" + params.get("productId") + ".png"));
		} else if (path.startsWith("/pdf/")) {
			sendFile(exchange, new File(data, "pdf/" + new File(path).getName()));
		} else {
			send(exchange, 404, "not found".getBytes("UTF-8"));
		}
	}

	private void sendFile(HttpExchange exchange, File file) throws IOException {
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "not found".getBytes("UTF-8"));
		}
	}

	private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream output = exchange.getResponseBody();
		output.write(body);
		output.close();
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
