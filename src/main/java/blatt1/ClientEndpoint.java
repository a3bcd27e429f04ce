/*
 * Sends a long to a server over UDP and reads back a one-byte boolean reply, either waiting
 * without limit or polling once for at most 1 ms. Every call shares one socket, so the reply
 * arrives on the same local port the request went out from. nonBlockingReceive sets a short
 * timeout and then resets it to 0, so a later blockingReceive still waits indefinitely.
 */
package blatt1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class ClientEndpoint {
	private final DatagramSocket socket;

	public ClientEndpoint() {
		try {
			// Binding to no given port takes any free local port; the server replies to this
			// address and port.
			socket = new DatagramSocket();
		} catch (SocketException e) {
			throw new RuntimeException(e);
		}
	}

	public void send(SocketAddress server, long number) {
		try {
			// serialisiere Request in das byte[]-Datenfeld des UDP-Pakets
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			// writeLong emits 8 bytes, high byte first, which the server's readLong decodes in the
			// same order.
			dos.writeLong(number);
			byte[] payload = baos.toByteArray();

			// sende Paket
			DatagramPacket datagram = new DatagramPacket(payload, payload.length, server);
			socket.send(datagram);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public boolean blockingReceive() {
		try {
			// warte blockierend auf ein UDP-Paket und empfange es
			DatagramPacket datagram = new DatagramPacket(new byte[4], 4);
			socket.receive(datagram);

			// lies Response aus dem byte[]-Datenfeld des UDP-Pakets
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(datagram.getData()));
			return dis.readBoolean();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Boolean nonBlockingReceive() {
		// warte nicht-blockierend (höchstens 1ms) auf ein UDP-Paket
		// und empfange es (oder nicht)
		DatagramPacket datagram = new DatagramPacket(new byte[4], 4);

		boolean timeoutExpired;

		try {
			// With a 1 ms timeout, receive throws SocketTimeoutException instead of blocking when
			// no datagram arrives.
			socket.setSoTimeout(1);
		} catch (SocketException e) {
			throw new RuntimeException(e);
		}

		try {
			socket.receive(datagram);
			timeoutExpired = false;
		}
		catch (SocketTimeoutException e) {
			timeoutExpired = true;
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}

		try {
			// 0 means no timeout; resetting it before returning keeps the 1 ms limit from
			// affecting later blockingReceive calls.
			socket.setSoTimeout(0);
		} catch (SocketException e) {
			throw new RuntimeException(e);
		}
		
		// null means no reply arrived within 1 ms, which callers must tell apart from a false
		// reply.
		if (timeoutExpired) return null;

		// lies Response aus dem byte[]-Datenfeld des UDP-Pakets
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(datagram.getData()));
			return dis.readBoolean();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
