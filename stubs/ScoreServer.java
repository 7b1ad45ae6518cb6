/*
 * Stand-in for the game's score server, which can't be had here. It answers the four services the
 * game calls (getads, checkexist, submitscore, getleaderboard) from what it is sent and keeps in
 * memory, nothing is stored on disk. Start: java stubs/ScoreServer.java <port>; the game reaches it
 * through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	/** House ads listed per game: other games of the maker, advertised inside this one. */
	static final Map<String, String> ADS = Map.of("4",
			"[{\"gameid\":\"7\",\"name\":\"Other Game\",\"url\":\"https://play.google.com/store/apps/details?id=com.example.othergame\"}]");

	/** deviceid -> name. */
	static final Map<String, String> names = new HashMap<>();
	/** gameid/modeid -> deviceid -> best score. */
	static final Map<String, Map<String, Integer>> bests = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/manager/index.php/services/", ScoreServer::handle);
		server.start();
		System.out.println("score server stand-in on port " + args[0]);
	}

	static synchronized void handle(HttpExchange exchange) throws IOException {
		String service = exchange.getRequestURI().getPath().replaceFirst(".*/services/", "");
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String device = form.get("deviceid");
		String board = form.get("gameid") + "/" + form.get("modeid");
		String answer;
		switch (service) {
		case "getads":
			answer = ADS.getOrDefault(form.get("gameid"), "[]");
			break;
		case "checkexist":
			answer = names.containsKey(device) ? "[" + quote(names.get(device)) + "]" : "[]";
			break;
		case "submitscore":
			names.put(device, form.get("name"));
			bests.computeIfAbsent(board, k -> new HashMap<>()).merge(device, Integer.parseInt(form.get("score")), Math::max);
			answer = leaderboard(board, form.get("modeid"), device);
			break;
		case "getleaderboard":
			answer = leaderboard(board, form.get("modeid"), device);
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** [{"modeid":..,"board":{"top":[..at most 10, best first..],"rank":..,"name":..,"score":..}}] */
	static String leaderboard(String board, String modeId, String device) {
		List<Map.Entry<String, Integer>> ranked = new ArrayList<>(bests.getOrDefault(board, Map.of()).entrySet());
		ranked.sort((a, b) -> b.getValue() - a.getValue());
		StringBuilder top = new StringBuilder();
		int rank = -1;
		for (int i = 0; i < ranked.size(); i++) {
			Map.Entry<String, Integer> entry = ranked.get(i);
			if (entry.getKey().equals(device)) rank = i + 1;
			if (i < 10) {
				top.append(i == 0 ? "" : ",").append("{\"name\":").append(quote(names.get(entry.getKey())))
						.append(",\"score\":").append(entry.getValue()).append("}");
			}
		}
		String name = rank == -1 ? "" : names.get(device);
		int score = rank == -1 ? 0 : ranked.get(rank - 1).getValue();
		return "[{\"modeid\":" + quote(modeId) + ",\"board\":{\"top\":[" + top + "],\"rank\":" + rank + ",\"name\":"
				+ quote(name) + ",\"score\":" + score + "}}]";
	}

	static Map<String, String> parse(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
