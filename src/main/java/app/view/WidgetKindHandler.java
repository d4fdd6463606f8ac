/*
 * Renders home-screen widget content and serves several unrelated callbacks from one class, with
 * the final int kind picking the branch of each switch. buildViews turns a DaySnapshot into
 * RemoteViews for one of six layouts and decides what to show by comparing the passed width and
 * height against fixed cutoffs. then unpacks a task's Bundle into a registration string or an
 * IOException, create returns executors and other objects for a component container, and
 * onApplyWindowInsets pads a view for its bar and ime insets. Apart from kind, no state is kept
 * between calls, so an instance built for one role falls into the default branch of the other
 * switches.
 */
package app.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.common.ComponentProvider;
import app.widget.DaySnapshot;
import app.widget.GoalProgress;
import app.widget.ReportRecord;
import app.widget.ResultHolder;
import app.widget.SnapshotState;
import app.widget.WidgetHelper;

import com.dalrelor.backbench.Attend;
import com.dalrelor.backbench.BackbenchActivity;
import com.dalrelor.backbench.BackbenchApp;
import com.dalrelor.backbench.R;
import com.dalrelor.backbench.Widget;
import com.dalrelor.backbench.WidgetAtt;
import com.dalrelor.backbench.WidgetDay;
import com.dalrelor.backbench.WidgetExam;
import com.dalrelor.backbench.WidgetQuick;
import com.dalrelor.backbench.WidgetStreak;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.components.Qualified;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class WidgetKindHandler
	implements DrawGate, OnApplyWindowInsetsListener, ComponentFactory<Object>, Continuation<Object, Object>
	{
	    // selects which of the callbacks below this instance stands for
	    public final int kind;
	    /**
	     * Any int is accepted; a value with no matching case takes the default branch of every
	     * switch below.
	     */
	    public WidgetKindHandler(int kind) { this.kind = kind; }

	    /**
	     * The provider is not read; kind is fixed at 15, which matches no case label, so
	     * buildViews renders the main layout, then parses the Bundle and create takes its default.
	     */
	    public WidgetKindHandler(ComponentProvider provider) { this.kind = 15; }
	
    /**
     * Each call builds new RemoteViews through WidgetHelper.newViews and fills them from the
     * snapshot. Kinds 2 to 6 use the attLayout, examLayout, streakLayout, dayLayout and quick
     * layouts; any other kind renders the main layout.
     */
    public RemoteViews buildViews(Context context, DaySnapshot daySnapshot, float width, float height) {
      switch (kind) {
          default: {
              int widgetState = Widget.DEFAULT_STATE;
              RemoteViews views = WidgetHelper.newViews(context, WidgetHelper.mainLayout, daySnapshot);
              // The header row appears only from 140 high; 139.9 hides it.
              boolean tall = (double)height >= 140.0;
              views.setViewVisibility(R.id.wg_head_row, tall ? View.VISIBLE : View.GONE);
              views.setOnClickPendingIntent(R.id.wg_head_row, WidgetHelper.openLink(context, "/#today"));
              views.setOnClickPendingIntent(R.id.wg_main, WidgetHelper.openLink(context, daySnapshot.defaultRoute));
              views.setTextViewText(R.id.wg_head, daySnapshot.dateHeader);
              views.setTextViewText(R.id.wg_key, daySnapshot.title);
              views.setTextViewText(R.id.wg_title, daySnapshot.subtitle);
              views.setTextViewText(R.id.wg_sub, daySnapshot.detail);
              views.setViewVisibility(R.id.wg_sub, daySnapshot.detail.isEmpty() ? View.GONE : View.VISIBLE);
              // The title wraps to two lines only when the widget is at least 230 high.
              views.setInt(R.id.wg_title, "setMaxLines", (double)height >= 230.0 ? 2 : 1);
              // wg_acts shows when a slot exists, and wg_att only when there is no slot but
              // hasFocus is set, so at most one of the two is visible.
              views.setViewVisibility(R.id.wg_acts, daySnapshot.slot != null ? View.VISIBLE : View.GONE);
              views.setViewVisibility(R.id.wg_att, daySnapshot.slot == null && daySnapshot.hasFocus ? View.VISIBLE : View.GONE);
              if (daySnapshot.slot != null) {
                  // The key joins the slot's date and slot fields. Both mark buttons below receive
                  // the same key and request code and differ only in the "p" or "a" mark.
                  String key = "att:" + daySnapshot.slot.optString("date") + ":" + daySnapshot.slot.optString("slot");
                  int appState = BackbenchApp.NONE;
                  // request code derived from the slot key
                  int requestCode = (key != null && !key.isEmpty() ? key : "").hashCode();
                  views.setOnClickPendingIntent(R.id.wg_present, Attend.buildMarkIntent(context, daySnapshot.slot, "p", key, requestCode));
                  views.setOnClickPendingIntent(R.id.wg_bunked, Attend.buildMarkIntent(context, daySnapshot.slot, "a", key, requestCode));
              }
              if (daySnapshot.hasFocus) {
                  views.setTextViewText(R.id.wg_pct, daySnapshot.percentText);
                  // The bar has a max of 100. A negative percent is clamped to 0 here, and the
                  // next line also hides the bar, so -1 draws nothing rather than an empty bar.
                  views.setProgressBar(R.id.wg_bar, 100, Math.max((int)0, (int)daySnapshot.percent), (boolean)false);
                  views.setViewVisibility(R.id.wg_bar, daySnapshot.percent >= 0 ? View.VISIBLE : View.GONE);
                  Widget.setStatus(views, daySnapshot.currentStatus, daySnapshot.statusText);
              }
              boolean wide = (double)width >= 230.0;
              views.setViewVisibility(R.id.wg_side, wide ? View.VISIBLE : View.GONE);
              views.setViewVisibility(R.id.wg_vline, wide ? View.VISIBLE : View.GONE);
              if (wide) {
                  // One decimal in English format, so 87.456 shows as "87.5%"; with no marked
                  // classes (total 0) an em dash is shown.
                  views.setTextViewText(R.id.wg_all, daySnapshot.total > 0 ? String.format(Locale.ENGLISH, "%.1f%%", new Object[]{daySnapshot.overall.percent}) : "\u2014");
                  views.setTextViewText(R.id.wg_all_n, daySnapshot.total > 0 ? daySnapshot.attendedTotal + " of " + daySnapshot.total + " \u00b7 target " + Math.round(daySnapshot.target) + "%" : "nothing marked yet");
                  // The first exam in the list is treated as the next one. daysLeft 0 gives "EXAM
                  // TODAY", 1 gives "EXAM TOMORROW", and 5 gives "EXAM IN 5 DAYS".
                  SnapshotState nextExam = daySnapshot.exams.isEmpty() ? null : (SnapshotState)daySnapshot.exams.get(0);
                  views.setTextViewText(R.id.wg_exam_k, nextExam == null ? "NEXT EXAM" : (nextExam.daysLeft == 0 ? "EXAM TODAY" : (nextExam.daysLeft == 1 ? "EXAM TOMORROW" : "EXAM IN " + nextExam.daysLeft + " DAYS")));
                  views.setTextViewText(R.id.wg_exam, nextExam == null ? "None set" : nextExam.title);
                  views.setTextViewText(R.id.wg_exam_n, nextExam == null ? "add dates in Plan" : nextExam.detail);
                  views.setTextViewText(R.id.wg_streak, daySnapshot.streak + (daySnapshot.streak == 1 ? " day" : " days"));
                  views.setTextViewText(R.id.wg_streak_n, daySnapshot.streak == 0 ? "start one today" : (daySnapshot.streakAlive ? "done for today" : "study today to keep it"));
                  // The three secondary lines in the side panel share one visibility and appear
                  // only from 330 high.
                  int detailVisibility = (double)height >= 330.0 ? View.VISIBLE : View.GONE;
                  views.setViewVisibility(R.id.wg_all_n, detailVisibility);
                  views.setViewVisibility(R.id.wg_exam_n, detailVisibility);
                  views.setViewVisibility(R.id.wg_streak_n, detailVisibility);
                  views.setOnClickPendingIntent(R.id.wg_s_all, WidgetHelper.openLink(context, "/#att"));
                  views.setOnClickPendingIntent(R.id.wg_s_exam, WidgetHelper.openLink(context, "/#exam"));
                  views.setOnClickPendingIntent(R.id.wg_s_streak, WidgetHelper.openLink(context, "/#focus"));
              }
              // The later section needs both 230 of height and a ready snapshot.
              boolean showLater = (double)height >= 230.0 && daySnapshot.ready;
              views.setViewVisibility(R.id.wg_later, showLater ? View.VISIBLE : View.GONE);
              if (showLater) {
                  views.setTextViewText(R.id.wg_later_k, daySnapshot.nextLabel);
                  // Each row lists its container id followed by its three text ids, in the order
                  // filled from the upcoming entry's elements 0, 1 and 2.
                  int[][] sideRows = {{R.id.wg_r0, R.id.wg_r0_t, R.id.wg_r0_n, R.id.wg_r0_m}, 
                      {R.id.wg_r1, R.id.wg_r1_t, R.id.wg_r1_n, R.id.wg_r1_m}, 
                      {R.id.wg_r2, R.id.wg_r2_t, R.id.wg_r2_n, R.id.wg_r2_m}};
                  int n = 0;
                  // The loop always visits all three rows, so rows beyond the upcoming list are
                  // set GONE. Each upcoming entry must hold at least three strings.
                  while (n < 3) {
                      boolean shown = n < daySnapshot.upcoming.size();
                      views.setViewVisibility(sideRows[n][0], shown ? View.VISIBLE : View.GONE);
                      if (shown) {
                          String[] means = (String[])daySnapshot.upcoming.get(n);
                          views.setTextViewText(sideRows[n][1], means[0]);
                          views.setTextViewText(sideRows[n][2], means[1]);
                          views.setTextViewText(sideRows[n][3], means[2]);
                          // The third text shows only on a wide widget and only when it is
                          // non-empty.
                          int metaVisibility = wide && !means[2].isEmpty() ? View.VISIBLE : View.GONE;
                          views.setViewVisibility(sideRows[n][3], metaVisibility);
                      }
                      ++n;
                  }
                  views.setViewVisibility(R.id.wg_later_none, daySnapshot.upcoming.isEmpty() ? View.VISIBLE : View.GONE);
                  views.setOnClickPendingIntent(R.id.wg_later, WidgetHelper.openLink(context, daySnapshot.route));
              }
              return views;
          }

		    case 2: {
      int[][] attRows = WidgetAtt.ROWS;
      boolean wide = (double) width >= 230.0;
      boolean BIG = (double) height >= 140.0;
      RemoteViews views = WidgetHelper.newViews(context, WidgetHelper.attLayout, daySnapshot);
      ArrayList<ResultHolder> rows = daySnapshot.subjects;

      // Here 0 and 8 are the values of View.VISIBLE and View.GONE.
      views.setViewVisibility(R.id.wg_head_row, BIG ? 0 : 8);

      // Until the snapshot is ready, taps open the root route instead of the "/#att" section.
      views.setOnClickPendingIntent(android.R.id.background, WidgetHelper.openLink(context, daySnapshot.ready ? "/#att" : "/"));

      GoalProgress att = daySnapshot.overall;
      // HAVE requires a ready snapshot with at least one marked class; every figure below falls
      // back to a dash or a hint without it.
      boolean HAVE = daySnapshot.ready && daySnapshot.total > 0;
      views.setTextViewText(R.id.wg_big, HAVE ? String.format(Locale.ENGLISH, "%.1f%%", att.percent) : "\u2014");
      // The checks run in order: not ready, then no data, then behind (ask for deficit more
      // classes), then the surplus that can be skipped, and a zero surplus means exactly on
      // target.
      String status = !daySnapshot.ready ? "open Backbench to see it"
          : !HAVE ? "nothing marked yet"
          : !att.onTrack ? "attend the next " + att.deficit
          : att.surplus > 0 ? "safe \u00b7 can skip " + att.surplus
          : "safe, right at the line";
      // Risk runs from 0 to 3. With target 75, a behind result gives 3, 78 gives 2 (below 80), and
      // 85 gives 1. No data or a negative percent gives 0.
      int risk = !HAVE || att.percent < 0
          ? 0
          : !att.onTrack ? 3 : (att.percent < daySnapshot.target + 5.0 ? 2 : 1);
      Widget.setStatus(views, risk, status);
      views.setViewVisibility(R.id.wg_bar, HAVE ? 0 : 8);
      if (HAVE) {
          // The bar gets the percent rounded to an int, so 87.6 fills to 88.
          views.setProgressBar(R.id.wg_bar, 100, (int) Math.round(att.percent), false);
      }
      views.setTextViewText(R.id.wg_note, HAVE
          ? daySnapshot.attendedTotal + " of " + daySnapshot.total + " \u00b7 target " + Math.round(daySnapshot.target) + "%"
          : (daySnapshot.ready ? "Mark a class and it counts here." : ""));

      // The subject side panel needs width, readiness and at least one subject.
      boolean sideOn = wide && daySnapshot.ready && !rows.isEmpty();
      views.setViewVisibility(R.id.wg_side, sideOn ? 0 : 8);
      views.setViewVisibility(R.id.wg_vline, sideOn ? 0 : 8);
      if (sideOn) {
          // Row cap by height: 100 gives 2, 180 gives 3, and 250 gives 6. WidgetAtt.ROWS must have
          // six rows of at least five ids.
          int cap = (double) height < 140.0 ? 2 : (double) height < 230.0 ? 3 : 6;
          for (int i = 0; i < 6; i++) {
              boolean shown = i < cap && i < rows.size();
              views.setViewVisibility(attRows[i][0], shown ? 0 : 8);
              if (shown) {
                  ResultHolder row = rows.get(i);
                  views.setTextViewText(attRows[i][1], row.name);
                  // A negative percent marks a subject with no data and prints a dash.
                  views.setTextViewText(attRows[i][4], row.progress.percent < 0.0 ? "\u2014" : Math.round(row.progress.percent) + "%");
                  boolean behind = row.progress.percent >= 0.0 && !row.progress.onTrack;
                  // Columns 2 and 3 are exclusive: a behind subject shows "need N" in column 3,
                  // any other shows column 2.
                  views.setViewVisibility(attRows[i][2], behind ? 8 : 0);
                  views.setViewVisibility(attRows[i][3], behind ? 0 : 8);
                  if (behind) {
                      views.setTextViewText(attRows[i][3], "need " + row.progress.deficit);
                  } else {
                      // A subject with a negative percent shows "new" instead of a skip count.
                      views.setTextViewText(attRows[i][2], row.progress.percent < 0.0
                          ? "new"
                          : "skip " + row.progress.surplus);
                  }
              }
          }
      }
      return views;
		    }
		
		    case 3: {
      int[][] examRows = WidgetExam.ROWS;
      boolean wide = (double) width >= 230.0;
      boolean BIG = (double) height >= 140.0;
      RemoteViews views = WidgetHelper.newViews(context, WidgetHelper.examLayout, daySnapshot);
      ArrayList<SnapshotState> exams = daySnapshot.exams;

      views.setViewVisibility(R.id.wg_head_row, BIG ? 0 : 8);

      views.setOnClickPendingIntent(android.R.id.background,
          WidgetHelper.openLink(context, daySnapshot.ready ? "/#exam" : "/"));

      // next stays null until the snapshot is ready and has exams, and the rest of this case keys
      // off it.
      SnapshotState next = daySnapshot.ready && !exams.isEmpty() ? exams.get(0) : null;
      // daysLeft 0 prints "Today", and any other count prints the number.
      String days = next == null ? "\u2014" : (next.daysLeft == 0 ? "Today" : String.valueOf(next.daysLeft));
      views.setTextViewText(R.id.wg_big, days);
      // Text longer than three characters shrinks from 42 to 30, so "Today" (five characters) gets
      // 30 and "12" keeps 42.
      views.setTextViewTextSize(R.id.wg_big, 2, days.length() > 3 ? 30f : 42f);
      views.setTextViewText(R.id.wg_unit, next == null || next.daysLeft == 0 ? ""
          : next.daysLeft == 1 ? "day" : "days");
      // The unit label is hidden both with no exam and on the exam day, since "Today" needs no
      // unit.
      views.setViewVisibility(R.id.wg_unit, next == null || next.daysLeft == 0 ? 8 : 0);
      views.setTextViewText(R.id.wg_title, !daySnapshot.ready ? "Open Backbench"
          : next == null ? "No exams set" : next.title);
      views.setInt(R.id.wg_sub, "setMaxLines", 2);
      views.setTextViewText(R.id.wg_sub, !daySnapshot.ready ? "Your exam dates show here."
          : next == null ? "Add the dates in Plan."
          : (next.detail.equals(next.title) ? "" : next.detail + " \u00b7 ") + next.dateLine);

      // sideOn needs next, so exams is non-empty inside the block and rest is never below 0.
      boolean sideOn = wide && next != null;
      views.setViewVisibility(R.id.wg_side, sideOn ? 0 : 8);
      views.setViewVisibility(R.id.wg_vline, sideOn ? 0 : 8);
      if (sideOn) {
          // The side lists the exams after the first. With 3 exams rest is 2, so rows 0 and 1 show
          // exams 1 and 2 and row 2 is hidden; with 1 exam every row hides and wg_side_none shows.
          int rest = exams.size() - 1;
          for (int i = 0; i < 3; i++) {
              boolean shown = i < rest;
              views.setViewVisibility(examRows[i][0], shown ? 0 : 8);
              if (shown) {
                  SnapshotState ex = exams.get(i + 1);
                  views.setTextViewText(examRows[i][1], ex.title);
                  views.setTextViewText(examRows[i][2], ex.daysLeft == 0 ? "Today"
                      : ex.daysLeft == 1 ? "Tmrw" : ex.daysLeft + "d");
              }
          }
          views.setViewVisibility(R.id.wg_side_none, rest <= 0 ? 0 : 8);
      }
      return views;
		    }
		
		    case 4: {
      int[] dotIds = WidgetStreak.dotIds;
      boolean wide = (double) width >= 230.0;
      boolean BIG = (double) height >= 140.0;
      RemoteViews views = WidgetHelper.newViews(context, WidgetHelper.streakLayout, daySnapshot);

      views.setViewVisibility(R.id.wg_head_row, BIG ? 0 : 8);

      views.setOnClickPendingIntent(android.R.id.background, WidgetHelper.openLink(context,
          daySnapshot.ready ? "/#focus" : "/"));

      // The streak number is shown even before the snapshot is ready; only the subline switches to
      // the open hint.
      views.setTextViewText(R.id.wg_big, String.valueOf(daySnapshot.streak));
      views.setTextViewText(R.id.wg_unit, daySnapshot.streak == 1 ? "day" : "days");
      views.setTextViewText(R.id.wg_sub, !daySnapshot.ready ? "Open Backbench to start one."
          : (daySnapshot.streak == 0 ? "start one today"
          : (daySnapshot.streakAlive ? "done for today" : "study today to keep it")));
      // The subline needs at least 120 of height.
      views.setViewVisibility(R.id.wg_sub, (double) height >= 120.0 ? 0 : 8);

      // last of the seven dots is today
      for (int i = 0; i < 7; i++) {
          // A completed day always uses the done dot, including today; the today dot appears only
          // at index 6 when it is not done. themeLevel indexes all three dot arrays, and week and
          // weekdayLabels need seven entries.
          int dot = daySnapshot.week[i]
              ? WidgetHelper.dotDone[daySnapshot.themeLevel]
              : (i == 6 ? WidgetHelper.dotToday[daySnapshot.themeLevel]
              : WidgetHelper.dotOpen[daySnapshot.themeLevel]);
          views.setImageViewResource(dotIds[i], dot);
          views.setTextViewText(WidgetStreak.labelIds[i], daySnapshot.weekdayLabels[i]);
      }

      views.setViewVisibility(R.id.wg_side, wide ? 0 : 8);
      views.setViewVisibility(R.id.wg_vline, wide ? 0 : 8);
      if (wide) {
          // The wide panel shows focusIndex as a minute count and links its button to "/#focus".
          views.setTextViewText(R.id.wg_focus, daySnapshot.focusIndex + " min");
          views.setOnClickPendingIntent(R.id.wg_go, WidgetHelper.openLink(context, "/#focus"));
      }
      return views;
		    }
		
		    case 5: {
      int[][] dayRows = WidgetDay.ROWS;
      RemoteViews views = WidgetHelper.newViews(context, WidgetHelper.dayLayout, daySnapshot);
      ArrayList<ReportRecord> classes = daySnapshot.entries;

      views.setOnClickPendingIntent(android.R.id.background,
          WidgetHelper.openLink(context, daySnapshot.ready ? "/#today" : "/"));
      views.setTextViewText(R.id.wg_head, daySnapshot.ready ? daySnapshot.summaryLabel : "TODAY");

      // Row cap by height: under 140 gives 2, under 230 gives 3, under 320 gives 5, and otherwise
      // 6.
      int cap = (double) height < 140.0 ? 2 : (double) height < 230.0 ? 3
          : (double) height < 320.0 ? 5 : 6;
      for (int i = 0; i < 6; i++) {
          boolean shown = i < cap && i < classes.size();
          views.setViewVisibility(dayRows[i][0], shown ? 0 : 8);
          if (shown) {
              ReportRecord cls = classes.get(i);
              views.setViewVisibility(dayRows[i][1], cls.live ? 0 : 8);
              views.setTextViewText(dayRows[i][2], cls.name);
              views.setTextViewText(dayRows[i][3], cls.detail);
          }
      }
      // hidden is negative or zero when every class fits. With 8 classes and height 250 the cap is
      // 5, giving "+ 3 more".
      int hidden = classes.size() - cap;
      views.setViewVisibility(R.id.wg_more, hidden > 0 ? 0 : 8);
      if (hidden > 0) {
          views.setTextViewText(R.id.wg_more, "+ " + hidden + " more");
      }
      // The empty note text is always set but shows only when there are no classes.
      views.setViewVisibility(R.id.wg_none, classes.isEmpty() ? 0 : 8);
      views.setTextViewText(R.id.wg_none, daySnapshot.emptyNote);
      return views;
		    }
		
		    case 6: {
      int[] btnIds = WidgetQuick.buttonIds;
      // Narrow and tall widgets switch to the tall layout.
      boolean stacked = (double) width < 230.0 && (double) height >= 140.0;
      RemoteViews views = WidgetHelper.newViews(context, stacked ? WidgetHelper.quickTallLayout : WidgetHelper.quickLayout, daySnapshot);
      // Labels show on the tall layout, or on the wide one once it is at least 72 high; the
      // narrow, short case hides them.
      boolean showLabels = stacked || ((double) width >= 230.0 && (double) height >= 72.0);

      // All four buttons are linked on every call, using WidgetQuick.links and labelIds in
      // matching order.
      for (int i = 0; i < 4; i++) {
          views.setOnClickPendingIntent(btnIds[i], WidgetHelper.openLink(context, WidgetQuick.links[i]));
          views.setViewVisibility(WidgetQuick.labelIds[i], showLabels ? 0 : 8);
      }
      return views;
		    }
      }
    }

    @Override
    public boolean canDraw() {
        return false;
    }

    @Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
            boolean inForeground = BackbenchActivity.inForeground;
            Insets bars;
            bars = windowInsetsCompat.getInsets(647);
            Insets ime;
            ime = windowInsetsCompat.getInsets(8);
            // The bottom padding takes the larger of the two bottom insets, so the view clears
            // whichever of bars and ime reaches higher.
            view.setPadding(bars.left, bars.top, bars.right, Math.max(bars.bottom, ime.bottom));
            // Returning CONSUMED stops these insets from being passed on to child views.
            return WindowInsetsCompat.CONSUMED;
        }


	    @Override
    public Object then(Task<Object> task) throws IOException {
        Bundle bundle;
        switch (kind) {
            case 13:
                return -1;
            case 12:
                return 403;
        }
        // getResult with IOException.class rethrows the task's failure when it is an IOException.
        bundle = (Bundle) task.getResult(IOException.class);
        if (bundle == null) throw new IOException("SERVICE_NOT_AVAILABLE");
        // Keys are tried in order: registration_id, then unregistered, then error. The first two
        // are returned as the result string.
        String sr = bundle.getString("registration_id");
        if (sr == null) {
            sr = bundle.getString("unregistered");
            if (sr == null) {
                sr = bundle.getString("error");
                // An "RST" error becomes INSTANCE_ID_RESET; any other error text becomes the
                // exception message as it stands.
                if ("RST".equals(sr)) throw new IOException("INSTANCE_ID_RESET");
                if (sr != null) throw new IOException(sr);
                // With none of the three keys present, the whole bundle is logged with a stack
                // trace before failing as unavailable.
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return sr;
    }

    @Override
    public Object create(ComponentContainer container) {
        return switch (kind) {

      // Kind 26 returns the UiExecutor singleton.
      case 26 -> {
          Lazy lazyExecutor = ExecutorsRegistrar.a;
          yield UiExecutor.INSTANCE;
      }
      // Kinds 23 to 25 each unwrap a different Lazy field on ExecutorsRegistrar and cast the value
      // to ScheduledExecutorService.
      case 23 -> (ScheduledExecutorService) ExecutorsRegistrar.a.get();
      case 24 -> (ScheduledExecutorService) ExecutorsRegistrar.c.get();
      case 25 -> (ScheduledExecutorService) ExecutorsRegistrar.b.get();
      case 27 -> TransportRegistrar.c(container);
      case 28 -> TransportRegistrar.b(container);
      case 10 -> FirebaseInstallationsRegistrar.a(container);
      case 17 -> {
          // The user-agent publisher is built from every LibraryVersion registered in the
          // container plus the global registrar singleton.
          Set set = container.setOf(Qualified.unqualified(LibraryVersion.class));
          GlobalLibraryVersionRegistrar registrar = GlobalLibraryVersionRegistrar.getInstance();

          yield new DefaultUserAgentPublisher(set, registrar);
      }
      default -> TransportRegistrar.a(container);
    };
    }
}
