// Stand-in for the SDK's own HTTP server, which can't be had here: a small com.sun.net.httpserver
// server on 127.0.0.1 (free port) answering the api/*.php requests the client sends, from their
// input, with in-memory accounts and orders. Replies are {"ret": int, "msg": ...}: msg is the data
// object on success, a message on failure. It never reports a payment as paid.
package com.dornebex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SdkServer implements HttpHandler {
  /** The one game this server knows; check_flag refuses any other game_code. */
  public String gameCode = "1001";
  public String payMode = "web";
  public int usdIdr = 14000;
  public boolean showFb = true, showUser = true, showQuestion = true, showCharge = true;
  /** When true, sdk_suspension_init leaves the icon_charge entry out. */
  public boolean dropChargeIcon = false;
  /** uname -> pwd. */
  public final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<String, String>());
  /** Order numbers made by pay_ini (a test may add its own). */
  public final Set<String> orders = Collections.synchronizedSet(new LinkedHashSet<String>());
  /** Orders resent through lost_order: item -> data ("" when none). */
  public final Map<String, String> resent = Collections.synchronizedMap(new HashMap<String, String>());
  /** Decoded role_login payloads, oldest first. */
  public final List<JSONObject> roleEvents = Collections.synchronizedList(new ArrayList<JSONObject>());

  private final Map<String, String> uids = new HashMap<String, String>();
  private final Map<String, String> orderData = Collections.synchronizedMap(new HashMap<String, String>());
  private int counter;
  private HttpServer server;
  private ExecutorService executor;

  public SdkServer() {}

  public int start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this);
    executor = Executors.newFixedThreadPool(3);
    server.setExecutor(executor);
    server.start();
    return server.getAddress().getPort();
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  public void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    Map<String, String> p = form(ex.getRequestURI().getRawQuery());
    p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
    if (path.equals("/api/hw_payment.php")) {
      String o = p.get("921orderno");
      if (o == null || !orders.contains(o)) {
        send(ex, 404, "text/html", "<html><body><p>No such order.</p></body></html>");
        return;
      }
      String d = orderData.get(o);
      send(ex, 200, "text/html", "<html><body><h3>Order " + esc(o) + "</h3><p>" + esc(d == null ? "" : d)
          + "</p><button onclick=\"sdk.makePayment(1)\">Card</button><button onclick=\"sdk.makePayment(2)\">Wallet</button>"
          + "<button onclick=\"sdk.makePayment(3)\">Google Play</button><button onclick=\"sdk.makePayment(4)\">SMS</button>"
          + "<button onclick=\"sdk.makePayment(22)\">IDR</button><button onclick=\"sdk.makePayment(0)\">Close</button>"
          + "<button onclick=\"sdk.ThirdPayFinished(2, '" + esc(o) + "')\">Cancel</button></body></html>");
    } else if (path.equals("/forget_passwd.php")) {
      String area = esc(p.containsKey("area") ? p.get("area") : "");
      send(ex, 200, "text/html", "<html><body><h3>Reset password (" + area + ")</h3><form>Account <input name=\"uname\"> "
          + "Email <input name=\"email\"></form><button onclick=\"sdk.close()\">Close</button></body></html>");
    } else {
      JSONObject r;
      try {
        synchronized (this) {
          r = path.startsWith("/api/") ? api(path.substring(5), p) : null;
        }
      } catch (Exception e) {
        r = ret(1, "bad request: " + e);
      }
      if (r == null) send(ex, 404, "text/plain", "not found: " + path);
      else send(ex, 200, "application/json", r.toString());
    }
  }

  private JSONObject api(String name, Map<String, String> p) throws Exception {
    String game = p.get("game_code"), sign = p.get("sign"), uname = p.get("uname");
    if (name.equals("check_flag.php")) {
      if (!md5(game + p.get("channel_code")).equals(sign)) return ret(1, "sign error");
      return gameCode.equals(game) ? ret(0, new JSONObject()) : ret(1, "unknown game");
    } else if (name.equals("login_mode.php")) {
      if (game == null || game.isEmpty()) return ret(1, "missing game_code");
      return ret(0, new JSONObject().put("login_mode", "1").put("google_key", "key-" + md5("google" + game).substring(0, 16)));
    } else if (name.equals("register.php") || name.equals("quick_reg.php")) {
      boolean quick = name.equals("quick_reg.php");
      String pwd = quick ? String.valueOf(100000 + (int) (Math.random() * 900000)) : p.get("pwd");
      if (quick || uname == null || uname.isEmpty()) {
        do uname = "guest" + (++counter); while (accounts.containsKey(uname));
      } else if (accounts.containsKey(uname)) {
        return ret(1, "account exists");
      }
      accounts.put(uname, pwd == null ? "" : pwd);
      JSONObject m = new JSONObject().put("uid", uid(uname)).put("uname", uname);
      return ret(0, quick ? m.put("pwd", pwd) : m);
    } else if (name.equals("login.php") || name.equals("quick_login.php")) {
      String pwd = accounts.get(uname);
      if (pwd == null || !pwd.equals(p.get("pwd"))) return ret(1, "wrong account or password");
      if (name.equals("quick_login.php")) {
        String nu = p.get("new_uname");
        if (nu == null || nu.isEmpty()) return ret(1, "missing new_uname");
        if (!nu.equals(uname) && accounts.containsKey(nu)) return ret(1, "account exists");
        String uid = uid(uname);
        accounts.remove(uname);
        uids.remove(uname);
        accounts.put(nu, p.containsKey("new_pwd") ? p.get("new_pwd") : "");
        uids.put(nu, uid);
        uname = nu;
      }
      return ret(0, new JSONObject().put("uid", uid(uname)).put("uname", uname)
          .put("token", UUID.randomUUID().toString().replace("-", ""))
          .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
    } else if (name.equals("pay_ini.php")) {
      String d = new String(Base64.getDecoder().decode(p.get("pay_param")), StandardCharsets.UTF_8);
      if (!md5(d).equals(sign)) return ret(1, "sign error");
      String o = System.currentTimeMillis() + String.format("%04d", ++counter);
      orders.add(o);
      orderData.put(o, d);
      return ret(0, new JSONObject().put("pay_mode", payMode).put("order_num", o)
          .put("exchange", new JSONObject().put("USD_IDR", usdIdr)));
    } else if (name.equals("role_login.php")) {
      byte[] raw = Base64.getDecoder().decode(URLDecoder.decode(p.get("role_login"), "UTF-8"));
      JSONObject j = new JSONObject(new String(raw, StandardCharsets.UTF_8));
      String src = "channel_code=" + j.optString("channel_code") + "&game_code=" + j.optString("game_code")
          + "&level=" + j.optString("level") + "&role_id=" + j.optString("role_id") + "&role_name=" + j.optString("role_name")
          + "&server_id=" + j.optString("server_id") + "&type=" + j.optString("type") + "&uname=" + j.optString("uname");
      if (!md5(src).equals(sign)) return ret(1, "sign error");
      roleEvents.add(j);
      return ret(0, new JSONObject().put("type", j.optString("type")));
    } else if (name.equals("role_login_feedback.php")) {
      boolean ok = md5(p.get("uid") + p.get("role_id") + p.get("server_id")).equals(sign);
      return ok ? ret(0, new JSONObject()) : ret(1, "sign error");
    } else if (name.equals("sdk_suspension_init.php")) {
      if (!md5(game + p.get("timestamp")).equals(sign)) return ret(1, "sign error");
      String[] icons = {"fb", "user", "question", "charge"};
      boolean[] shown = {showFb, showUser, showQuestion, showCharge};
      JSONObject m = new JSONObject();
      for (int i = 0; i < (dropChargeIcon ? 3 : 4); i++) {
        m.put("icon_" + icons[i], new JSONObject().put("flag", shown[i] ? "1" : "0").put("url", baseUrl() + icons[i]));
      }
      return ret(0, m);
    } else if (name.equals("facebook_market.php")) {
      String ev = p.get("event");
      boolean ok = game != null && !game.isEmpty() && p.get("uid") != null && !p.get("uid").isEmpty()
          && ("purchase".equals(ev) ? p.containsKey("value") && p.containsKey("currency") : "level".equals(ev) && p.containsKey("level"));
      return ok ? ret(0, new JSONObject().put("event", ev)) : ret(1, "missing field or unknown event");
    } else if (name.equals("lost_order.php")) {
      String item = p.get("item");
      if (item == null || !orders.contains(item)) return ret(1, "no such order");
      resent.put(item, p.containsKey("data") ? p.get("data") : "");
      return ret(0, new JSONObject().put("item", item));
    }
    return null;
  }

  private String uid(String uname) {
    if (!uids.containsKey(uname)) uids.put(uname, String.valueOf(10000 + (++counter)));
    return uids.get(uname);
  }

  private static JSONObject ret(int ret, Object msg) {
    Map<String, Object> m = new HashMap<String, Object>();
    m.put("ret", ret);
    m.put("msg", msg);
    return new JSONObject(m);
  }

  private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    ex.sendResponseHeaders(status, b.length);
    OutputStream out = ex.getResponseBody();
    out.write(b);
    out.close();
  }

  private static String md5(String s) throws Exception {
    StringBuilder sb = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
      sb.append(String.format("%02x", b & 0xff));
    }
    return sb.toString();
  }

  private static Map<String, String> form(String s) throws IOException {
    Map<String, String> m = new HashMap<String, String>();
    if (s == null || s.isEmpty()) return m;
    for (String kv : s.split("&")) {
      int i = kv.indexOf('=');
      String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
      m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
    }
    return m;
  }

  private static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }
}
