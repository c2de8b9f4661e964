/*
 * Stand-in for the shop's REST server, which can't be reached from here. It answers the app's
 * fixed URLs by their path, whatever the host, when the JVM's proxy setting points at it
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), and computes each answer from a
 * tab-separated catalogue: catalog.tsv beside this file, or the file named on the command line.
 * An empty cell leaves that field out of the answer. Every path ending in .png gets product.png.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopServer {

	public static final String DEFAULT_CATALOG = "stubs/shopserver/catalog.tsv";
	private static final Path IMAGE = Paths.get("stubs/shopserver/product.png");
	private static final int PAGE_SIZE = 10;
	private static final Map<String, String[]> COLUMNS = new HashMap<String, String[]>();
	private static final List<String> NUMBERS = Arrays.asList("id", "subcategory", "price", "length", "width", "height");

	static {
		COLUMNS.put("category", new String[] { "name" });
		COLUMNS.put("subcategory", new String[] { "id", "name", "category" });
		COLUMNS.put("product", new String[] { "subcategory", "id", "sku", "name", "price", "length", "width",
				"height", "imagepath", "thumbpath", "category", "model", "color", "size", "description" });
	}

	private final Map<String, List<JSONObject>> rows = new HashMap<String, List<JSONObject>>();

	/** Each line: a kind (category, subcategory or product), then its columns, tab-separated. */
	public ShopServer(String catalog) throws Exception {
		for (String kind : COLUMNS.keySet()) {
			rows.put(kind, new ArrayList<JSONObject>());
		}
		for (String line : Files.readAllLines(Paths.get(catalog), StandardCharsets.UTF_8)) {
			String[] cells = line.split("\t", -1);
			String[] columns = COLUMNS.get(cells[0]);
			if (columns == null) {
				continue;
			}
			JSONObject row = new JSONObject();
			for (int i = 0; i < columns.length && i + 1 < cells.length; i++) {
				if (!cells[i + 1].isEmpty()) {
					row.put(columns[i], NUMBERS.contains(columns[i]) ? Integer.valueOf(cells[i + 1]) : cells[i + 1]);
				}
			}
			rows.get(cells[0]).add(row);
		}
	}

	/** Starts serving on 127.0.0.1 at the given port (0: any free one); returns the server. */
	public HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		try {
			if (path.endsWith(".png")) {
				send(exchange, 200, "image/png", Files.readAllBytes(IMAGE));
			} else if (path.endsWith("/getCategoryList")) {
				sendJSON(exchange, new JSONArray(rows.get("category")));
			} else if (path.endsWith("/getSubCategoryList")) {
				JSONArray answer = new JSONArray();
				for (JSONObject row : rows.get("subcategory")) {
					if (row.optString("category").equalsIgnoreCase(form.get("name"))) {
						answer.put(row);
					}
				}
				sendJSON(exchange, answer);
			} else if (path.endsWith("/getProductList")) {
				List<JSONObject> products = productsOf(form.get("id"));
				int from = Math.min(Integer.parseInt(form.get("limit")), products.size());
				sendJSON(exchange, new JSONArray(products.subList(from, Math.min(from + PAGE_SIZE, products.size()))));
			} else if (path.endsWith("/getSubCategoryTotal")) {
				sendJSON(exchange, new JSONArray().put(new JSONObject().put("total", productsOf(form.get("id")).size())));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private List<JSONObject> productsOf(String subCategoryId) {
		List<JSONObject> products = new ArrayList<JSONObject>();
		for (JSONObject row : rows.get("product")) {
			if (String.valueOf(row.opt("subcategory")).equals(subCategoryId)) {
				products.add(row);
			}
		}
		return products;
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				form.putIfAbsent(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
			}
		}
		return form;
	}

	private static void sendJSON(HttpExchange exchange, JSONArray answer) throws IOException {
		send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Usage: ShopServer [catalog file] [port]; prints the port it listens on. */
	public static void main(String[] args) throws Exception {
		ShopServer shop = new ShopServer(args.length > 0 ? args[0] : DEFAULT_CATALOG);
		HttpServer server = shop.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("Shop server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
