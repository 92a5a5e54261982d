/*
 * Android VpnService that intercepts DNS traffic only. A reader thread takes IPv4 packets from the
 * tun, and each UDP query to port 53 is handled one of two ways. If HostStateDao marks the name
 * BLOCKED, it is answered at once on the reader thread; otherwise it is sent to the upstream
 * resolver on a cached thread pool. Replies get hand-built IPv4/UDP headers and are written back
 * under a lock that the reader and the forwarders share. start and stop both go through
 * onStartCommand, and the static running flag mirrors whether a tun is open.
 */
package org.yy.adblocker.vpn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.yy.adblocker.MApplication;
import org.yy.adblocker.R;
import org.yy.adblocker.db.AppDatabase;

import unnamed.DomainState;
import unnamed.HostStateDao;
import unnamed.Logger;
import unnamed.ModeHelper;
import unnamed.PreferenceHelper;

/**
 * Local VPN that carries only DNS: the tun gets one address and a virtual DNS server routed into
 * it. Queries for blocked names are answered NXDOMAIN here; the others go to the upstream server
 * through a protected socket, and the reply is written back to the tun.
 */
public class VpnService extends android.net.VpnService {

    private static final String ACTION_STOP = "org.yy.adblocker.vpn.STOP";
    private static final String ADDRESS = "10.111.222.1";
    private static final String VIRTUAL_DNS = "10.111.222.2";

    /**
     * Static and volatile so isRunning sees the value set by the service's threads; it stays false
     * until establish succeeds.
     */
    private static volatile boolean running;

    /**
     * Non-null exactly while the VPN is established; onStartCommand checks it to avoid a second
     * establish.
     */
    private ParcelFileDescriptor tun;
    /**
     * Runs forward calls, one thread per concurrent query, reusing idle threads; it is shut down
     * only in onDestroy.
     */
    private ExecutorService forwarder;
    /**
     * Fixed for the life of this service instance, so a changed setting applies only after the
     * service is created again.
     */
    private InetSocketAddress upstream;
    private HostStateDao stateDao;
    private ModeHelper modeHelper;

    public static void start(Context context) {
        context.startService(new Intent(context, VpnService.class));
    }

    public static void stop(Context context) {
        // Sent as a start command so the running instance closes its own tun in onStartCommand.
        context.startService(new Intent(context, VpnService.class).setAction(ACTION_STOP));
    }

    /**
     * context is unused; the answer is only this process's static flag.
     */
    public static boolean isRunning(Context context) {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stateDao = AppDatabase.getInstance(this).hostStateDao();
        modeHelper = ((MApplication) getApplication()).getModeHelper();
        // Read before the VPN is up, while the active network is still the real one.
        upstream = upstreamAddress();
        forwarder = Executors.newCachedThreadPool();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            // The system stays bound to an established VPN: close the tun here, not only in onDestroy.
            stopVpn();
            stopSelf();
            return START_NOT_STICKY;
        }
        // A repeated start while already established keeps the existing tun.
        if (tun == null) {
            startVpn();
        }
        // START_STICKY lets the system restart a killed service with a null intent, which takes
        // the start branch.
        return START_STICKY;
    }

    @Override
    public void onRevoke() {
        // stopSelf leads to onDestroy, which closes the tun and shuts down the forwarder.
        stopSelf();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        stopVpn();
        forwarder.shutdownNow();
        super.onDestroy();
    }

    private void stopVpn() {
        // Cleared before closing, so isRunning reads false as soon as stopping begins.
        running = false;
        if (tun != null) {
            try {
                // Closing wakes the loop's blocked read, which ends the loop.
                tun.close();
            } catch (IOException e) {
                Logger.info("close tun: " + e);
            }
            // Nulling the field lets a later start establish again and makes a second stopVpn a
            // no-op.
            tun = null;
        }
    }

    private void startVpn() {
        // The tun gets a /32 address and a /32 route to the virtual DNS server only. Apps
        // therefore send only their DNS queries for that server into the tun; all other traffic
        // bypasses it.
        Builder builder = new Builder()
                .addAddress(ADDRESS, 32)
                .addDnsServer(VIRTUAL_DNS)
                .addRoute(VIRTUAL_DNS, 32);
        applyAppFilter(builder);
        // establish returns null when the VPN permission was never granted or has been revoked;
        // the service then stops itself.
        tun = builder.establish();
        if (tun == null) {
            stopSelf();
            return;
        }
        running = true;
        FileDescriptor fd = tun.getFileDescriptor();
        // The reader thread uses the same file descriptor for input and output.
        new Thread(() -> runLoop(new FileInputStream(fd), new FileOutputStream(fd)), "vpn").start();
    }

    /** The second mode value lets only the selected apps in; otherwise they are left out. */
    private void applyAppFilter(Builder builder) {
        String only = getResources().getStringArray(R.array.app_filter_mode_values)[1];
        boolean include = only.equals(PreferenceHelper.getAppFilterMode(this));
        for (String app : PreferenceHelper.getSelectedApps(this)) {
            try {
                // The Builder accepts allowed apps or disallowed apps but not both, so every
                // selected app goes into the single list chosen above.
                if (include) {
                    builder.addAllowedApplication(app);
                } else {
                    builder.addDisallowedApplication(app);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An uninstalled app is skipped instead of failing the whole setup.
                Logger.info("app filter: " + app + " not installed");
            }
        }
    }

    /** The setting ("host" or "host:port"), else the active network's first DNS server. */
    private InetSocketAddress upstreamAddress() {
        String dns = PreferenceHelper.getUpstreamDns(this);
        if (dns != null && !dns.isEmpty()) {
            // A value without a colon gets port 53.
            String[] hostPort = dns.split(":");
            // The InetSocketAddress constructor resolves a host name right away, here in onCreate
            // before the tun exists.
            return new InetSocketAddress(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 53);
        }
        ConnectivityManager manager = getSystemService(ConnectivityManager.class);
        LinkProperties properties = manager.getLinkProperties(manager.getActiveNetwork());
        // Without link properties or DNS servers the result is null, and upstream stays null.
        if (properties == null || properties.getDnsServers().isEmpty()) {
            return null;
        }
        return new InetSocketAddress(properties.getDnsServers().get(0), 53);
    }

    /**
     * Reads one IPv4 packet per read from the tun (or any stream standing in for it) until it ends
     * or is closed; each reply is written with a single write.
     */
    public void runLoop(InputStream in, OutputStream out) {
        // The buffer is reused for every read. Each packet is copied out at its read length
        // because forwards use it later on other threads.
        byte[] buffer = new byte[32767];
        try {
            int length;
            while ((length = in.read(buffer)) >= 0) {
                handlePacket(Arrays.copyOf(buffer, length), out);
            }
        } catch (IOException | RuntimeException e) {
            // closed tun, or a query arriving after the forwarder was shut down
            Logger.info("vpn loop ended: " + e);
        }
    }

    private void handlePacket(byte[] packet, OutputStream out) throws IOException {
        // IHL times four gives the IP header length, which is 20 for a header without options.
        int ipHeader = (packet[0] & 0x0f) * 4;
        // Passes only IPv4 UDP packets long enough for the 8-byte UDP header plus the 12-byte DNS
        // header. ipHeader + 2 is the UDP destination port.
        if (packet.length < ipHeader + 20 || (packet[0] & 0xf0) != 0x40 || packet[9] != 17
                || readShort(packet, ipHeader + 2) != 53) {
            return;
        }
        // The DNS message starts after the IP header and the 8-byte UDP header.
        byte[] query = Arrays.copyOfRange(packet, ipHeader + 8, packet.length);
        String name = queryName(query);
        if (name == null) {
            return;
        }
        // Every parsed name is logged while logging is on, whether or not it is blocked.
        if (modeHelper.isLogEnabled()) {
            modeHelper.logDomain(name);
        }
        // Blocked answers are written at once on the reader thread. Other queries are forwarded
        // asynchronously, so their replies can come back out of order.
        if (stateDao.findState(name) == DomainState.BLOCKED) {
            write(out, reply(packet, ipHeader, blockedAnswer(query, name)));
        } else {
            forwarder.execute(() -> forward(packet, ipHeader, query, out));
        }
    }

    private void forward(byte[] packet, int ipHeader, byte[] query, OutputStream out) {
        // A new socket per query means each socket receives only its own reply, without any
        // tracking of query ids.
        try (DatagramSocket socket = new DatagramSocket()) {
            // protect keeps this socket off the VPN, so the query reaches the real network instead
            // of looping back into the tun.
            protect(socket);
            // Receive waits at most 5000 ms; a timeout is only logged and that query gets no
            // reply.
            socket.setSoTimeout(5000);
            socket.send(new DatagramPacket(query, query.length, upstream));
            DatagramPacket answer = new DatagramPacket(new byte[4096], 4096);
            socket.receive(answer);
            // The upstream answer is cut to its received length, at most 4096 bytes, before being
            // wrapped for the original sender.
            write(out, reply(packet, ipHeader, Arrays.copyOf(answer.getData(), answer.getLength())));
        } catch (IOException | RuntimeException e) {
            Logger.info("dns forward failed: " + e);
        }
    }

    private static void write(OutputStream out, byte[] packet) throws IOException {
        // The reader thread and any number of forwarder threads write to this stream. Locking on
        // it keeps each packet in one uninterrupted write.
        synchronized (out) {
            out.write(packet);
            out.flush();
        }
    }

    /** The first question's name, lower case; null for a malformed query. */
    private static String queryName(byte[] dns) {
        // The name starts right after the 12-byte DNS header; labels 3 ads, 7 example, 3 com, 0
        // give ads.example.com.
        StringBuilder name = new StringBuilder();
        int pos = 12;
        while (pos < dns.length) {
            int length = dns[pos] & 0xff;
            if (length == 0) {
                return name.toString().toLowerCase(Locale.ROOT);
            }
            // A length over 63 also rejects compression pointers, whose first byte is 0xC0 or
            // more. A label running past the end also yields null.
            if (length > 63 || pos + 1 + length > dns.length) {
                return null;
            }
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(dns, pos + 1, length, StandardCharsets.US_ASCII));
            pos += length + 1;
        }
        return null;
    }

    /** The query's header and question with QR, RA and rcode NXDOMAIN set, and no records. */
    private static byte[] blockedAnswer(byte[] query, String name) {
        // The encoded name is its text length plus 2 (the leading length byte and the final zero),
        // or 1 for the root name, followed by 4 bytes of type and class. For ads.example.com that
        // is 12 + 17 + 4 = 33.
        int questionEnd = 12 + (name.isEmpty() ? 1 : name.length() + 2) + 4;
        byte[] answer = Arrays.copyOf(query, questionEnd);
        // Keeps the opcode and RD bits of the query and clears AA and TC.
        answer[2] = (byte) (0x80 | (query[2] & 0x79));
        answer[3] = (byte) 0x83;
        // Zeroes the answer, authority and additional counts; the question count in bytes 4 and 5
        // is kept.
        Arrays.fill(answer, 6, 12, (byte) 0);
        return answer;
    }

    /** An IPv4/UDP packet carrying dns from the query's destination back to its source. */
    private static byte[] reply(byte[] query, int ipHeader, byte[] dns) {
        int udpLength = 8 + dns.length;
        // The reply always has a 20-byte header without options, whatever the query's header
        // length.
        byte[] packet = new byte[20 + udpLength];
        packet[0] = 0x45;
        putShort(packet, 2, packet.length);
        packet[8] = 64;
        packet[9] = 17;
        // The addresses are swapped: the query's destination (bytes 16-19) becomes the source, and
        // its source (bytes 12-15) becomes the destination.
        System.arraycopy(query, 16, packet, 12, 4);
        System.arraycopy(query, 12, packet, 16, 4);
        // The header checksum is computed while its own field is still zero; the identification
        // and fragment fields stay zero.
        putShort(packet, 10, fold(sum(0, packet, 0, 20)));
        // The ports are swapped the same way, read from the query's UDP header at its actual
        // offset.
        System.arraycopy(query, ipHeader + 2, packet, 20, 2);
        System.arraycopy(query, ipHeader, packet, 22, 2);
        putShort(packet, 24, udpLength);
        System.arraycopy(dns, 0, packet, 28, dns.length);
        // Adds the pseudo-header (both addresses, protocol 17 and UDP length) to the UDP header
        // and data, with the checksum field still zero.
        int udpChecksum = fold(sum(sum(0, packet, 12, 8) + 17 + udpLength, packet, 20, udpLength));
        // A computed 0 is sent as 0xffff, because 0 in this field means no checksum.
        putShort(packet, 26, udpChecksum == 0 ? 0xffff : udpChecksum);
        return packet;
    }

    /**
     * Adds big-endian 16-bit words; an odd trailing byte counts as the high byte of a word padded
     * with zero.
     */
    private static int sum(int sum, byte[] data, int offset, int length) {
        for (int i = 0; i < length; i += 2) {
            sum += (data[offset + i] & 0xff) << 8;
            if (i + 1 < length) {
                sum += data[offset + i + 1] & 0xff;
            }
        }
        return sum;
    }

    /** Ones' complement of the folded sum. */
    private static int fold(int sum) {
        // Folds carries back in until 16 bits remain: 0x12345 becomes 0x2345 + 0x1 = 0x2346, whose
        // complement is 0xDCB9.
        while ((sum >> 16) != 0) {
            sum = (sum & 0xffff) + (sum >>> 16);
        }
        return ~sum & 0xffff;
    }

    private static int readShort(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }
}
