// Stand-in for Tencent Cloud's SMS API, which can't be reached here: not the real service.
// Run: java stubs/SmsStandIn.java PORT  (JDK only; listens on 127.0.0.1).
// Answers the SDK's SendSms calls: "delivers" each message by printing the number and the code to its log,
// answers InvalidParameterValue.IncorrectPhoneNumber for a number that is not a mainland mobile (+86 and 11 digits
// from 1), and LimitExceeded.PhoneNumberDailyLimit for a number past 10 messages in a day.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsStandIn {
    private static final int DAILY_LIMIT = 10;
    private static final Map<String, Integer> SENT_TODAY = new HashMap<>();
    private static LocalDate today = LocalDate.now();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", SmsStandIn::handle);
        server.start();
        System.out.println("SMS stand-in listening on 127.0.0.1:" + args[0]);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        // This stub never checks the Authorization signature, app id, sign name or template.
        // Tencent Cloud rejects a bad signature with AuthFailure and also validates the other
        // three.
        if (!"SendSms".equals(exchange.getRequestHeaders().getFirst("X-TC-Action"))) {
            answer = "\"Error\":{\"Code\":\"InvalidAction\",\"Message\":\"only SendSms is served\"}";
        } else {
            if (!LocalDate.now().equals(today)) {
                today = LocalDate.now();
                SENT_TODAY.clear();
            }
            List<String> params = strings(body, "TemplateParamSet");
            List<String> statuses = new ArrayList<>();
            for (String phone : strings(body, "PhoneNumberSet")) {
                String code = "Ok";
                if (!phone.matches("\\+861[0-9]{10}")) {
                    code = "InvalidParameterValue.IncorrectPhoneNumber";
                } else if (SENT_TODAY.merge(phone, 1, Integer::sum) > DAILY_LIMIT) {
                    code = "LimitExceeded.PhoneNumberDailyLimit";
                } else {
                    System.out.println("SMS to " + phone + ": " + String.join(",", params));
                }
                statuses.add("{\"PhoneNumber\":\"" + phone + "\",\"Code\":\"" + code + "\",\"Message\":\"" + code
                        + "\",\"SerialNo\":\"" + UUID.randomUUID() + "\",\"Fee\":1}");
            }
            answer = "\"SendStatusSet\":[" + String.join(",", statuses) + "]";
        }
        byte[] out = ("{\"Response\":{" + answer + ",\"RequestId\":\"" + UUID.randomUUID() + "\"}}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The strings of the JSON array named key in the request body. */
    private static List<String> strings(String body, String key) {
        List<String> result = new ArrayList<>();
        Matcher array = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[(.*?)]").matcher(body);
        if (array.find()) {
            Matcher item = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(array.group(1));
            while (item.find()) {
                result.add(item.group(1));
            }
        }
        return result;
    }
}
