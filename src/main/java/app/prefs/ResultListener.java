package app.prefs;

public interface ResultListener {
    void onGranted();
    void onDenied();
}
