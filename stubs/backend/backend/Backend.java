package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's e-money backend, which can't be had here. It answers the form POSTs that
 * ServerRequest sends to SERVER_ADDRESS + "*.php" with JSON, and serves the operator logos at
 * /images/logo/NAME. Its data is seeded from seed.txt beside it and held in memory, so transfers,
 * recharges and new accounts hold while it runs. A new account's password is printed on the
 * console, where the real service would send it by message.
 *
 * Start it with: java -cp stubs/backend stubs/backend/backend/Backend.java 8080
 */
public class Backend {
    static class Account {
        String userName, password, mobileNo, businessName, address, city, state, emailId, categoryId, uplineId;
        double balance;
    }

    final HttpServer server;
    final Random random = new Random();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<String[]> userCategories = new ArrayList<>(), rechargeCategories = new ArrayList<>(), operators = new ArrayList<>();
    final List<Map<String, String>> income = new ArrayList<>(), recharges = new ArrayList<>(), loads = new ArrayList<>();

    public Backend(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mapi/", this::api);
        server.createContext("/images/logo/", this::logo);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in: http://127.0.0.1:" + backend.port() + "/mapi/ and /images/logo/");
    }

    /** (Re)seeds every table from seed.txt, dropping what was changed since. */
    public synchronized void load() throws IOException {
        accounts.clear();
        userCategories.clear();
        rechargeCategories.clear();
        operators.clear();
        income.clear();
        recharges.clear();
        loads.clear();
        BufferedReader in = new BufferedReader(new InputStreamReader(Backend.class.getResourceAsStream("seed.txt"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "category": userCategories.add(f); break;
                case "recharge": rechargeCategories.add(f); break;
                case "operator": operators.add(f); break;
                case "income": income.add(row("UserID", f[1], "fldDescription", f[2], "fldAmount", f[3], "fldIncomeDate", f[4], "FromName", f[5])); break;
                case "account":
                    Account a = new Account();
                    a.userName = f[1]; a.password = f[2]; a.mobileNo = f[3]; a.businessName = f[4]; a.address = f[5];
                    a.city = f[6]; a.state = f[7]; a.emailId = f[8]; a.balance = Double.parseDouble(f[9]); a.categoryId = f[10]; a.uplineId = f[11];
                    accounts.put(a.userName, a);
                    break;
                default: throw new IOException("seed.txt: unknown line " + line);
            }
        }
        in.close();
    }

    /** The password the stand-in gave an account, as it printed it. */
    public synchronized String passwordOf(String userName) {
        return accounts.get(userName).password;
    }

    synchronized void api(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String endpoint = exchange.getRequestURI().getPath().substring("/mapi/".length());
        Object answer;
        switch (endpoint) {
            case "fetchuserdata.php": answer = signIn(form); break;
            case "fetchUserBalance.php": answer = lookUp(form.get("UserName"), "UserBalance"); break;
            case "fetchUserName.php": answer = lookUp(form.get("UserName"), "BusinessName"); break;
            case "transferFund.php": answer = transfer(form); break;
            case "rechargeMobile.php": answer = recharge(form); break;
            case "updateRecharge.php": answer = settleRecharges(); break;
            case "fetchCategory.php": answer = rechargeCategories(); break;
            case "fetchOperatorList.php": answer = operators(form.get("CategoryID")); break;
            case "fetchRechargeReport.php": answer = rowsOf(recharges, "UserName", form.get("UserName")); break;
            case "fetchLoadReport.php": answer = rowsOf(loads, "fldUserID", form.get("UserName")); break;
            case "fetchCategoryList.php": answer = categoriesBelow(form.get("UserID")); break;
            case "addUser.php": answer = newAccount(form, form.get("RefralCode"), form.get("CategoryID"), true); break;
            case "storeUser.php": answer = newAccount(form, form.get("RefralCode"), userCategories.get(userCategories.size() - 1)[1], false); break;
            case "fetchUserList.php": answer = downline(form.get("UserID")); break;
            case "fetchRefralList.php": answer = rowsOf(income, "UserID", form.get("UserID")); break;
            default:
                send(exchange, 404, "text/plain", ("no such endpoint: " + endpoint).getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json", json(answer).getBytes(StandardCharsets.UTF_8));
    }

    void logo(HttpExchange exchange) throws IOException {
        read(exchange.getRequestBody());
        String name = exchange.getRequestURI().getPath().substring("/images/logo/".length());
        InputStream image = name.matches("[\\w.-]+") ? Backend.class.getResourceAsStream("logo/" + name) : null;
        if (image == null) {
            send(exchange, 404, "text/plain", ("no such logo: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", read(image));
        }
    }

    Map<String, String> signIn(Map<String, String> form) {
        for (Account a : accounts.values()) {
            String name = form.get("UserName");
            if ((a.userName.equals(name) || a.mobileNo.equals(name)) && a.password.equals(form.get("Password"))) {
                return row("success", "1", "BusinessName", a.businessName, "BusinessAddress", a.address, "City", a.city, "State", a.state,
                        "EmailID", a.emailId, "MobileNo", a.mobileNo, "Password", a.password, "UserName", a.userName);
            }
        }
        return refuse("Wrong user name, mobile number or password");
    }

    Map<String, String> lookUp(String userName, String field) {
        Account a = accounts.get(userName);
        if (a == null) return refuse("No account " + userName);
        return row("success", "1", field, field.equals("UserBalance") ? money(a.balance) : a.businessName);
    }

    Map<String, String> transfer(Map<String, String> form) {
        Account from = accounts.get(form.get("UserName")), to = accounts.get(form.get("TransferName"));
        double amount = amount(form.get("Amount"));
        if (from == null) return refuse("No account " + form.get("UserName"));
        if (to == null) return refuse("No account " + form.get("TransferName"));
        if (!(amount > 0)) return refuse("The amount must be more than 0");
        if (amount > from.balance) return refuse("Insufficient balance: Rs. " + money(from.balance));
        from.balance -= amount;
        to.balance += amount;
        loads.add(row("fldUserID", to.userName, "fldTransferID", from.userName, "fldTransferAmount", money(amount), "fldTransferDate", now(),
                "fldStatus", "Credit", "fldTransferBalance", money(to.balance), "UserName", to.businessName, "TransferName", from.businessName));
        return row("success", "1", "message", "Rs. " + money(amount) + " transferred to " + to.businessName);
    }

    Map<String, String> recharge(Map<String, String> form) {
        Account a = accounts.get(form.get("UserName"));
        double amount = amount(form.get("Amount"));
        String[] operator = null;
        for (String[] op : operators) {
            if (op[4].equals(form.get("OperatorCode"))) operator = op;
        }
        if (a == null) return refuse("No account " + form.get("UserName"));
        if (operator == null) return refuse("No operator " + form.get("OperatorCode"));
        if (!(amount > 0)) return refuse("The amount must be more than 0");
        if (amount > a.balance) return refuse("Insufficient balance: Rs. " + money(a.balance));
        a.balance -= amount;
        recharges.add(row("UserName", a.userName, "fldRegID", String.valueOf(recharges.size() + 1), "fldRechargeAmount", money(amount),
                "fldMobileNo", form.get("MobileNo"), "fldRechargeDate", now(), "fldStatus", "Pending", "fldReportStatus", "Not Reported",
                "fldOperatorName", operator[3], "fldOperatorID", operator[1]));
        return row("success", "1", "message", "Recharge of Rs. " + money(amount) + " for " + form.get("MobileNo") + " is pending");
    }

    Map<String, String> settleRecharges() {
        boolean changed = false;
        for (Map<String, String> r : recharges) {
            changed |= r.replace("fldStatus", "Pending", "Success");
        }
        return row("success", changed ? "1" : "0");
    }

    List<Map<String, String>> rechargeCategories() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] c : rechargeCategories) rows.add(row("fldCateogryID", c[1], "fldCategoryName", c[2]));
        return rows;
    }

    List<Map<String, String>> operators(String categoryId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] op : operators) {
            if (op[2].equals(categoryId)) {
                rows.add(row("fldOperatorID", op[1], "fldOperatorName", op[3], "fldOperatorCode", op[4], "fldOpID", op[5], "fldImage", op[6]));
            }
        }
        return rows;
    }

    List<Map<String, String>> rowsOf(List<Map<String, String>> table, String key, String value) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : table) {
            if (r.get(key).equals(value)) rows.add(r);
        }
        return rows;
    }

    /** The user categories ranked below the account's own, which it may create. */
    List<Map<String, String>> categoriesBelow(String userName) {
        List<Map<String, String>> rows = new ArrayList<>();
        Account a = accounts.get(userName);
        boolean below = false;
        for (String[] c : userCategories) {
            if (below) rows.add(row("fldCategoryName", c[2], "fldCategoryID", c[1]));
            below |= a != null && c[1].equals(a.categoryId);
        }
        return rows;
    }

    Map<String, String> newAccount(Map<String, String> form, String uplineId, String categoryId, boolean createdByUpline) {
        String userName = form.get("UserName");
        if (userName == null || userName.isEmpty()) return refuse("A user name is required");
        if (accounts.containsKey(userName)) return refuse("The user name " + userName + " is taken");
        if (!accounts.containsKey(uplineId)) return refuse("No account " + uplineId + " to refer it");
        boolean allowed = false;
        for (Map<String, String> c : categoriesBelow(uplineId)) allowed |= c.get("fldCategoryID").equals(categoryId);
        if (createdByUpline && !allowed) return refuse("Account " + uplineId + " may not create that category");
        Account a = new Account();
        a.userName = userName; a.businessName = userName; a.mobileNo = form.get("MobileNo"); a.emailId = form.get("EmailID");
        a.address = ""; a.city = ""; a.state = ""; a.categoryId = categoryId; a.uplineId = uplineId;
        a.password = String.valueOf(100000 + random.nextInt(900000));
        accounts.put(userName, a);
        System.out.println("Password for " + userName + " (mobile " + a.mobileNo + "): " + a.password);
        return row("success", "1", "message", "Account " + userName + " created; its password is sent to " + a.mobileNo);
    }

    List<Map<String, String>> downline(String uplineId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.uplineId.equals(uplineId)) {
                String category = "";
                for (String[] c : userCategories) if (c[1].equals(a.categoryId)) category = c[2];
                rows.add(row("fldUserName", a.userName, "fldStoreName", a.businessName, "fldStoreAddress", a.address, "fldStoreCity", a.city,
                        "fldStoreState", a.state, "fldContactNo", a.mobileNo, "fldUplineID", a.uplineId, "CategoryName", category,
                        "fldEmailID", a.emailId, "Balance", money(a.balance)));
            }
        }
        return rows;
    }

    static Map<String, String> refuse(String message) {
        return row("success", "0", "message", message);
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put(keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    @SuppressWarnings("unchecked")
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof List) {
            for (Object item : (List<Object>) value) out.append(out.length() == 0 ? "" : ",").append(json(item));
            return "[" + out + "]";
        }
        for (Map.Entry<String, String> e : ((Map<String, String>) value).entrySet()) {
            out.append(out.length() == 0 ? "" : ",").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return "{" + out + "}";
    }

    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : (text == null ? "" : text).toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < ' ') out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
