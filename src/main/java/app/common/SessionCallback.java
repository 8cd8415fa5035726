package app.common;

/** Handed to AdSessionManager.start; nothing calls a member of it. */
public interface SessionCallback {
}
