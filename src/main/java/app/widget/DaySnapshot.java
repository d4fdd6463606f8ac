package app.widget;

import android.content.Context;

import com.dalrelor.backbench.Attend;

import common.RecordComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The widget's picture of the day, built from the snapshot the app saved
 * plus any attendance marks queued since.
 */
public final class DaySnapshot {

	public boolean ready;
	public double target = 75;                                   /* user's goal, %, drives the verdicts */
	public String dateHeader = "";          /* "FRI 5 JUN" */

	/** The one focus line: now > next > the next day's first. */
	public String title = "";               /* "NOW · TILL 10:15" */
	public String subtitle = "";            /* "Linear Algebra" */
	public String detail = "";               /* "13:15–14:05 · D-301" */
	public String defaultRoute = "/#today";           /* route the card opens */
	public String percentText = "";
	public String statusText = "";
	/** Focus subject's rounded %, -1 when nothing is marked yet. */
	public int percent = -1;
	/** Label over the upcoming strip. */
	public String nextLabel = "LATER TODAY";
	/** Route the upcoming strip opens. */
	public String route = "/#today";
	public final ArrayList upcoming = new ArrayList();             /* up to 3: String[]{time, subject, room} */

	/** True when a class is in the focus line. */
	public boolean hasFocus;
	/** 0 none or cancelled · 1 present or safe · 2 bunked or near target · 3 below target. */
	public int currentStatus;
	/** The live class's mark target, { sub, slot, date, name }, null when nothing live or already marked. */
	public JSONObject slot;

	public int attendedTotal, total;
	/** Overall progress across all subjects. */
	public GoalProgress overall = GoalProgress.compute(0, 0, 75);
	public final ArrayList subjects = new ArrayList();          /* RecordHolder{name, progress} */

	public final ArrayList exams = new ArrayList();                  /* SnapshotState{subject, title, daysLeft, dateLine} */
	public final boolean[] week = new boolean[7];                   /* attended days of the last 7, oldest left */
	public final String[] weekdayLabels = new String[7];            /* "M".."S" for the week above */
	public int streak;
	public boolean streakAlive;

	/** Header over the entries list. */
	public String summaryLabel = "TODAY";
	/** RecordStateHolder{name, detail, live}: today's remaining classes, or the next day's. */
	public final ArrayList entries = new ArrayList();
	public String emptyNote = "";                            /* nothing left today / no classes */

	/** 0 default · 1 light · 2 dark · 3 premium · 4 sticker, tints the card to the app's theme. */
	public int themeLevel;

	/** The snapshot's focus value; 0 when the snapshot is from an earlier day. */
	public int focusIndex;

	/** Epoch ms: when the today view can next change (a class start or end today, else just after midnight). */
	public long nextChangeAt;

	public static DaySnapshot fromSnapshot(Context context) {

		DaySnapshot s = new DaySnapshot();

		/* Now, and when the widget should next look again. */
		Calendar now = Calendar.getInstance();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime());
		s.dateHeader = new SimpleDateFormat("EEE d MMM", Locale.ENGLISH)
			.format(now.getTime()).toUpperCase(Locale.ENGLISH);

		Calendar tomorrow = (Calendar) now.clone();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 0);
		tomorrow.set(Calendar.MINUTE, 0);
		// The fallback refresh lands 30 seconds past midnight, so the date computed then is
		// already the new day.
		tomorrow.set(Calendar.SECOND, 30);
		tomorrow.set(Calendar.MILLISECOND, 0);
		s.nextChangeAt = tomorrow.getTimeInMillis();

		/** Weekday initials for the last 7 days, oldest first. */
		for (int i = 0; i < 7; i++) {
			Calendar day = (Calendar) now.clone();
			day.add(Calendar.DAY_OF_YEAR, i - 6);
			// "EEEEE" gives one letter per weekday, so Tuesday and Thursday both show "T".
			s.weekdayLabels[i] = new SimpleDateFormat("EEEEE", Locale.ENGLISH).format(day.getTime());
		}

		/** The snapshot the app saved; its theme applies even when not signed in. */
		JSONObject snap = null;
		try {
			String raw = context.getSharedPreferences("bb_widget", Context.MODE_PRIVATE).getString("snap", "");
			// An empty or absent value leaves snap null. Unparsable JSON is swallowed, and the
			// sign-in card is shown instead.
			if (!raw.isEmpty()) snap = new JSONObject(raw);
		} catch (Exception ignored) {
		}
		if (snap != null) {
			String themeName = snap.optString("theme");
			if (themeName == null) themeName = "";
				switch (themeName) {
					case "sticker":  s.themeLevel = 4; break;
					case "premium":  s.themeLevel = 3; break;
					case "dark":     s.themeLevel = 2; break;
					case "light":    s.themeLevel = 1; break;
					default:         s.themeLevel = 0;
				}
		}

		/** No usable snapshot: the widget explains the only thing it needs (open the app). */
		if (snap == null || !snap.optBoolean("ok")) {
			s.title = "BACKBENCH";
			s.subtitle = "Open Backbench";
			s.detail = "Sign in and your day shows up here.";
			s.defaultRoute = "/";
			s.emptyNote = "Open Backbench and sign in to see your day.";
			return s;
		}

		s.ready = true;
		// The target is clamped to 1..99.9, so 0 becomes 1 and 120 becomes 99.9.
		s.target = Math.min(99.9, Math.max(1, snap.optDouble("target", 75)));

		/** Subject totals from the snapshot: [0]=attended [1]=counted, shared by verdicts and marks. */
		java.util.HashMap subTotals = new java.util.HashMap();
		java.util.HashMap subNames = new java.util.HashMap();
		JSONObject subs = snap.optJSONObject("subs");
		if (subs != null) {
			Iterator it = subs.keys();
			while (it.hasNext()) {
				String id = (String) it.next();
				JSONObject v = subs.optJSONObject(id);
				if (v == null) continue;
				subTotals.put(id, new int[]{v.optInt("a"), v.optInt("t")});
				subNames.put(id, v.optString("n"));
			}
		}

		/** Today's marks: the snapshot's, then any queued since. */
		java.util.HashMap todayMarks = new java.util.HashMap();
		JSONObject snapMarks = snap.optJSONObject("marks");
		if (snapMarks != null && today.equals(snap.optString("day"))) {
			Iterator it = snapMarks.keys();
			while (it.hasNext()) {
				String slot = (String) it.next();
				todayMarks.put(slot, snapMarks.optString(slot));
			}
		}

		/**
		 * Fold every queued attendance mark: a mark today wins per slot, and each one
		 * newer than the snapshot adds to its subject's totals.
		 */
		long base = snap.optLong("at");
		boolean markedToday = false;
		JSONArray queued = Attend.loadPending(context);
		for (int i = 0; i < queued.length(); i++) {
			JSONObject q = queued.optJSONObject(i);
			if (q == null) continue;
			String st = q.optString("st");
			if (today.equals(q.optString("date"))) {
				todayMarks.put(q.optString("slot"), st);
				markedToday = true;
			}
			// Only marks stamped after the snapshot's "at" are added to the totals; marks at or
			// before it are left out.
			if (q.optLong("at") > base) {
				int[] t = (int[]) subTotals.get(q.optString("sub"));
				// A subject missing from the snapshot gets fresh totals but no name, so it counts
				// toward the overall figures but gets no row in the subject list.
				if (t == null) subTotals.put(q.optString("sub"), (t = new int[2]));
				// "p" adds to attended and counted, "a" only to counted, and any other state, such
				// as "c", to neither.
				if ("p".equals(st)) { t[0]++; t[1]++; }
				else if ("a".equals(st)) t[1]++;
			}
		}

		for (Iterator it = subTotals.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry e = (Map.Entry) it.next();
			s.attendedTotal += ((int[]) e.getValue())[0];
			s.total += ((int[]) e.getValue())[1];
			String name = (String) subNames.get(e.getKey());
			if (name == null || name.isEmpty()) continue;
			ResultHolder h = new ResultHolder();
			h.name = name;
			h.progress = GoalProgress.compute(((int[]) e.getValue())[0], ((int[]) e.getValue())[1], s.target);
			s.subjects.add(h);
		}
		/** Overall across all subjects. */
		s.overall = GoalProgress.compute(s.attendedTotal, s.total, s.target);
		s.subjects.sort(new RecordComparator(2));

		/** Today's classes: the live one, the next one, and when the view next changes. */
		java.util.HashSet holidays = new java.util.HashSet();
		JSONArray hol = snap.optJSONArray("hol");
		if (hol != null) for (int i = 0; i < hol.length(); i++) holidays.add(hol.optString(i));
		JSONArray tt = snap.optJSONArray("tt");
		boolean hasTimetable = tt != null && tt.length() > 0;

		int mins = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		JSONObject focus = null;
		JSONObject live = null;
		boolean isHoliday = holidays.contains(today);
		if (isHoliday) s.dateHeader += " · HOLIDAY";
		ArrayList listToday =
			isHoliday ? new ArrayList() : WidgetService.classesForDay(tt, (now.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		for (Object o : listToday) {
			JSONObject r = (JSONObject) o;
			int a = WidgetService.parseMinutes(r.optString("s"));
			int b = WidgetService.parseMinutes(r.optString("e"));
			// The start is inclusive and the end exclusive: at 10:15, a 9:30–10:15 class is no
			// longer live. Only the first overlapping class becomes live.
			if (a <= mins && b > mins && live == null) live = r;
			if (a > mins && focus == null) focus = r;
			// nextChangeAt becomes the earliest start or end still ahead today, or stays just
			// after midnight if none is left.
			if (a > mins) s.nextChangeAt = Math.min(s.nextChangeAt, WidgetService.timeAt(now, a));
			if (b > mins) s.nextChangeAt = Math.min(s.nextChangeAt, WidgetService.timeAt(now, b));
		}
		// A live class takes the focus over the next one.
		if (live != null) focus = live;

		/**
		 * Nothing left today? Walk forward up to 7 days to the next day with classes:
		 * its first class becomes the focus and the rest fill the upcoming strip.
		 */
		List nextDayList = new ArrayList();
		String nextLabel = null;	/** non-null when the focus line should say TOMORROW · … */
		// k runs to 7, so a timetable with one weekday still finds that same weekday next week.
		// The loop stops at the first day with classes.
		if (focus == null && hasTimetable) for (int k = 1; k <= 7 && focus == null; k++) {
			Calendar d = (Calendar) now.clone();
			d.add(Calendar.DAY_OF_YEAR, k);
			String dd = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d.getTime());
			if (holidays.contains(dd)) continue;
			List dayList = WidgetService.classesForDay(tt, (d.get(Calendar.DAY_OF_WEEK) + 5) % 7);
			if (dayList.isEmpty()) continue;
			focus = (JSONObject) dayList.get(0);
			nextDayList = dayList;
			nextLabel = k == 1 ? "TOMORROW" : new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d.getTime()).toUpperCase(Locale.ENGLISH);
			// This starts at 1 because the day's first class is already the focus.
			for (int j = 1; j < dayList.size() && s.upcoming.size() < 3; j++) {
				JSONObject r = (JSONObject) dayList.get(j);
				s.upcoming.add(new String[]{r.optString("s"), r.optString("n", "Class"), r.optString("r")});
			}
			s.nextLabel = "ALSO " + nextLabel;
		}

		// These keep the focus and the later day's list, so the entries below are built only when
		// some class was found.
		JSONObject also = focus;
		List alsoList = nextDayList;
		if (!hasTimetable) {
			/** No timetable yet: ask for one. */
			s.title = "TIMETABLE";
			s.subtitle = "Add your classes";
			s.detail = "Your day follows here, class by class.";
			s.defaultRoute = "/#time";
			s.emptyNote = "Add your timetable in Backbench and your day shows here.";
		} else if (focus != null) {
			s.subtitle = focus.optString("n", "Class");
			s.detail = focus.optString("s") + "–" + focus.optString("e")
				+ (focus.optString("r").isEmpty() ? "" : " · " + focus.optString("r"));
			s.title = live != null ? "NOW · TILL " + live.optString("e")
				: nextLabel == null ? "NEXT · " + focus.optString("s")
				: nextLabel + " · " + focus.optString("s");

			/** Mark + verdict for the focus class's subject. */
			int[] t = (int[]) subTotals.get(focus.optString("sub"));
			GoalProgress v = t == null
				? GoalProgress.compute(0, 0, s.target)
				: GoalProgress.compute(((int[]) t)[0], ((int[]) t)[1], s.target);
			// Marks exist only for today, so a class on a later day never reads one.
			String mark = nextLabel == null ? (String) todayMarks.get(focus.optString("id")) : null;
			s.hasFocus = true;
			s.percentText = v.percent < 0 ? "—" : Math.round(v.percent) + "%";
			s.percent = v.percent < 0 ? -1 : (int) Math.round(v.percent);
			if ("p".equals(mark)) { s.currentStatus = 1; s.statusText = "present, counted"; }
			else if ("a".equals(mark)) { s.currentStatus = 2; s.statusText = "bunked, noted"; }
			else if ("c".equals(mark)) { s.currentStatus = 0; s.statusText = "cancelled"; }
			else {
				// Status 2 covers up to 5 points above target: with a target of 75, 78% gives 2
				// and 81% gives 1.
				s.currentStatus = v.percent < 0 ? 0
					: !v.onTrack ? 3
					: v.percent < s.target + 5 ? 2 : 1;
				s.statusText = v.percent < 0 ? "nothing marked yet"
					: !v.onTrack ? "attend the next " + v.deficit
					: v.surplus > 0 ? "can skip " + v.surplus : "don't skip this one";
			}
			// A mark target is offered only for a live class with no mark, whether that mark came
			// from the snapshot or the queue.
			if (live != null && mark == null) {
				/** The live class, still to be marked. */
				try {
					s.slot = new JSONObject().put("sub", live.optString("sub"))
						.put("slot", live.optString("id")).put("date", today).put("name", s.subtitle);
				} catch (Exception ignored) {
				}
				if (!s.percentText.equals("—")) s.detail += " · " + s.percentText;
			}

			/** Rest of today's classes after the focus one (not when the focus is on a later day). */
			if (nextLabel == null) {
				boolean seen = false;
				for (Object o : listToday) {
					JSONObject r = (JSONObject) o;
					// This matches by identity: focus came from this same list, and only classes
					// after it are added.
					if (r == focus) { seen = true; continue; }
					if (seen && s.upcoming.size() < 3) s.upcoming.add(
						new String[]{r.optString("s"), r.optString("n", "Class"), r.optString("r")});
				}
				s.nextLabel = "LATER TODAY";
			}
			s.route = "/#time";
		} else {
			s.title = isHoliday ? "HOLIDAY" : "THIS WEEK";
			s.subtitle = "No classes ahead";
			s.detail = "Enjoy the quiet.";
			s.emptyNote = "No classes in the next seven days.";
		}

		/** Entries: today's classes not yet over, or the next day's classes. */
		if (also != null) {
			if (nextLabel == null) {
				int left = 0;
				for (Object o : listToday) {
					JSONObject c = (JSONObject) o;
					// Classes that ended at or before now are skipped. The live class stays and
					// counts toward LEFT.
					if (WidgetService.parseMinutes(c.optString("e")) <= mins) continue;
					left++;
					ReportRecord row = new ReportRecord();
					row.name = c.optString("n", "Class");
					row.live = c == live;
					String rm = c.optString("r").isEmpty() ? "" : " · " + c.optString("r");
					row.detail = (row.live ? "Now · till " + c.optString("e") : c.optString("s") + "–" + c.optString("e")) + rm;
					s.entries.add(row);
				}
				s.summaryLabel = "TODAY · " + left + " LEFT";
			} else {
				for (Object o : alsoList) {
					JSONObject c = (JSONObject) o;
					ReportRecord row = new ReportRecord();
					row.name = c.optString("n", "Class");
					row.detail = c.optString("s") + "–" + c.optString("e")
						+ (c.optString("r").isEmpty() ? "" : " · " + c.optString("r"));
					s.entries.add(row);
				}
				s.summaryLabel = nextLabel + " · " + alsoList.size()
					+ (alsoList.size() == 1 ? " CLASS" : " CLASSES");
			}
		}

		/** Exams from today on, with their date line. */
		JSONArray exams = snap.optJSONArray("exams");
		if (exams != null) for (int i = 0; i < exams.length(); i++) {
			JSONObject x = exams.optJSONObject(i);
			// A null exam, or one dated before today, gives a negative value and is skipped.
			int days = x == null ? -1 : WidgetService.daysUntil(now, x.optString("d"));
			if (days < 0) continue;
			SnapshotState ex = new SnapshotState();
			ex.title = x.optString("t");
			ex.detail = x.optString("s").isEmpty() ? ex.title : x.optString("s");
			ex.daysLeft = days;
			String when = x.optString("d");
			try {
				java.util.Date pd = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(when);
				ex.dateLine = pd == null ? "" : new SimpleDateFormat("EEE d MMM", Locale.ENGLISH).format(pd);
			} catch (Exception e) {
				ex.dateLine = "";
			}
			s.exams.add(ex);
		}

		/** Week + streak, verbatim snapshot numbers. */
		JSONObject streak = snap.optJSONObject("streak");
		int n = streak == null ? 0 : streak.optInt("n");
		String last = streak == null ? "" : streak.optString("last");
		Calendar yd = (Calendar) now.clone();
		yd.add(Calendar.DAY_OF_YEAR, -1);
		s.streakAlive = today.equals(last);
		/* The streak only counts when last marked today or yesterday. */
		String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yd.getTime());
		// The streak count is kept only when the last mark is today or yesterday; two days back
		// gives 0.
		s.streak = s.streakAlive || yesterday.equals(last) ? n : 0;

		JSONArray weekVals = snap.optJSONArray("week");
		// off is how many days the snapshot is behind. A snapshot from 2 days ago shifts the
		// window by 2, and cells past the array's end stay unlit. A missing day counts as today,
		// and a day ahead of today gives start 0.
		int off = -WidgetService.daysUntil(now, snap.optString("day", today));	/** Days the snapshot is behind today. */
		int start = Math.max(0, off);
		for (int i = 0; i < 7; i++) s.week[i] = weekVals != null && (i + start) < weekVals.length()
			&& weekVals.optInt(i + start) == 1;
		/* A mark today lights today's cell. */
		if (markedToday || s.streakAlive) s.week[6] = true;
		// A focus value saved on an earlier day is not reused.
		s.focusIndex = off > 0 ? 0 : snap.optInt("focus");

		/** Nothing upcoming today: show what is due soon, up to three. */
		if (s.upcoming.isEmpty() && nextLabel == null) {
			JSONArray due = snap.optJSONArray("due");
			if (due != null) for (int i = 0; i < due.length() && s.upcoming.size() < 3; i++) {
				JSONObject d = due.optJSONObject(i);
				int days = d == null ? -1 : WidgetService.daysUntil(now, d.optString("d"));
				if (days < 0) continue;
				String when = days == 0 ? "Today" : days == 1 ? "Tmrw" : "In " + days + "d";
				s.upcoming.add(new String[]{when, d.optString("t"), ""});
			}
			if (s.upcoming.size() > 0) { s.nextLabel = "DUE SOON"; s.route = "/#plan"; }
		}

		// This is the fallback note, used only when no other note was set and no entries were
		// built.
		if (s.entries.isEmpty() && s.emptyNote.isEmpty())
			s.emptyNote = "No more classes today.";

		return s;
	}
}
