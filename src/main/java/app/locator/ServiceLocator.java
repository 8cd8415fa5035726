/*
 * Resolves forty listener and handler objects from one shared ActivityTracker and exposes each one
 * as a public static field that code anywhere in the app can read. The static initializer runs
 * once, when the JVM first initializes this class, for example on the first read of any of these
 * fields. It calls the tracker's get with each interface class in turn and stores the result. Each
 * field keeps whatever get returned at that moment, and nothing here calls get again, so objects
 * registered in the tracker later are never picked up.
 */
package app.locator;

import app.client.listener.ActionListener;
import app.client.listener.Banner;
import app.client.listener.Bridge;
import app.client.listener.CallbackRegistrar;
import app.client.listener.Checker;
import app.client.listener.ContextStarter;
import app.client.listener.Controller;
import app.client.listener.ControllerAware;
import app.client.listener.Downloader;
import app.client.listener.ActivityResultHandler;
import app.client.listener.ExtendedListener;
import app.client.listener.Flag;
import app.client.listener.FullListener;
import app.client.listener.Initializer;
import app.client.listener.IntentHandler;
import app.client.listener.LifecycleHook;
import app.client.listener.Launcher;
import app.client.listener.Logger;
import app.client.listener.MarkerListener;
import app.client.listener.Marker3;
import app.client.listener.Notifier;
import app.client.listener.Placeholder;
import app.client.listener.Placeholder2;
import app.client.listener.Player;
import app.client.listener.ProviderAware;
import app.client.listener.Refresher;
import app.client.listener.Reporter;
import app.client.listener.Reserved;
import app.client.listener.ResultHandler;
import app.client.listener.Router;
import app.client.listener.ScreenHandler;
import app.client.listener.Sentinel;
import app.client.listener.Sentinel2;
import app.client.listener.Session;
import app.client.listener.StateMachine;
import app.client.listener.Stageable;
import app.client.listener.Subscriber;
import app.client.listener.Task;
import app.client.listener.Token;
import app.client.listener.ViewListener;

/**
 * Static access point to the instances resolved from the shared {@link ActivityTracker}.
 */
public class ServiceLocator {

    /**
     * Field names do not follow their types: host holds the ActionListener and canvas holds the
     * ActivityResultHandler, for example, so pick a field by its declared type. None of the fields
     * is final, so any code can overwrite one, and every later reader in the same class loader
     * then sees the new value.
     */
    public static ActionListener host;
    public static ExtendedListener session;
    public static FullListener context;
    public static ActivityResultHandler canvas;
    public static IntentHandler counter;
    public static ResultHandler timer;
    public static MarkerListener sorter;
    public static ScreenHandler loader;
    public static Player reader;
    public static Task encoder;
    public static Downloader filter;
    public static Session adapter;
    public static StateMachine navigator;
    public static Initializer buffer;
    public static Stageable marker;
    public static Controller observer;
    public static Router notifier;
    public static LifecycleHook renderer;
    public static Notifier broker;
    public static Launcher painter;
    public static Logger dispatcher;
    public static ProviderAware presenter;
    public static Sentinel completer;
    public static Placeholder progressListener;
    public static Token finisher;
    public static Flag decoder;
    public static Checker receiver;
    public static ContextStarter mapper;
    public static Refresher sender;
    public static Bridge toolbar;
    public static Banner grouper;
    public static ViewListener instance;
    public static Reporter parser;
    public static Sentinel2 viewport;
    public static Placeholder2 pool;
    public static Reserved reserved;
    public static Marker3 marker3;
    public static ControllerAware scheduler;
    public static Subscriber subscriber;
    public static CallbackRegistrar callback;

    static {
        // Each instance is resolved once, by its class, from the shared tracker
        ActivityTracker tracker = ActivityTracker.context;
        // The tracker is read from ActivityTracker.context at the moment this class is
        // initialized. If that static is still null then, this first get throws a
        // NullPointerException and class initialization fails with ExceptionInInitializerError.
        // After that, any use of ServiceLocator fails with NoClassDefFoundError, so the tracker
        // must be set up before any code touches these fields.
        host = tracker.get(ActionListener.class);
        session = tracker.get(ExtendedListener.class);
        context = tracker.get(FullListener.class);
        canvas = tracker.get(ActivityResultHandler.class);
        counter = tracker.get(IntentHandler.class);
        timer = tracker.get(ResultHandler.class);
        sorter = tracker.get(MarkerListener.class);
        loader = tracker.get(ScreenHandler.class);
        reader = tracker.get(Player.class);
        encoder = tracker.get(Task.class);
        filter = tracker.get(Downloader.class);
        adapter = tracker.get(Session.class);
        navigator = tracker.get(StateMachine.class);
        buffer = tracker.get(Initializer.class);
        marker = tracker.get(Stageable.class);
        observer = tracker.get(Controller.class);
        notifier = tracker.get(Router.class);
        renderer = tracker.get(LifecycleHook.class);
        broker = tracker.get(Notifier.class);
        painter = tracker.get(Launcher.class);
        dispatcher = tracker.get(Logger.class);
        presenter = tracker.get(ProviderAware.class);
        completer = tracker.get(Sentinel.class);
        progressListener = tracker.get(Placeholder.class);
        finisher = tracker.get(Token.class);
        decoder = tracker.get(Flag.class);
        receiver = tracker.get(Checker.class);
        mapper = tracker.get(ContextStarter.class);
        sender = tracker.get(Refresher.class);
        toolbar = tracker.get(Bridge.class);
        grouper = tracker.get(Banner.class);
        instance = tracker.get(ViewListener.class);
        parser = tracker.get(Reporter.class);
        viewport = tracker.get(Sentinel2.class);
        pool = tracker.get(Placeholder2.class);
        reserved = tracker.get(Reserved.class);
        marker3 = tracker.get(Marker3.class);
        scheduler = tracker.get(ControllerAware.class);
        subscriber = tracker.get(Subscriber.class);
        // The lookups run in field order with no error handling. An exception thrown by any get
        // aborts the whole initializer, so no field after it is assigned and the class cannot be
        // used.
        callback = tracker.get(CallbackRegistrar.class);
    }
}
