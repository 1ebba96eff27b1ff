package backend;

import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The endpoints. Request keys are the ones the app's request classes put (for the classes in the
 * README's table "Request keys", that table); reply keys are the app's model
 * field names. The catalogue (REWARDS_DATA) is re-read when the file
 * changes, "{base}" in it standing for the server's base URL. Users live in memory and, when
 * REWARDS_STATE is set, in that JSON file.
 */
class Api {

    static final Pattern PHONE = Pattern.compile("^[6-9]\\d{9}$");
    static final Pattern UPI = Pattern.compile("^[A-Za-z0-9._-]{2,256}@[A-Za-z][A-Za-z0-9.-]{1,64}$");
    static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "JHDFJDFJHDFGH", "HJSDDHDFGSDGS", "EWDXFCXC", "QOEIFDHFBDFFJ", "JHSDFGYJKDG", "JHSDFJHDSFGF",
            "JHSDFKLJFHGSDF", "GHSDHBJSDFFG", "GDSJHSDFHGDFN", "MNBVG654V", "CBIOWUEFOL", "KDFSJKDFSGJ",
            "HSDJHSDFJFSD", "ASFDFDFTF", "QFSFDGBDFDBFD", "JHSDHJSDFDFS", "DJHDFSJHDSF", "UJFGBDGDHDDDFD",
            "FGUYDSJHSDJHD", "GSDFSDFFGDSFD", "FGWKDGDMDGSD", "XDEWFRS23E", "CVNBGVN", "TYESFJKSDFJHDF", "ZXCSE4FDSF"));

    static class Row {
        String id, type, title, icon, icone, image, points, settleAmount, campaignName, couponCode, entryDate,
                deliveryDate, isDeliverd, txnID, mobileNo, withdraw_type, raisedTicketId, firstName, lastName,
                amount, emailID, paymentFrom, couponeCode;
        // Server side only: the history type the row is listed under, and the status checks made.
        String kind;
        int checks;
    }

    static class User {
        String userId, emailId, firstName = "", lastName = "", mobileNumber = "", profileImage = "", referralCode,
                referredBy, refBonus, token, prevToken, created, lastBonusDate;
        long points;
        int streak;
        boolean welcomeShown;
        List<Row> history = new ArrayList<>();
        Set<String> usedCodes = new HashSet<>(), doneTasks = new HashSet<>(), sharedOffers = new HashSet<>();
        Map<String, String> taskUploads = new LinkedHashMap<>();
    }

    static class Ticket {
        String ticketId, userId, query, reply = "", image = "", withdrawId, transactionId, emailId, mobileNumber, entryDate;
        boolean closed;
    }

    static class Upload {
        String name, type, data;

        Upload() {
        }

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.data = Base64.getEncoder().encodeToString(bytes);
        }
    }

    static class State {
        long nextId = 1000;
        Map<String, User> users = new LinkedHashMap<>();
        Map<String, Ticket> tickets = new LinkedHashMap<>();
        Map<String, Upload> uploads = new LinkedHashMap<>();
    }

    private final String base, dataFile, stateFile;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Gson replyGson = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass() == Row.class && (f.getName().equals("kind") || f.getName().equals("checks"));
        }

        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }
    }).create();
    private final SecureRandom random = new SecureRandom();
    private JsonObject cat;
    private long catStamp = -1;
    private State state = new State();

    Api(String base, String dataFile, String stateFile) throws IOException {
        this.base = base;
        this.dataFile = dataFile;
        this.stateFile = stateFile;
        catalogue();
        if (stateFile != null && new File(stateFile).exists())
            state = gson.fromJson(new String(Files.readAllBytes(new File(stateFile).toPath()), StandardCharsets.UTF_8), State.class);
    }

    boolean serves(String name) {
        return PATHS.contains(name);
    }

    String toJson(JsonObject reply) {
        return replyGson.toJson(reply);
    }

    synchronized Upload upload(String name) {
        return state.uploads.get(name);
    }

    synchronized String page(String name) {
        JsonObject pages = sec("pages");
        if (name.startsWith("page/")) name = name.substring(5);
        if (pages.has(name)) return pages.get(name).getAsString();
        return "<html><body><h3>" + name.replaceAll("[^A-Za-z0-9/_.-]", "") + "</h3></body></html>";
    }

    synchronized JsonObject handle(String name, String token, JsonObject d, Upload image) throws IOException {
        catalogue();
        JsonObject reply = dispatch(name, token, d, image);
        if (stateFile != null) Files.write(new File(stateFile).toPath(), gson.toJson(state).getBytes(StandardCharsets.UTF_8));
        return reply;
    }

    private JsonObject dispatch(String name, String token, JsonObject d, Upload image) {
        if (name.equals("GHSDHBJSDFFG")) return login(d); // login: the token header is not checked
        User u = null;
        if (!token.isEmpty()) {
            for (User x : state.users.values()) if (token.equals(x.token) || token.equals(x.prevToken)) u = x;
            if (u == null) return reply("5", "Your session has expired. Please sign in again.");
        }
        switch (name) {
            case "QFSFDGBDFDBFD": return homeData(u, token); // getHomeData
            case "JHSDHJSDFDFS": return offerList(u, d); // getOfferList
            case "DJHDFSJHDSF": return offerDetails(u, d); // getOfferDetails
            case "HJSDDHDFGSDGS": return promoList(u); // getPromoCodeList
            case "QOEIFDHFBDFFJ": return redeemTypes(u); // getReddemType
            case "JHSDFGYJKDG": return redeemOptions(u, d); // getReddemTypeList
            case "MNBVG654V": return dailyLogin(u); // getDailylogin
            case "CVNBGVN": return validUpi(u, d); // validUpiId
            case "GDSJHSDFHGDFN": return feedback(u, d, image); // submitFeddbackDetails
        }
        if (u == null) return reply("0", "Please sign in first.");
        switch (name) {
            case "JHDFJDFJHDFGH": return profile(u); // getProfileData
            case "JHSDFKLJFHGSDF": return ok(u).get(); // getWalletBalance
            case "EWDXFCXC": return ticketDetails(u, d); // getRaiseTicketDetails
            case "JHSDFJHDSFGF": return referData(u); // getReferData
            case "CBIOWUEFOL": return saveDailyBonus(u, d); // saveDailyBonus
            case "KDFSJKDFSGJ": return savePromoCode(u, d); // savePromoCode
            case "HSDJHSDFJFSD": return saveQuickTask(u, d); // saveQuickTask
            case "FGUYDSJHSDJHD": return shareOffer(u, d); // shareOffer
            case "TYESFJKSDFJHDF": return imageUpload(u, d, image); // OfferImageUpload
            case "UJFGBDGDHDDDFD": return withdraw(u, d); // WithdrawPoints
            case "ASFDFDFTF": return scanAndPay(u, d); // scanAndPay
            case "ZXCSE4FDSF": return paymentStatus(u, d); // PaymentStatus
            case "XDEWFRS23E": return paymentDetails(u, d); // paymentDetails
            case "GSDFSDFFGDSFD": return history(u, d); // getEarnPointHistory
            default: return deleteAccount(u); // deletesigin FGWKDGDMDGSD
        }
    }

    // ---- accounts

    private JsonObject login(JsonObject d) {
        String email = str(d, "LGE5ML8A").trim().toLowerCase();
        if (email.isEmpty()) return reply("0", "Please sign in with your Google account.");
        User u = null;
        for (User x : state.users.values()) if (email.equals(x.emailId)) u = x;
        boolean created = u == null;
        if (created) {
            u = new User();
            u.userId = nextId();
            u.emailId = email;
            u.created = now();
            do u.referralCode = code(8); while (byReferralCode(u.referralCode) != null);
            state.users.put(u.userId, u);
            name(u, d);
            long bonus = num(str(cat, "welcomeBonus"));
            if (bonus > 0) add(u, "1", "1", bonus, "Welcome Bonus", icon("welcome"));
            User referrer = byReferralCode(str(d, "LGR4CD5E").trim());
            if (referrer != null) {
                long refBonus = num(str(sec("refer"), "referralBonus"));
                u.referredBy = referrer.userId;
                u.refBonus = String.valueOf(refBonus);
                if (refBonus > 0) add(referrer, "13", "1", refBonus, "Referral bonus: " + ((u.firstName + " " + u.lastName).trim().isEmpty() ? email : (u.firstName + " " + u.lastName).trim()), icon("refer"));
            }
        }
        name(u, d);
        rotate(u);
        JsonObject o = profile(u);
        o.addProperty("message", created ? "Welcome! Your account has been created." : "Welcome back!");
        return o;
    }

    private void name(User u, JsonObject d) {
        if (!str(d, "LGF3NM6B").isEmpty()) u.firstName = str(d, "LGF3NM6B");
        if (!str(d, "LGL7NM2C").isEmpty()) u.lastName = str(d, "LGL7NM2C");
        if (!str(d, "LGP1IM9D").isEmpty()) u.profileImage = str(d, "LGP1IM9D");
    }

    private JsonObject profile(User u) {
        JsonObject details = new JsonObject();
        details.addProperty("emailId", u.emailId);
        details.addProperty("firstName", u.firstName);
        details.addProperty("lastName", u.lastName);
        details.addProperty("mobileNumber", u.mobileNumber);
        details.addProperty("profileImage", u.profileImage);
        return ok(u).put("userId", u.userId).put("userDetails", details).get();
    }

    private JsonObject deleteAccount(User u) {
        state.users.remove(u.userId);
        return reply("1", "Your account has been deleted.");
    }

    // ---- catalogue reads

    private JsonObject homeData(User u, String token) {
        if (u != null && token.equals(u.token)) rotate(u);
        JsonObject o = copy(sec("home"));
        JsonArray sections = new JsonArray();
        for (JsonElement e : arr(o, "homeDataList")) {
            JsonObject section = e.getAsJsonObject();
            if ("Quicktask".equals(str(section, "type")) && u != null) {
                JsonArray left = new JsonArray();
                for (JsonElement t : arr(section, "data")) if (!u.doneTasks.contains(str(t.getAsJsonObject(), "id"))) left.add(t);
                section.add("data", left);
            }
            sections.add(section);
        }
        o.add("homeDataList", sections);
        String welcome = str(cat, "welcomeBonus");
        o.addProperty("welcomeBonus", welcome);
        o.addProperty("isShowWelcomeBonusPopup", u != null && !u.welcomeShown && num(welcome) > 0 ? "1" : "0");
        if (u != null) u.welcomeShown = true;
        o.addProperty("fakeEarningPoint", points(u));
        o.addProperty("mobileSkipUserId", u == null ? "" : u.userId);
        return ok(u).into(o);
    }

    private JsonObject offerList(User u, JsonObject d) {
        JsonObject offers = sec("offers");
        long min = num(str(offers, "highPointMinimum"));
        List<JsonObject> all = new ArrayList<>(), high = new ArrayList<>();
        JsonArray horizontal = new JsonArray();
        for (JsonElement e : arr(offers, "list")) {
            JsonObject offer = e.getAsJsonObject();
            all.add(offer);
            if (num(str(offer, "points")) >= min) high.add(offer);
            if ("1".equals(str(offer, "isHorizontal"))) horizontal.add(offer);
        }
        high.sort((a, b) -> Long.compare(num(str(b, "points")), num(str(a, "points"))));
        List<JsonObject> list = "1".equals(str(d, "DS6NBDU7")) ? high : all;
        Page page = new Page(list.size(), str(d, "ND7DH56D"), num(str(offers, "pageSize")));
        JsonArray items = new JsonArray();
        for (JsonObject offer : list.subList(page.from, page.to)) items.add(offer);
        return ok(u).put("taskOffers", items).put("horizontalTaskList", horizontal)
                .put("horizontalTaskLabel", offers.get("horizontalTaskLabel")).put("homeNote", offers.get("homeNote"))
                .put("topAds", offers.get("topAds")).put("homeSlider", offers.get("homeSlider"))
                .put("allTaskCount", String.valueOf(all.size())).put("highPointTaskCount", String.valueOf(high.size()))
                .put("totalPage", page.total).put("currentPage", String.valueOf(page.number)).get();
    }

    private JsonObject offerDetails(User u, JsonObject d) {
        JsonObject offer = offer(str(d, "SDRFEDYFGV"));
        if (offer == null) return ok(u).put("status", "0").put("message", "This task is no longer available.").get();
        JsonObject offers = sec("offers");
        return ok(u).put("taskDetails", offer).put("homeNote", offers.get("homeNote")).put("topAds", offers.get("topAds")).get();
    }

    private JsonObject promoList(User u) {
        return ok(u).into(copy(sec("promo")));
    }

    private JsonObject redeemTypes(User u) {
        JsonObject withdraw = sec("withdraw");
        JsonArray types = new JsonArray();
        for (JsonElement e : arr(withdraw, "types")) {
            JsonObject type = copy(e.getAsJsonObject());
            type.remove("options");
            types.add(type);
        }
        return ok(u).put("type", types).put("homeSlider", withdraw.get("homeSlider")).get();
    }

    private JsonObject redeemOptions(User u, JsonObject d) {
        String wanted = str(d, "SAEW34TDR");
        for (JsonElement e : arr(sec("withdraw"), "types")) {
            JsonObject type = e.getAsJsonObject();
            if (wanted.equals(str(type, "type"))) return ok(u).put("data", options(type)).get();
        }
        return ok(u).put("status", "0").put("message", "No withdrawal options are available for this type.").get();
    }

    private JsonObject dailyLogin(User u) {
        JsonObject bonus = sec("dailyBonus");
        JsonObject daily = new JsonObject();
        daily.add("data", arr(bonus, "data"));
        daily.addProperty("lastClaimedDay", String.valueOf(shownStreak(u)));
        daily.addProperty("isTodayClaimed", u != null && today().equals(u.lastBonusDate) ? "1" : "0");
        daily.add("homeNote", bonus.get("homeNote"));
        boolean taskToday = false;
        if (u != null) for (Row r : u.history) if ("11".equals(r.kind) && r.entryDate.startsWith(today())) taskToday = true;
        return ok(u).put("isTodayTaskCompleted", taskToday ? "1" : "0").put("taskNote", bonus.get("taskNote"))
                .put("taskButton", bonus.get("taskButton")).put("screenNo", bonus.get("screenNo"))
                .put("taskId", bonus.get("taskId")).put("dailyBonus", daily).get();
    }

    // ---- points

    private JsonObject saveDailyBonus(User u, JsonObject d) {
        JsonObject bonus = sec("dailyBonus");
        JsonArray days = arr(bonus, "data");
        Reply o = ok(u).put("btnName", bonus.get("btnName")).put("btnColor", bonus.get("btnColor"));
        int next = shownStreak(u) + 1;
        if (today().equals(u.lastBonusDate)) {
            o.put("status", "0").put("message", "You have already collected today's reward.");
        } else if (!String.valueOf(next).equals(str(d, "DBID3YY9").trim()) || next > days.size()) {
            o.put("status", "0").put("message", "Please claim reward for day " + next);
        } else {
            boolean missed = u.streak > 0 && next > 1 && !yesterday().equals(u.lastBonusDate);
            int day = missed ? 1 : next;
            long points = num(str(days.get(day - 1).getAsJsonObject(), "day_points"));
            add(u, "15", "1", points, "Daily Login Reward - Day " + day, icon("daily"));
            u.streak = day;
            u.lastBonusDate = today();
            if (missed) o.put("status", "2").put("message", str(bonus, "missedMessage"));
            else o.put("message", "You earned " + points + " points!");
        }
        return o.put("earningPoint", String.valueOf(u.points)).put("lastClaimedDay", String.valueOf(shownStreak(u)))
                .put("isTodayClaimed", today().equals(u.lastBonusDate) ? "1" : "0").get();
    }

    private JsonObject savePromoCode(User u, JsonObject d) {
        JsonObject promo = sec("promo");
        String code = "";
        for (String key : sec("promoCodes").keySet()) if (key.equalsIgnoreCase(str(d, "SRF34T").trim())) code = key;
        if (code.isEmpty())
            return ok(u).put("status", "0").put("message", "Invalid coupon code.").put("btnName", "OK").put("screenNo", "").get();
        if (u.usedCodes.contains(code))
            return ok(u).put("status", "2").put("message", "You have already used this coupon code.")
                    .put("btnName", promo.get("usedBtnName")).put("screenNo", promo.get("usedScreenNo")).get();
        long points = num(str(sec("promoCodes"), code));
        u.usedCodes.add(code);
        add(u, "19", "1", points, "Coupon Code Reward", icon("promo")).couponCode = code;
        return ok(u).put("message", "You earned " + points + " points!").put("couponPoints", String.valueOf(points)).get();
    }

    private JsonObject saveQuickTask(User u, JsonObject d) {
        String id = str(d, "CFERGBH");
        for (JsonElement e : arr(sec("home"), "homeDataList")) {
            JsonObject section = e.getAsJsonObject();
            if (!"Quicktask".equals(str(section, "type"))) continue;
            for (JsonElement t : arr(section, "data")) {
                JsonObject task = t.getAsJsonObject();
                if (!id.equals(str(task, "id"))) continue;
                if (!u.doneTasks.add(id)) return ok(u).put("status", "0").put("message", "You have already completed this task.").get();
                long points = num(str(task, "points"));
                Row r = add(u, "11", "1", points, str(task, "title"), str(task, "icon"));
                r.campaignName = r.title;
                return ok(u).put("message", "You earned " + points + " points!").get();
            }
        }
        return ok(u).put("status", "0").put("message", "This task is no longer available.").get();
    }

    private JsonObject shareOffer(User u, JsonObject d) {
        JsonObject offer = offer(str(d, "SOTK4ID8"));
        if (offer == null) return ok(u).put("status", "0").put("message", "This task is no longer available.").get();
        String id = str(offer, "id");
        long points = num(str(offer, "shareTaskPoint"));
        String message = "";
        if ("1".equals(str(offer, "isShareTask")) && points > 0 && u.sharedOffers.add(id)) {
            Row r = add(u, "11", "1", points, "Shared: " + str(offer, "title"), str(offer, "icon"));
            r.campaignName = r.title;
            message = "You earned " + points + " points for sharing!";
        }
        String url = base + "offer/" + id + "?ref=" + u.referralCode;
        String text = (str(offer, "shareMessage").isEmpty() ? str(offer, "title") : str(offer, "shareMessage")) + "\n" + url;
        String image = str(offer, "displayImage").isEmpty() ? str(offer, "icon") : str(offer, "displayImage");
        return ok(u).put("message", message).put("type", str(d, "SOTY7PE2")).put("shareUrl", url).put("shareImage", image)
                .put("shareMessage", text).put("shareMessageWhatsApp", text).get();
    }

    private JsonObject imageUpload(User u, JsonObject d, Upload image) {
        if (offer(str(d, "UPTK3ID6")) == null) return ok(u).put("status", "0").put("message", "This task is no longer available.").get();
        if (image == null) return ok(u).put("status", "0").put("message", "Please select image").get();
        u.taskUploads.put(str(d, "UPTK3ID6"), store(image));
        return ok(u).put("message", "Your screenshot has been submitted for review.").get();
    }

    private JsonObject withdraw(User u, JsonObject d) {
        String id = str(d, "WDID8PT3");
        for (JsonElement e : arr(sec("withdraw"), "types")) {
            JsonObject type = e.getAsJsonObject();
            for (JsonElement x : options(type)) {
                JsonObject option = x.getAsJsonObject();
                if (!id.equals(str(option, "id"))) continue;
                String input = str(d, "WDIN5PT1").trim();
                if (!"1".equals(str(type, "isActive")))
                    return ok(u).put("status", "0").put("message", "This withdrawal option is not available right now.").get();
                boolean valid = "1".equals(str(type, "type")) ? PHONE.matcher(input).matches()
                        : Pattern.matches(str(option, "regxPatten").isEmpty() ? ".+" : str(option, "regxPatten"), input);
                if (!valid) return ok(u).put("status", "0").put("message", str(option, "hintName") + " is Invalid!").get();
                long points = num(str(option, "minPoint"));
                if (u.points < points)
                    return ok(u).put("status", "2").put("message", "You don't have enough points for this withdrawal.").get();
                Row r = add(u, "17", "0", points, str(option, "title"), str(option, "icon"));
                r.withdraw_type = str(type, "type");
                r.amount = str(option, "amount");
                r.mobileNo = input;
                r.txnID = txn();
                r.isDeliverd = "0";
                if ("1".equals(str(option, "isVoucher"))) { // a voucher is delivered at once, as a code
                    r.couponeCode = code(12);
                    r.isDeliverd = "1";
                    r.deliveryDate = now();
                }
                return ok(u).put("message", "Your withdrawal request has been submitted.").put("txnID", r.txnID)
                        .put("entryDate", r.entryDate).get();
            }
        }
        return ok(u).put("status", "0").put("message", "This withdrawal option is not available.").get();
    }

    // ---- scan and pay

    private JsonObject validUpi(User u, JsonObject d) {
        String code = str(d, "POLKJ89J").trim();
        Map<String, String> q = new LinkedHashMap<>();
        if (code.toLowerCase().startsWith("upi://pay?")) {
            for (String pair : code.substring(10).split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i).toLowerCase(), decode(pair.substring(i + 1)));
            }
        }
        String pa = q.getOrDefault("pa", "").trim();
        if (!UPI.matcher(pa).matches()) return ok(u).put("status", "0").put("message", "This is not a valid UPI payment QR code.").get();
        String name = q.getOrDefault("pn", "").trim();
        String amount = q.getOrDefault("am", "").replaceAll("\\..*", "").trim();
        JsonObject pay = sec("scanAndPay");
        return ok(u).put("upiId", pa).put("recipientName", name.isEmpty() ? pa : name).put("upiImage", pay.get("upiImage"))
                .put("extraCharge", pay.get("extraCharge")).put("minPayAmount", pay.get("minPayAmount"))
                .put("minPayAmountForCharges", pay.get("minPayAmountForCharges"))
                .put("paymentAmount", amount.matches("\\d+") ? amount : "0")
                .put("homeNote", pay.get("homeNote")).put("topAds", pay.get("topAds")).get();
    }

    private JsonObject scanAndPay(User u, JsonObject d) {
        JsonObject pay = sec("scanAndPay");
        String upi = str(d, "CVB56VBN").trim(), name = str(d, "IUYT67HB").trim();
        long amount = num(str(d, "NHBGV54").trim());
        long minimum = num(str(pay, "minPayAmount"));
        if (!UPI.matcher(upi).matches()) return ok(u).put("status", "0").put("message", "Invalid UPI ID.").get();
        if (amount <= 0) return ok(u).put("status", "0").put("message", "Please enter a valid amount.").get();
        if (amount < minimum) return ok(u).put("status", "0").put("message", "Payment should be minimum " + minimum + "Rs.").get();
        long charge = amount < num(str(pay, "minPayAmountForCharges")) ? num(str(pay, "extraCharge")) : 0;
        long points = amount * num(str(sec("home"), "pointValue")) + charge;
        if (u.points < points) return ok(u).put("status", "0").put("message", "You don't have enough points to make this payment.").get();
        Row r = add(u, "35", "0", points, "Paid to " + (name.isEmpty() ? upi : name), str(pay, "upiImage"));
        r.withdraw_type = "10";
        r.amount = String.valueOf(amount);
        r.mobileNo = upi;
        r.emailID = name.isEmpty() ? upi : name;
        r.paymentFrom = str(pay, "paymentPartner");
        r.txnID = txn();
        r.isDeliverd = "0";
        r.raisedTicketId = "0";
        return payment(u, r).put("message", "Your payment is being processed.").get();
    }

    private JsonObject paymentStatus(User u, JsonObject d) {
        Row r = payment(u, str(d, "IKOLKJHNB"), true);
        if (r == null) return ok(u).put("status", "0").put("message", "Transaction not found.").get();
        // A payee listed under pendingPayees never confirms, so its payments stay pending.
        boolean held = arr(sec("scanAndPay"), "pendingPayees").contains(new JsonPrimitive(r.mobileNo));
        if (!held && !"1".equals(r.isDeliverd) && ++r.checks >= Math.max(1, num(str(sec("scanAndPay"), "deliverAfterChecks")))) {
            r.isDeliverd = "1";
            r.deliveryDate = now();
        }
        boolean done = "1".equals(r.isDeliverd);
        return payment(u, r).put("status", done ? "1" : "2").put("message", done ? "Payment successful." : "Payment is pending.").get();
    }

    private JsonObject paymentDetails(User u, JsonObject d) {
        Row r = payment(u, str(d, "BVBV435BG"), false);
        if (r == null) return ok(u).put("status", "0").put("message", "Payment not found.").get();
        return ok(u).put("payment", replyGson.toJsonTree(r)).put("shareText", shareText(r)).put("upiImage", sec("scanAndPay").get("upiImage")).get();
    }

    private Row payment(User u, String key, boolean byTxn) {
        for (Row r : u.history) if ("10".equals(r.withdraw_type) && key.equals(byTxn ? r.txnID : r.id)) return r;
        return null;
    }

    private Reply payment(User u, Row r) {
        return ok(u).put("txnID", r.txnID).put("entryDate", r.entryDate).put("paymentPartner", r.paymentFrom).put("shareText", shareText(r));
    }

    private String shareText(Row r) {
        return str(sec("scanAndPay"), "shareText").replace("{amount}", r.amount).replace("{name}", r.emailID).replace("{txnID}", r.txnID);
    }

    // ---- history, referral, tickets

    private JsonObject history(User u, JsonObject d) {
        String type = str(d, "HTYP6RD3").isEmpty() ? "0" : str(d, "HTYP6RD3");
        List<Row> rows = new ArrayList<>();
        if (type.equals("16")) {
            for (User x : state.users.values()) {
                if (!u.userId.equals(x.referredBy)) continue;
                Row r = new Row();
                r.id = x.userId;
                r.firstName = x.firstName;
                r.lastName = x.lastName;
                r.title = (x.firstName + " " + x.lastName).trim();
                r.settleAmount = x.refBonus;
                r.entryDate = x.created;
                rows.add(0, r);
            }
        } else {
            for (Row r : u.history) if (type.equals("0") || type.equals(r.kind)) rows.add(r);
        }
        JsonObject section = sec("history");
        Page page = new Page(rows.size(), str(d, "HPAG2GE8"), num(str(section, "pageSize")));
        JsonElement list = replyGson.toJsonTree(rows.subList(page.from, page.to));
        Reply o = ok(u).put("walletList", list).put("totalPage", page.total).put("currentPage", String.valueOf(page.number));
        if (type.equals("16")) return o.put("data", list).get();
        return o.put("homeNote", section.get("homeNote")).put("topAds", section.get("topAds")).get();
    }

    private JsonObject referData(User u) {
        JsonObject refer = sec("refer");
        int count = 0;
        long income = 0;
        for (User x : state.users.values()) if (u.userId.equals(x.referredBy)) count++;
        for (Row r : u.history) if ("13".equals(r.kind)) income += num(r.points);
        String url = str(refer, "shareUrl").replace("{code}", u.referralCode);
        String message = str(refer, "shareMessage").replace("{code}", u.referralCode).replace("{url}", url);
        return ok(u).put("referralCode", u.referralCode).put("totalReferrals", String.valueOf(count))
                .put("totalReferralIncome", String.valueOf(income)).put("shareUrl", url).put("shareImage", refer.get("shareImage"))
                .put("shareMessage", message).put("shareMessageWhatsApp", message).put("homeNote", refer.get("homeNote")).get();
    }

    private JsonObject feedback(User u, JsonObject d, Upload image) {
        String text = str(d, "FBTX8TT1").trim(), ticketId = str(d, "FBTK6ET7"), withdrawId = str(d, "FBWD9ID6");
        boolean close = "1".equals(str(d, "FBCL1SE8"));
        if (u == null && (close || !ticketId.isEmpty() || !withdrawId.isEmpty())) return reply("0", "Please sign in first.");
        Ticket t = state.tickets.get(ticketId);
        if ((close || !ticketId.isEmpty()) && (t == null || !u.userId.equals(t.userId)))
            return ok(u).put("status", "0").put("message", "Ticket not found.").get();
        if (close) {
            t.closed = true;
            t.reply = "This ticket has been closed.";
            return ok(u).put("message", "Your ticket has been closed.").put("ticketId", t.ticketId).get();
        }
        if (text.isEmpty()) return ok(u).put("status", "0").put("message", "Please enter your feedback.").get();
        if (t == null) {
            t = new Ticket();
            t.ticketId = nextId();
            t.userId = u == null ? "" : u.userId;
            t.withdrawId = withdrawId;
            t.transactionId = str(d, "FBTN4XN2");
            t.emailId = str(d, "FBEM2LL5");
            t.mobileNumber = str(d, "FBMB5NO3");
            t.entryDate = now();
            state.tickets.put(t.ticketId, t);
            if (u != null) for (Row r : u.history) if (r.id.equals(withdrawId)) r.raisedTicketId = t.ticketId;
        }
        t.query = text;
        if (image != null) t.image = store(image);
        return ok(u).put("message", withdrawId.isEmpty() && ticketId.isEmpty() ? "Thank you for your feedback!"
                : "Your ticket has been submitted.").put("ticketId", t.ticketId).get();
    }

    private JsonObject ticketDetails(User u, JsonObject d) {
        Ticket t = state.tickets.get(str(d, "TKID5DT3"));
        if (t == null || !u.userId.equals(t.userId)) return ok(u).put("status", "0").put("message", "Ticket not found.").get();
        return ok(u).put("ticketId", t.ticketId).put("query", t.query).put("reply", t.reply).put("image", t.image).get();
    }

    // ---- helpers

    /** A reply under construction: status "1", the user's token and balance, then the endpoint's fields. */
    static class Reply {
        final JsonObject o = new JsonObject();

        Reply put(String key, String value) {
            o.addProperty(key, value);
            return this;
        }

        Reply put(String key, long value) {
            o.addProperty(key, value);
            return this;
        }

        Reply put(String key, JsonElement value) {
            if (value != null) o.add(key, value.deepCopy());
            return this;
        }

        JsonObject into(JsonObject target) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) target.add(e.getKey(), e.getValue());
            return target;
        }

        JsonObject get() {
            return o;
        }
    }

    static JsonObject reply(String status, String message) {
        return new Reply().put("status", status).put("message", message).get();
    }

    private Reply ok(User u) {
        Reply r = new Reply().put("status", "1").put("message", "");
        if (u != null) r.put("userToken", u.token);
        return r.put("earningPoint", points(u));
    }

    private static class Page {
        final int number, from, to;
        final long total;

        Page(int count, String requested, long size) {
            size = size > 0 ? size : 10;
            total = Math.max(1, (count + size - 1) / size);
            number = (int) Math.max(1, num(requested));
            from = (int) Math.min(count, (number - 1) * size);
            to = (int) Math.min(count, from + size);
        }
    }

    private Row add(User u, String kind, String type, long points, String title, String icon) {
        u.points += "1".equals(type) ? points : -points;
        Row r = new Row();
        r.id = nextId();
        r.kind = kind;
        r.type = type;
        r.points = String.valueOf(points);
        r.title = title;
        r.icon = r.icone = r.image = icon;
        r.entryDate = now();
        r.settleAmount = String.valueOf(u.points);
        u.history.add(0, r);
        return r;
    }

    private int shownStreak(User u) {
        if (u == null) return 0;
        boolean cycleDone = u.streak >= arr(sec("dailyBonus"), "data").size();
        return cycleDone && !today().equals(u.lastBonusDate) ? 0 : u.streak;
    }

    private JsonArray options(JsonObject type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(type, "options")) {
            JsonObject option = copy(e.getAsJsonObject());
            option.addProperty("type", str(type, "type"));
            list.add(option);
        }
        return list;
    }

    private JsonObject offer(String id) {
        for (JsonElement e : arr(sec("offers"), "list")) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    private User byReferralCode(String code) {
        for (User x : state.users.values()) if (!code.isEmpty() && code.equalsIgnoreCase(x.referralCode)) return x;
        return null;
    }

    private String store(Upload image) {
        String name = nextId() + "-" + image.name.replaceAll("[^A-Za-z0-9._-]", "_");
        state.uploads.put(name, image);
        return base + "upload/" + name;
    }

    private void rotate(User u) {
        u.prevToken = u.token;
        u.token = code(32).toLowerCase();
    }

    private String icon(String name) {
        return str(sec("icons"), name);
    }

    private String points(User u) {
        return u == null ? "0" : String.valueOf(u.points);
    }

    private String nextId() {
        return String.valueOf(++state.nextId);
    }

    private String txn() {
        return "TXN" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000));
    }

    private String code(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String yesterday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private JsonObject sec(String name) {
        JsonElement e = cat.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private void catalogue() {
        File file = new File(dataFile);
        if (file.lastModified() == catStamp) return;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            cat = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
            catStamp = file.lastModified();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
