package app.activity.hook;

/** Ad result event that the host receives over EventBus (adevent) and hands to AdResultCall. */
public class SettingsRecord {
}
