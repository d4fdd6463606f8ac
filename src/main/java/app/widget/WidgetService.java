package app.widget;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Timetable helpers for the widgets. A timetable entry names its weekday in "d", 0 = Monday to
 * 6 = Sunday, and its start and end as "HH:MM" in "s" and "e".
 */
public final class WidgetService {

    /** That weekday's classes in start order; an absent timetable has none. */
    public static ArrayList classesForDay(JSONArray tt, int weekday) {
        ArrayList<JSONObject> day = new ArrayList<>();
        if (tt == null) return day;
        for (int i = 0; i < tt.length(); i++) {
            JSONObject entry = tt.optJSONObject(i);
            if (entry != null && entry.optInt("d", -1) == weekday) day.add(entry);
        }
        day.sort((a, b) -> parseMinutes(a.optString("s")) - parseMinutes(b.optString("s")));
        return day;
    }

    /** Minutes after midnight for "HH:MM"; -1 when it does not read as a time. */
    public static int parseMinutes(String time) {
        try {
            int colon = time.indexOf(':');
            return Integer.parseInt(time.substring(0, colon).trim()) * 60
                    + Integer.parseInt(time.substring(colon + 1).trim());
        } catch (RuntimeException bad) {
            return -1;
        }
    }

    /** Epoch ms of that minute on now's day. */
    public static long timeAt(Calendar now, int minutes) {
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, minutes / 60);
        at.set(Calendar.MINUTE, minutes % 60);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    /** Calendar days from now's day to "yyyy-MM-dd": 0 today, negative in the past or unreadable. */
    public static int daysUntil(Calendar now, String date) {
        try {
            LocalDate today = LocalDate.of(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH));
            return (int) ChronoUnit.DAYS.between(today, LocalDate.parse(date));
        } catch (RuntimeException bad) {
            return -1;
        }
    }
}
