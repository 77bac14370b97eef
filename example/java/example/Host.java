/*
 * Drives the app under Robolectric from a text script. The constructor destroys services left by
 * an earlier Host, prints the logs written so far, applies a file-URI StrictMode policy and
 * launches the package's launcher activity. line() handles the built-in commands (wait, start,
 * click, back, home, screen). Any other first word is taken as a Java call found by reflection:
 * the host fills Context, listener and game-made parameters itself and converts the rest from a
 * JSON array. After every line, settle() idles the main looper and prints new toasts, dialogs,
 * started activities and services, finished activities and notifications.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host's part: Android starts the app as its launcher would, then each script line is played
 * as Unity, the game or the user would. Prints each call's result and what Android shows after it.
 */
public class Host {
    /**
     * Public and static so CocosEngine's native calls print to the same stream; ShadowLog is
     * pointed at whatever it holds when a Host is built.
     */
    public static PrintStream out = System.out;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activities the host launched, newest on top: launch pushes, activity() peeks, and settle
     * pops any that are finishing.
     */
    private final Deque<Activity> activities = new ArrayDeque<>();
    /**
     * Notifications already printed, so settle reports each one only once.
     */
    private final Set<Notification> notifications = new HashSet<>();
    /** Objects the game made (`class.new`): the class's calls go to them. */
    private final Map<Class<?>, Object> objects = new HashMap<>();
    /** The app's running services; a new start ends those of the app before. */
    private static final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Toasts shown before this Host count as seen; settle prints only those shown later.
     */
    private int toasts = ShadowToast.shownToastCount();
    /**
     * The dialog settle last reported; back, click and screen go to it while it is showing.
     */
    private Dialog dialog;
    /** The last call's result: `it.method [args]` calls on it. */
    private Object it;

    /** Android's part: the application is up; the launcher activity starts. */
    public Host() {
        // Services started under a previous Host are destroyed first, so they do not carry state
        // into this run.
        services.values().forEach(ServiceController::destroy);
        services.clear();
        // Log lines written before this Host existed are printed once; from here on ShadowLog
        // writes straight to out.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = out;
        // as Android does for an app that targets 24 or later: a file:// Uri handed to another app throws
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        out.println("application " + app.getClass().getName());
        // Starts the intent the package manager gives for this package's launcher, as tapping the
        // app icon would.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    public Activity activity() {
        return activities.peek();
    }

    public void script(List<String> lines) {
        for (String line : lines) {
            line(line);
        }
    }

    /** Plays one script line; a wrong line is reported and the host goes on. */
    public void line(String line) {
        // Placeholders are replaced before parsing; ${it} becomes String.valueOf of the last
        // result, so with it equal to 42 the line "x.y [${it}]" becomes "x.y [42]", and a null
        // result gives "null".
        line = line.trim().replace("${local.port}", String.valueOf(stubs.server.LocalServer.PORT)).replace("${it}", String.valueOf(it));
        // Blank and "#" lines are not echoed, and settle does not run for them.
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        out.println("> " + line);
        try {
            // Only the first word is split off; for a call, the rest must be a JSON array, as in
            // pkg.Type.method [1, "x"].
            String[] parts = line.split("\\s+", 2);
            String rest = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "wait":
                    // Advances in 50 ms steps, each sleeping in real time and idling the main
                    // looper by the same amount; "wait 120" runs three steps (0, 50, 100) and so
                    // waits 150 ms.
                    for (long waited = 0; waited < Long.parseLong(rest); waited += 50) {
                        Thread.sleep(50);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                        // Alarms are checked after each step, so alarms that come due during the
                        // wait fire in it.
                        fireAlarms();
                    }
                    break;
                case "start":
                    String[] start = rest.split("\\s+", 2);
                    // The first word names the activity class; an optional JSON object gives the
                    // extras, each stored as the toString of its value, so {"n":1} gives the extra
                    // n = "1".
                    Intent intent = new Intent(app, Class.forName(start[0]));
                    if (start.length > 1) {
                        JSONObject extras = new JSONObject(start[1]);
                        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            intent.putExtra(key, extras.get(key).toString());
                        }
                    }
                    launch(intent);
                    break;
                case "click":
                    // Searches the showing dialog when there is one, else the current activity.
                    View view = find(window(), rest);
                    if (view == null) {
                        throw new IllegalArgumentException("no view shows \"" + rest + "\"");
                    }
                    // as a tap does: the view, or else the nearest parent that takes clicks, or the
                    // list's or grid's item it stands in
                    while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                        view = (View) view.getParent();
                    }
                    // An item view inside a list or grid takes no clicks itself, so it is clicked
                    // through performItemClick at its position, which runs the AdapterView's item
                    // listener.
                    if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                        AdapterView<?> items = (AdapterView<?>) view.getParent();
                        int position = items.getPositionForView(view);
                        items.performItemClick(view, position, items.getItemIdAtPosition(position));
                    } else {
                        view.performClick();
                    }
                    break;
                case "back":
                    // Back goes first to the dialog that is showing, else to the current activity.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else {
                        activity().onBackPressed();
                    }
                    break;
                case "home":
                    // The player leaves the game: Android counts its process as in the background.
                    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
                    process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                    // Replaces the process list with this single entry; Host sets it only here.
                    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
                    break;
                case "screen":
                    texts(window());
                    break;
                default:
                    // An empty rest means a call with no arguments from the script.
                    call(parts[0], rest.isEmpty() ? new JSONArray() : new JSONArray(rest));
            }
        } catch (Throwable e) {
            // Reflection wraps an exception thrown by the called code in
            // InvocationTargetException, so its cause is printed instead; settle still runs after
            // the error.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            out.println("error: " + cause);
        }
        settle();
    }

    private void call(String target, JSONArray args) throws Exception {
        // The class is everything before the last dot and the member is what follows it:
        // "pkg.Type.m" gives class pkg.Type and method m, and "it.m" calls m on the runtime class
        // of the last result.
        int dot = target.lastIndexOf('.');
        Object on = target.startsWith("it.") ? it : null;
        Class<?> type = on != null ? on.getClass() : Class.forName(target.substring(0, dot));
        String name = target.substring(dot + 1);
        // Thrown when no member fits; each conversion failure replaces it, so the reason a member
        // nearly matched is the one reported.
        Exception last = new NoSuchMethodException(target + " with " + args.length() + " arguments");
        for (Executable method : name.equals("new") ? type.getConstructors() : type.getMethods()) {
            // A member fits when its parameter count equals the JSON arguments plus the parameters
            // the host fills; for example, m(Activity, String, SomeListener) takes one JSON
            // argument.
            if (!(method instanceof Constructor || method.getName().equals(name)) || method.getParameterCount() != args.length() + implicitParams(method)) {
                continue;
            }
            Object[] values;
            try {
                values = convert(method, args);
            } catch (Exception e) {
                last = e;
                continue;
            }
            if (method instanceof Constructor) {
                // A new View is added to the current activity's content so find and click can
                // reach it; every new object is remembered by its class for later calls and
                // parameters.
                it = ((Constructor<?>) method).newInstance(values);
                if (it instanceof View) {
                    ((ViewGroup) activity().findViewById(android.R.id.content)).addView((View) it);
                }
                objects.put(type, it);
                out.println("return " + it);
                return;
            }
            // Static methods get null unless called through "it."; an instance method runs on the
            // last result or on instance(type).
            Object self = on != null || Modifier.isStatic(method.getModifiers()) ? on : instance(type);
            Object result = ((Method) method).invoke(self, values);
            // Only non-void results replace it, so a void call leaves the previous result in place
            // for ${it} and "it." calls.
            if (((Method) method).getReturnType() != void.class) {
                out.println("return " + result);
                it = result;
            }
            return;
        }
        throw last;
    }

    /** The object an instance method is called on: the one the game made, else the class's getInstance(), else a new one, as Unity makes it. */
    private Object instance(Class<?> type) throws Exception {
        if (objects.containsKey(type)) {
            return objects.get(type);
        }
        try {
            // getInstance must be public and static; a class without it falls back to its public
            // no-argument constructor.
            return type.getMethod("getInstance").invoke(null);
        } catch (NoSuchMethodException e) {
            return type.getConstructor().newInstance();
        }
    }

    /** Android's part: the alarms that are due go off (RTC ones by the wall clock). */
    private void fireAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // RTC alarms are due by the wall clock, the others by elapsed time since boot.
            boolean rtc = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /** Parameters that the host fills itself: the activity or application, listeners, and the objects the game made. */
    private int implicitParams(Executable method) {
        int n = 0;
        for (Class<?> type : method.getParameterTypes()) {
            // Counts the same kinds of parameter that convert fills without using a JSON argument:
            // any Context (Activity included), listener interfaces and objects the game made.
            if (Context.class.isAssignableFrom(type) || isListener(type) || objects.containsKey(type)) {
                n++;
            }
        }
        return n;
    }

    private Object[] convert(Executable method, JSONArray args) throws Exception {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            // Activity is tested before Context, so Activity parameters get the current activity
            // and other Context parameters get the application.
            if (Activity.class.isAssignableFrom(type)) {
                values[i] = activity();
            } else if (Context.class.isAssignableFrom(type)) {
                values[i] = app;
            } else if (isListener(type)) {
                values[i] = listener(type);
            } else if (type == List.class && method.getGenericParameterTypes()[i] instanceof ParameterizedType) {
                // a list of the element type named (constants such as PayType by name)
                Class<?> element = (Class<?>) ((ParameterizedType) method.getGenericParameterTypes()[i]).getActualTypeArguments()[0];
                // The list uses one JSON array argument, and each item is converted to the element
                // type by value().
                JSONArray items = args.getJSONArray(next++);
                List<Object> list = new ArrayList<>();
                for (int j = 0; j < items.length(); j++) {
                    list.add(value(element, items.get(j)));
                }
                values[i] = list;
            } else if (objects.containsKey(type)) {
                values[i] = objects.get(type);
            } else {
                // Every other parameter takes the next JSON argument in order.
                values[i] = value(type, args.get(next++));
            }
        }
        return values;
    }

    private static Object value(Class<?> type, Object arg) throws Exception {
        if (arg == JSONObject.NULL) {
            return null;
        } else if (type == String.class) {
            return arg.toString();
        } else if (type == int.class || type == Integer.class) {
            // Numbers are parsed from their text, so both 3 and "3" work for an int.
            return Integer.parseInt(arg.toString());
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(arg.toString());
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(arg.toString());
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(arg.toString());
        } else if (type == boolean.class || type == Boolean.class) {
            // Booleans must be JSON booleans; the string "true" is rejected.
            if (!(arg instanceof Boolean)) {
                throw new IllegalArgumentException(arg + " is not a boolean");
            }
            return arg;
        } else if (type == JSONObject.class) {
            return new JSONObject(arg.toString());
        } else if (type == List.class || type == ArrayList.class) {
            // A List without a usable element type takes a JSON array of strings.
            return new ArrayList<>(Arrays.asList((String[]) value(String[].class, arg)));
        } else if (arg instanceof JSONObject && hasParseJSON(type)) {
            return type.getMethod("parseJSON", JSONObject.class).invoke(null, arg);
        } else if (type == JSONArray.class) {
            return arg;
        } else if (type == File.class) {
            return new File(arg.toString());
        } else if (type == Map.class) {
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) arg).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, ((JSONObject) arg).getString(key));
            }
            return map;
        } else if (arg instanceof JSONObject) {
            // a plain object: its public fields from the JSON object's keys
            Object object = type.getConstructor().newInstance();
            for (Iterator<String> keys = ((JSONObject) arg).keys(); keys.hasNext(); ) {
                Field field = type.getField(keys.next());
                field.set(object, value(field.getType(), ((JSONObject) arg).get(field.getName())));
            }
            return object;
        } else if (type == String[].class) {
            JSONArray array = (JSONArray) arg;
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = array.getString(i);
            }
            return strings;
        }
        // Last resort: a public static field of the same type whose name equals the argument, as
        // with enum constants.
        for (Field constant : type.getFields()) {
            if (Modifier.isStatic(constant.getModifiers()) && constant.getType() == type && constant.getName().equals(arg.toString())) {
                return constant.get(null);
            }
        }
        throw new IllegalArgumentException("cannot pass " + arg + " as " + type.getSimpleName());
    }

    /** A type that reads itself from JSON (static T parseJSON(JSONObject)) takes a JSON object. */
    private static boolean hasParseJSON(Class<?> type) {
        try {
            return type.getMethod("parseJSON", JSONObject.class).getReturnType() == type;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static boolean isListener(Class<?> type) {
        // Any interface outside java.* counts as a listener, so such parameters never come from
        // the script.
        return type.isInterface() && !type.getName().startsWith("java.");
    }

    /** A listener that prints each call it receives. */
    private static Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object's methods get identity equality and hash and the simple type name as
                // toString, so the proxy behaves in sets and maps and prints readably.
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            out.println("listener " + type.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.deepToString(args)));
            Class<?> r = method.getReturnType();
            // Returns zero or false where the listener method returns that primitive, and null
            // otherwise.
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : r == double.class ? (Object) 0d : null;
        });
    }

    private void launch(Intent intent) {
        try {
            // setup() takes the activity from create through resume before it goes on top of the
            // stack.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activities.push(Robolectric.buildActivity(type, intent).setup().get());
        } catch (ClassNotFoundException e) {
            out.println("error: no activity " + intent.getComponent().getClassName());
        }
    }

    /** Lets the main looper run, then prints what Android now shows. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest toast's text is printed, even when several were shown since the last
        // check.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dialog is reported once, when it first becomes the latest showing one; it then becomes
        // the target of back, click and screen.
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            if (latest instanceof AlertDialog) {
                out.println("dialog " + shadowOf((AlertDialog) latest).getTitle() + " | " + shadowOf((AlertDialog) latest).getMessage());
            } else {
                out.println("dialog " + latest.getClass().getName());
            }
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            Bundle extras = started.getExtras();
            out.println("activity " + started.getAction() + " " + (started.getComponent() == null ? "" : started.getComponent().getClassName())
                    + " " + (extras == null ? "{}" : extras) + (started.getData() == null ? "" : " " + started.getData()));
            // Intents for this app's own components are launched; all others are only printed.
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(started);
            }
        }
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            out.println("service " + started.getComponent().getClassName());
            try {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                // One controller per service class: the first start creates the service, and later
                // starts only deliver another command to it.
                services.computeIfAbsent(type, t -> Robolectric.buildService(t, null).create()).withIntent(started).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                out.println("error: no service " + started.getComponent().getClassName());
            }
        }
        // Finishing activities are popped only from the top, so one below a live activity stays
        // until it reaches the top.
        while (!activities.isEmpty() && activities.peek().isFinishing()) {
            out.println("finished " + activities.pop().getClass().getName());
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notifications.add(notification)) {
                out.println("notification " + notification.extras.get(Notification.EXTRA_TITLE) + " | " + notification.extras.get(Notification.EXTRA_TEXT));
            }
        }
    }

    private View window() {
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /** The visible view under view that shows text (or is described so), or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches exact text or content description; in depth-first order the first match wins,
        // and invisible views and their children are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) || text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints only visible, non-empty texts, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println("text " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
