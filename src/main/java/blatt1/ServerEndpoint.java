/*
 * Listens on UDP port 4711, turns each incoming datagram into a Request that holds the long in its
 * first eight bytes and the sender's address, and answers that address with one boolean byte. A
 * caller loops: blockingReceive, compute a result from getNumber, then pass getSender and the
 * result to send. Both directions use the same bound socket, so replies leave from port 4711.
 */
package blatt1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketException;

public class ServerEndpoint {
	public static class Request {
		private final long number;
		private final SocketAddress sender;

		public Request(long number, SocketAddress sender) {
			this.number = number;
			this.sender = sender;
		}

		public long getNumber() {
			return number;
		}

		public SocketAddress getSender() {
			return sender;
		}
	}

	private final DatagramSocket socket;

	public ServerEndpoint() {
		try {
			// Clients must target this fixed port; construction fails if another socket already
			// holds it.
			socket = new DatagramSocket(4711);
		} catch (SocketException e) {
			throw new RuntimeException(e);
		}
	}

	public Request blockingReceive() {
		try {
			// warte blockierend auf ein UDP-Paket und empfange es
			DatagramPacket request = new DatagramPacket(new byte[100], 100);
			socket.receive(request);

			// lies Request aus dem byte[]-Datenfeld des UDP-Pakets
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(request.getData()));
			// getSocketAddress gives the client's IP and port, which send later uses as the reply
			// target.
			return new Request(dis.readLong(), request.getSocketAddress());

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void send(SocketAddress sender, boolean prime) {
		try {
			// serialisiere Response in das byte[]-Datenfeld des UDP-Pakets
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// Writes a single byte, 1 for true and 0 for false, matching the client's readBoolean.
			dos.writeBoolean(prime);
			byte[] payload = baos.toByteArray();

			// sende Paket
			DatagramPacket datagram = new DatagramPacket(payload, payload.length, sender);
			socket.send(datagram);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
