/* Stand-in for AndroidX Work's RunnableScheduler as held by WorkTimer (plain declaration: only library-internal code uses it). */
package app.heartbeat;

public class HeartBeatSingleton {
}
