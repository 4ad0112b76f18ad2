/* Stub server: the answer envelope the app's beans read ({status, msg, data, page}). */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {

    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("msg", "成功");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        return status(0, msg);
    }

    public static Map<String, Object> status(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    public static Map<String, Object> notLoggedIn() {
        return fail("请先登录");
    }

    /** One page of rows (pageNum starts at 1; 0 counts as 1) with the page block BaseBean reads. */
    public static Map<String, Object> page(List<?> rows, StubServer.Call call, int defaultSize) {
        int size = Math.max(1, call.num("numPerPage", defaultSize));
        int pageNum = Math.max(1, call.num("pageNum", 1));
        int from = Math.min(rows.size(), (pageNum - 1) * size);
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> m = ok(new ArrayList<>(rows.subList(from, to)));
        m.put("page", pageBlock(rows.size(), pageNum, size));
        return m;
    }

    public static Map<String, Object> pageBlock(int total, int pageNum, int size) {
        int totalPage = (total + size - 1) / size;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("plainPageNum", pageNum);
        p.put("pageNum", pageNum);
        p.put("numPerPage", size);
        p.put("prePage", Math.max(1, pageNum - 1));
        p.put("nextPage", Math.min(Math.max(1, totalPage), pageNum + 1));
        p.put("totalPage", totalPage);
        p.put("totalCount", total);
        return p;
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
