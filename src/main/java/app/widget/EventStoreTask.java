/*
 * Packs several unrelated callbacks into one class. The mode and three untyped fields (source,
 * extra, extra2) decide which interface method is meaningful and how the fields are cast. In
 * execute, mode 2 logs and stores one event through a nested mode-5 task; every other mode raises
 * attempt counts, purges events at 16 or more attempts, reports those drops and passes a
 * clock-stamped p2.f_2 to the store. In apply, mode 4 rebuilds events from a cursor, mode 5
 * inserts one event with its payload chunks and metadata, and other modes build a metrics report
 * from drop counts. attachCompleter, onComplete and then ignore mode and serve the
 * coroutine-backed future, the token reply to the page and the token continuation.
 */
package app.widget;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import androidx.webkit.JavaScriptReplyProxy;

import com.dalrelor.backbench.BackbenchActivity;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.DirectExecutor;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

// Shared callback object; the mode selects event-store work, the FCM token
// continuation, the permission reply or the coroutine-backed future.
public final class EventStoreTask implements OnCompleteListener, SuccessContinuation, SynchronizationGuard.CriticalSection, p2.g_2, CallbackToFutureAdapter.Resolver {
  /**
   * Branch selector: 2 picks a case in execute, 4 and 5 pick cases in apply, and other values take
   * those methods' defaults. The messaging constructor sets 1 and the coroutine constructor sets
   * 7.
   */
  public final int mode;

  /**
   * Primary object of the call path: event store, uploader, activity, FirebaseMessaging instance
   * or coroutine context, depending on the constructor and mode.
   */
  public final Object source;

  public final Object extra;

  public final Object extra2;

  @Override
  public Object execute() {
    switch (mode) {
      case 2: {
        // The casts follow the argument order of the constructor call that created this task;
        // defer.d is the event store and defer.a receives the follow-up call at the end.
        n2.a_2 defer = (n2.a_2) source;
        i2.j_2 tc = (i2.j_2) extra2;
        i2.i eventData = (i2.i) extra;
        p2.i eventStore = (p2.i) defer.d;
        // getClass() is called only to throw a NullPointerException early if the store is null.
        eventStore.getClass();
        f2.d_2 priority = tc.c;
        String name = eventData.a;
        String transport = tc.a;
        // Level 3 is Log.DEBUG, so the message is only built when debug logging is enabled for
        // this tag.
        String tag = a.a_2.p("SQLiteEventStore");
        if (Log.isLoggable(tag, 3))
          Log.d(
              tag,
              "Storing event with priority="
                  + priority
                  + ", name="
                  + name
                  + " for destination "
                  + transport);
        ((Long) eventStore.c(new EventStoreTask(eventStore, eventData, tc, 5))).
            getClass();
        // Reached only after the mode-5 insert above has returned; its row id is cast to Long and
        // then discarded.
        defer.a.f(tc, 1, false);
        return null;
      }
      default: {
        // Default branch: uploader.c is the store and uploader.g supplies the time, while events
        // holds the entries whose ids go into the UPDATE below.
        h2.s_2 uploader = (h2.s_2) source;
        ArrayList events = (ArrayList) extra2;
        i2.j_2 transportContext = (i2.j_2) extra;
        p2.i eventStore = (p2.i) uploader.c;
        eventStore.getClass();
        // An empty event list skips the whole transaction but still reaches the store call with
        // the current time below.
        if (events.iterator().hasNext()) {
          String str =
              "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in "
                  + p2.i.l(events);
          SQLiteDatabase sqLiteDatabase = eventStore.a();
          // Increment, count, report and delete share one transaction, which is marked successful
          // only after every statement has run; an exception ends it without that mark.
          sqLiteDatabase.beginTransaction();
          try {
            sqLiteDatabase.compileStatement(str).execute();
            // Counting happens after the increment, so an event that had 15 attempts now has 16
            // and is both reported here and deleted below. Each grouped row yields one count per
            // transport name, reported with MAX_RETRIES_REACHED.
            Cursor query =
                sqLiteDatabase.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null);
            try {
              while (query.moveToNext()) {
                int count = query.getInt(0);
                String transportName = query.getString(1);
                eventStore.e(count, l2.c_2.MAX_RETRIES_REACHED, transportName);
              }
            } finally {
              // Closed in finally so the cursor is released even when eventStore.e throws.
              query.close();
            }
            // Must follow the counting query, because deleting first would leave nothing to count
            // or report.
            sqLiteDatabase
                .compileStatement("DELETE FROM events WHERE num_attempts >= 16")
                .execute();
            sqLiteDatabase.setTransactionSuccessful();
          } finally {
            sqLiteDatabase.endTransaction();
          }
        }
        long now = ((r2.a_2) uploader.g).c();
        eventStore.c(
            new p2.f_2(now, transportContext));
        return null;
      }
    }
  }

  @Override
  public Object apply(Object o) {
    switch (mode) {
      // Turns each events row into a p2.b_2 added to the extra2 list. Columns are fixed: 0 row id,
      // 1 transport name, 2 and 3 the two longs, 4 encoding, 5 inline payload, 6 code, 7 inline
      // flag and 8 to 13 optional fields.
      case 4: { // Cursor events
        p2.i sQLiteEventStore = (p2.i) source;
        i2.j_2 transportContext = (i2.j_2) extra;
        ArrayList events = (ArrayList) extra2;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
          long eventId = cursor.getLong(0);
          boolean inline = cursor.getInt(7) != 0;
          i2.h_2 builder = new i2.h_2();
          builder.f = new HashMap<>();
          String transportName = cursor.getString(1);
          // A null transport name aborts the whole apply, and rows already added to the list stay
          // there.
          if (transportName == null) {
            throw new NullPointerException("Null transportName");
          }
          builder.a = transportName;
          builder.d = cursor.getLong(2);
          builder.e = cursor.getLong(3);
          // Inline rows carry their payload in column 5, while other rows reassemble it from
          // event_payloads.
          if (inline) {
            String encodingName = cursor.getString(4);
            // A null encoding name falls back to the store's default p2.i.g.
            f2.c_2 encoding =
                encodingName == null
                    ? p2.i.g
                    : new f2.c_2(
                        encodingName);
            byte[] bytes = cursor.getBlob(5);
            builder.c = new i2.m_2(encoding, bytes);
          } else {
            String encodingName = cursor.getString(4);
            f2.c_2 encoding2 =
                encodingName == null
                    ? p2.i.g
                    : new f2.c_2(
                        encodingName);
            // Chunks are read ordered by sequence_num so they concatenate in the order case 5
            // numbered them, starting at 1.
            Cursor query =
                sQLiteEventStore
                    .a()
                    .query(
                        "event_payloads",
                        new String[] {"bytes"},
                        "event_id = ?",
                        new String[] {String.valueOf(eventId)},
                        null,
                        null,
                        "sequence_num");
            byte[] payload;
            try {
              ArrayList chunks = new ArrayList();
              // Two passes: first sum the chunk lengths, then copy each chunk at its running
              // offset. For example, chunks of 4, 4 and 2 bytes give a 10-byte payload copied at
              // offsets 0, 4 and 8, and no chunks give an empty array.
              int totalLength = 0;
              while (query.moveToNext()) {
                byte[] blob = query.getBlob(0);
                chunks.add(blob);
                totalLength += blob.length;
              }
              payload = new byte[totalLength];
              int offset = 0;
              for (int index = 0; index < chunks.size(); index++) {
                byte[] chunk = (byte[]) chunks.get(index);
                System.arraycopy(chunk, 0, payload, offset, chunk.length);
                offset += chunk.length;
              }
            } finally {
              query.close();
            }
            builder.c = new i2.m_2(encoding2, payload);
          }
          // Optional columns are copied only when not SQL NULL, so otherwise the builder keeps its
          // defaults.
          if (!cursor.isNull(6)) {
            builder.b = cursor.getInt(6);
          }
          if (!cursor.isNull(8)) {
            builder.g = Integer.valueOf(cursor.getInt(8));
          }
          if (!cursor.isNull(9)) {
            builder.h = cursor.getString(9);
          }
          if (!cursor.isNull(10)) {
            builder.i = cursor.getBlob(10);
          }
          if (!cursor.isNull(11)) {
            builder.j = cursor.getBlob(11);
          }
          if (!cursor.isNull(12)) {
            byte[] encryptedList = cursor.getBlob(12);
            ArrayList experimentIds = null;
            // An empty blob yields null rather than an empty list, so both a null list and an
            // empty list written by case 5 read back as null.
            if (encryptedList == null || encryptedList.length == 0) {
               experimentIds = null;
            } else {
               // Length-prefixed entries; a truncated tail is ignored.
               ByteBuffer buffer = ByteBuffer.wrap(encryptedList);
               experimentIds = new ArrayList();
               while (buffer.hasRemaining()) {
                   // Each entry is a big-endian 4-byte length followed by that many bytes; for
                   // example, 00 00 00 02 AA BB yields one id, AA BB.
                   int length = buffer.getInt();
                   if (length > buffer.remaining()) break;
                   byte[] id = new byte[length];
                   buffer.get(id);
                   experimentIds.add(id);
               }
            }
            builder.k = experimentIds;
          }
          if (!cursor.isNull(13)) {
            builder.l = cursor.getString(13);
          }
          i2.i event = builder.b();
          // Each rebuilt event is paired with its row id and with the transport context given to
          // this task.
          events.add(new p2.b_2(eventId, transportContext, event));
        }
        return null;
      }

      // Inserts one event and returns its row id as the result, or -1 when the database has
      // reached its size limit.
      case 5: { // SQLiteDatabase db
        p2.i sQLiteEventStore = (p2.i) source;
        i2.i eventInternal = (i2.i) extra2;
        i2.m_2 encodedPayload = eventInternal.c;
        String transportName = eventInternal.a;
        i2.j_2 transportContext = (i2.j_2) extra;
        SQLiteDatabase db = (SQLiteDatabase) o;
        Integer zero = 0;
        // Size in bytes is page count times page size; for example, 250 pages of 4096 bytes gives
        // 1,024,000, which is compared with config.a.
        long dbSize =
            sQLiteEventStore.a().compileStatement("PRAGMA page_count").simpleQueryForLong()
                * sQLiteEventStore.a().compileStatement("PRAGMA page_size").simpleQueryForLong();
        p2.a_2 config = sQLiteEventStore.e;
        // At or past the limit, the drop is recorded once with CACHE_FULL and nothing is written.
        if (dbSize >= config.a) {
          sQLiteEventStore.e(
              1L, l2.c_2.CACHE_FULL, transportName);
          return -1L;
        }
        // A context row is inserted only when p2.i.b returns null, and the new row id then serves
        // as context_id.
        Long contextId = p2.i.b(db, transportContext);
        if (contextId == null) {
          ContentValues values = new ContentValues();
          values.put("backend_name", transportContext.a);
          values.put("priority", Integer.valueOf(s2.a_2.a(transportContext.c)));
          values.put("next_request_ms", zero);
          if (transportContext.b != null) {
            // Flag 0 is Base64.DEFAULT, so long extras are stored with line breaks.
            values.put(
                "extras", Base64.encodeToString(transportContext.b, 0));
          }
          contextId = db.insert("transport_contexts", null, values);
        }
        // Small payloads are stored inline; larger ones go to event_payloads in chunks.
        boolean inline = config.e >= encodedPayload.b.length;
        // config.e is both the inline threshold and the chunk size, so a payload exactly config.e
        // bytes long is still stored inline.
        ContentValues values2 = new ContentValues();
        values2.put("context_id", contextId);
        values2.put("transport_name", transportName);
        values2.put("timestamp_ms", Long.valueOf(eventInternal.d));
        values2.put("uptime_ms", Long.valueOf(eventInternal.e));
        values2.put("payload_encoding", encodedPayload.a.a);
        values2.put("code", eventInternal.b);
        values2.put("num_attempts", zero);
        values2.put("inline", Boolean.valueOf(inline));
        // Non-inline rows keep an empty payload column, and their bytes live only in
        // event_payloads.
        values2.put("payload", inline ? encodedPayload.b : new byte[0]);
        values2.put("product_id", eventInternal.g);
        values2.put("pseudonymous_id", eventInternal.h);
        values2.put("experiment_ids_clear_blob", eventInternal.i);
        values2.put("experiment_ids_encrypted_blob", eventInternal.j);
        List experimentIds = eventInternal.k;
        byte[] experimentIdsBlob;
        // Writes the length-prefixed format that case 4 decodes; a null list becomes an empty
        // blob.
        if (experimentIds == null) {
          experimentIdsBlob = new byte[0];
        } else {
          byte[][] idArrays = (byte[][]) experimentIds.toArray(new byte[0][]);
          int totalLength = 0;
          for (byte[] id : idArrays) {
            totalLength += id.length;
          }
          // Space is 4 bytes per id plus all id bytes; for example, ids of 2 and 3 bytes need 8 +
          // 5 = 13 bytes.
          ByteBuffer allocate = ByteBuffer.allocate((idArrays.length * 4) + totalLength);
          for (byte[] id : idArrays) {
            allocate.putInt(id.length);
            allocate.put(id);
          }
          experimentIdsBlob = allocate.array();
        }
        values2.put("experiment_ids_encrypted_list_blob", experimentIdsBlob);
        values2.put("pseudonymous_id_update_receiver_class_name", eventInternal.l);
        // The event row goes in first, because the chunk and metadata rows need its returned row
        // id.
        long insert = db.insert("events", null, values2);
        if (!inline) {
          byte[] payload = encodedPayload.b;
          // For example, a 10-byte payload with config.e of 4 gives ceil(2.5) = 3 chunks, covering
          // bytes 0-3, 4-7 and 8-9 and numbered 1 to 3.
          int chunkCount = (int) Math.ceil(((double) payload.length) / ((double) config.e));
          for (int sequence = 1; sequence <= chunkCount; sequence++) {
            byte[] copyOfRange =
                Arrays.copyOfRange(payload, (sequence - 1) * config.e, Math.min(
                    sequence * config.e,
                    payload.length));
            ContentValues values3 = new ContentValues();
            values3.put("event_id", Long.valueOf(insert));
            values3.put("sequence_num", Integer.valueOf(sequence));
            values3.put("bytes", copyOfRange);
            db.insert("event_payloads", null, values3);
          }
        }
        // Each metadata entry becomes one event_metadata row tied to the event's row id.
        for (Iterator iterator = Collections.unmodifiableMap(eventInternal.f).entrySet().iterator(); iterator.hasNext(); ) {
          Map.Entry entry = (Map.Entry) iterator.next();
          ContentValues values4 = new ContentValues();
          values4.put("event_id", Long.valueOf(insert));
          values4.put("name", (String) entry.getKey());
          values4.put("value", (String) entry.getValue());
          db.insert("event_metadata", null, values4);
        }
        return insert;
      }

      // Builds a metrics report. Cursor rows of log source, reason code and count are grouped by
      // source into hashMap and then combined with the upload time window and the storage size.
      default: { // HashMap metadata
        p2.i sQLiteEventStore = (p2.i) source;
        HashMap hashMap = (HashMap) extra2;
        a2.i metrics = (a2.i) extra;
        ArrayList sourceMetrics = (ArrayList) metrics.b;
        Cursor cursor = (Cursor) o;
        sQLiteEventStore.getClass();
        while (cursor.moveToNext()) {
          String logSource = cursor.getString(0);
          int reasonCode = cursor.getInt(1);
          l2.c_2 reason = l2.c_2.REASON_UNKNOWN;
          // Codes 0 to 6 map to reasons in order; any other code is logged and kept as
          // REASON_UNKNOWN.
          if (reasonCode == 0) {
             reason = l2.c_2.REASON_UNKNOWN;
          } else if (reasonCode == 1) {
             reason = l2.c_2.MESSAGE_TOO_OLD;
          } else if (reasonCode == 2) {
             reason = l2.c_2.CACHE_FULL;
          } else if (reasonCode == 3) {
             reason = l2.c_2.PAYLOAD_TOO_BIG;
          } else if (reasonCode == 4) {
             reason = l2.c_2.MAX_RETRIES_REACHED;
          } else if (reasonCode == 5) {
             reason = l2.c_2.INVALID_PAYLOD;
          } else if (reasonCode == 6) {
             reason = l2.c_2.SERVER_ERROR;
          } else {
             a.a_2.j(
                 "SQLiteEventStore",
                 "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                 reasonCode);
          }
          long count = cursor.getLong(2);
          // The first row for a source creates its list, and later rows for the same source append
          // to it.
          if (!hashMap.containsKey(logSource)) {
            hashMap.put(logSource, new ArrayList());
          }
          ((List) hashMap.get(logSource)).add(new l2.d_2(count, reason));
        }
        // Each source's list is wrapped unmodifiable before it is added to sourceMetrics.
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
          int sourceDefault = l2.e_2.c;
          new ArrayList<>();
          String key = (String) entry2.getKey();
          List unmodifiableList = Collections.unmodifiableList((List) entry2.getValue());
          sourceMetrics.add(new l2.e_2(key, unmodifiableList));
        }
        long now = sQLiteEventStore.c.c();
        SQLiteDatabase database2 = sQLiteEventStore.a();
        // Reads the single stored last-upload time inside a transaction; the window runs from that
        // value to now.
        database2.beginTransaction();
        l2.g_2 timeWindow;
        try {
          Cursor query = database2.rawQuery(
              "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
          try {
            query.moveToNext();
            long lastUpload = query.getLong(0);
            timeWindow = new l2.g_2(lastUpload, now);
          } finally {
            query.close();
          }
          database2.setTransactionSuccessful();
        } finally {
          database2.endTransaction();
        }
        metrics.a = timeWindow;
        // Measured the same way as on the insert path, but reported against the fixed maximum
        // p2.a_2.f.a rather than this store's config.
        long dbSize =
            sQLiteEventStore.a().compileStatement("PRAGMA page_count").simpleQueryForLong()
            * sQLiteEventStore.a().compileStatement("PRAGMA page_size").simpleQueryForLong();
        long maxSize = p2.a_2.f.a;
        l2.f_2 storageMetrics = new l2.f_2(dbSize, maxSize);
        metrics.c = new l2.b_2(storageMetrics);
        metrics.d = (String) sQLiteEventStore.f.get();
        // The report is assembled from metrics fields a, c and d set just above, with the
        // per-source list made unmodifiable.
        return new l2.a_2((l2.g_2) metrics.a, Collections.unmodifiableList(sourceMetrics), (l2.b_2) metrics.c, (String) metrics.d);
      }
    }
  }

  /**
   * Launches block as a coroutine that completes this completer; a listener built from the
   * context's job is attached first, and none when completer.future is null.
   */
  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    // Casts match the three-argument constructor: source is the context, extra2 the start mode and
    // extra the block.
    CoroutineContext coroutineContext = (CoroutineContext) source;
    CoroutineStart start = (CoroutineStart) extra2;
    SuspendLambda block = (SuspendLambda) extra;
    Job job = (Job) coroutineContext.get(l5.t_2.c);
    androidx.lifecycle.e0_2 onCancel = new androidx.lifecycle.e0_2(8, job);
    CallbackToFutureAdapter.SafeFuture future = completer.future;
    // DirectExecutor runs the listener on whichever thread completes or cancels the future.
    if (future != null) {
      future.addListener(onCancel, DirectExecutor.INSTANCE);
    }
    // Launch the block as a coroutine that completes the future.
    return l5.w.j(l5.w.a(coroutineContext), null, start, new m0.q_2((Function2) block, completer, null), 1);
  }

  @Override
  public void onComplete(p3.p task) {
    BackbenchActivity activity = (BackbenchActivity) source;
    JavaScriptReplyProxy request = (JavaScriptReplyProxy) extra2;
    String requestId = (String) extra;
    // The token is sent only when task.h() is true and task.f() is non-null; every other outcome
    // sends the retry message. Both replies carry state "granted" and the request id.
    if (task.h() && task.f() != null) {
      activity.postWebMessage(
          request,
          BackbenchActivity.jsonOf("id", requestId, "state", "granted", "token", task.f()));
    } else {
      activity.postWebMessage(
          request,
          BackbenchActivity.jsonOf(
              "id",
              requestId,
              "state",
              "granted",
              "error",
              "Could not reach the notification service. Try again."));
    }
  }

  @Override
  public p3.p then(Object obj) {
    // The three-argument constructor stores senderId in extra and cachedToken in extra2, which is
    // why these casts look swapped.
    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) source;
    String senderId = (String) extra;
    m4.a0 cachedToken = (m4.a0) extra2;
    String token = (String) obj;
    o4.c_2 store = FirebaseMessaging.d(firebaseMessaging.b);
    String subtype = firebaseMessaging.e();
    String appVersion = firebaseMessaging.i.a();
    // Saves the token with the app version and current time under a key built from subtype and
    // senderId, holding the store's lock; nothing is written when m4.a0.a returns null.
    synchronized (store) {
      String encoded = m4.a0.a(token, appVersion, System.currentTimeMillis());
      if (encoded != null) {
        SharedPreferences.Editor edit =
            ((SharedPreferences) store.c)
                .edit();
        edit.putString(o4.c_2.r(subtype, senderId), encoded);
        // commit writes synchronously, so the entry is on disk before the lock is released.
        edit.commit();
      }
    }
    // When d.i() is false and the token matches the cached one, the token is returned without any
    // broadcast.
    if (!firebaseMessaging.d.i()
        && cachedToken != null
        && token.equals(cachedToken.a)) {
      return Tasks.forResult(
          token);
    }
    FirebaseApp app = firebaseMessaging.a;
    app.checkNotDeleted();
    String appName = app.name;
    // Only the app named [DEFAULT] sends the token intent; other apps just get the token back.
    if ("[DEFAULT]".equals(appName)) {
      if (Log.isLoggable("FirebaseMessaging", 3)) {
        app.checkNotDeleted();
        Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + appName);
      }
      boolean registered = firebaseMessaging.d.i();
      Intent intent = new Intent();
      intent.putExtra("token", token);
      // d.i() picks the action: FCM_REGISTERED when true, NEW_TOKEN otherwise.
      if (registered) {
        intent.setAction("com.google.firebase.messaging.FCM_REGISTERED");
      } else {
        intent.setAction("com.google.firebase.messaging.NEW_TOKEN");
      }
      new m4.k_2(firebaseMessaging.b).b(intent);
    }
    return Tasks.forResult(
        token);
  }

  /**
   * Parameter order differs from field order: the second argument goes to extra2 and the third to
   * extra.
   */
  public EventStoreTask(Object source, Object extra2, Object extra, int mode) {
    this.mode = mode;
    this.source = source;
    this.extra2 = extra2;
    this.extra = extra;
  }

  /**
   * Coroutine form: start lands in extra2 and block in extra, with mode 7.
   */
  public EventStoreTask(CoroutineContext coroutineContext, CoroutineStart start, Function2 block) {
    this(coroutineContext, start, (SuspendLambda) block, 7);
  }

  /**
   * Messaging form: cachedToken lands in extra2 and senderId in extra, with mode 1.
   */
  public EventStoreTask(FirebaseMessaging firebaseMessaging, String senderId, m4.a0 cachedToken) {
    this(firebaseMessaging, cachedToken, senderId, 1);
  }
}
