/*
 * Stand-in for the shop's REST server and for the SMS gateway, neither of which can be had here.
 * It answers the endpoints of network/ApiService that the app's jobs call, under /api/, keeping
 * shops, users, products, purchases and invoices in memory, and takes SMS messages under /sms.
 * Errors answer a non-2xx code with {"status": "..."} in the words the screens match.
 * Run: java shopserver.ShopServer [port]   (port 8000 by default, the app's default base URL)
 */
package shopserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class ShopServer {

    static class Shop {
        int id;
        String name, address, phone, status, last_billing_date;
    }

    static class User {
        int id;
        String name, email, phone;
        int role_id, user_is_locked;
        transient String password;
        transient Shop shop;
    }

    static class Product {
        int id;
        String name, brand, model, uom, specs, supplier_details;
        int stock_count, unit_buying_price;
        transient Shop shop;
    }

    /** One purchase; left is what sales have not yet taken of it. */
    static class Purchase {
        int id;
        String created_at;
        Product product;
        int total_paid;
        transient int quantity, left, unit_buying_price;
        transient User user;
    }

    /** One invoice line; takes maps purchase ids to the quantity taken from each. */
    static class Line {
        Product product;
        int quantity, unit_sell_price, stock;
        transient Map<Integer, Integer> takes = new LinkedHashMap<>();
    }

    static class Customer {
        String name, phone;
    }

    static class Invoice {
        int id;
        String invoice, created_at;
        int total_price, total_paid;
        Customer customer;
        User user;
        List<Line> inouts = new ArrayList<>();
        transient Shop shop;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private int nextId = 1;
    final List<Shop> shops = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final List<Purchase> purchases = new ArrayList<>();
    final List<Invoice> invoices = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    /** PINs set by forgotpassword, by phone; no SMS can carry them here. */
    public final Map<String, String> resetPins = new HashMap<>();
    /** SMS messages the gateway took: number, text, id. */
    public final List<String[]> sentSms = new ArrayList<>();

    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer shopServer = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("API at http://127.0.0.1:" + shopServer.getPort() + "/api/, SMS gateway at http://127.0.0.1:" + shopServer.getPort() + "/sms");
    }

    /** An answer: HTTP code and body. */
    static class Reply extends RuntimeException {
        final int code;
        final String body;

        Reply(int code, String body) {
            super(body, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    static Reply error(int code, String status) {
        return new Reply(code, "{\"status\":\"" + status + "\"}");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Map<String, List<String>> form = parse(exchange.getRequestURI().getRawQuery());
            form.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            reply = new Reply(200, route(exchange, exchange.getRequestURI().getPath(), form));
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            reply = error(400, "bad_request");
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String route(HttpExchange exchange, String path, Map<String, List<String>> form) {
        if (path.equals("/sms")) {
            sentSms.add(new String[]{one(form, "msisdn"), one(form, "sms"), one(form, "csmsid")});
            return "<REPLY><PARAMETER>OK</PARAMETER><CSMSID>" + one(form, "csmsid") + "</CSMSID></REPLY>";
        }
        if (!path.startsWith("/api/")) {
            throw error(404, "not_found");
        }
        String[] parts = path.substring(5).split("/");
        String get = exchange.getRequestMethod().equals("GET") ? "GET " : "POST ";
        switch (get + parts[0]) {
            case "POST shops":
                return createShop(form);
            case "POST register":
                return register(form);
            case "POST login":
                return login(form);
            case "POST forgotpassword":
                return forgotPin(form);
        }
        User caller = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""));
        if (caller == null) {
            throw error(401, "unauthenticated");
        }
        String action = get + parts[0] + (parts.length == 3 ? "/{id}/" + parts[2]
                : parts.length == 2 ? "/" + (parts[1].matches("\\d+") ? "{id}" : parts[1]) : "");
        switch (action) {
            case "POST listusers":
                List<User> list = new ArrayList<>();
                for (User user : users) {
                    if (user.shop == caller.shop) list.add(user);
                }
                return gson.toJson(list);
            case "POST updateuser":
                User user = find(users, number(form, "user_id"));
                user.user_is_locked = number(form, "lock_status");
                return gson.toJson(user);
            case "GET products":
                return gson.toJson(productsOf(caller, ""));
            case "POST products":
                if (form.containsKey("actionsale")) return sell(caller, form);
                if (form.containsKey("actionedit")) return edit(caller, form);
                return purchase(caller, form);
            case "POST products/{id}/productsearch":
                return gson.toJson(productsOf(caller, parts[1].toLowerCase(Locale.US)));
            case "GET inventories":
                List<Purchase> own = new ArrayList<>();
                for (Purchase p : purchases) {
                    if (p.product.shop == caller.shop) own.add(p);
                }
                return gson.toJson(own);
            case "POST inventories/deleteInventoroy":
                Purchase purchase = find(purchases, number(form, "id"));
                purchase.product.stock_count -= purchase.left;
                purchases.remove(purchase);
                return "deleted";
            case "GET invoices":
                return data(invoicesOf(caller, Collections.<String, List<String>>emptyMap(), ""));
            case "GET invoices/{id}":
                return invoiceLines(find(invoices, Integer.parseInt(parts[1])));
            case "POST invoices/{id}/updateinvoice":
                find(invoices, Integer.parseInt(parts[1])).total_paid = number(form, "total_paid");
                return "updated";
            case "POST invoices/{id}/invoiceSearch":
                List<Invoice> found = new ArrayList<>();
                for (Invoice invoice : invoicesOf(caller, Collections.<String, List<String>>emptyMap(), "")) {
                    if (invoice.invoice.contains(parts[1])) found.add(invoice);
                }
                return data(found);
            case "POST invoices/{id}/invoiceSearchReport":
                return data(invoicesOf(caller, form, ""));
            case "POST inventories/{id}/inventorySearchReport":
                return data(inventoryReport(caller, form));
            case "POST invoices/{id}/topsale":
                return data(invoicesOf(caller, Collections.<String, List<String>>emptyMap(), one(form, "datetofind")));
            case "POST invoices/deleteinvoice":
                Invoice invoice = find(invoices, number(form, "id"));
                for (Line line : invoice.inouts) {
                    line.product.stock_count += line.quantity;
                    for (Map.Entry<Integer, Integer> take : line.takes.entrySet()) {
                        for (Purchase p : purchases) {
                            if (p.id == take.getKey()) p.left += take.getValue();
                        }
                    }
                }
                invoices.remove(invoice);
                return "deleted";
        }
        throw error(404, "not_found");
    }

    private String createShop(Map<String, List<String>> form) {
        if (userByPhone(one(form, "phone")) != null) {
            throw error(409, "duplicate_user");
        }
        Shop shop = new Shop();
        shop.id = nextId++;
        shop.name = one(form, "name");
        shop.address = one(form, "address");
        shop.phone = one(form, "phone");
        shop.status = one(form, "status");
        // A date column: anything but a plain year-month-day is refused.
        shop.last_billing_date = LocalDate.parse(one(form, "last_billing_date")).toString();
        shops.add(shop);
        return "{\"data\":" + gson.toJson(shop) + "}";
    }

    private String register(Map<String, List<String>> form) {
        if (!one(form, "password").equals(one(form, "c_password"))) {
            throw error(422, "Pin Mismatch");
        }
        if (userByPhone(one(form, "phone")) != null) {
            throw error(409, "User exists");
        }
        User user = new User();
        user.id = nextId++;
        user.name = one(form, "name");
        user.password = one(form, "password");
        user.phone = one(form, "phone");
        user.email = user.phone;
        user.role_id = number(form, "role_id");
        user.user_is_locked = number(form, "user_is_locked");
        user.shop = find(shops, number(form, "shop_id"));
        users.add(user);
        return "{\"success\":\"User created\"}";
    }

    private String login(Map<String, List<String>> form) {
        User user = userByPhone(one(form, "phone"));
        if (user == null) {
            throw error(404, "user_not_found");
        }
        if (!user.password.equals(one(form, "password"))) {
            throw error(401, "wrong_pin");
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", Collections.singletonMap("token", token));
        answer.put("user_is_locked", user.user_is_locked);
        answer.put("user_role_id", user.role_id);
        answer.put("user_role", user.role_id == 2 ? "owner" : "salesman");
        answer.put("user_email", user.email);
        answer.put("user_phone", user.phone);
        answer.put("user_name", user.name);
        answer.put("shop_id", String.valueOf(user.shop.id));
        answer.put("shop_name", user.shop.name);
        answer.put("shop_address", user.shop.address);
        return gson.toJson(answer);
    }

    private String forgotPin(Map<String, List<String>> form) {
        User user = userByPhone(one(form, "phone"));
        if (user == null) {
            throw error(404, "user_not_found");
        }
        user.password = String.format(Locale.US, "%06d", random.nextInt(1000000));
        resetPins.put(user.phone, user.password);
        return "{\"success\":\"pin_is_set\"}";
    }

    /** products[] holds BuyProduct's text: name,brand,model,uom,unit_buying_price,stock_count,specs,supplier_details. */
    private String purchase(User caller, Map<String, List<String>> form) {
        for (String text : all(form, "products[]")) {
            String[] f = text.split(",", -1);
            Product product = product(caller, f[0], f[1], f[2]);
            if (product == null) {
                product = new Product();
                product.id = nextId++;
                product.shop = caller.shop;
                product.name = f[0];
                product.brand = f[1];
                product.model = f[2];
                products.add(product);
            }
            product.uom = f[3];
            product.unit_buying_price = Integer.parseInt(f[4]);
            product.stock_count += Integer.parseInt(f[5]);
            product.specs = f[6];
            product.supplier_details = f[7];
            Purchase purchase = new Purchase();
            purchase.id = nextId++;
            purchase.product = product;
            purchase.unit_buying_price = product.unit_buying_price;
            purchase.quantity = purchase.left = Integer.parseInt(f[5]);
            purchase.total_paid = purchase.unit_buying_price * purchase.quantity;
            purchase.created_at = one(form, "dateee") + " " + one(form, "timeee");
            purchase.user = caller;
            purchases.add(purchase);
        }
        return "{\"success\":\"purchased\"}";
    }

    /** products[] holds SaleProduct's text: name,brand,model,quantity,unit_sell_price,total_price. */
    private String sell(User caller, Map<String, List<String>> form) {
        Invoice invoice = new Invoice();
        for (String text : all(form, "products[]")) {
            String[] f = text.split(",", -1);
            Line line = new Line();
            line.product = product(caller, f[0], f[1], f[2]);
            line.quantity = Integer.parseInt(f[3]);
            line.unit_sell_price = Integer.parseInt(f[4]);
            if (line.product == null || line.product.stock_count < line.quantity) {
                throw error(422, "not_enough_stock");
            }
            invoice.inouts.add(line);
        }
        for (Line line : invoice.inouts) {
            int wanted = line.quantity;
            for (Purchase p : purchases) {
                int taken = Math.min(wanted, p.product == line.product ? p.left : 0);
                if (taken > 0) {
                    p.left -= taken;
                    wanted -= taken;
                    line.takes.put(p.id, taken);
                }
            }
            line.product.stock_count -= line.quantity;
        }
        invoice.id = nextId++;
        invoice.invoice = "INV" + invoice.id;
        invoice.shop = caller.shop;
        invoice.user = caller;
        invoice.customer = new Customer();
        invoice.customer.name = one(form, "customername");
        invoice.customer.phone = one(form, "customermobile");
        invoice.total_price = number(form, "totalprice");
        invoice.total_paid = number(form, "totalpaid");
        invoice.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        invoices.add(invoice);
        return "{\"data\":{\"invoice\":\"" + invoice.invoice + "\",\"id\":" + invoice.id + "}}";
    }

    /** products[] holds EditProduct's text: id,name,brand,model,uom. */
    private String edit(User caller, Map<String, List<String>> form) {
        Product product = null;
        for (String text : all(form, "products[]")) {
            String[] f = text.split(",", -1);
            product = find(products, Integer.parseInt(f[0]));
            product.name = f[1];
            product.brand = f[2];
            product.model = f[3];
            product.uom = f[4];
        }
        return product == null ? "{}" : gson.toJson(product);
    }

    private List<Product> productsOf(User caller, String search) {
        List<Product> list = new ArrayList<>();
        for (Product p : products) {
            if (p.shop == caller.shop && (p.name + "\n" + p.brand + "\n" + p.model).toLowerCase(Locale.US).contains(search)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * The caller's invoices created on day (when given) and passing the report filters; lines
     * failing the product filters are left out, and so is an invoice left with none.
     */
    private List<Invoice> invoicesOf(User caller, Map<String, List<String>> form, String day) {
        List<Invoice> list = new ArrayList<>();
        for (Invoice invoice : invoices) {
            if (invoice.shop != caller.shop || !invoice.created_at.startsWith(day)
                    || !passes(form, invoice.created_at, invoice.user)) continue;
            Invoice shown = invoice;
            if (!one(form, "productname").isEmpty() || !one(form, "productbrand").isEmpty()) {
                shown = gson.fromJson(gson.toJson(invoice), Invoice.class);
                shown.inouts.clear();
                for (Line line : invoice.inouts) {
                    if (matches(form, line.product)) shown.inouts.add(line);
                }
            }
            if (!shown.inouts.isEmpty()) list.add(shown);
        }
        return list;
    }

    /** Each purchase as an invoice-shaped record of one line: bought quantity and what is left. */
    private List<Invoice> inventoryReport(User caller, Map<String, List<String>> form) {
        List<Invoice> list = new ArrayList<>();
        for (Purchase p : purchases) {
            if (p.product.shop != caller.shop || !passes(form, p.created_at, p.user) || !matches(form, p.product)) continue;
            Invoice record = new Invoice();
            record.id = p.id;
            record.created_at = p.created_at;
            record.user = p.user;
            Line line = new Line();
            line.product = gson.fromJson(gson.toJson(p.product), Product.class);
            line.product.unit_buying_price = p.unit_buying_price;
            line.quantity = p.quantity;
            line.stock = p.left;
            record.inouts.add(line);
            list.add(record);
        }
        return list;
    }

    private boolean passes(Map<String, List<String>> form, String createdAt, User user) {
        String day = createdAt.substring(0, 10);
        return (one(form, "dateFrom").isEmpty() || day.compareTo(one(form, "dateFrom")) >= 0)
                && (one(form, "dateTo").isEmpty() || day.compareTo(one(form, "dateTo")) <= 0)
                && (one(form, "salesman").isEmpty() || user.name.equals(one(form, "salesman")));
    }

    private boolean matches(Map<String, List<String>> form, Product product) {
        return (one(form, "productname").isEmpty() || product.name.equals(one(form, "productname")))
                && (one(form, "productbrand").isEmpty() || product.brand.equals(one(form, "productbrand")));
    }

    private String invoiceLines(Invoice invoice) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Line line : invoice.inouts) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", line.product.name);
            row.put("brand", line.product.brand);
            row.put("model", line.product.model);
            row.put("quantity", line.quantity);
            row.put("unit_sell_price", line.unit_sell_price);
            lines.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", lines);
        answer.put("invoice", invoice.invoice);
        answer.put("total_price", invoice.total_price);
        answer.put("total_paid", invoice.total_paid);
        return gson.toJson(answer);
    }

    private String data(Object list) {
        return "{\"data\":" + gson.toJson(list) + "}";
    }

    private Product product(User caller, String name, String brand, String model) {
        for (Product p : products) {
            if (p.shop == caller.shop && p.name.equals(name) && p.brand.equals(brand) && p.model.equals(model)) return p;
        }
        return null;
    }

    private User userByPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) return user;
        }
        return null;
    }

    private static <T> T find(List<T> list, int id) {
        for (T item : list) {
            try {
                if (item.getClass().getDeclaredField("id").getInt(item) == id) return item;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw error(404, "not_found");
    }

    private static String one(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? "" : values.get(0);
    }

    private static List<String> all(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    private static int number(Map<String, List<String>> form, String name) {
        return Integer.parseInt(one(form, name));
    }

    private static Map<String, List<String>> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, List<String>> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!form.containsKey(name)) form.put(name, new ArrayList<String>());
            form.get(name).add(value);
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
