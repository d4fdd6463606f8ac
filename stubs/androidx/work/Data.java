/* Stand-in for AndroidX Work's Data (androidx.work.Data): the input key/value map, carried in the job extras. */
package androidx.work;

import android.os.PersistableBundle;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    public final Map<String, Object> values;

    public Data(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    // the String values, as a job's extras hold them
    public PersistableBundle toBundle() {
        PersistableBundle bundle = new PersistableBundle();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (entry.getValue() instanceof String) bundle.putString(entry.getKey(), (String) entry.getValue());
        }
        return bundle;
    }

    public static Data fromBundle(PersistableBundle bundle) {
        Map<String, Object> values = new HashMap<>();
        for (String key : bundle.keySet()) values.put(key, bundle.getString(key));
        return new Data(values);
    }
}
