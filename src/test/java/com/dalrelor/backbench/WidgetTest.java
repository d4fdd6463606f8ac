/*
 * Tests six home-screen widget providers that draw the page's saved snapshot. Each test moves the
 * default time zone so the present is about noon, writes a JSON snapshot to the bb_widget
 * preferences and adds a provider at three sizes through Robolectric's AppWidgetManager shadow. It
 * then reads the drawn views: text, where a hidden view or parent counts as absent, the url extra
 * of the activity a tap starts, and drawable resource IDs. Expected times come from the same clock
 * as the snapshot through at(), day() and shifted(), so expectations move with the run. Later
 * tests cover marks queued for attendance, the empty case and the alarm-driven redraw.
 */
package com.dalrelor.backbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /** Min width and max height in dp: small, tall, wide. */
    static final int[][] SIZES = {{110, 110}, {110, 260}, {260, 150}};
    /**
     * Kept from before noon() changes the default, and put back after each test.
     */
    final TimeZone zone = TimeZone.getDefault();
    BackbenchApp app;
    AppWidgetManager manager;
    Calendar now;

    @Before
    public void noon() throws Exception {
        // DaySnapshot reads the wall clock. In a zone where it is now about noon, every class the
        // snapshot places around now stays inside today, whenever the test runs.
        TimeZone.setDefault(new SimpleTimeZone((int) (720 - System.currentTimeMillis() / 60000 % 1440) * 60000, "noon"));
        app = AppRun.boot();
        manager = AppWidgetManager.getInstance(app);
        // Read after the zone change, so its fields are noon-zone fields; every helper time
        // derives from this one instant.
        now = Calendar.getInstance();
    }

    @After
    public void restoreZone() { TimeZone.setDefault(zone); }

    /** "HH:MM" that many minutes from now; a date ("yyyy-MM-dd") that many days from today. */
    String at(int minutes) { return shifted(Calendar.MINUTE, minutes, "HH:mm"); }
    String day(int days) { return shifted(Calendar.DAY_OF_YEAR, days, "yyyy-MM-dd"); }
    String shifted(int field, int amount, String format) {
        // A clone, so repeated calls never move the base instant.
        Calendar c = (Calendar) now.clone();
        c.add(field, amount);
        // Locale.ENGLISH fixes weekday and month names whatever the default locale is.
        return new SimpleDateFormat(format, Locale.ENGLISH).format(c.getTime());
    }

    String cls(int weekday, String id, String sub, String name, int from, int to) {
        // One timetable entry in the relaxed JSON that save parses, with start and end given as
        // minutes from now and every room D-301; entries are concatenated directly, each ending in
        // its own comma.
        return String.format("{d:%d,id:'%s',sub:'%s',n:'%s',s:'%s',e:'%s',r:'D-301'},", weekday, id, sub, name, at(from), at(to));
    }

    /** Saves the page's snapshot: one class over, a live one and three after it today, one tomorrow. */
    long save() throws Exception {
        // At noon the classes are c0 10:50–11:40 (over), c1 11:50–12:40 (live), c2 12:50, c3
        // 13:50, c4 14:50 and tomorrow's c5 12:00. They are listed out of order, so row assertions
        // check ordering by start. Attendance is Linear Algebra 6/10, Physics 18/20 and Chemistry
        // 0/0, which makes 24/30 = 80.0% overall.
        int d = weekday();
        return save(75, "la:{n:'Linear Algebra',a:6,t:10},ph:{n:'Physics',a:18,t:20},ch:{n:'Chemistry',a:0,t:0}",
                cls(d, "c3", "ch", "Chemistry", 110, 160) + cls(d, "c0", "ch", "Chemistry", -70, -20)
                + cls(d, "c1", "la", "Linear Algebra", -10, 40) + cls(d, "c2", "ph", "Physics", 50, 100)
                + cls(d, "c4", "la", "Linear Algebra", 170, 220) + cls((d + 1) % 7, "c5", "ph", "Physics", 0, 50));
    }

    /** Today in the timetable's numbering, 0 for Monday. */
    int weekday() { return (now.get(Calendar.DAY_OF_WEEK) + 5) % 7; }

    /**
     * Weekday numbering maps Calendar's Sunday (1) to (1+5)%7 = 6 and Monday (2) to 0.
     */
    long save(int target, String subs, String timetable) throws Exception {
        // One minute before now; the pending-marks test compares mark times against this stamp.
        long stamp = now.getTimeInMillis() - 60000;
        // One exam is past (yesterday), one is tomorrow and one is in five days; the streak of 4
        // was last extended yesterday.
        String snap = "{ok:true,theme:'dark',target:" + target + ",day:'" + day(0) + "',at:" + stamp + ",focus:25,"
                + "subs:{" + subs + "},"
                + "tt:[" + timetable + "],"
                + "exams:[{t:'Lab viva',d:'" + day(-1) + "'},{t:'Physics mid',s:'Physics',d:'" + day(1) + "'},"
                + "{t:'Maths final',d:'" + day(5) + "'}],streak:{n:4,last:'" + day(-1) + "'},week:[1,0,1,1,1,1,0]}";
        // commit writes synchronously, so the providers read this snapshot when they draw.
        app.getSharedPreferences("bb_widget", 0).edit().putString("snap", new JSONObject(snap).toString()).commit();
        return stamp;
    }

    /** One widget of that provider added at each size; their drawn views. */
    View[] add(Class<? extends AppWidgetProvider> provider, int layout) {
        // Each size gets its own new widget ID: 110×110 small, 110×260 tall, 260×150 wide.
        View[] views = new View[SIZES.length];
        for (int i = 0; i < SIZES.length; i++) {
            int id = shadowOf(manager).createWidget(provider, layout);
            Bundle size = new Bundle();
            size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, SIZES[i][0]);
            size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, SIZES[i][1]);
            // Setting min width and max height makes the provider draw at that size before
            // getViewFor reads the view.
            manager.updateAppWidgetOptions(id, size);
            views[i] = shadowOf(manager).getViewFor(id);
        }
        return views;
    }

    /** The text that view shows; null when it or a parent is hidden. */
    static String text(View root, int id) {
        return shown(root, id) ? ((TextView) root.findViewById(id)).getText().toString() : null;
    }

    static boolean shown(View root, int id) {
        // Walks from the view up to the root, checking each level; the root's own visibility is
        // not checked.
        for (View v = root.findViewById(id); v != root; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
        return true;
    }

    /** Taps the view; the route of the app page it opens. */
    String link(View root, int id) {
        root.findViewById(id).performClick();
        // The tap fires the view's click intent; the page route is the url extra of the next
        // activity Robolectric recorded as started.
        return shadowOf(app).getNextStartedActivity().getStringExtra("url");
    }

    static int dot(View root, int id) {
        // Compares dots by the resource ID each drawable was made from.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void todayShowsTheLiveClassWithMarkButtonsLaterClassesAndSideStats() throws Exception {
        save();
        View[] v = add(Widget.class, R.layout.widget_today);
        for (View w : v) {
            assertEquals("NOW · TILL " + at(40), text(w, R.id.wg_key));
            assertEquals("Linear Algebra", text(w, R.id.wg_title));
            // 60% is Linear Algebra's 6 of 10.
            assertEquals(at(-10) + "–" + at(40) + " · D-301 · 60%", text(w, R.id.wg_sub));
            assertTrue(shown(w, R.id.wg_acts));
            assertFalse(shown(w, R.id.wg_att));
            assertEquals("/#today", link(w, R.id.wg_main));
        }
        assertFalse(shown(v[0], R.id.wg_head_row) || shown(v[0], R.id.wg_later) || shown(v[0], R.id.wg_side));
        // Only the tall and wide sizes show the header and extra sections; rows r0 to r2 are c2,
        // c3 and c4 in start order.
        assertEquals(shifted(Calendar.DAY_OF_YEAR, 0, "EEE d MMM").toUpperCase(Locale.ENGLISH), text(v[1], R.id.wg_head));
        assertEquals("LATER TODAY", text(v[1], R.id.wg_later_k));
        assertEquals(at(50) + " Physics", text(v[1], R.id.wg_r0_t) + " " + text(v[1], R.id.wg_r0_n));
        assertEquals("Linear Algebra", text(v[1], R.id.wg_r2_n));
        // Overall 24/30; skipping one more gives 24/31 = 77.4% and two gives 24/32 = 75%, so "can
        // skip 2".
        assertEquals("80.0%", text(v[2], R.id.wg_all));
        assertEquals("EXAM TOMORROW", text(v[2], R.id.wg_exam_k));
        assertEquals("Physics mid", text(v[2], R.id.wg_exam));
        assertEquals("4 days", text(v[2], R.id.wg_streak));
        assertEquals("/#att", link(v[2], R.id.wg_s_all));
    }

    @Test
    public void attendanceShowsTheOverallVerdictAndEachSubjectsSkipOrNeedCount() throws Exception {
        save();
        View[] v = add(WidgetAtt.class, R.layout.widget_att);
        for (View w : v) {
            assertEquals("80.0%", text(w, R.id.wg_big));
            assertEquals("safe · can skip 2", text(w, R.id.wg_st1));
            assertEquals("24 of 30 · target 75%", text(w, R.id.wg_note));
            assertEquals("/#att", link(w, android.R.id.background));
        }
        assertFalse(shown(v[0], R.id.wg_head_row));
        assertTrue(shown(v[1], R.id.wg_head_row) && !shown(v[1], R.id.wg_side));
        // Linear Algebra needs 6: 12/16 is the first ratio to reach 75%. Physics can skip 4: 18/24
        // = 75% and 18/25 = 72%.
        assertEquals("Linear Algebra need 6 60%", text(v[2], R.id.wg_a0_n) + " " + text(v[2], R.id.wg_a0_b) + " " + text(v[2], R.id.wg_a0_p));
        assertNull(text(v[2], R.id.wg_a0_s));
        assertEquals("Physics skip 4", text(v[2], R.id.wg_a1_n) + " " + text(v[2], R.id.wg_a1_s));
        assertEquals("Chemistry new —", text(v[2], R.id.wg_a2_n) + " " + text(v[2], R.id.wg_a2_s) + " " + text(v[2], R.id.wg_a2_p));
        // Only three subjects exist, so the fourth row stays hidden.
        assertFalse(shown(v[2], R.id.wg_a3));
    }

    @Test
    public void atAnEightyPercentTargetTheCountsAreTheFewestClassesThatReachIt() throws Exception {
        // 43 of 55: five more give 48 of 60, just 80%; 9 of 15 needs fifteen, 24 of 30.
        save(80, "la:{n:'Linear Algebra',a:9,t:15},ph:{n:'Physics',a:34,t:40}", cls(weekday(), "c1", "la", "Linear Algebra", 60, 110));
        // Index 2 is the wide size.
        View att = add(WidgetAtt.class, R.layout.widget_att)[2];
        assertEquals("attend the next 5", text(att, R.id.wg_st3));
        assertEquals("need 15", text(att, R.id.wg_a0_b));
        // The today widget counts for the subject of the class it features, Linear Algebra, so it
        // reads 15 where the overall count is 5.
        assertEquals("attend the next 15", text(add(Widget.class, R.layout.widget_today)[0], R.id.wg_st3));
    }

    @Test
    public void examsShowTheNextExamAndTheOnesAfterIt() throws Exception {
        save();
        View[] v = add(WidgetExam.class, R.layout.widget_exam);
        for (View w : v) {
            // The exam from yesterday is skipped, so the next one is Physics mid, one day away.
            assertEquals("1 day", text(w, R.id.wg_big) + " " + text(w, R.id.wg_unit));
            assertEquals("Physics mid", text(w, R.id.wg_title));
            assertEquals("Physics · " + shifted(Calendar.DAY_OF_YEAR, 1, "EEE d MMM"), text(w, R.id.wg_sub));
            assertEquals("/#exam", link(w, android.R.id.background));
        }
        assertFalse(shown(v[1], R.id.wg_side));
        assertEquals("Maths final 5d", text(v[2], R.id.wg_e0_n) + " " + text(v[2], R.id.wg_e0_d));
        // The wide size lists the single later exam and hides both the second row and the empty
        // message.
        assertFalse(shown(v[2], R.id.wg_e1) || shown(v[2], R.id.wg_side_none));
    }

    @Test
    public void streakShowsTheCountAndTheWeekInTheThemesDots() throws Exception {
        save();
        View[] v = add(WidgetStreak.class, R.layout.widget_streak);
        for (View w : v) {
            assertEquals("4 days", text(w, R.id.wg_big) + " " + text(w, R.id.wg_unit));
            // The dark snapshot selects the _2 dot drawables; week entries 1 and 0 give done and
            // open dots, and the last slot is today, marked as such despite its 0.
            assertEquals(R.drawable.dot_done_2, dot(w, R.id.wg_w0));
            assertEquals(R.drawable.dot_open_2, dot(w, R.id.wg_w1));
            assertEquals(R.drawable.dot_today_2, dot(w, R.id.wg_w6));
            assertEquals(shifted(Calendar.DAY_OF_YEAR, 0, "EEEEE"), text(w, R.id.wg_wl6));
            assertEquals(0xFFD9DBE3, ((ColorDrawable) w.getBackground()).getColor());
            assertEquals("/#focus", link(w, android.R.id.background));
        }
        assertNull(text(v[0], R.id.wg_sub));
        // The streak's last day was yesterday, hence the prompt; it shows only from the tall size
        // up.
        assertEquals("study today to keep it", text(v[1], R.id.wg_sub));
        assertEquals("25 min", text(v[2], R.id.wg_focus));
        assertEquals("/#focus", link(v[2], R.id.wg_go));
    }

    @Test
    public void dayListsTheClassesLeftWithMoreBeyondTheRowsThatFit() throws Exception {
        save();
        View[] v = add(WidgetDay.class, R.layout.widget_day);
        for (View w : v) {
            // Four left: live c1 plus c2, c3 and c4. c0 is over and c5 is tomorrow.
            assertEquals("TODAY · 4 LEFT", text(w, R.id.wg_head));
            assertEquals("Linear Algebra", text(w, R.id.wg_d0_n));
            assertEquals("Now · till " + at(40) + " · D-301", text(w, R.id.wg_d0_t));
            assertTrue(shown(w, R.id.wg_d0_bar) && !shown(w, R.id.wg_d1_bar));
            assertEquals(at(50) + "–" + at(100) + " · D-301", text(w, R.id.wg_d1_t));
            assertEquals("/#today", link(w, android.R.id.background));
        }
        // The small size fits two rows, so 2 more; the tall fits all four; the wide fits three, so
        // 1 more.
        assertEquals("+ 2 more", text(v[0], R.id.wg_more));
        assertFalse(shown(v[0], R.id.wg_d2));
        assertEquals("Linear Algebra", text(v[1], R.id.wg_d3_n));
        assertNull(text(v[1], R.id.wg_more));
        assertEquals("+ 1 more", text(v[2], R.id.wg_more));
    }

    @Test
    public void quickLinksOpenTheirPagesWithLabelsWhenThereIsRoom() throws Exception {
        save();
        View[] v = add(WidgetQuick.class, R.layout.widget_quick);
        int[] buttons = {R.id.wg_q0, R.id.wg_q1, R.id.wg_q2, R.id.wg_q3};
        String[] routes = {"/#today", "/#att", "/#exam", "/#focus"};
        for (View w : v) for (int i = 0; i < 4; i++) assertEquals(routes[i], link(w, buttons[i]));
        assertNull(text(v[0], R.id.wg_ql0));
        // Labels appear only from the tall size up, where the buttons also stack vertically.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) v[0]).getOrientation());
        assertEquals("Today", text(v[1], R.id.wg_ql0));
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) v[1]).getOrientation());
        assertEquals("Focus", text(v[2], R.id.wg_ql3));
    }

    @Test
    public void aMarkTappedAfterTheSnapshotChangesTheCountsOneQueuedBeforeDoesNot() throws Exception {
        long stamp = save();
        // The queued mark's time equals the snapshot stamp, and the 80.0% below shows such a mark
        // is not counted.
        app.getSharedPreferences("bb_att", 0).edit().putString("pending", "[{id:'att:old',sub:'la',slot:'c9',date:'"
                + day(-1) + "',st:'a',at:" + stamp + "}]").commit();
        View today = add(Widget.class, R.layout.widget_today)[0];
        View att = add(WidgetAtt.class, R.layout.widget_att)[2];
        assertEquals("80.0%", text(att, R.id.wg_big));

        // Marking the live class as bunked appends a mark with ID att:<date>:c1 and redraws the
        // already added attendance widget too.
        today.findViewById(R.id.wg_bunked).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("att:" + day(0) + ":c1", Attend.loadPending(app).getJSONObject(1).getString("id"));
        assertEquals("bunked, noted", text(today, R.id.wg_st2));
        // Linear Algebra becomes 6/11, shown as 55%; overall becomes 24/31 = 77.4%, which can
        // still skip 1 (24/32 = 75%). It now needs 9 to reach 75%, since 15/20 = 75%.
        assertEquals("55%", text(today, R.id.wg_pct));
        assertFalse(shown(today, R.id.wg_acts));
        assertEquals("77.4%", text(att, R.id.wg_big));
        assertEquals("safe · can skip 1", text(att, R.id.wg_st2));
        assertEquals("need 9", text(att, R.id.wg_a0_b));
    }

    @Test
    public void withNoSnapshotEachWidgetAsksToSignIn() throws Exception {
        // No snapshot was saved; index 1 is the tall size.
        View today = add(Widget.class, R.layout.widget_today)[1];
        assertEquals("Open Backbench", text(today, R.id.wg_title));
        assertEquals("Sign in and your day shows up here.", text(today, R.id.wg_sub));
        assertEquals("/", link(today, R.id.wg_main));
        assertEquals("open Backbench to see it", text(add(WidgetAtt.class, R.layout.widget_att)[1], R.id.wg_st0));
        assertEquals("Your exam dates show here.", text(add(WidgetExam.class, R.layout.widget_exam)[1], R.id.wg_sub));
        assertEquals("Open Backbench to start one.", text(add(WidgetStreak.class, R.layout.widget_streak)[1], R.id.wg_sub));
        assertEquals("Open Backbench and sign in to see your day.", text(add(WidgetDay.class, R.layout.widget_day)[1], R.id.wg_none));
        // Quick links still open their routes without a snapshot.
        assertEquals("/#att", link(add(WidgetQuick.class, R.layout.widget_quick)[1], R.id.wg_q1));
    }

    @Test
    public void theTickAtTheLiveClassEndRedrawsAllSixAndArmsTheNextTick() throws Exception {
        save();
        View[] v = {add(Widget.class, R.layout.widget_today)[0], add(WidgetAtt.class, R.layout.widget_att)[0],
                add(WidgetExam.class, R.layout.widget_exam)[0], add(WidgetStreak.class, R.layout.widget_streak)[0],
                add(WidgetDay.class, R.layout.widget_day)[0], add(WidgetQuick.class, R.layout.widget_quick)[0]};
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Six widgets share one alarm, set for the start of the minute the live class ends, 40
        // minutes on.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(minuteAt(0, 40), alarms.peekNextScheduledAlarm().triggerAtTime);

        // The page saves a new snapshot (light theme, no timetable) without telling the widgets.
        app.getSharedPreferences("bb_widget", 0).edit().putString("snap", "{\"ok\":true,\"theme\":\"light\"}").commit();
        // Firing the alarm makes every provider reread the snapshot, so the light theme's white
        // background reaches all six.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        for (View w : v) assertEquals(0xFFFFFFFF, ((ColorDrawable) w.getBackground()).getColor());
        assertEquals("Add your classes", text(v[0], R.id.wg_title));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // With no timetable, the next tick is tomorrow at 00:00:30: minuteAt lands on midnight,
        // and 30000 ms are added.
        assertEquals(minuteAt(1, -now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE)) + 30000,
                alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    /** Epoch ms at the start of the minute that many days and minutes from now. */
    long minuteAt(int days, int minutes) {
        Calendar c = (Calendar) now.clone();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.add(Calendar.MINUTE, minutes);
        // Seconds and milliseconds are cleared so the value matches an alarm set on a minute
        // boundary.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
