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
     * Public, static and non-final, so any code can reassign these after initialization, and every
     * caller then sees the change. Each field holds what the tracker returned for its declared
     * type, not for its name. For example, host holds the ActionListener binding.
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
        ActivityTracker $ = ActivityTracker.context;
        // This block runs once, on first use of ServiceLocator, so ActivityTracker.context must
        // already be set by then. If it is null, the first get throws NullPointerException and the
        // JVM reports ExceptionInInitializerError. Every later access to the class then fails with
        // NoClassDefFoundError. The returned references are stored here once and never looked up
        // again.
        host = $.get(ActionListener.class);
        session = $.get(ExtendedListener.class);
        context = $.get(FullListener.class);
        canvas = $.get(ActivityResultHandler.class);
        counter = $.get(IntentHandler.class);
        timer = $.get(ResultHandler.class);
        sorter = $.get(MarkerListener.class);
        loader = $.get(ScreenHandler.class);
        reader = $.get(Player.class);
        encoder = $.get(Task.class);
        filter = $.get(Downloader.class);
        adapter = $.get(Session.class);
        navigator = $.get(StateMachine.class);
        buffer = $.get(Initializer.class);
        marker = $.get(Stageable.class);
        observer = $.get(Controller.class);
        notifier = $.get(Router.class);
        renderer = $.get(LifecycleHook.class);
        broker = $.get(Notifier.class);
        painter = $.get(Launcher.class);
        dispatcher = $.get(Logger.class);
        presenter = $.get(ProviderAware.class);
        completer = $.get(Sentinel.class);
        progressListener = $.get(Placeholder.class);
        finisher = $.get(Token.class);
        decoder = $.get(Flag.class);
        receiver = $.get(Checker.class);
        mapper = $.get(ContextStarter.class);
        sender = $.get(Refresher.class);
        toolbar = $.get(Bridge.class);
        grouper = $.get(Banner.class);
        instance = $.get(ViewListener.class);
        parser = $.get(Reporter.class);
        viewport = $.get(Sentinel2.class);
        pool = $.get(Placeholder2.class);
        reserved = $.get(Reserved.class);
        marker3 = $.get(Marker3.class);
        scheduler = $.get(ControllerAware.class);
        subscriber = $.get(Subscriber.class);
        // No assignment reads another field, so reordering these lines only changes the order of
        // the get calls.
        callback = $.get(CallbackRegistrar.class);
    }
}
