// Backend stand-in (stubs/server): teachers.
package standin;

import com.alibaba.fastjson.JSONObject;

class TeacherApi {

    TeacherApi(BackendServer s) {
        Store db = s.store;
        s.on("/teacher/teacher_info", r -> {
            JSONObject out = new JSONObject();
            String id = r.str("teacher_uniqid");
            JSONObject user = r.optUser();
            if (id.isEmpty() && user != null) {
                id = user.getString("teacher_uniqid");
            }
            JSONObject teacher = id == null || id.isEmpty() ? null : db.find("teachers", "teacher_uniqid", id);
            if (teacher != null) {
                out.put("teacher", teacher);
            }
            return out;
        });
    }
}
