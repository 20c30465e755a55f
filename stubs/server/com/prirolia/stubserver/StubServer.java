package com.prirolia.stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Stand-in for the ticketing server the app posts to (Session pref "prirolia_url"): one endpoint
 * <base>accessctrl/, the page chosen by the field "pa" of the body d=<json> (221 login, 241 events,
 * 57 full ticket file, 53 delta, 61 stamps, 13 ping, 17 update check, 281 online check), and the
 * files beside the data file (event images, update APK) under <base>files/<name>.
 * Every answer is computed from the data file (default stubs/server/stubserver-data.txt, or
 * -Ddigiscan.server.data=<path>; its format is described at its top) and from what was received.
 * One line per request goes to stdout.
 * In-process: String url = StubServer.start(); ... StubServer.stop();
 * Alone: javac -d /tmp/stub stubs/server/com/prirolia/stubserver/*.java
 *        java -cp /tmp/stub com.prirolia.stubserver.StubServer [port]   (prints the URL)
 */
public class StubServer {

    private static final String PAGES = "/accessctrl/";
    private static final String FILES = "/files/";
    private static StubServer current;

    private final Path dataDir;
    private final LocalDate today = LocalDate.now();
    private HttpServer http;
    private ExecutorService pool;
    private String root;
    private String note;
    private int cut;

    private final Map<String, String> users = new HashMap<>();
    private final Map<String, String> zones = new LinkedHashMap<>();
    private final Map<String, String> terminals = new LinkedHashMap<>();
    private final Map<String, String> terminalOfDevice = new HashMap<>();
    private final Map<String, String[]> events = new LinkedHashMap<>();
    private final Map<String, String[]> ponts = new LinkedHashMap<>();
    private final Map<String, String[]> reps = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> names = new HashMap<>();
    private final Map<String, String[]> tickets = new LinkedHashMap<>();
    private final Map<String, List<String[]>> cashless = new HashMap<>();
    // modif records: seq, barcode, action, date (yyyyMMddHHmmss), terminal, details
    private final List<String[]> modifs = new ArrayList<>();
    private final List<String[]> pushes = new ArrayList<>();
    private final Map<String, Integer> pushesSent = new HashMap<>();
    private final Map<String, Integer> sold = new HashMap<>();
    private final Set<String> stampKeys = new HashSet<>();
    private final List<String> stamps = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Job> jobs = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String[] update;
    private int seq;

    private static class Job {
        byte[] data;
        String md5;
        int seq;
    }

    private StubServer(Path data) throws IOException {
        dataDir = data.toAbsolutePath().getParent();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user": users.put(f[1], f[2]); break;
                case "zone": zones.put(f[1], f[2]); break;
                case "terminal": terminals.put(f[1], f[2]); break;
                case "event": events.put(f[1], f); break;
                case "pont": ponts.put(f[1], f); break;
                case "rep": f[3] = date(f[3]); f[4] = date(f[4]); reps.put(f[1], f); break;
                case "ticket": f[10] = date(f[10]); tickets.put(f[1], f); break;
                case "modif": modifs.add(new String[] {"0", f[1], f[2], date(f[3]).replaceAll("[- :]", ""), f[4], f[5]}); break;
                case "cashless": cashless.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f); break;
                case "push": pushes.add(new String[] {String.valueOf(pushes.size() + 1), f[1], f[2]}); break;
                case "update": update = f; break;
                default: names.computeIfAbsent(f[0], k -> new LinkedHashMap<>()).put(f[1], f[2]);
            }
        }
    }

    /** Starts the server on a loopback port the OS picks; returns the URL to store as prirolia_url. */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        stop();
        try {
            StubServer s = new StubServer(Paths.get(System.getProperty("digiscan.server.data", "stubs/server/stubserver-data.txt")));
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            String host = s.http.getAddress().getAddress().getHostAddress();
            s.root = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + s.http.getAddress().getPort();
            current = s;
            return url();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current.pool.shutdownNow();
            current = null;
        }
    }

    public static synchronized String url() {
        return current == null ? null : current.root + PAGES;
    }

    /** Queues a push notification; every device gets it once, on its next ping (pa 13). */
    public static void push(String title, String message) {
        synchronized (current) {
            current.pushes.add(new String[] {String.valueOf(current.pushes.size() + 1), title, message});
        }
    }

    /** Sells a ticket now (a "ticket|..." line of the data file): devices get it with their next delta (pa 53). */
    public static void sell(String line) {
        synchronized (current) {
            String[] f = line.split("\\|", -1);
            f[10] = current.date(f[10]);
            current.tickets.put(f[1], f);
            current.sold.put(f[1], ++current.seq);
        }
    }

    /** Stamps received through pa 61 (and 281 with cp=1): "terminal action date barcode details". */
    public static List<String> stamps() {
        synchronized (current) {
            return new ArrayList<>(current.stamps);
        }
    }

    /** The lines printed so far, one per request ("pa=221 lg=... -> ..."). */
    public static List<String> requests() {
        synchronized (current) {
            return new ArrayList<>(current.requests);
        }
    }

    /** Ends the next full ticket file (pa 57, status 100) after that many bytes, as a dropped connection would. */
    public static void cutNextFile(int bytes) {
        synchronized (current) {
            current.cut = bytes;
        }
    }

    /** Entries left on a ticket as the server sees it now, or -1 for an unknown barcode. */
    public static int remaining(String barcode) {
        synchronized (current) {
            String[] t = current.tickets.get(barcode);
            return t == null ? -1 : Integer.parseInt(current.state(t)[0]);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = ex.getRequestURI().getPath();
        byte[] body = new byte[0];
        int code = 200;
        int length = 0;
        String line;
        synchronized (this) {
            note = "";
            if (path.startsWith(FILES) && !path.substring(FILES.length()).contains("/")
                    && Files.isRegularFile(dataDir.resolve(path.substring(FILES.length())))) {
                body = Files.readAllBytes(dataDir.resolve(path.substring(FILES.length())));
                line = ex.getRequestMethod() + " " + path + " -> " + body.length + " bytes";
            } else if (path.equals(PAGES)) {
                Map<String, String> q = parse(text.startsWith("d=") ? text.substring(2) : text);
                body = page(q, ex.getResponseHeaders());
                StringBuilder b = new StringBuilder("pa=" + q.get("pa"));
                for (String k : new String[] {"lg", "se", "zo", "id", "jo", "dt", "md5", "offset", "fg", "cb", "cp", "sv"})
                    if (q.containsKey(k))
                        b.append(' ').append(k).append('=').append(q.get(k));
                line = b + " -> " + note;
                if (cut > 0 && "57".equals(q.get("pa")) && body.length > cut) {
                    length = cut;
                    cut = 0;
                    line += ", cut after " + length + " bytes";
                }
            } else {
                code = 404;
                line = ex.getRequestMethod() + " " + path + " -> 404";
            }
            requests.add(line);
        }
        System.out.println("[stubserver] " + line);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body, 0, length > 0 ? length : body.length);
        ex.close();
    }

    private byte[] page(Map<String, String> q, Headers h) {
        String pa = q.getOrDefault("pa", "");
        String pw = users.get(q.getOrDefault("lg", ""));
        boolean auth = pw != null && md5(pw.getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(q.getOrDefault("pw", ""));
        if ("57".equals(pa) || "53".equals(pa))
            return ticketFile(q, h, auth, "57".equals(pa));
        String reply = "";
        note = auth ? "" : "refused";
        if ("221".equals(pa))
            reply = auth ? login(q) : "{\"status\":1,\"error\":1}";
        else if ("13".equals(pa))
            reply = ping(q);
        else if ("17".equals(pa)) {
            note = update == null ? "no update" : "version " + update[1];
            reply = "{\"request\":\"getUpdate\",\"url\":" + q(update == null ? "" : root + FILES + update[2])
                    + ",\"version\":" + q(update == null ? "" : update[1]) + "}";
        } else if ("241".equals(pa))
            reply = auth ? events(q) : "{\"request\":\"getEvents\",\"error\":1}";
        else if ("61".equals(pa))
            reply = auth ? stamp(q) : "0";
        else if ("281".equals(pa))
            reply = auth ? check(q) : "{\"request\":\"checkBarcode\",\"error\":1}";
        else
            note = "unknown page";
        return reply.getBytes(StandardCharsets.UTF_8);
    }

    private String login(Map<String, String> q) {
        String ta = q.getOrDefault("ta", "");
        String term = terminal(q.getOrDefault("se", ""), ta.isEmpty() ? q.get("lg") : ta);
        String si = md5((q.get("se") + System.nanoTime()).getBytes(StandardCharsets.UTF_8)).substring(0, 16);
        note = "ok " + term + " si=" + si;
        return "{\"status\":0,\"sessionID\":" + q(si) + ",\"terminalId\":" + q(term) + ",\"zoneList\":" + map(zones) + "}";
    }

    private String terminal(String se, String name) {
        String id = terminalOfDevice.get(se);
        if (id == null) {
            int n = terminals.size();
            while (terminals.containsKey("T" + n))
                n++;
            id = "T" + n;
            terminalOfDevice.put(se, id);
            terminals.put(id, se);
        }
        if (name != null)
            terminals.put(id, name);
        return id;
    }

    private boolean inZone(String eventZones, String zo) {
        return zo == null || zo.isEmpty() || "0".equals(zo) || Arrays.asList(eventZones.split(",")).contains(zo);
    }

    private String events(Map<String, String> q) {
        StringBuilder ev = new StringBuilder();
        StringBuilder po = new StringBuilder();
        int n = 0;
        for (String[] e : events.values()) {
            if (!inZone(e[4], q.get("zo")))
                continue;
            List<String> ids = new ArrayList<>();
            for (String[] r : reps.values())
                if (r[2].equals(e[1]))
                    ids.add(r[1]);
            event(ev, e, ids, false);
            n++;
        }
        note = n + " events";
        n = 0;
        for (String[] p : ponts.values())
            if (inZone(p[4], q.get("zo"))) {
                event(po, p, Arrays.asList(p[5].split(",")), true);
                n++;
            }
        note += ", " + n + " ponts";
        return "{\"request\":\"getEvents\",\"sessionID\":" + q(q.getOrDefault("si", "")) + ",\"events\":{"
                + (ev.length() > 0 ? "\"event\":{" + ev + "}" : "")
                + (ev.length() > 0 && po.length() > 0 ? "," : "")
                + (po.length() > 0 ? "\"pont\":{" + po + "}" : "") + "}}";
    }

    private void event(StringBuilder b, String[] e, List<String> repIds, boolean pont) {
        if (b.length() > 0)
            b.append(',');
        b.append(q(e[1])).append(":{\"id\":").append(e[1]).append(",\"nom\":").append(q(e[2]))
                .append(",\"image\":").append(q(e[3].isEmpty() ? "" : root + FILES + e[3])).append(",\"replist\":[");
        for (String id : repIds) {
            String[] r = reps.get(id);
            int count = 0;
            for (String[] t : tickets.values())
                if (t[3].equals(id))
                    count++;
            b.append(id.equals(repIds.get(0)) ? "" : ",").append("{\"id\":").append(id).append(",\"debut\":").append(q(r[3]))
                    .append(",\"fin\":").append(q(r[4])).append(",\"salle\":").append(q(r[5])).append(",\"nbplace\":").append(count)
                    .append(",\"evtnom\":").append(q(pont ? events.get(r[2])[2] : "")).append('}');
        }
        b.append("]}");
    }

    /** Reps chosen by id/jo (id/jo semantics of the app; jo null = rep id first, then event id) within zone zo. */
    private List<String> scope(String id, String jo, String zo) {
        List<String> out = new ArrayList<>();
        int v = id == null || id.isEmpty() ? 0 : Integer.parseInt(id);
        if (v < 0) {
            String[] p = ponts.get(String.valueOf(-v));
            if (p != null && inZone(p[4], zo))
                out.addAll(Arrays.asList(p[5].split(",")));
            return out;
        }
        boolean byRep = !"2".equals(jo) && reps.containsKey(id);
        for (String[] r : reps.values())
            if ((v == 0 || (byRep ? r[1] : r[2]).equals(id)) && inZone(events.get(r[2])[4], zo))
                out.add(r[1]);
        return out;
    }

    /** Current state of a ticket: remaining, deleted, cashless tagged, cashless serial, paired codes (JSON list body). */
    private String[] state(String[] t) {
        int remaining = Integer.parseInt(t[6]);
        String deleted = "0";
        String tagged = "0";
        String serial = "";
        StringBuilder paired = new StringBuilder();
        for (String[] m : modifs) {
            if (!m[1].equals(t[1]))
                continue;
            switch (m[2]) {
                case "3": case "8": if (remaining > 0 && remaining != 255) remaining--; break;
                case "4": case "16": if (remaining < 255) remaining++; break;
                case "1": deleted = "1"; break;
                case "20": tagged = "1"; serial = m[5]; break;
                case "21": paired.append(paired.length() > 0 ? "," : "").append(q(m[5])); break;
                default: break;
            }
        }
        return new String[] {"1".equals(deleted) ? "0" : String.valueOf(remaining), deleted, tagged, serial, paired.toString()};
    }

    private byte[] ticketFile(Map<String, String> q, Headers h, boolean auth, boolean full) {
        String si = q.getOrDefault("si", "");
        h.set("X-Prirolia-Context", si);
        if (!auth) {
            h.set("X-Prirolia-Error", "1");
            note = "refused";
            return new byte[0];
        }
        h.set("X-Prirolia-Error", "0");
        byte[] data;
        if (!full) {
            String dt = q.getOrDefault("dt", "0");
            data = build(scope(q.get("id"), q.get("jo"), q.get("zo")), false, dt.isEmpty() ? 0 : Integer.parseInt(dt));
            note = "delta dt " + dt + " to " + seq + ", " + note;
        } else if (!q.getOrDefault("md5", "").isEmpty() && Long.parseLong(q.getOrDefault("offset", "0")) > 0) {
            data = files.get(q.get("md5"));
            int offset = Integer.parseInt(q.get("offset"));
            if (data == null || offset > data.length) {
                h.set("X-Prirolia-Error", "2");
                note = "unknown file to resume";
                return new byte[0];
            }
            data = Arrays.copyOfRange(data, offset, data.length);
            h.set("X-Prirolia-MD5", q.get("md5"));
            note = "resume from " + offset;
        } else {
            String key = q.get("zo") + "|" + q.get("id") + "|" + q.get("jo");
            Job j = jobs.get(key);
            if (j == null || "1".equals(q.get("fg")) || (j.data != null && j.seq != seq)) {
                jobs.put(key, new Job());
                h.set("X-Prirolia-Status", "101");
                note = "status 101, generation started";
                return new byte[0];
            }
            note = "ready";
            if (j.data == null) {
                j.data = build(scope(q.get("id"), q.get("jo"), q.get("zo")), true, -1);
                j.seq = seq;
                j.md5 = md5(j.data);
                files.put(j.md5, j.data);
            }
            data = j.data;
            h.set("X-Prirolia-MD5", j.md5);
            note = "file " + j.md5 + " dt " + j.seq + ", " + note;
        }
        h.set("X-Prirolia-Status", "100");
        h.set("X-Prirolia-Len", String.valueOf(data.length));
        note = "status 100, " + data.length + " bytes, " + note;
        return data;
    }

    /** The ticket file: the whole state of the scope's tickets (full), or the tickets sold and the modifs after dt since (delta). */
    private byte[] build(List<String> scope, boolean full, int since) {
        StringBuilder b = new StringBuilder(full ? "{\"drop\":true," : "{");
        b.append("\"dt\":").append(q(String.valueOf(seq))).append(",\"da\":")
                .append(q(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))))
                .append(",\"agent\":").append(map(terminals));
        StringBuilder mods = new StringBuilder();
        StringBuilder cash = new StringBuilder();
        int count = 0;
        // a delta carries the tickets sold since dt
        if (full || sold.values().stream().anyMatch(v -> v > since)) {
            Map<String, String> evt = new LinkedHashMap<>();
            StringBuilder rep = new StringBuilder();
            for (String id : scope) {
                String[] r = reps.get(id);
                evt.put(r[2], events.get(r[2])[2]);
                rep.append(rep.length() > 0 ? "," : "").append(q(id)).append(":{\"debut\":").append(q(r[3])).append(",\"fin\":")
                        .append(q(r[4])).append(",\"comp\":").append(r[6]).append(",\"evt\":").append(q(r[2])).append('}');
            }
            if (full)
                b.append(",\"canal\":").append(map(names.get("canal"))).append(",\"evt\":").append(map(evt))
                    .append(",\"rep\":{").append(rep).append("},\"tarif\":").append(map(names.get("tarif")))
                    .append(",\"pub\":").append(map(names.get("pub"))).append(",\"caisse\":").append(map(names.get("caisse")));
            b.append(",\"tickets\":{");
            boolean first = true;
            for (String[] t : tickets.values()) {
                if (!scope.contains(t[3]) || (!full && sold.getOrDefault(t[1], 0) <= since))
                    continue;
                String[] s = state(t);
                b.append(first ? "" : ",").append(q(t[1])).append(":{\"0\":").append(t[4]).append(",\"1\":").append(t[2])
                        .append(",\"2\":").append(t[3]).append(",\"6\":1,\"7\":").append(s[1]).append(",\"9\":").append(q(t[7]))
                        .append(",\"10\":").append(q(t[8])).append(",\"11\":").append(q(t[7])).append(",\"12\":").append(q(t[8]))
                        .append(",\"13\":").append(q(t[9])).append(",\"14\":").append(q(t[10])).append(",\"15\":").append(s[0])
                        .append(",\"17\":").append(t[5]).append(",\"20\":").append(s[2])
                        .append(s[3].isEmpty() ? "" : ",\"21\":" + q(s[3])).append(s[4].isEmpty() ? "" : ",\"22\":[" + s[4] + "]")
                        .append(",\"30\":").append(t[12].contains("pair") ? 1 : 0).append(",\"31\":").append(s[4].isEmpty() ? 0 : 1)
                        .append(",\"32\":0,\"places\":[");
                String[] places = t[11].split(";");
                for (int i = 0; i < places.length; i++) {
                    String[] p = places[i].split(":", -1);
                    b.append(i > 0 ? "," : "").append("{\"3\":").append(q(p[0])).append(",\"4\":").append(q(p[1]))
                            .append(",\"8\":").append(p.length > 2 ? p[2] : "0").append(",\"9\":").append(q(p.length > 3 ? p[3] : "")).append('}');
                }
                b.append("]}");
                first = false;
                count++;
                for (String[] c : cashless.getOrDefault(t[1], new ArrayList<>()))
                    cash.append(cash.length() > 0 ? "," : "").append(q(t[1])).append(":[{\"0\":").append(c[2]).append(",\"1\":").append(q(c[3]))
                            .append(",\"2\":").append(c[4]).append(",\"3\":").append(c[5]).append(",\"4\":").append(c[6])
                            .append(",\"5\":").append(q(c[7])).append(",\"6\":").append(c[8]).append(",\"7\":").append(c[9])
                            .append(",\"8\":").append(q(c[10])).append(",\"9\":").append(q(c[11])).append("}]");
            }
            b.append('}');
            note = count + " tickets, ";
            count = 0;
        }
        for (String[] t : tickets.values()) {
            if (!scope.contains(t[3]))
                continue;
            StringBuilder list = new StringBuilder();
            for (String[] m : modifs)
                if (m[1].equals(t[1]) && Integer.parseInt(m[0]) > since) {
                    list.append(list.length() > 0 ? "," : "").append("{\"4\":").append(m[2]).append(",\"5\":").append(q(m[3]))
                            .append(",\"9\":").append(q(m[4])).append(",\"12\":").append(q(m[5])).append('}');
                    count++;
                }
            if (list.length() > 0)
                mods.append(mods.length() > 0 ? "," : "").append(q(t[1])).append(":[").append(list).append(']');
        }
        b.append(",\"modifs\":{").append(mods).append('}');
        if (full)
            b.append(",\"cashless\":{").append(cash).append('}');
        note = (full ? note : "") + count + " modifs";
        return b.append('}').toString().getBytes(StandardCharsets.UTF_8);
    }

    private String stamp(Map<String, String> q) {
        String term = terminal(q.getOrDefault("se", ""), null);
        String[][] lists = {{"cl", "8"}, {"dl", "16"}, {"tl", "20"}, {"pl", "21"}};
        int count = 0;
        for (String[] l : lists) {
            if (!q.containsKey(l[0]))
                continue;
            for (String entry : q.get(l[0]).split(";")) {
                if (entry.length() <= 14)
                    continue;
                String[] f = entry.substring(14).split(":", -1);
                String details = f.length > 3 ? f[3] : "";
                if (stampKeys.add(term + "|" + entry.substring(0, 14) + "|" + f[0] + "|" + l[1])) {
                    record(term, l[1], entry.substring(0, 14), f[0], details);
                    count++;
                }
            }
            note = l[0] + " " + q.get(l[0]).split(";").length + " entries, " + count + " new, from " + term;
        }
        return "1\n";
    }

    private void record(String term, String action, String date, String barcode, String details) {
        modifs.add(new String[] {String.valueOf(++seq), barcode, action, date, term, details});
        stamps.add(term + " " + action + " " + date + " " + barcode + (details.isEmpty() ? "" : " " + details));
    }

    private String ping(Map<String, String> q) {
        String se = q.getOrDefault("se", "");
        int sent = pushesSent.getOrDefault(se, 0);
        StringBuilder b = new StringBuilder();
        for (String[] p : pushes.subList(sent, pushes.size()))
            b.append(b.length() > 0 ? "," : "").append("{\"id\":").append(p[0]).append(",\"title\":").append(q(p[1]))
                    .append(",\"message\":").append(q(p[2])).append('}');
        pushesSent.put(se, pushes.size());
        String ls = q.getOrDefault("ls", "");
        note = (ls.isEmpty() ? 0 : ls.split("\\\\\n").length) + " log rows, " + (pushes.size() - sent) + " notifications";
        return "{\"request\":\"ping\",\"pushNotifsList\":[" + b + "]}";
    }

    private String check(Map<String, String> q) {
        String cb = q.getOrDefault("cb", "");
        String[] t = tickets.get(cb);
        for (String[] other : tickets.values())
            if (t == null && state(other)[4].contains(q(cb)))
                t = other;
        if (t == null) {
            note = "unknown, status 4";
            return "{\"request\":\"checkBarcode\",\"ticket\":{\"barcode\":" + q(cb) + ",\"status\":\"4\"}}";
        }
        String[] s = state(t);
        String status = "1".equals(s[1]) ? "3" : !scope(q.get("id"), null, q.get("zo")).contains(t[3]) ? "4" : "0".equals(s[0]) ? "2" : "1";
        if ("1".equals(status) && "1".equals(q.get("cp"))) {
            record(terminal(q.getOrDefault("se", ""), null), "8", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), t[1], "");
            s = state(t);
        }
        note = "status " + status;
        String[] r = reps.get(t[3]);
        StringBuilder b = new StringBuilder("{\"request\":\"checkBarcode\",\"ticket\":{\"billetId\":").append(t[2])
                .append(",\"partnerId\":").append(t[4]).append(",\"barcode\":").append(q(t[1])).append(",\"status\":").append(q(status))
                .append(",\"publisher\":").append(q(names.get("pub").getOrDefault(t[4], ""))).append(",\"eventName\":").append(q(events.get(r[2])[2]))
                .append(",\"showStart\":").append(q(r[3])).append(",\"showEnd\":").append(q(r[4])).append(",\"repId\":").append(t[3])
                .append(",\"userName\":").append(q(t[7])).append(",\"userFirstname\":").append(q(t[8]))
                .append(",\"buyerName\":").append(q(t[7])).append(",\"buyerFirstname\":").append(q(t[8])).append(",\"buyerPhone\":").append(q(t[9]))
                .append(",\"salesDate\":").append(q(t[10])).append(",\"salesChannel\":").append(q(names.get("canal").getOrDefault(t[5], "")))
                .append(",\"isUsable\":1,\"isDeleted\":").append(s[1]).append(",\"remainingStamps\":").append(s[0])
                .append(",\"isPairNeeded\":").append(t[12].contains("pair") ? 1 : 0).append(",\"isPairEncodingNeeded\":0,\"isPairWithCashlessSupport\":0")
                .append(",\"isPaired\":").append(s[4].isEmpty() ? 0 : 1).append(",\"isCashlessEncoded\":").append(s[2])
                .append(",\"cashlessSerial\":").append(q(s[3]));
        List<String[]> cl = cashless.get(t[1]);
        if (cl != null) {
            String[] c = cl.get(0);
            b.append(",\"cashlessCardType\":").append(c[2]).append(",\"cashlessCardName\":").append(q(c[3]))
                    .append(",\"cashlessAmountCents\":").append(c[4]).append(",\"cashlessAmountOffset\":").append(c[5])
                    .append(",\"cashlessAmountLength\":").append(c[6]).append(",\"cashlessComplement\":").append(q(c[7]))
                    .append(",\"cashlessComplementOffset\":").append(c[8]).append(",\"cashlessComplementLength\":").append(c[9])
                    .append(",\"cashlessAuthKey\":").append(q(c[10])).append(",\"cashlessNewKey\":").append(q(c[11]));
        }
        b.append(",\"places\":[");
        String[] places = t[11].split(";");
        for (int i = 0; i < places.length; i++) {
            String[] p = places[i].split(":", -1);
            b.append(i > 0 ? "," : "").append("{\"price\":").append(q(names.get("tarif").getOrDefault(p[0], ""))).append(",\"placement\":")
                    .append(q(p[1])).append(",\"justifNeeded\":").append(p.length > 2 ? p[2] : "0")
                    .append(",\"justifMessage\":").append(q(p.length > 3 ? p[3] : "")).append('}');
        }
        b.append("],\"modifs\":[");
        boolean first = true;
        for (String[] m : modifs) {
            if (!m[1].equals(t[1]))
                continue;
            String d = m[3];
            b.append(first ? "" : ",").append("{\"type\":").append(m[2]).append(",\"date\":")
                    .append(q(d.length() < 14 ? d : d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8) + " "
                            + d.substring(8, 10) + ":" + d.substring(10, 12) + ":" + d.substring(12, 14)))
                    .append(",\"details\":").append(q(m[5])).append(",\"terminalSerial\":").append(q(terminals.getOrDefault(m[4], m[4]))).append('}');
            first = false;
        }
        return b.append("]}}").toString();
    }

    /** "D+n HH:mm:ss" (n days from today; "D" alone is today) to "yyyy-MM-dd HH:mm:ss"; other text is kept. */
    private String date(String s) {
        if (!s.startsWith("D") || s.indexOf(' ') < 0)
            return s;
        String n = s.substring(1, s.indexOf(' '));
        return today.plusDays(n.isEmpty() ? 0 : Integer.parseInt(n)) + s.substring(s.indexOf(' '));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\')
                b.append('\\').append(c);
            else if (c < 0x20)
                b.append(String.format("\\u%04x", (int) c));
            else
                b.append(c);
        }
        return b.append('"').toString();
    }

    private static String map(Map<String, String> m) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, String> e : (m == null ? new HashMap<String, String>() : m).entrySet())
            b.append(b.length() > 1 ? "," : "").append(q(e.getKey())).append(':').append(q(e.getValue()));
        return b.append('}').toString();
    }

    /** The app's request object is flat: string, number and boolean values only. */
    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        int i = s.indexOf('{') + 1;
        try {
            while (i > 0) {
                while (" \t\r\n,".indexOf(s.charAt(i)) >= 0)
                    i++;
                if (s.charAt(i) == '}')
                    break;
                StringBuilder k = new StringBuilder();
                i = string(s, i, k);
                i = s.indexOf(':', i) + 1;
                while (Character.isWhitespace(s.charAt(i)))
                    i++;
                StringBuilder v = new StringBuilder();
                if (s.charAt(i) == '"')
                    i = string(s, i, v);
                else
                    while (",}".indexOf(s.charAt(i)) < 0)
                        v.append(s.charAt(i++));
                m.put(k.toString(), v.toString().trim());
            }
        } catch (RuntimeException e) {
            // a cut or malformed body leaves the fields read so far
        }
        return m;
    }

    private static int string(String s, int i, StringBuilder out) {
        for (i++; s.charAt(i) != '"'; i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if ("bfnrt".indexOf(c) >= 0) {
                    c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
            }
            out.append(c);
        }
        return i + 1;
    }
}
