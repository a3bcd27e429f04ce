package blatt1;

import java.net.InetSocketAddress;

public class PrimeClient {
	/**
	 * Arguments: HOST MODE NUMBER..., where MODE is blocking or nonblocking.
	 */
	public static void main(String[] args) {
		InetSocketAddress server = new InetSocketAddress(args[0], 4711);
		boolean blocking = args[1].equals("blocking");
		ClientEndpoint endpoint = new ClientEndpoint();

		for (int i = 2; i < args.length; i++) {
			long number = Long.parseLong(args[i]);
			endpoint.send(server, number);

			Boolean prime;
			if (blocking) {
				prime = endpoint.blockingReceive();
			} else {
				// frage wiederholt nach, bis die Antwort da ist; ein Punkt je leerem Versuch
				while ((prime = endpoint.nonBlockingReceive()) == null) {
					System.out.print(".");
				}
			}
			System.out.println(number + (prime ? ": prime" : ": not prime"));
		}
	}
}
