package app.activity.hook;

/** Toast event that the host receives over EventBus. */
public class ToastUtils {
}
