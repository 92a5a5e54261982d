/*
 * Runs VpnService.runLoop on its own thread, wired to the test by in-memory pipes in place of a
 * tun device. A loopback UDP socket on its own thread is the upstream DNS server, set through
 * PreferenceHelper. ask writes a hand-built IPv4/UDP DNS query into one pipe, waits for the reply
 * on the other, and checks its IP and UDP headers and checksums. It then returns the DNS message.
 * The test stores host rules and checks which names get NXDOMAIN, which are forwarded through a
 * protected socket, and when names are logged.
 */
package org.yy.adblocker.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;
import org.yy.adblocker.MApplication;
import org.yy.adblocker.TestSupport;
import org.yy.adblocker.db.AppDatabase;

import unnamed.DomainState;
import unnamed.HostDao;
import unnamed.HostRule;
import unnamed.ModeHelper;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnServiceTest.ProtectingVpnService.class)
public class VpnServiceTest {

    /** The device's protect: Robolectric's VpnService has none for a DatagramSocket. */
    @Implements(android.net.VpnService.class)
    public static class ProtectingVpnService extends ShadowVpnService {
        /**
         * Static, so the count carries across services and tests; the test compares values taken
         * before and after a query.
         */
        static int protectedSockets;

        @Implementation
        protected boolean protect(DatagramSocket socket) {
            protectedSockets++;
            return true;
        }
    }

    /**
     * The upstream server puts this address in every answer, so it shows up as the last four bytes
     * of a forwarded reply.
     */
    private static final byte[] UPSTREAM_ADDRESS = {1, 2, 3, 4};

    private DatagramSocket upstream;
    private PipedOutputStream toTun;
    private PipedInputStream fromTun;
    private Thread loop;

    /** Upstream DNS on 127.0.0.1: answers every query with one A record 1.2.3.4. */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        upstream = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    // 512 bytes is the classic size limit for DNS over UDP.
                    DatagramPacket query = new DatagramPacket(new byte[512], 512);
                    upstream.receive(query);
                    byte[] dns = Arrays.copyOf(query.getData(), query.getLength());
                    // The extra 16 bytes hold one answer record: 2 for the name pointer, 2 type, 2
                    // class, 4 TTL, 2 data length and 4 address.
                    ByteBuffer answer = ByteBuffer.allocate(dns.length + 16).put(dns);
                    // Flag byte 2 becomes 0x81 (response plus recursion desired) and byte 3
                    // becomes 0x80 (recursion available, no error); the answer count at offset 6
                    // becomes 1.
                    answer.put(2, (byte) 0x81).put(3, (byte) 0x80).putShort(6, (short) 1);
                    // 0xc00c points back to offset 12, the question's name; the record is type A,
                    // class IN, 60-second TTL, 4 data bytes.
                    answer.putShort((short) 0xc00c).putShort((short) 1).putShort((short) 1).putInt(60)
                            .putShort((short) 4).put(UPSTREAM_ADDRESS);
                    upstream.send(new DatagramPacket(answer.array(), answer.capacity(), query.getSocketAddress()));
                }
            } catch (Exception closed) {
                // closed by tearDown
            }
        }).start();
        Context context = RuntimeEnvironment.getApplication();
        // The socket was bound to port 0, so the system picked a free port, and that port is
        // passed on here.
        PreferenceHelper.setUpstreamDns(context, "127.0.0.1:" + upstream.getLocalPort());

        VpnService service = Robolectric.setupService(VpnService.class);
        toTun = new PipedOutputStream();
        // The test writes toTun and the loop reads tunIn; the loop writes tunOut and the test
        // reads fromTun. 64 KiB buffers hold a whole packet.
        PipedInputStream tunIn = new PipedInputStream(toTun, 65536);
        fromTun = new PipedInputStream(65536);
        PipedOutputStream tunOut = new PipedOutputStream(fromTun);
        // runLoop blocks, so it gets its own thread and the test thread stays free to write and
        // read.
        loop = new Thread(() -> service.runLoop(tunIn, tunOut));
        loop.start();
    }

    @After
    public void tearDown() throws Exception {
        // Closing toTun ends the loop's input stream, and the join waits at most 5 s. Closing
        // upstream makes its blocked receive throw, which ends that server thread.
        toTun.close();
        loop.join(5000);
        upstream.close();
    }

    /** The ones' complement sum of the 16-bit words of data, added to start and folded. */
    private static int sum(int start, byte[] data, int offset, int length) {
        for (int i = 0; i < length; i += 2) {
            // An odd final byte is padded with a zero low byte. Folding example: 0x1ffff becomes
            // 0xffff + 1 = 0x10000, then 0 + 1 = 1.
            start += ((data[offset + i] & 0xff) << 8) + (i + 1 < length ? data[offset + i + 1] & 0xff : 0);
        }
        while (start >> 16 != 0) {
            start = (start & 0xffff) + (start >>> 16);
        }
        return start;
    }

    /** Sends a query for name through the tun and checks the IPv4/UDP reply; returns its DNS part. */
    private byte[] ask(String name) throws Exception {
        ByteArrayOutputStream dns = new ByteArrayOutputStream();
        // DNS header: ID 0x1234, flags 0x0100 (recursion desired), one question, no other records.
        dns.write(new byte[] {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        for (String label : name.split("\\.")) {
            dns.write(label.length());
            dns.write(label.getBytes());
        }
        // A zero byte ends the name, followed by QTYPE 1 (A) and QCLASS 1 (IN).
        dns.write(new byte[] {0, 0, 1, 0, 1});
        // 28 bytes = 20 for the IPv4 header plus 8 for the UDP header.
        ByteBuffer packet = ByteBuffer.allocate(28 + dns.size());
        // 0x45 means IPv4 with a 5-word header; putInt(0) fills the ID and fragment fields;
        // protocol 17 is UDP; the UDP checksum is 0, which in IPv4 means none.
        packet.put((byte) 0x45).put((byte) 0).putShort((short) packet.capacity()).putInt(0).put((byte) 64)
                .put((byte) 17).putShort((short) 0).put(new byte[] {10, 111, (byte) 222, 1})
                .put(new byte[] {10, 111, (byte) 222, 2}).putShort((short) 40000).putShort((short) 53)
                .putShort((short) (8 + dns.size())).putShort((short) 0).put(dns.toByteArray());
        toTun.write(packet.array());
        toTun.flush();

        // Polls at most 500 × 10 ms = 5 s for the reply to arrive.
        for (int i = 0; i < 500 && fromTun.available() == 0; i++) {
            Thread.sleep(10);
        }
        byte[] reply = new byte[fromTun.available()];
        assertEquals(reply.length, fromTun.read(reply));
        ByteBuffer r = ByteBuffer.wrap(reply);
        assertEquals(reply.length, r.getShort(2));
        // A valid IPv4 header, with its checksum included, sums to 0xffff.
        assertEquals(0xffff, sum(0, reply, 0, 20));
        // The addresses are swapped, so the reply goes back to the query's source.
        assertArrayEquals(new byte[] {10, 111, (byte) 222, 2, 10, 111, (byte) 222, 1}, Arrays.copyOfRange(reply, 12, 20));
        assertEquals(53, r.getShort(20));
        // getShort is signed, so 40000 reads as -25536; the mask restores 40000.
        assertEquals(40000, r.getShort(22) & 0xffff);
        int udpLength = reply.length - 20;
        assertEquals(udpLength, r.getShort(24));
        // UDP checksum check: the pseudo-header (both addresses from offset 12, protocol 17 and
        // the UDP length) plus the UDP header and data must sum to 0xffff, so the reply needs a
        // real checksum.
        assertEquals(0xffff, sum(sum(0, reply, 12, 8) + 17 + udpLength, reply, 20, udpLength));
        assertEquals(0x1234, r.getShort(28));
        return Arrays.copyOfRange(reply, 28, reply.length);
    }

    private static void rule(HostDao dao, String host, DomainState state) {
        HostRule rule = new HostRule();
        rule.setHost(host);
        rule.setPolicy(state);
        rule.setEnabled(true);
        rule.setHits(1);
        dao.insert(rule);
    }

    @Test
    public void blocksForwardsAndLogs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HostDao dao = AppDatabase.getInstance(context).hostDao();
        rule(dao, "ads.example.com", DomainState.BLOCKED);
        rule(dao, "cdn.example.com", DomainState.BLOCKED);
        rule(dao, "cdn.example.com", DomainState.ALLOWED);
        rule(dao, "Mixed.Case.Test", DomainState.BLOCKED);
        rule(dao, "shop.example.com", DomainState.BLOCKED);
        rule(dao, "Shop.Example.com", DomainState.ALLOWED);
        ModeHelper log = ((MApplication) context).getModeHelper();

        byte[] blocked = ask("ads.example.com");
        // Byte 3 of 0x83 means recursion available with rcode 3 (NXDOMAIN), and the answer count
        // is 0.
        assertEquals(0x83, blocked[3] & 0xff);
        assertEquals(0, ByteBuffer.wrap(blocked).getShort(6));
        // The rule was stored as "Mixed.Case.Test", yet the lowercase query is still blocked.
        assertEquals(0x83, ask("mixed.case.test")[3] & 0xff);
        // shop.example.com is blocked in lowercase but allowed as "Shop.Example.com". The reply
        // carries one answer, so the allow rule also matches regardless of case and wins.
        assertEquals(1, ByteBuffer.wrap(ask("shop.example.com")).getShort(6));

        int before = ProtectingVpnService.protectedSockets;
        byte[] allowed = ask("cdn.example.com");
        assertEquals(1, ByteBuffer.wrap(allowed).getShort(6));
        assertArrayEquals(UPSTREAM_ADDRESS, Arrays.copyOfRange(allowed, allowed.length - 4, allowed.length));
        // Each forwarded query protects exactly one upstream socket.
        assertEquals(1, ProtectingVpnService.protectedSockets - before);

        assertEquals(1, ByteBuffer.wrap(ask("example.org")).getShort(6));
        // With logging off, queries are not recorded even though example.org was asked.
        assertTrue(log.getLoggedDomains().isEmpty());

        log.setLogEnabled(true);
        ask("example.org");
        assertEquals(1, log.getLoggedDomains().size());
        assertTrue(log.getLoggedDomains().contains("example.org"));
    }
}
