package blatt1;

public class PrimeServer {
	public static void main(String[] args) {
		serve(new ServerEndpoint());
	}

	public static void serve(ServerEndpoint endpoint) {
		// beantworte Requests, bis der Prozess beendet wird
		while (true) {
			ServerEndpoint.Request request = endpoint.blockingReceive();
			endpoint.send(request.getSender(), isPrime(request.getNumber()));
		}
	}

	public static boolean isPrime(long number) {
		if (number < 2) return false;
		if (number == 2) return true;
		if (number % 2 == 0) return false;
		// i <= number / i cannot overflow, unlike i * i <= number near Long.MAX_VALUE
		for (long i = 3; i <= number / i; i += 2) {
			if (number % i == 0) return false;
		}
		return true;
	}
}
