// Backend stand-in (stubs/server): the clap-oss-ext2 API of com.xy.ara: children, evaluations, guidance, toys.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * The evaluation: each of the six areas (categoryNum 1-6) has one question a month below the kid's
 * month age, one at it and one above it (offset -1, 0, +1). An area's development age is the
 * month age plus the highest offset passed, or two months below the month age when none passed;
 * it is "good" (level 1) when not below the month age, level 2 one month below, level 3 further.
 * The kid's months come from the kids table; childrenId is its kid_id.
 */
class AraApi {
    static final String[] CATEGORIES = {"精细动作", "大运动", "认知", "语言", "社会交往", "生活自理"};

    AraApi(BackendServer s) {
        Store db = s.store;
        // 本月进度: vars user, device, kid, month age
        s.onAra("/children/evaluation/*/*/*/*/query/0", r -> {
            kid(db, r.vars.get(2));
            return progress(db, r.vars.get(2), Integer.parseInt(r.vars.get(3)));
        });
        s.onAra("/children/*/*/*/notify/0", r -> {
            JSONObject out = new JSONObject();
            out.put("nextDate", nextDate(kid(db, r.vars.get(2))).toString());
            return out;
        });
        // 提交一题的结果并取下一题
        s.onAra("/children/evaluation/submit/0", r -> {
            String id = r.need("childrenTwoId", "宝宝不存在");
            kid(db, id);
            int moonAge = r.integer("moonAge", 0);
            String status = r.str("status");
            if (!r.str("evaluationId").isEmpty() && (status.equals("1") || status.equals("2"))) {
                answer(db, id, moonAge, r.str("evaluationId"), status.equals("1"), r.integer("reasonId", 0));
            }
            JSONObject q = nextQuestion(db, id, moonAge, r.integer("categoryNum", 1));
            if (q == null) {
                throw new ApiException(424, "本月测评已全部完成");
            }
            return question(q, moonAge);
        });
        // the kid's month ages, one result page each: from birth to now (or the last month evaluated)
        s.onAra("/children/evaluation/*/query/0", r -> {
            JSONObject kid = kid(db, r.vars.get(0));
            TreeSet<Integer> months = months(db, r.vars.get(0));
            List<Integer> out = new ArrayList<>();
            for (int m = 0; m <= Math.max(month(kid), months.isEmpty() ? 0 : months.last()); m++) {
                out.add(m);
            }
            return out;
        });
        s.onAra("/children/evaluation/*/*/result/description/0", r -> {
            kid(db, r.vars.get(0));
            return results(db, r.vars.get(0), Integer.parseInt(r.vars.get(1)));
        });
        s.onAra("/children/evaluation/*/*/result/advise", r -> {
            kid(db, r.vars.get(0));
            return advise(results(db, r.vars.get(0), Integer.parseInt(r.vars.get(1))));
        });
        s.onAra("/children/evaluation/*/*/result/share", r -> {
            JSONObject kid = kid(db, r.vars.get(0));
            int moonAge = Integer.parseInt(r.vars.get(1));
            StringBuilder text = new StringBuilder(kid.getString("nick_name") + " " + moonAge + "月龄测评报告\n");
            for (JSONObject row : results(db, kid.getString("kid_id"), moonAge)) {
                text.append(row.getString("content")).append('\n');
            }
            String name = "report_" + kid.getString("kid_id") + "_" + moonAge + ".txt";
            s.files.put(name, text.append(advise(results(db, kid.getString("kid_id"), moonAge))).toString().getBytes(StandardCharsets.UTF_8));
            JSONObject out = new JSONObject();
            out.put("url", s.fileUrl(name));
            return out;
        });
        // 成长折线: one entry per month age from 0 to maxAge, the months evaluated carry the kid's id
        s.onAra("/children/evaluation/children/result/0", r -> {
            String id = r.need("childrenTwoId", "宝宝不存在");
            kid(db, id);
            int maxAge = r.integer("maxAge", 0);
            JSONArray out = new JSONArray();
            JSONArray categories = r.params.getJSONArray("categoryIdList");
            for (int i = 0; categories != null && i < categories.size(); i++) {
                int c = categories.getIntValue(i);
                JSONArray list = new JSONArray();
                for (int m = 0; m <= maxAge; m++) {
                    JSONObject point = new JSONObject();
                    point.put("moonAge", m);
                    List<JSONObject> done = answers(db, id, m, c);
                    if (!done.isEmpty()) {
                        point.put("childrenTwoId", id);
                        point.put("differAge", evaluationAge(done, m) - m);
                    }
                    list.add(point);
                }
                JSONObject line = new JSONObject();
                line.put("categoryId", String.valueOf(c));
                line.put("list", list);
                out.add(line);
            }
            return out;
        });
        s.onAra("/children/*/getToy/list", r -> {
            JSONObject kid = kid(db, r.vars.get(0));
            List<Integer> weak = weakest(db, kid.getString("kid_id"), -1);
            JSONArray now = new JSONArray();
            JSONArray next = new JSONArray();
            for (JSONObject toy : db.all("toys")) {
                (weak.contains(toy.getIntValue("category_id")) ? now : next).add(tool(toy));
            }
            JSONObject out = new JSONObject();
            out.put("now", now);
            out.put("next", next);
            return out;
        });
        // 本题教具: status 0 for an evaluation question, 1 for a guidance item
        s.onAra("/children/*/*/getToy", r -> {
            JSONObject item = r.vars.get(1).equals("1")
                    ? db.get("guides", "m_id", r.vars.get(0), "指导方案不存在")
                    : db.get("questions", "evaluationId", r.vars.get(0), "题目不存在");
            int c = item.containsKey("category_id") ? item.getIntValue("category_id") : item.getIntValue("categoryNum");
            JSONArray out = new JSONArray();
            for (JSONObject toy : db.where("toys", "category_id", c)) {
                out.add(tool(toy));
            }
            return out;
        });
        // 指导列表: today's training for the two weakest areas, and every guidance item of the month
        s.onAra("/children/moi/*/*/query/0", r -> {
            String id = kid(db, r.vars.get(0)).getString("kid_id");
            List<Integer> weak = weakest(db, id, Integer.parseInt(r.vars.get(1)));
            JSONArray now = new JSONArray();
            JSONArray next = new JSONArray();
            for (JSONObject g : db.all("guides")) {
                int c = g.getIntValue("category_id");
                if (weak.contains(c)) {
                    JSONObject item = new JSONObject();
                    item.put("id", g.getString("m_id"));
                    item.put("childrenMoiId", g.getString("m_id"));
                    item.put("categoryId", String.valueOf(c));
                    item.put("categoryNum", String.valueOf(c));
                    item.put("name", g.getString("name"));
                    item.put("description", g.getString("content"));
                    item.put("descriptionStr", g.getString("description"));
                    JSONArray aids = new JSONArray();
                    for (JSONObject toy : db.where("toys", "category_id", c)) {
                        aids.add(tool(toy));
                    }
                    item.put("aidList", aids);
                    now.add(item);
                }
                JSONObject item = new JSONObject();
                item.put("childrenMoiId", g.getString("m_id"));
                item.put("childrenId", id);
                item.put("categoryId", String.valueOf(c));
                item.put("categoryNum", String.valueOf(c));
                item.put("moiName", g.getString("name"));
                item.put("description", g.getString("content"));
                item.put("descriptionStr", g.getString("description"));
                item.put("doneNum", String.valueOf(doneNum(db, id, g.getString("m_id"))));
                item.put("moonAge", r.vars.get(1));
                next.add(item);
            }
            JSONObject out = new JSONObject();
            out.put("now", now);
            out.put("next", next);
            return out;
        });
        s.onAra("/children/moi/*/query/info/0", r -> {
            JSONObject g = db.get("guides", "m_id", r.vars.get(0), "指导方案不存在");
            JSONObject out = new JSONObject();
            out.put("categoryNum", g.getIntValue("category_id"));
            out.put("moiName", g.getString("name"));
            out.put("name", g.getString("name"));
            out.put("content", g.getString("content"));
            out.put("audio", g.getString("audio"));
            out.put("video", g.getString("video"));
            return out;
        });
        s.onAra("/children/moi/submit", r -> {
            String id = kid(db, r.need("childrenTwoId", "宝宝不存在")).getString("kid_id");
            done(db, id, db.get("guides", "m_id", r.str("childrenMoiId"), "指导方案不存在").getString("m_id"));
            return "";
        });
    }

    static JSONObject kid(Store db, String id) {
        return db.get("kids", "kid_id", id, "宝宝不存在");
    }

    static LocalDate birth(JSONObject kid) {
        String[] p = kid.getString("birth_date").split("[.\\-]");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Whole months from the birth date to today. */
    static int month(JSONObject kid) {
        return (int) Math.max(0, ChronoUnit.MONTHS.between(birth(kid), LocalDate.now()));
    }

    /** The day the kid reaches the next month age, when the next evaluation is due. */
    static LocalDate nextDate(JSONObject kid) {
        return birth(kid).plusMonths(month(kid) + 1);
    }

    static List<JSONObject> answers(Store db, String kid, int moonAge, int category) {
        return db.where("evaluations", row -> row.getString("kid_id").equals(kid) && row.getIntValue("moonAge") == moonAge
                && (category == 0 || row.getIntValue("categoryNum") == category));
    }

    static void answer(Store db, String kid, int moonAge, String evaluationId, boolean pass, int reasonId) {
        JSONObject q = db.get("questions", "evaluationId", evaluationId, "题目不存在");
        db.delete("evaluations", row -> row.getString("kid_id").equals(kid) && row.getIntValue("moonAge") == moonAge
                && row.getString("evaluationId").equals(evaluationId));
        JSONObject row = new JSONObject();
        row.put("kid_id", kid);
        row.put("moonAge", moonAge);
        row.put("evaluationId", q.getIntValue("evaluationId"));
        row.put("categoryNum", q.getIntValue("categoryNum"));
        row.put("offset", q.getIntValue("offset"));
        row.put("pass", pass);
        row.put("reasonId", pass ? 0 : reasonId);
        row.put("date", LocalDate.now().toString());
        db.insert("evaluations", "id", row);
    }

    /** The first question not yet answered this month, in the given area first. */
    static JSONObject nextQuestion(Store db, String kid, int moonAge, int category) {
        List<JSONObject> open = db.where("questions", q -> answers(db, kid, moonAge, 0).stream()
                .noneMatch(a -> a.getString("evaluationId").equals(q.getString("evaluationId"))));
        open.sort(Comparator.comparingInt((JSONObject q) -> q.getIntValue("categoryNum") == category ? 0 : 1)
                .thenComparingInt(q -> q.getIntValue("categoryNum")).thenComparingInt(q -> q.getIntValue("offset")));
        return open.isEmpty() ? null : open.get(0);
    }

    /** EvaluationBean: evaluationNum is the month age the question belongs to. */
    static JSONObject question(JSONObject q, int moonAge) {
        JSONObject out = new JSONObject();
        out.put("evaluationId", q.getIntValue("evaluationId"));
        out.put("evaluationNum", Math.max(0, moonAge + q.getIntValue("offset")));
        out.put("categoryName", CATEGORIES[q.getIntValue("categoryNum") - 1]);
        out.put("name", q.getString("name"));
        out.put("content", q.getString("content"));
        out.put("audio", q.getString("audio"));
        out.put("video", q.getString("video"));
        return out;
    }

    static int evaluationAge(List<JSONObject> answers, int moonAge) {
        int best = -2;
        for (JSONObject a : answers) {
            if (a.getBooleanValue("pass")) {
                best = Math.max(best, a.getIntValue("offset"));
            }
        }
        return Math.max(0, moonAge + best);
    }

    static int level(int evaluationAge, int moonAge) {
        int d = evaluationAge - moonAge;
        return d >= 0 ? 1 : d == -1 ? 2 : 3;
    }

    /** ZyEvaluateResultBean: each area's share of questions answered this month, unfinished areas first. */
    static JSONObject progress(Store db, String kid, int moonAge) {
        int perArea = db.where("questions", "categoryNum", 1).size();
        List<JSONObject> ratio = new ArrayList<>();
        for (int c = 1; c <= CATEGORIES.length; c++) {
            JSONObject row = new JSONObject();
            row.put("number", String.valueOf(c));
            row.put("progress", String.valueOf(answers(db, kid, moonAge, c).size() * 100 / perArea));
            ratio.add(row);
        }
        ratio.sort(Comparator.comparingInt(row -> row.getString("progress").equals("100") ? 1 : 0));
        JSONObject out = new JSONObject();
        out.put("sum", String.valueOf(answers(db, kid, moonAge, 0).size() * 100 / db.all("questions").size()));
        out.put("ratio", ratio);
        out.put("childrenEvaluationList", new JSONArray());
        return out;
    }

    /** EvaluateResultBean for each area answered in that month. */
    static List<JSONObject> results(Store db, String kid, int moonAge) {
        List<JSONObject> out = new ArrayList<>();
        for (int c = 1; c <= CATEGORIES.length; c++) {
            List<JSONObject> done = answers(db, kid, moonAge, c);
            if (done.isEmpty()) {
                continue;
            }
            int age = evaluationAge(done, moonAge);
            int level = level(age, moonAge);
            JSONObject row = new JSONObject();
            row.put("category_id", c);
            row.put("moonAge", moonAge);
            row.put("evaluation_age", age);
            row.put("evaluationAge", age);
            row.put("level", level);
            row.put("status", 1);
            row.put("content", CATEGORIES[c - 1] + "：发展月龄" + age + "，" + (level == 1 ? "发展良好" : level == 2 ? "略有落后" : "明显落后"));
            out.add(row);
        }
        return out;
    }

    static String advise(List<JSONObject> results) {
        if (results.isEmpty()) {
            return "";
        }
        StringBuilder weak = new StringBuilder();
        for (JSONObject row : results) {
            if (row.getIntValue("level") > 1) {
                weak.append(weak.length() > 0 ? "、" : "").append(CATEGORIES[row.getIntValue("category_id") - 1]);
            }
        }
        return weak.length() == 0 ? "宝宝各能区发展良好，请继续保持。" : "建议在日常生活中多做" + weak + "方面的练习。";
    }

    static TreeSet<Integer> months(Store db, String kid) {
        TreeSet<Integer> out = new TreeSet<>();
        for (JSONObject row : db.where("evaluations", "kid_id", kid)) {
            out.add(row.getIntValue("moonAge"));
        }
        return out;
    }

    /**
     * The two areas furthest behind in the given month (the last month evaluated when month is -1
     * or was not evaluated); areas not evaluated count as on time.
     */
    static List<Integer> weakest(Store db, String kid, int month) {
        TreeSet<Integer> months = months(db, kid);
        if (!months.contains(month)) {
            month = months.isEmpty() ? 0 : months.last();
        }
        List<int[]> diffs = new ArrayList<>();
        for (int c = 1; c <= CATEGORIES.length; c++) {
            List<JSONObject> done = answers(db, kid, month, c);
            diffs.add(new int[]{c, done.isEmpty() ? 0 : evaluationAge(done, month) - month});
        }
        diffs.sort(Comparator.comparingInt((int[] d) -> d[1]).thenComparingInt(d -> d[0]));
        return List.of(diffs.get(0)[0], diffs.get(1)[0]);
    }

    static int doneNum(Store db, String kid, String mId) {
        return db.where("guide_done", row -> row.getString("kid_id").equals(kid) && row.getString("m_id").equals(mId)).size();
    }

    static boolean doneToday(Store db, String kid, String mId) {
        String today = LocalDate.now().toString();
        return db.where("guide_done", row -> row.getString("kid_id").equals(kid) && row.getString("m_id").equals(mId)
                && row.getString("date").equals(today)).size() > 0;
    }

    static void done(Store db, String kid, String mId) {
        if (doneToday(db, kid, mId)) {
            throw new ApiException("今天已完成该训练");
        }
        JSONObject row = new JSONObject();
        row.put("kid_id", kid);
        row.put("m_id", mId);
        row.put("date", LocalDate.now().toString());
        db.insert("guide_done", "id", row);
    }

    /** ZyAraTopicToolsBean */
    static JSONObject tool(JSONObject toy) {
        JSONObject out = new JSONObject();
        out.put("name", toy.getString("name"));
        out.put("describe", toy.getString("describe"));
        out.put("picPath", toy.getString("image"));
        return out;
    }
}
