package com.ixtebex.dailyenglishconversation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An HTTP server on this machine: every path answers a clip of CLIP bytes, but paths holding "missing" answer 404 and those holding "cut" drop half way. */
class AudioServer implements AutoCloseable {
	static final int CLIP = 3000;
	final List<String> paths = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	AudioServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			paths.add(path);
			if (path.contains("missing")) {
				exchange.sendResponseHeaders(404, -1);
			} else if (path.contains("cut")) {
				// Half the clip, then the connection drops.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(new byte[CLIP / 2]);
				exchange.getResponseBody().flush();
				throw new IOException("connection dropped");
			} else {
				exchange.sendResponseHeaders(200, CLIP);
				exchange.getResponseBody().write(new byte[CLIP]);
			}
			exchange.close();
		});
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
