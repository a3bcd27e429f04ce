/*
 * Runs the prime server once for the whole class in a background thread, then checks it three
 * ways: raw requests through a client endpoint, the primality rule called directly, and the client
 * program's printed lines in both modes. Every client test sends to localhost port 4711 and shares
 * that one server.
 */
package blatt1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PrimeTest {
	@BeforeAll
	static void startServer() {
		// bind port 4711 before any client sends
		ServerEndpoint endpoint = new ServerEndpoint();
		Thread server = new Thread(() -> PrimeServer.serve(endpoint));
		// serve loops forever, so only daemon status lets the JVM exit once the tests finish.
		server.setDaemon(true);
		server.start();
	}

	@Test
	void serverAnswersEachRequest() {
		ClientEndpoint client = new ClientEndpoint();
		client.send(new InetSocketAddress("localhost", 4711), 7);
		assertTrue(client.blockingReceive());
		client.send(new InetSocketAddress("localhost", 4711), 8);
		assertFalse(client.blockingReceive());
	}

	@Test
	void isPrimeRules() {
		assertFalse(PrimeServer.isPrime(-7));
		assertFalse(PrimeServer.isPrime(0));
		assertFalse(PrimeServer.isPrime(1));
		assertTrue(PrimeServer.isPrime(2));
		assertFalse(PrimeServer.isPrime(9));
		assertFalse(PrimeServer.isPrime(25));
		assertTrue(PrimeServer.isPrime(2147483647));
		// Long.MAX_VALUE is odd but divisible by 7, so the loop returns false at i = 7.
		assertFalse(PrimeServer.isPrime(Long.MAX_VALUE));
	}

	@Test
	void clientBlocking() {
		String[] lines = runClient("localhost", "blocking", "7", "8");
		assertEquals("7: prime", lines[0]);
		assertEquals("8: not prime", lines[1]);
	}

	@Test
	void clientNonBlocking() {
		// dots from polling may stand before each result
		String[] lines = runClient("localhost", "nonblocking", "7", "8");
		assertTrue(lines[0].matches("\\.*7: prime"), lines[0]);
		assertTrue(lines[1].matches("\\.*8: not prime"), lines[1]);
	}

	private static String[] runClient(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			PrimeClient.main(args);
		} finally {
			// Restoring in finally keeps a failing client from leaving later output captured.
			System.setOut(out);
		}
		// \R splits on any line break, giving one entry per number, such as "7: prime".
		return captured.toString().split("\\R");
	}
}
